/*
 * Converts between the SDK's model objects and its HTTP payloads, and unwraps the server's JSON
 * responses, all through reflection on declared fields. One shared instance is built lazily from
 * the first Context it receives. Response handling reads syb_status: "000" records a success on
 * the SCSuccess object and returns syb_data, while any other value records a numeric code on the
 * SCError object and throws with the server's syb_info text. Model-to-request conversion calls
 * each field's public getter, skips id and isLogin, and writes null values as empty strings.
 */
package com.valredor.sdk.api;

import android.content.Context;

import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Iterator;

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作为SDK的核心业务，提供model到param/json的转换；一些基础共用方法，在该类里面也可见
 */
public class SCSDKCore {
    /**
     * Only the Context given to the first getInstance call is stored; later calls return the
     * existing instance and ignore their argument.
     */
    private Context mContext;
    private static SCSDKCore instance = null; //实例化对象

    private SCSDKCore(Context context) {
        this.mContext = context;
    }

    public static SCSDKCore getInstance(Context context) {

        // 双重检查加锁
        if (instance == null) {
            // The outer null check avoids locking once the instance exists, and this inner check
            // stops two threads that both saw null from each building one; the lock is the
            // SCSDKOpenAPI class object.
            synchronized (SCSDKOpenAPI.class) {
                if (instance == null) {
                    instance = new SCSDKCore(context);
                }
            }
        }
        return instance;
    }


    /**
     * 用json的键值设置实体的同名字段
     *
     * @param model
     * @param jsonobj
     * @param cls
     * @return
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws JSONException
     * @throws NoSuchFieldException
     * @throws IllegalAccessException
     */
    public SCBaseModel setModelProperty(SCBaseModel model, JSONObject jsonobj,
                                        @SuppressWarnings("rawtypes") Class cls) throws SecurityException,
            IllegalArgumentException, JSONException, NoSuchFieldException,
            IllegalAccessException {
        // Each key must name a field declared directly on cls; if one does not, getDeclaredField
        // throws and the fields set before it stay changed on the model.
        @SuppressWarnings("unchecked") Iterator<String> iterator = jsonobj.keys();
        while (iterator.hasNext()) {
            String jsonkey = iterator.next();
            // getString turns any JSON value into text, so a number 5 arrives as "5", and
            // field.set succeeds only for fields that can hold a String.
            String jsonvalue = jsonobj.getString(jsonkey);

            Field field = cls.getDeclaredField(jsonkey);
            // Lets private fields be written.
            field.setAccessible(true);
            field.set(model, jsonvalue);
        }
        return model;
    }

    /**
     * get syb_data from response;return JSONArray format
     *
     * @param response
     * @return JSONArray
     * @throws SCException
     * @throws JSONException
     */
    public JSONArray getSybDataFromResponseToJsonArray(JSONObject response,
                                                       SCError scError, SCSuccess scInformation) throws SCException,
            JSONException {

        String statusSCError;
        int errorCode;
        // getString throws JSONException when syb_status is absent.
        statusSCError = response.getString("syb_status");
        // null state

        if (statusSCError == null) {
            scError.setErrorCode(1000);
            throw new SCException(
                    SCConstants.SCSuccessCode.get(1000)
                            .toString());

        }
        // Status code is not "000"
        if (!statusSCError.equals("000")) {
            // A non-"000" status must be numeric: "404" becomes error code 404 on scError before
            // the throw, while a non-numeric status throws NumberFormatException instead.
            errorCode = Integer.parseInt(statusSCError);
            scError.setErrorCode(errorCode);
            throw new SCException(response.getString("syb_info"));

        }
        // Status code is "000", report success
        scInformation
                .setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
        // scInformation is only touched on the success path, and scError only on failure, so
        // callers read whichever matches the outcome.
        scInformation.setSuccessCode(3000);

        // Throws JSONException if syb_data is missing or is not an array.
        return response.getJSONArray("syb_data");

    }

    /**
     * get syb_data from response;return JSONObject format
     *
     * @param response
     * @return JSONObject
     * @throws SCException
     * @throws JSONException
     */
    public JSONObject getSybDataFromResponseToJsonObject(JSONObject response,
                                                         SCError scError, SCSuccess scInformation) throws SCException,
            JSONException {

        String statusSCError;
        int errorCode;

        statusSCError = response.getString("syb_status");
        // null state
        if (statusSCError == null) {
            scError.setErrorCode(1000);
            throw new SCException(
                    SCConstants.SCSuccessCode.get(1000)
                            .toString());
        }
        // Status code is not "000"
        if (!statusSCError.equals("000")) {
            errorCode = Integer.parseInt(statusSCError);
            scError.setErrorCode(errorCode);
            throw new SCException(response.getString("syb_info"));
        }
        // Information interface, responding to success
        scInformation
                .setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
        scInformation.setSuccessCode(3000);

        // Same flow as the array variant, but syb_data must be a JSON object.
        return response.getJSONObject("syb_data");

    }

