/*
 * Turns raw HTTP response bytes into JSON callbacks. The final byte-array onSuccess and onFailure
 * overrides decode the body through parseResponse and pass the result to one of six overridable
 * typed callbacks, chosen by its runtime type. Subclasses override only the typed overloads they
 * need, and any overload left alone just logs a warning. A body that decodes to plain text counts
 * as a failure even on a success status, and a JSON parse error is reported in place of the
 * original outcome.
 */
package com.valredor.sdk.net.base;

import com.loopj.android.http.TextHttpResponseHandler;
import com.valredor.sdk.utils.SCLog;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * JSON结果的回调：把响应解析为 JSONObject / JSONArray 再分发，
 * 与 android-async-http 的 JsonHttpResponseHandler 相同；继承本包的 AsyncHttpResponseHandler，
 * 因此也能用于只接受 AsyncHttpResponseHandler 的请求方法
 */
public class JsonHttpResponseHandler extends AsyncHttpResponseHandler {
    private static final String LOG_TAG = "JsonHttpResponseHandler";

    /**
     * The default typed handlers only warn, so a callback that arrives without a subclass override
     * shows up in the log.
     */
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        SCLog.w(LOG_TAG, "onSuccess(int, Header[], JSONObject) was not overriden, but callback was received");
    }

    public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
        SCLog.w(LOG_TAG, "onSuccess(int, Header[], JSONArray) was not overriden, but callback was received");
    }

    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        SCLog.w(LOG_TAG, "onSuccess(int, Header[], String) was not overriden, but callback was received");
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
        SCLog.w(LOG_TAG, "onFailure(int, Header[], Throwable, JSONObject) was not overriden, but callback was received");
    }

    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
        SCLog.w(LOG_TAG, "onFailure(int, Header[], Throwable, JSONArray) was not overriden, but callback was received");
    }

    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        SCLog.w(LOG_TAG, "onFailure(int, Header[], String, Throwable) was not overriden, but callback was received");
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBytes) {
        // 204 No Content carries no body, so it is reported as success with an empty JSONObject
        // instead of being parsed.
        if (statusCode == 204) {
            onSuccess(statusCode, headers, new JSONObject());
            return;
        }
        try {
            Object response = parseResponse(responseBytes);
            if (response instanceof JSONObject) {
                onSuccess(statusCode, headers, (JSONObject) response);
            } else if (response instanceof JSONArray) {
                onSuccess(statusCode, headers, (JSONArray) response);
            } else if (response instanceof String) {
                // 纯字符串不是合法的 JSON
                onFailure(statusCode, headers, (String) response, new JSONException("Response cannot be parsed as JSON data"));
            } else {
                // Reached when parseResponse returns null: a null body, a null decoded string or
                // the literal text null. The cast on null picks the JSONObject overload; without
                // it the call would be ambiguous between the JSONObject and JSONArray versions.
                onFailure(statusCode, headers, new JSONException("Unexpected response type "
                        + (response == null ? "null" : response.getClass().getName())), (JSONObject) null);
            }
        } catch (JSONException e) {
            // Malformed JSON, such as a body that starts with { but is cut short, ends here with
            // the parser's exception and no parsed body.
            onFailure(statusCode, headers, e, (JSONObject) null);
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBytes, Throwable throwable) {
        // Without a body there is nothing to parse, so the original throwable is passed on with a
        // null JSONObject.
        if (responseBytes == null) {
            onFailure(statusCode, headers, throwable, (JSONObject) null);
            return;
        }
        try {
            Object response = parseResponse(responseBytes);
            if (response instanceof JSONObject) {
                onFailure(statusCode, headers, throwable, (JSONObject) response);
            } else if (response instanceof JSONArray) {
                onFailure(statusCode, headers, throwable, (JSONArray) response);
            } else if (response instanceof String) {
                onFailure(statusCode, headers, (String) response, throwable);
            } else {
                onFailure(statusCode, headers, throwable, (JSONObject) null);
            }
        } catch (JSONException e) {
            // If the error body is itself malformed JSON, the parse exception replaces the
            // throwable that was passed in.
            onFailure(statusCode, headers, e, (JSONObject) null);
        }
    }

    /**
     * 把响应解析为 JSONObject、JSONArray、String 或 null
     */
    protected Object parseResponse(byte[] responseBody) throws JSONException {
        if (responseBody == null) {
            return null;
        }
        String jsonString = TextHttpResponseHandler.getResponseString(responseBody, getCharset());
        if (jsonString == null) {
            return null;
        }
        // After trimming, a leading byte-order mark is dropped so that the brace check sees the
        // real first character.
        jsonString = jsonString.trim();
        if (jsonString.startsWith("\uFEFF")) {
            jsonString = jsonString.substring(1);
        }
        // Only text opening with { or [ goes to the tokenizer: " [1,2] " becomes a JSONArray,
        // while "OK" comes back as the String "OK".
        if (jsonString.startsWith("{") || jsonString.startsWith("[")) {
            return new JSONTokener(jsonString).nextValue();
        }
        // The JSON literal null maps to a null result, which both callers treat like a missing
        // body.
        if ("null".equals(jsonString)) {
            return null;
        }
        // Anything else is returned as text, including an empty body that trims to "", and the
        // success path reports that text as a failure.
        return jsonString;
    }
}
