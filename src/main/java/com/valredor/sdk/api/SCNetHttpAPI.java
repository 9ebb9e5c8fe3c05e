package com.valredor.sdk.api;

import android.content.Context;

import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.net.SCNetHelper;
import com.valredor.sdk.net.base.AsyncHttpResponseHandler;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import org.apache.http.entity.StringEntity;

public class SCNetHttpAPI {

    private static SCNetHttpAPI instance = null;

    public static SCNetHttpAPI getInstance() {
        if (instance == null) {
            synchronized (SCSDKOpenAPI.class) {
                if (instance == null) {
                    instance = new SCNetHttpAPI();
                }
            }
        }

        return instance;
    }

    /**
     * Add account. You can use it to add User or Staff, which is decided by isUser.
     *
     * @param entity             user information json entity object
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @param isUser             true- user, false- staff
     * @throws Exception
     */
    public void addAccount(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, Boolean isUser) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_ADD();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_ADD();
            }

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Login to SDK by password dynamically and get Asynhttp response. You can use it to login User or Staff, which is decided by isUser.
     *
     * @param requestParams user key and password infomation
     * @param jsonHttpResHandler http response callback object used to return login response data
     * @param isUser true- user, false- staff
     * @throws Exception
     */
    public void login(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler, Boolean isUser) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_LOGIN();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_LOGIN();
            }

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Login to SDK by password dynamically and get Asynhttp response. You can use it to login User or Staff, which is decided by isUser.
     *
     * @param requestParams user key and password infomation
     * @param asyncHttpResHandler http response callback object used to return login response data
     * @param isUser true- user, false- staff
     * @throws Exception
     */
    public void login(RequestParams requestParams, AsyncHttpResponseHandler asyncHttpResHandler, Boolean isUser) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_LOGIN();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_LOGIN();
            }

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, asyncHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Register Staff account or User account dynamically, which is decided by isUser.
     *
     * @param jsonHttpResHandler 	http response callback object used to return register response data
     * @param isUser true- user, false- staff
     * @param context 				activity or fragment context
     * @param entity 				user intended account information
     * @throws Exception
     */
    public void register(JsonHttpResponseHandler jsonHttpResHandler, Boolean isUser, final Context context, StringEntity entity) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_REGISTER();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_REGISTER();
            }

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Register Staff account or User account dynamically, which is decided by isUser.
     *
     * @param requestParams 	 	user information
     * @param asyncHttpResHandler http response callback object used to return register response data
     * @param isUser 				true- user, false- staff
     * @throws Exception
     */
    public void register(RequestParams requestParams, AsyncHttpResponseHandler asyncHttpResHandler, Boolean isUser) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_REGISTER();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_REGISTER();
            }

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, asyncHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reset User or Staff account password dynamically
     *
     * @param httpEntity  accountId and modified password
     * @param res HttpResponseHandler callback
     * @param isUser true- user, false- staff
     * @param context activity or fragment context
     * @throws Exception
     */
    public void resetPassword(StringEntity httpEntity, JsonHttpResponseHandler res, final Context context, Boolean isUser) throws Exception {
        try {
            String url = SCNetUrl.getInstance().getSCURL_STAFF_RESETPASSWORD();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_RESETPASSWORD();
            }

            SCNetHelper.getInstance().put(url, httpEntity, res, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Upload File to a dynamic URL specified by isUser and strAccountId
     *
     * @param params          contains what file need to upload
     * @param res             callback returns the upload state(success or fail)
     * @param isUser          true- user, false- staff
     * @param strAccountId    account ID which is specified by the server
     * @throws Exception
     */
    public void uploadAvatar(RequestParams params, JsonHttpResponseHandler res, Boolean isUser, String strAccountId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_AVATAR_UPLOAD() + strAccountId;

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_AVATAR_UPLOAD() + strAccountId;
            }

            //make request
            SCNetHelper.getInstance().post(url, params, res);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get User or Staff account detail information dynamically by account ID
     *
     * @param params             accountId specified by the server
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param isUser             true- user, false- staff
     * @param strAccountId       account ID which is specified by the server
     * @throws Exception
     */
    public void getAccountInfo(RequestParams params, JsonHttpResponseHandler jsonHttpResHandler, Boolean isUser, String strAccountId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_GETINFO() + strAccountId;

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_GETINFO() + strAccountId;
            }

            //make request
            SCNetHelper.getInstance().get(url, params, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get User or Staff account detail information dynamically by account ID
     *
     * @param requestParams       accountId specified by the server
     * @param asyncHttpResHandler http response callback object used to return response data
     * @param isUser              true- user, false- staff
     * @param strAccountId        account ID which is specified by the server
     * @throws Exception
     */
    public void getAccountInfo(RequestParams requestParams, AsyncHttpResponseHandler asyncHttpResHandler, Boolean isUser, String strAccountId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_GETINFO() + strAccountId;

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_GETINFO() + strAccountId;
            }

            //make request
            SCNetHelper.getInstance().get(url, requestParams, asyncHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get User or Staff account list information dynamically according to different conditions, which is decided by isUser.
     *
     * @param requestParams      query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param isUser             true- user, false- staff
     * @throws Exception
     */
    public void getAccount(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler, Boolean isUser) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_SEARCH();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_SEARCH();
            }

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Find User account list information for Staff according to different conditions.
     *
     * @param requestParams      query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getAccount(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_FINDUSRES();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify User information or Staff information, including name, phone, age, etc. You can use it to modify User information or Staff information, which is decided by isUser.
     *
     * @param entity                http entity housing the minimum of the information to be modify
     * @param jsonHttpResHandler    http response callback object used to return response data
     * @param isUser                true- user, false- staff
     * @param strAccountId			account ID which is specified by the server
     * @param context               activity or fragment context
     * @throws Exception
     */
    public void modifyAccountInfo(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Boolean isUser, String strAccountId, final Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_MODIFY() + strAccountId;

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_MODIFY() + strAccountId;
            }

            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get User list bonding under Staff or Staff list bonding under User dynamically
     *
     * @param requestParams      query dimension including page information and management account key
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param isUser             true- user, false- staff
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void getOrderAccount(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler, Boolean isUser, final Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_ORDERS_USER();

            if (isUser) {
                url = SCNetUrl.getInstance().getSCURL_USER_ORDERS_STAFF();
            }

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get blood glucose data list.
     *
     * @param requestParams      blood glucose data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getGlucoseData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_GLUCOSE();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get blood glucose data
     *
     * @param strGlucoseId       blood glucose ID which is specified by the server
     * @param jsonHttpResHandler http response callback object used to return blood glucose data
     * @throws Exception
     */
    public void getGlucoseData(String strGlucoseId, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_GLUCOSE_SINGLE() + strGlucoseId;

            //make get request
            SCNetHelper.getInstance().get(url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Add current blood glucose data
     *
     * @param entity             http entity housing current blood glucose information
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addGlucoseData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_GLUCOSE();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify blood glucose data
     *
     * @param entity             http entity housing modify information
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @param strGlucoseId       blood glucose ID which is specified by the server
     * @throws Exception
     */
    public void modifyGlucoseData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strGlucoseId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_GLUCOSE_SINGLE() + strGlucoseId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Delete blood glucose data
     *
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @param strGlucoseId       blood glucose ID which is specified by the server
     * @throws Exception
     */
    public void deleteGlucoseData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strGlucoseId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_GLUCOSE_SINGLE() + strGlucoseId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * add Measurement data
     *
     * @param entity             http entity housing add information
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addMeasurement(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_MEASUREMENT_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Modify Measurement data
     *
     * @param entity             http entity housing modify information
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @param strReviewDataId    Measurement ID which is specified by the server
     * @throws Exception
     */
    public void modifyMeasurementData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strReviewDataId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_MEASUREMENT_EDIT() + strReviewDataId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Delete Measurement data
     *
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @param strMeasurementId   Measurement ID which is specified by the server
     * @throws Exception
     */
    public void deleteMeasurementData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strMeasurementId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_MEASUREMENT_DELETE() + strMeasurementId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * get Measurement data
     *
     * @param requestParams      Measurement dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getMeasurementData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_MEASUREMENT_SELECT();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * get medical effact data
     *
     * @param requestParams      medical effact dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getMedicalEffactData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICALEFFACT_SELECT();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * add medical scheme data
     *
     * @param entity             http entity housing add information
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addMedicalSchemeData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICALSCHEME_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get medical scheme data list.
     *
     * @param requestParams      scheme data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getMedicalSchemeData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICALSCHEME_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * delete medical scheme data
     *
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @param strId              medical scheme ID which is specified by the server
     * @throws Exception
     */
    public void deleteMedicalSchemeData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICALSCHEME_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Modify Medical Scheme data
     *
     * @param entity             Medical Scheme data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strGlucoseId       Medical Scheme Id specified by the server
     * @throws Exception
     */
    public void modifyMedicalSchemeData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strGlucoseId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICALSCHEME_DELETE() + strGlucoseId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * add pressure data
     *
     * @param entity             pressure data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addPressureData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_PRESSURE_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify pressure data
     *
     * @param entity             pressure data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              modified pressure ID
     * @throws Exception
     */
    public void modifyPressureData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_PRESSURE_MODIFY() + strId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * delete pressure data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              pressure ID specified by the server
     * @throws Exception
     */
    public void deletePressureData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_PRESSURE_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get pressure data list.
     *
     * @param requestParams      pressure data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getPressureData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_PRESSURE_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * add user dose data
     *
     * @param entity             user dose data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addUserDoseData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USERDOSE_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify user dose data
     *
     * @param entity             user dose data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              modified user dose ID
     * @throws Exception
     */
    public void modifyUserDoseData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USERDOSE_MODIFY() + strId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * delete user dose data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              user dose ID specified by the server
     * @throws Exception
     */
    public void deleteUserDoseData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USERDOSE_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get user dose data list.
     *
     * @param requestParams      user dose data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getUserDoseData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USERDOSE_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * add user purchase data
     *
     * @param entity             user purchase data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addUserPurchaseData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USERPURCHASE_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * delete user purchase data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              user purchase ID specified by the server
     * @throws Exception
     */
    public void deleteUserPurchaseData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USERPURCHASE_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get user purchase data list.
     *
     * @param requestParams      user purchase data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getUserPurchaseData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USERPURCHASE_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * add BMI data
     *
     * @param entity             BMI data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addBMIData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_BMI_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get BMI data list.
     *
     * @param requestParams      BMI data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getBMIData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_BMI_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * add Target data
     *
     * @param entity             target data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addTarget(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_TARGET_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify target data
     *
     * @param entity             target data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              target ID specified by the server
     * @throws Exception
     */
    public void modifyTargetData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_TARGET_MODIFY() + strId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Delete target data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              target ID specified by the server
     * @throws Exception
     */
    public void deleteTargetData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_TARGET_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get Target data list.
     *
     * @param requestParams      target data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getTargetData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_TARGET_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * add unit data
     *
     * @param entity             unit data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addUnitData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_UNIT_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify unit data
     *
     * @param entity             unit data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              unit ID specified by the server
     * @throws Exception
     */
    public void modifyUnitData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_UNIT_MODIFY() + strId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Delete unit data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              unit ID specified by the server
     * @throws Exception
     */
    public void deleteUnitData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_UNIT_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get unit data list.
     *
     * @param requestParams      unit data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getUnitData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_UNIT_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * add symptom file data
     *
     * @param entity             RequestParams
     * @param jsonHttpResHandler callback
     * @param strId              symptom ID specified by the server
     * @throws Exception
     */
    public void uploadSymptomFile(RequestParams entity, JsonHttpResponseHandler jsonHttpResHandler, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_SYMPTOM_FILE_UPLOAD() + strId;
            uploadFile(entity, jsonHttpResHandler, url);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * add symptom data
     *
     * @param entity             symptom data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addSymptomData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_SYMPTOM_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Upload File to a dynamic URL
     *
     * @param entity             contains what file need to upload
     * @param jsonHttpResHandler callback returns the upload state(success or fail)
     * @param url                upload URL
     * @throws Exception
     */
    public void uploadFile(RequestParams entity, JsonHttpResponseHandler jsonHttpResHandler, String url) throws Exception {
        try {
            SCNetHelper.getInstance().post(url, entity, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Modify symptom data
     *
     * @param entity             symptom data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strGlucoseId       symptom ID specified by the server
     * @throws Exception
     */
    public void modifySymptomData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strGlucoseId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_SYMPTOM_MODIFY() + strGlucoseId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get symptom data list.
     *
     * @param requestParams      symptom data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getSymptomData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_SYMPTOM_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    public void getAppointment(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_APPOINTMENT_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * get message data list.
     *
     * @param requestParams      message data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getMessage(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MESSAGE_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * delete message.
     *
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @param taskId             message task ID
     * @throws Exception
     */
    public void deleteMessage(JsonHttpResponseHandler jsonHttpResHandler, final Context context, int taskId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MESSAGE_DELETE() + taskId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * get general symptom data list.
     *
     * @param requestParams      symptom data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getGeneralSymptomData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_GENERAL_SYMPTOM_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Delete symptom data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              symptom ID specified by the server
     * @throws Exception
     */
    public void deleteSymptomData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_SYMPTOM_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * get ease data list, by key search or by plain query.
     *
     * @param requestParams      ease data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param isSearchByKey      true- search by key, false- plain query
     * @throws Exception
     */
    public void getEaseData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler, boolean isSearchByKey) throws Exception {
        try {
            //Prepare the URL
            String url;
            if (isSearchByKey)
                url = SCNetUrl.getInstance().getSCURL_EASE_SEARCH();
            else
                url = SCNetUrl.getInstance().getSCURL_EASE_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get drug data list.
     *
     * @param requestParams      drug data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getDrugData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_DRUG_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get medical filter data.
     *
     * @param requestParams      medical filter query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getMedicalFilter(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICAL_FILTER_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Set header.
     *
     * @param header User and Staff response header model
     * @throws Exception
     */
    public void setHeader(SCHeaderModel header) throws Exception {
        try {
            SCNetHelper.getInstance().setHeader(header);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * userPhotoUpload
     *
     * @param entity             image
     * @param jsonHttpResHandler callback
     * @param strId              user ID specified by the server
     * @throws Exception
     */
    public void uploadAvatarFile(RequestParams entity, JsonHttpResponseHandler jsonHttpResHandler, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USER_AVATAR_UPLOAD() + strId;
            uploadFile(entity, jsonHttpResHandler, url);
        } catch (Exception e) {
            throw e;
        }
    }


    /***************************************medicine reminder**************************************/

    /**
     * Modify Medicine Reminder data
     *
     * @param entity             Medicine Reminder data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param remindId           Medicine Reminder Id specified by the server
     * @throws Exception
     */
    public void modifyMedicineReminderData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String remindId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_MODIFY() + remindId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * delete medicine Reminder data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param remindId           Medicine Reminder Id specified by the server
     * @throws Exception
     */
    public void deleteMedicineReminderData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String remindId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_DELETE() + remindId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get Medicine Reminder data
     *
     * @param requestParams      Medicine Reminder data query dimension
     * @param jsonHttpResHandler callback
     * @throws Exception
     */
    public void getMedicineReminderData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_SELECT();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * add medicine reminder
     *
     * @param entity             Medicine Reminder data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addMedicineReminder(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /***************************************monitor reminder**************************************/

    /**
     * Modify monitor Reminder data
     *
     * @param entity             monitor Reminder data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param remindId           Medicine Reminder Id specified by the server
     * @throws Exception
     */
    public void modifyMonitorReminderData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String remindId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_MODIFY() + remindId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * delete  monitor Reminder data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param remindId           Medicine Reminder Id specified by the server
     * @throws Exception
     */
    public void deleteMonitorReminderData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String remindId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_DELETE() + remindId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get Medicine Reminder data
     *
     * @param requestParams      Medicine Reminder data query dimension
     * @param jsonHttpResHandler callback
     * @throws Exception
     */
    public void getMonitorReminderData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_SELECT();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * @param entity             Medicine Reminder data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addMonitorReminder(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MEDICINEREMIND_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /***************************************monitor scheme**************************************/

    public void addMonitorScheme(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MONITORSCHME_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify monitor Scheme data
     *
     * @param entity             monitor scheme data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param remindId           monitor scheme  Id specified by the server
     * @throws Exception
     */
    public void modifyMonitorScheme(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String remindId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MONITORSCHME_MODIFY() + remindId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get monitor scheme  data
     *
     * @param requestParams      monitor data query dimension
     * @param jsonHttpResHandler callback
     * @throws Exception
     */
    public void getMonitorScheme(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_MONITORSCHME_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /***************************************study record**************************************/

    /**
     * add study record data
     *
     * @param entity             study record data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addStudyRecordData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STUDY_RECORD_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * study record file upload
     *
     * @param entity             RequestParams
     * @param jsonHttpResHandler callback
     * @param strId              study record ID specified by the server
     * @throws Exception
     */
    public void uploadStudyRecordFile(RequestParams entity, JsonHttpResponseHandler jsonHttpResHandler, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STUDY_RECORD_FILE_UPLOAD() + strId;
            uploadFile(entity, jsonHttpResHandler, url);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Delete study record data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strId              study record ID specified by the server
     * @throws Exception
     */
    public void deleteStudyRecordData(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STUDY_RECORD_DELETE() + strId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify study record data
     *
     * @param entity             study record data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strRecordId        study record ID specified by the server
     * @throws Exception
     */
    public void modifyStudyRecordData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strRecordId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STUDY_RECORD_MODIFY() + strRecordId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get study record data list.
     *
     * @param requestParams      study record data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getStudyRecordData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STUDY_RECORD_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get article cate data list.
     *
     * @param requestParams      article category query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getArticleCateData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_ARTICLE_CATE_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get article data list.
     *
     * @param requestParams      article data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getArticleData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_ARTICLE_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get exam data list.
     *
     * @param entity             exam IDs
     * @param context            activity or fragment context
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getExamData(StringEntity entity, Context context, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_EXAM_GET();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * get medical record data list.
     *
     * @param requestParams      medical record data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getMedicalRecordData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_HEALTHDATA_MEDICALRECORD_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /***************************************feed back**************************************/

    /**
     * add feed back data
     *
     * @param entity             json string
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addFeedBackData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_FEED_BACK();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get check class name data list.
     *
     * @param requestParams      check class name request
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getCheckClassNameData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_CHECK_CLASSNAME();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get check project name data list.
     *
     * @param requestParams      check project  name request
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getCheckProjectNameData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_CHECK_PROJECTNAME();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /***************************glucose control****************************/

    /**
     * add glucose control data
     *
     * @param entity             json string
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addGlucoseControlData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_GLUCOSECONTROL_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * modify glucose control data
     *
     * @param entity             glucose control data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strGlucoseControlId control ID specified by the server
     * @throws Exception
     */
    public void modifyGlucoseControlData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strGlucoseControlId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_GLUCOSECONTROL_MODIFY() + strGlucoseControlId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get glucose control data list.
     *
     * @param requestParams      glucose control data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getGlucoseControlData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_GLUCOSECONTROL_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get staff task data list.
     *
     * @param requestParams      task data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getStaffTaskData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_TASK_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * modify staff task data
     *
     * @param entity             task data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param strTaskId          task ID specified by the server
     * @throws Exception
     */
    public void modifyStaffTaskData(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String strTaskId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_STAFF_TASK_MODIFY() + strTaskId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get Task count
     *
     * @param requestParams      task count query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getTaskCountData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_TASK_COUNT_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * getUserInfoList
     *
     * @param requestParams      user data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getUserInfoListData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USER_INFO_LIST_GET();

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * getUserInfo
     *
     * @param requestParams      user data query dimension
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param userId             user ID specified by the server
     * @throws Exception
     */
    public void getUserInfoData(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler, String userId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_USER_INFO_GET() + userId;

            //make get request
            SCNetHelper.getInstance().get(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * getAddCollectUser
     *
     * @param entity             user ids
     * @param jsonHttpResHandler http response callback object used to return response data
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void getAddCollectUser(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_ADD_COLLECT_USER_GET();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * getdeleteCollectUser
     *
     * @param requestParams      user ids
     * @param jsonHttpResHandler http response callback object used to return response data
     * @throws Exception
     */
    public void getdeleteCollectUser(RequestParams requestParams, JsonHttpResponseHandler jsonHttpResHandler) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_ADD_COLLECT_USER_GET();

            //make delete request
            SCNetHelper.getInstance().delete(url, requestParams, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * add Appointment data
     *
     * @param entity             appointment data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @throws Exception
     */
    public void addAppointment(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, Context context) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_APPOINTMENT_ADD();

            //make post request
            SCNetHelper.getInstance().post(context, url, entity, "application/json", jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Modify Appointment data
     *
     * @param entity             appointment data
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param bookingId          appointment ID specified by the server
     * @throws Exception
     */
    public void modifyAppointment(StringEntity entity, JsonHttpResponseHandler jsonHttpResHandler, final Context context, String bookingId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_APPOINTMENT_MODIFY() + bookingId;

            //make put request
            SCNetHelper.getInstance().put(url, entity, jsonHttpResHandler, context);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Delete Appointment data
     *
     * @param jsonHttpResHandler callback
     * @param context            activity or fragment context
     * @param bookingId          appointment ID specified by the server
     * @throws Exception
     */
    public void deleteAppointment(JsonHttpResponseHandler jsonHttpResHandler, final Context context, String bookingId) throws Exception {
        try {
            //Prepare the URL
            String url = SCNetUrl.getInstance().getSCURL_APPOINTMENT_DELETE() + bookingId;

            //make delete request
            SCNetHelper.getInstance().delete(context, url, jsonHttpResHandler);
        } catch (Exception e) {
            throw e;
        }
    }

}