    /**
     * 把SCBaseModel转换成RequestParam
     *
     * @param parentModel
     * @param parentCls
     * @return
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    @SuppressWarnings("rawtypes")
    public RequestParams convertModelToParam(SCBaseModel parentModel, Class parentCls) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        RequestParams params = new RequestParams();
        Class cls = parentCls;

        // Only fields declared on parentCls itself are visited, not those inherited from a
        // superclass, and their order follows getDeclaredFields.
        Field[] fi = cls.getDeclaredFields();

        for (Field f : fi) {
            String filedName = f.getName();
            //过滤字段
            if ("id".equalsIgnoreCase(filedName) || "isLogin".equalsIgnoreCase(filedName)) {
                continue;
            }
            // Builds the getter name, so field userName leads to getUserName; without a public
            // getter of that exact name getMethod throws NoSuchMethodException.
            String rootKey = filedName.substring(0, 1).toUpperCase();
            String property = rootKey + filedName.substring(1);
            Method method = parentCls.getMethod("get" + property);
            Object fieldValue = method.invoke(parentModel);
            // Null values become empty strings, so every visited field still appears as a key.
            if (fieldValue != null) {
                params.put(f.getName().toString(), fieldValue.toString());

            } else {
                params.put(f.getName().toString(), "");
            }
        }
        return params;
    }


    /**
     * 把SCBaseModel转换成Json
     *
     * @param parentModel
     * @param parentCls
     * @return
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     */
    @SuppressWarnings("all")
    public StringEntity convertModelToJson(SCBaseModel parentModel, Class parentCls) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, JSONException, UnsupportedEncodingException {
        // Walks the fields the same way as convertModelToParam, storing each value as its toString
        // text in a flat JSON object.
        JSONObject json = new JSONObject();
        Class cls = parentCls;

        Field[] fi = cls.getDeclaredFields();

        for (Field f : fi) {
            String filedName = f.getName();
            if ("id".equalsIgnoreCase(filedName) || "isLogin".equalsIgnoreCase(filedName)) {
                continue;
            }
            String rootKey = filedName.substring(0, 1).toUpperCase();
            String property = rootKey + filedName.substring(1);
            Method method = parentCls.getMethod("get" + property);
            Object fieldValue = method.invoke(parentModel);
            if (fieldValue != null) {
                json.put(f.getName().toString(), fieldValue.toString());
            } else {
                json.put(f.getName().toString(), "");
            }
        }
        URLEncoder.encode(json.toString(), "UTF-8");
        // The body is the JSON text encoded as UTF-8, labelled application/json.
        StringEntity params = new StringEntity(json.toString(), "UTF-8");
        params.setContentType("application/json");
        return params;
    }

    /**
     * Get a portion of a property from a model object model
     *
     * @param wholeModel
     * @param partModel
     * @param wholeClass
     * @param partClass
     * @return
     * @throws NoSuchMethodException
     * @throws IllegalAccessException
     * @throws InvocationTargetException
     * @throws UnsupportedEncodingException
     * @throws JSONException
     */
    @SuppressWarnings("all")
    public SCBaseModel getPartFromWhole(SCBaseModel wholeModel, SCBaseModel partModel, Class wholeClass, Class partClass) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException, JSONException, UnsupportedEncodingException {
        // Copies values from wholeModel into partModel for fields whose names match, reading
        // through wholeClass getters and writing part fields directly.
        Field[] fw = wholeClass.getDeclaredFields();
        Field[] fp = partClass.getDeclaredFields();
        for (Field f : fw) {
            String filedName = f.getName();
            if ("id".equalsIgnoreCase(filedName) || "isLogin".equalsIgnoreCase(filedName)) {
                continue;
            }
            String rootKey = filedName.substring(0, 1).toUpperCase();
            String property = rootKey + filedName.substring(1);
            Method method = wholeClass.getMethod("get" + property);
            Object fieldValue = method.invoke(wholeModel);
            //Set part value
            for (Field fPart : fp) {
                String partName = fPart.getName();
                if (partName.equalsIgnoreCase(filedName)) {
                    fPart.setAccessible(true);
                    if (fieldValue != null) {
                        fPart.set(partModel, fieldValue);
                    } else {
                        // A null in the whole becomes "", which only a String-typed part field can
                        // accept.
                        fPart.set(partModel, "");
                    }
                }
            }
        }

        // Returns the same partModel it was given; part fields with no counterpart in the whole
        // keep their earlier values.
        return partModel;
    }
}
