/*
 * Adds or removes a collected user on the server and reports the outcome through the
 * SCResultInterface that the caller sets. addAccount and deleteAccount pick a path by
 * STYLE_GETDATA and pass the model to a private sender. The add sender posts the whole model as a
 * JSON body, and the delete sender posts personId and userId as form parameters, both through the
 * SCNetHttpAPI singleton. Each request has its own JsonHttpResponseHandler field, and both
 * handlers report through mInterface and the shared mScSuccess and mScError objects inherited from
 * SCBaseAPI.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCAccountInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCCollectUserModel;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the account interface, but only setScResultInterface and the single-model addAccount
 * and deleteAccount have bodies here; the other members return null or do nothing.
 */
public class SCCollectUser extends SCBaseAPI implements SCAccountInterface {
    /**
     * constructor method.
     *
     * @param mContext {@link Context}
     */
    public SCCollectUser(Context mContext) {
        super(mContext);
    }

    @Override
    public void requestVerifyCode(String strAccount, String strAreaCode, String comCode) {

    }

    @Override
    public void login(String strAccount, String strPassword) {

    }

    @Override
    public void login(String strAccount, String strPassword, String deviceToken) {

    }

    @Override
    public void loginWithAppInfo(String strAccount, String strPassword, String deviceToken) {

    }

    @Override
    public void register(String strAccount, String strPassword, String comCode, String verifyMsg, String deviceToken) {

    }

    @Override
    public void requestVerifyCodeRegistered(String strAccount, String strAreaCode, String comCode) {

    }

    @Override
    public void login(String strAccount, String strPassword, String deviceToken, String strVerifyCode) {

    }

    @Override
    public void resetPassword(String strAccount, String strNewPassword, String strVerifyCode) {

    }

    @Override
    public List<?> getAccountInfo() {
        return null;
    }

    @Override
    public void getAccountInfo(String strPersonID, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void uploadAvatar(String strFilePath, String strAccountId) {

    }

    @Override
    public void getOrderAccount(SCBaseModel model, int page, int count) {

    }

    @Override
    public void logoutAccount() {

    }

    @Override
    public SCHeaderModel getHeader() {
        return null;
    }

    @Override
    public void setScResultInterface(SCResultInterface resultInterface) {
        // Stores the callback that every handler and error path below calls directly, with no null
        // check of its own.
        this.mInterface = resultInterface;
    }

    @Override
    public void getAccount(SCBaseModel model, String strKey, int page, int count, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void addAccount(SCBaseModel model, SCEnum.STYLE_GETDATA style) {
        try {
            // Any SCException thrown here is caught below and goes to errorHappen, so it does not
            // reach the caller.
            checkContextAndCallBack();
            // A null style makes this enum switch throw NullPointerException, which the generic
            // Exception catch passes to errorHappen.
            switch (style) {
                // LOCALONLY and any unmatched style go to addError, which sets code 1011 and
                // throws; the SCException catch below then reports it.
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    addCollectUserToServer(model);
                    break;
                // LOCALANDSERVER makes the same server call as SERVERONLY, and nothing is written
                // locally.
                case LOCALANDSERVER:
                    addCollectUserToServer(model);
                    break;
                default:
                    addError();
                    break;
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void addAccount(List<?> model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void deleteAccount(SCBaseModel model, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            switch (style) {
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    deleteCollectUserToServer(model);
                    break;
                // As with add, the combined style only deletes on the server.
                case LOCALANDSERVER:
                    deleteCollectUserToServer(model);
                    break;
                default:
                    addError();
                    break;
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void deleteAccount(List<?> model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void modifyAccount(SCBaseModel model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void modifyAccount(List<?> model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getAccount(SCBaseModel model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getAccount(List<?> model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getAccount(String strKey, int page, int count, SCEnum.STYLE_GETDATA style) {

    }

    /**
     * fastjson serializes the whole model into a UTF-8 body tagged application/json. The reply
     * arrives later in mGetAddCollectUserJsonHttpResponseHandler, not as a return value.
     */
    private void addCollectUserToServer(SCBaseModel scBaseModel) throws Exception {
        try {
            StringEntity entity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            entity.setContentType("application/json");
            SCNetHttpAPI.getInstance().getAddCollectUser(entity, mGetAddCollectUserJsonHttpResponseHandler, mContext);
        } catch (UnsupportedEncodingException e) {
            // Rethrows so that addAccount's catches turn the failure into an errorHappen call.
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Built once with the instance, so every add request from this object shares this handler and
     * its use of mScSuccess and mScError.
     */
    private JsonHttpResponseHandler mGetAddCollectUserJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // A JSON object reply is parsed into models; a plain string reply below reports
            // success with null data.
            analyzeAddFileResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        };

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Each failure variant drops the status code and body and passes null data, the shared
            // mScError and the throwable.
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, throwable);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            // Runs after success or failure and passes both status objects, so the caller gets
            // onFinish after its onSuccess or onFailure.
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * Logs the raw reply, then SCSDKCore pulls out the data array and fills mScError and
     * mScSuccess. Each element is turned back into a string and parsed by fastjson; a data array
     * of two objects gives a list of two models for onSuccess. Any exception goes to errorHappen
     * before onSuccess is reached.
     */
    private void analyzeAddFileResponse(JSONObject response) {
        Log.e("HTTP", response.toString());
        try {
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCCollectUserModel> logList = new ArrayList<SCCollectUserModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SCCollectUserModel chartModel = (SCCollectUserModel) JSON.parseObject(jsonObject.toString(), SCCollectUserModel.class);
                logList.add(chartModel);
            }
            mInterface.onSuccess(logList, mScSuccess, null);
        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    private void deleteCollectUserToServer(SCBaseModel model) throws Exception {
        try {
            // The cast requires an SCCollectUserModel; any other SCBaseModel throws
            // ClassCastException, which deleteAccount's generic catch reports.
            String userId = ((SCCollectUserModel) model).getUserId();
            String personId = ((SCCollectUserModel) model).getPersonId();
            RequestParams params = new RequestParams();
            params.put("personId", personId);
            params.put("userId", userId);
            // This call takes no context, unlike the add request.
            SCNetHttpAPI.getInstance().getdeleteCollectUser(params, mGetDeleteCollectUserJsonHttpResponseHandler);
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Mirrors the add handler, but sends JSON object replies to analyzeUnStarUserResponse.
     */
    private JsonHttpResponseHandler mGetDeleteCollectUserJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeUnStarUserResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        };

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, throwable);

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * Parses in the same way as analyzeAddFileResponse, so a successful delete also hands the
     * caller a list of SCCollectUserModel built from the reply's data array.
     */
    private void analyzeUnStarUserResponse(JSONObject response) {
        Log.e("HTTP", response.toString());
        try {
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCCollectUserModel> logList = new ArrayList<SCCollectUserModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SCCollectUserModel chartModel = (SCCollectUserModel) JSON.parseObject(jsonObject.toString(), SCCollectUserModel.class);
                logList.add(chartModel);
            }
            mInterface.onSuccess(logList, mScSuccess, null);
        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    private void addError() throws SCException {
        // The code is set on mScError before the throw, so errorHappen and any later failure
        // callback see 1011. The message is the SCErrorCode entry for that code.
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
    }

}
