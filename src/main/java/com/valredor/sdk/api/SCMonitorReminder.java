package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCMonitorReminderModelDao;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used for monitor reminder data record management
 */
public class SCMonitorReminder extends SCBaseAPI implements SCHealthDataInterface {

    /**
     * This holds the model of the most recent delete request. The delete success callback resets
     * it before use, so each response acts on its own model.
     */
    private SCMonitorReminderModel mSCMonitorReminderModel;

    public SCMonitorReminder(Context context) {
        super(context);
    }

    /**
     * set the interface which used to set listener
     *
     * @param scResultInterface the SCResultInterface instance which can give someone notice when success or failure happens
     */
    @Override
    public void setScResultInterface(SCResultInterface scResultInterface) {
        // All success, failure and finish notifications from this class go through this single
        // listener. It must be set before any call, since checkContextAndCallBack runs first in
        // each public operation.
        this.mInterface = scResultInterface;
    }

    /**
     * add MonitorReminder data
     *
     * @param scBaseModel the SCBaseModel instance contains the MonitorReminder's value
     * @param style       the SCEnum.STYLE_GETDATA instance which controls add data in where
     */
    @Override
    public void addHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            checkMonitorReminderValue(scBaseModel);
            switch (style) {
                // Adding to local storage alone is rejected with 1011. The default case rejects in
                // the same way.
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    addMonitorReminderToServer(scBaseModel);
                    break;
                // The add is sent only to the server. A local copy is written afterwards from the
                // server response, in analyzeResponse.
                case LOCALANDSERVER:
                    addMonitorReminderToServer(scBaseModel);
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

    /**
     * a batch of add MonitorReminder data
     *
     * @param list   the List<?> instance contains the MonitorReminder's value list
     * @param style  the SCEnum.STYLE_GETDATA instance which controls add data in where
     */
    @Override
    public void addHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
        // Each element is dispatched on its own, so callbacks fire once per item. The cast sits
        // outside the per-item try, so an element of another type throws ClassCastException to the
        // caller and stops the remaining items.
        for (int i = 0; i < list.size(); i++) {
            addHealthData((SCMonitorReminderModel) list.get(i), style);
        }
    }

    /**
     * modify MonitorReminder data
     *
     * @param scBaseModel the SCBaseModel instance contains the MonitorReminder's value
     * @param style       the SCEnum.STYLE_GETDATA instance which controls modify data in where
     */
    @Override
    public void modifyHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            checkMonitorReminderValue(scBaseModel);
            switch (style) {
                // Modifying local storage alone is rejected with 1010. The default case rejects in
                // the same way.
                case LOCALONLY:
                    modifyError();
                    break;
                case SERVERONLY:
                    modifyMonitorRemindToServer(scBaseModel);
                    break;
                // The modify is sent only to the server. The local row is upserted afterwards from
                // the response, in analyzeResponse.
                case LOCALANDSERVER:
                    modifyMonitorRemindToServer(scBaseModel);
                    break;
                default:
                    modifyError();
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

    /**
     * a batch of modify MonitorReminder data
     *
     * @param list   the List<?> instance contains the MonitorReminder's value list
     * @param style  the SCEnum.STYLE_GETDATA instance which controls modify data in where
     */
    @Override
    public void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
        // Each element is dispatched on its own, with one callback per item. An element that is
        // not an SCMonitorReminderModel throws ClassCastException to the caller.
        for (int i = 0; i < list.size(); i++) {
            modifyHealthData((SCMonitorReminderModel) list.get(i), style);
        }
    }

    /**
     * delete MonitorReminder data
     *
     * @param scBaseModel the SCBaseModel instance contains the MonitorReminder's value
     * @param style       the SCEnum.STYLE_GETDATA instance which controls delete data in where
     */
    @Override
    public void deleteHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            // Delete runs the same full validation as add. remindFlag, remindType and remindTime
            // must be present even though only remindId is sent.
            checkMonitorReminderValue(scBaseModel);
            switch (style) {
                // Deleting local storage alone is rejected with 1016. The default case rejects in
                // the same way.
                case LOCALONLY:
                    deleteError();
                    break;
                case SERVERONLY:
                    deleteMeasurementFromServer(scBaseModel);
                    break;
                // The server delete is sent first. The local row is removed only on a "000"
                // response, in checkDeleteResponse.
                case LOCALANDSERVER:
                    deleteMeasurementFromServer(scBaseModel);
                    break;
                default:
                    deleteError();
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

    /**
     * a batch of delete MonitorReminder data
     *
     * @param list   the BaseModel list which contains SCMonitorReminderModel instance and MonitorReminder value set
     * @param style  the SCEnum.STYLE_GETDATA instance which controls delete data in where
     */
    @Override
    public void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
        // Each element is dispatched on its own, with one request and one callback per item. An
        // element that is not an SCMonitorReminderModel throws ClassCastException to the caller.
        for (int i = 0; i < list.size(); i++) {
            deleteHealthData((SCMonitorReminderModel) list.get(i), style);
        }
    }

    /**
     * get MonitorReminder data
     *
     * @param style  the SCEnum.STYLE_GETDATA instance which controls get data in where
     */
    @Override
    public void getHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            // Reads require userId (1012) and personId (1023) to be non-null, although empty
            // strings pass. remindFlag may be null and is used as a filter as it is.
            if (scBaseModel == null || ((SCMonitorReminderModel) scBaseModel).getUserId() == null) {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            } else if (scBaseModel == null || ((SCMonitorReminderModel) scBaseModel).getPersonId() == null) {
                mScError.setErrorCode(1023);
                throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
            }
            String userId = ((SCMonitorReminderModel) scBaseModel).getUserId();
            String personId = ((SCMonitorReminderModel) scBaseModel).getPersonId();
            String remindFlag = ((SCMonitorReminderModel) scBaseModel).getRemindFlag();
            // A null style is treated the same as LOCALONLY.
            if (style == null) {
                getMonitorDataFromLocal(userId, personId, remindFlag);
                return;
            }
            switch (style) {
                case LOCALONLY:
                    getMonitorDataFromLocal(userId, personId, remindFlag);
                    break;
                case SERVERONLY:
                    getMonitorRemindDataFromServer(userId, personId, remindFlag);
                    break;
                // As with the paged variant, local data is delivered first and the server response
                // arrives later as a second callback. When offline, error 1005 comes after the
                // local success.
                case LOCALANDSERVER:
                    getMonitorDataFromLocal(userId, personId, remindFlag);
                    getMonitorRemindDataFromServer(userId, personId, remindFlag);
                    break;
                default:
                    getMonitorDataFromLocal(userId, personId, remindFlag);
                    break;
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * analyze add, modify or get operation response data
     *
     * @param response the JSONObject type response returned from server
     */
    private void analyzeResponse(JSONObject response) {
        try {
            // Status checking and unwrapping of the data array happen in SCSDKCore. A non-success
            // status surfaces here as SCException and goes to errorHappen.
            JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCMonitorReminderModel> MonitorRemiderList = new ArrayList<SCMonitorReminderModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // The array is parsed here for the caller and parsed again in TaskWithResult for
                // saving. The models handed to the caller are therefore separate instances from
                // the ones written to SQLite.
                SCMonitorReminderModel scMeasurementModel = JSON.parseObject(jsonObject.toString(), SCMonitorReminderModel.class);
                MonitorRemiderList.add(scMeasurementModel);
            }
            // The local save runs on the SQL executor after the callback below is already
            // scheduled. The caller can be notified before the rows are in SQLite, so an immediate
            // local read may not see them yet.
            TaskWithResult taskWithResult = new TaskWithResult(array);
            // Exceptions thrown by the save task are kept in this Future. They are never reported
            // through mInterface.
            mFuture = mSQLExecutorService.submit(taskWithResult);
            mInterface.onSuccess(MonitorRemiderList, mScSuccess, null);
        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * a asynchronous thread used to save data to local
     */
    private class TaskWithResult implements Callable<String> {
        private JSONArray mArray;

        public TaskWithResult(JSONArray array) {
            this.mArray = array;
        }

        /**
         * This method returns null and has no other result. Any JSONException or database error
         * propagates into the Future.
         */
        @Override
        public String call() throws Exception {
            try {
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject jsonObject = mArray.getJSONObject(i);
                    SCMonitorReminderModel scMonitorReminderModel = JSON.parseObject(jsonObject.toString(), SCMonitorReminderModel.class);
                    saveInfoToLocal(scMonitorReminderModel);
                }
                return null;
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * save data to local(mobile SQLite)
     *
     * @param scMonitorReminderModel the SCBaseModel instance contains the SCMonitorReminderModel's value
     */
    private void saveInfoToLocal(SCMonitorReminderModel scMonitorReminderModel) throws Exception {
        if (scMonitorReminderModel != null) {
            try {
                SCMonitorReminderModelDao scMonitorReminderModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMonitorReminderModelDao();
                // This is an upsert keyed on RemindId. If a row with that RemindId exists, its
                // local primary key is copied onto the incoming model so that update() overwrites
                // it instead of inserting a duplicate. Only the first match is used.
                List<SCMonitorReminderModel> list = scMonitorReminderModelDao.queryBuilder().
                        where(SCMonitorReminderModelDao.Properties.RemindId.eq(scMonitorReminderModel.getRemindId())).list();
                if (list != null && list.size() > 0) {
                    scMonitorReminderModel.setId(list.get(0).getId());
                    scMonitorReminderModelDao.update(scMonitorReminderModel);
                } else {
                    scMonitorReminderModelDao.insert(scMonitorReminderModel);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * add data to local
     * the operation is unsupported at present
     */
    private void addError() throws SCException {
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
    }

    /**
     * check the values of SCMonitorReminderModel instance
     *
     * @param scBaseModel the SCBaseModel instance contains the SCMonitorReminderModel's value
     * @throws Exception
     */
    private void checkMonitorReminderValue(SCBaseModel scBaseModel) throws Exception {
        // Checks run in order and the first failure wins. A null model gives 1009, a missing or
        // empty userId 1012, an empty remindFlag or remindType 1022, and an empty remindTime 1024.
        // personId is not checked here.
        try {
            if (scBaseModel == null) {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
            }
            SCMonitorReminderModel scMonitorReminderModel = (SCMonitorReminderModel) scBaseModel;
            if (scMonitorReminderModel.getUserId() == null || TextUtils.isEmpty(scMonitorReminderModel.getUserId())) {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            }
            if (scMonitorReminderModel.getRemindFlag() == null || TextUtils.isEmpty(scMonitorReminderModel.getRemindFlag())) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
            }
            if (scMonitorReminderModel.getRemindType() == null || TextUtils.isEmpty(scMonitorReminderModel.getRemindType())) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
            }
            if (scMonitorReminderModel.getRemindTime() == null || TextUtils.isEmpty(scMonitorReminderModel.getRemindTime())) {
                mScError.setErrorCode(1024);
                throw new SCException(SCConstants.SCErrorCode.get(1024).toString());
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * add MonitorReminder data to server
     *
     * @param scBaseModel the SCBaseModel instance contains the SCMonitorReminderModel's value
     * @throws UnsupportedEncodingException
     * @throws Exception
     */
    private void addMonitorReminderToServer(SCBaseModel scBaseModel) throws Exception {
        try {
            // The model is sent as UTF-8 JSON, and its content type is set explicitly for the
            // server.
            StringEntity stringEntity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            stringEntity.setContentType("application/json");
            SCNetHttpAPI.getInstance().addMonitorReminder(stringEntity, mAddMonitorReminderJsonHttpResponseHandler, mContext);
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    private JsonHttpResponseHandler mAddMonitorReminderJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, throwable);
        }

        // Only this failure shape overwrites the code, with 1099. The other failure callbacks
        // report whatever code mScError already holds.
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            mScError.setErrorCode(1099);
            mInterface.onFailure(null, mScError, throwable);
        }

        // This fires after either success or failure and passes both the success and error
        // objects. A caller should not treat it as a success signal.
        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * modify data to local
     * the operation is unsupported at present
     */
    private void modifyError() throws SCException {
        mScError.setErrorCode(1010);
        throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
    }

    /**
     * modify MonitorReminder data to server
     *
     * @param scBaseModel the SCBaseModel instance contains the SCMonitorReminderModel's value
     * @throws UnsupportedEncodingException
     * @throws Exception
     */
    private void modifyMonitorRemindToServer(SCBaseModel scBaseModel) throws Exception {
        try {
            StringEntity stringEntity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            stringEntity.setContentType("application/json");
            // remindId is converted to a string for the request path. The model is serialized as
            // the JSON body before this check, so the body is built even when the request is not
            // sent.
            String strId = String.valueOf(((SCMonitorReminderModel) scBaseModel).getRemindId());
            if (strId == null || TextUtils.isEmpty(strId)) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
            } else {
                SCNetHttpAPI.getInstance().modifyMonitorReminderData(stringEntity, mModifyMonitorReminderJsonHttpResponseHandler, mContext, strId);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private JsonHttpResponseHandler mModifyMonitorReminderJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, throwable);
        }

        // Unlike the add and get handlers, this failure keeps the existing error code and does not
        // set 1099.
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
     * delete MonitorReminder data to local
     * the operation is unsupported at present
     */
    private void deleteError() throws SCException {
        mScError.setErrorCode(1016);
        throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
    }

    /**
     * delete MonitorReminder data to server
     *
     * @param scBaseModel the SCBaseModel instance contains the SCMonitorReminderModel's value
     * @throws Exception
     */
    private void deleteMeasurementFromServer(SCBaseModel scBaseModel) throws Exception {
        try {
            final SCMonitorReminderModel model = (SCMonitorReminderModel) scBaseModel;
            // This field is read later by checkDeleteResponse, which runs on the response
            // callback, to choose which local row to remove.
            mSCMonitorReminderModel = model;
            String strId = String.valueOf(mSCMonitorReminderModel.getRemindId());
            if (strId == null || TextUtils.isEmpty(strId)) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
            } else {
                // The wrapper handler exists only to capture this request's model. Every other
                // callback is forwarded unchanged to the shared delete handler.
                SCNetHttpAPI.getInstance().deleteMonitorReminderData(new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        // Several deletes can be in flight on this instance, and each call
                        // overwrites the shared field. Restoring the model captured for this
                        // request makes checkDeleteResponse remove the local row this response
                        // belongs to, not the row of the latest call.
                        mSCMonitorReminderModel = model;
                        checkDeleteResponse(response);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        mDeleteMonitorReminderJsonHttpResponseHandler.onSuccess(statusCode, headers, responseString);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        mDeleteMonitorReminderJsonHttpResponseHandler.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        mDeleteMonitorReminderJsonHttpResponseHandler.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        mDeleteMonitorReminderJsonHttpResponseHandler.onFailure(statusCode, headers, throwable, errorResponse);
                    }

                    @Override
                    public void onFinish() {
                        mDeleteMonitorReminderJsonHttpResponseHandler.onFinish();
                    }
                }, mContext, strId);
            }
        } catch (SCException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * This is the target of the per-request wrapper in deleteMeasurementFromServer. Its JSON
     * success path reads the shared field directly, without restoring the model.
     */
    private JsonHttpResponseHandler mDeleteMonitorReminderJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            checkDeleteResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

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
     * check delete response data from server
     *
     * @param response the JSONObject type response returned from server
     */
    private void checkDeleteResponse(JSONObject response) {
        try {
            // The value "000" means success. Any other status is parsed as an integer error code,
            // and the message for that code is looked up. A non-numeric status ends in
            // NumberFormatException, which goes to errorHappen.
            String strStatus = response.getString("syb_status");
            if (strStatus == null || strStatus.equals("000") != true) {
                int status = Integer.parseInt(strStatus);
                mScError.setErrorCode(status);
                throw new SCException(SCConstants.SCErrorCode.get(status).toString());
            } else if (strStatus.equals("000") == true) {
                // The local row is removed only after the server confirms the delete. A failed
                // server delete therefore leaves the local copy in place.
                deleteDataFromLocal(mSCMonitorReminderModel);
                // A successful delete always reports code 3000 with a null list.
                mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
                mScSuccess.setSuccessCode(3000);
                mInterface.onSuccess(null, mScSuccess, null);
            }
        } catch (NumberFormatException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * delete data to local
     *
     * @param scBaseModel the SCBaseModel instance contains the SCMonitorReminderModel's value
     * @throws Exception
     */
    private void deleteDataFromLocal(SCBaseModel scBaseModel) throws Exception {
        if (scBaseModel != null) {
            try {
                SCMonitorReminderModelDao scMonitorReminderModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
                        .getSCMonitorReminderModelDao();
                String strId = String.valueOf(((SCMonitorReminderModel) scBaseModel).getRemindId());
                // Only the first row with this RemindId is deleted. If no row exists, the local
                // store is left unchanged and the server delete is still reported as a success.
                List<SCMonitorReminderModel> list = scMonitorReminderModelDao.queryBuilder()
                        .where(SCMonitorReminderModelDao.Properties.RemindId.eq(strId)).list();
                if (list != null && list.size() > 0) {
                    SCMonitorReminderModel scMonitorReminderModel = list.get(0);
                    scMonitorReminderModelDao.delete(scMonitorReminderModel);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * get MonitorReminder data with paging
     *
     * @param scBaseModel the SCBaseModel instance contains the SCMonitorReminderModel's value
     * @param page   int type, different page start with one, different page record different data
     * @param count  int type, count represent a single page have how many record
     * @param style       the SCEnum.STYLE_GETDATA instance which controls get data in where
     */
    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            if (scBaseModel == null || ((SCMonitorReminderModel) scBaseModel).getUserId() == null) {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            } else if (scBaseModel == null || ((SCMonitorReminderModel) scBaseModel).getPersonId() == null) {
                mScError.setErrorCode(1023);
                throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
            }
            String userId = ((SCMonitorReminderModel) scBaseModel).getUserId();
            String personId = ((SCMonitorReminderModel) scBaseModel).getPersonId();
            String remindFlag = ((SCMonitorReminderModel) scBaseModel).getRemindFlag();
            // A page or count of zero is answered with a success callback carrying a null list,
            // and no query is made. Pages start at 1.
            if (page == 0 || count == 0) {
                mInterface.onSuccess(null, mScSuccess, null);
            } else {
                // A null style is treated the same as LOCALONLY.
                if (style == null) {
                    getMonitorDataFromLocal(page, count, userId, personId, remindFlag);
                    return;
                }
                switch (style) {
                    case LOCALONLY:
                        getMonitorDataFromLocal(page, count, userId, personId, remindFlag);
                        break;
                    case SERVERONLY:
                        getMonitorDataFromServer(page, count, userId, personId, remindFlag);
                        break;
                    // The local result is delivered first through onSuccess, then the server
                    // request starts. The caller can receive onSuccess twice. If the device is
                    // offline, error 1005 follows the local success.
                    case LOCALANDSERVER:
                        getMonitorDataFromLocal(page, count, userId, personId, remindFlag);
                        getMonitorDataFromServer(page, count, userId, personId, remindFlag);
                        break;
                    default:
                        getMonitorDataFromLocal(page, count, userId, personId, remindFlag);
                        break;
                }
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * get data by time range, not supported
     *
     * @param scBaseModel   the SCBaseModel instance contains the SCMonitorReminderModel's value
     * @param page   int type, different page start with one, different page record different data
     * @param count    int type, count represent a single page have how many record
     * @param startTime the start time of the data
     * @param endTime   the end time of the data
     * @param style     the SCEnum.STYLE_GETDATA instance which controls get data in where
     */
    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int count, String startTime, String endTime, SCEnum.STYLE_GETDATA style) {

    }

    /**
     * get MonitorReminder data from local
     *
     * @param userId    user ID
     * @param personId  person ID
     * @param remindFlag  remind flag
     * @throws Exception
     */
    private void getMonitorDataFromLocal(String userId, String personId, String remindFlag) throws Exception {
        // Rows are returned newest RemindId first, filtered by userId, personId and remindFlag. An
        // empty match gives an empty list, not an error.
        try {
            SCMonitorReminderModelDao scMonitorReminderModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMonitorReminderModelDao();
            List<SCMonitorReminderModel> list = scMonitorReminderModelDao.queryBuilder().
                    where(SCMonitorReminderModelDao.Properties.UserId.eq(userId),
                            SCMonitorReminderModelDao.Properties.PersonId.eq(personId),
                            SCMonitorReminderModelDao.Properties.RemindFlag.eq(remindFlag))
                    .orderDesc(SCMonitorReminderModelDao.Properties.RemindId)
                    .list();
            mInterface.onSuccess(list, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get MonitorReminder data from local with paging flag
     *
     * @param page   int type, different page start with one, different page record different data
     * @param count    int type, count represent a single page have how many record
     * @param userId    user ID
     * @param personId  person ID
     * @param remindFlag  remind flag
     * @throws Exception
     */
    private void getMonitorDataFromLocal(int page, int count, String userId, String personId, String remindFlag) throws Exception {
        try {
            SCMonitorReminderModelDao scMonitorReminderModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMonitorReminderModelDao();
            // All matching rows are loaded before paging, so the cost grows with the user's full
            // reminder count and not with count.
            List<SCMonitorReminderModel> list = scMonitorReminderModelDao.queryBuilder().
                    where(SCMonitorReminderModelDao.Properties.UserId.eq(userId),
                            SCMonitorReminderModelDao.Properties.PersonId.eq(personId),
                            SCMonitorReminderModelDao.Properties.RemindFlag.eq(remindFlag))
                    .orderDesc(SCMonitorReminderModelDao.Properties.RemindId)
                    .list();
            List<SCMonitorReminderModel> newList = new ArrayList<SCMonitorReminderModel>();
            // This takes a window of the full descending-RemindId result in memory. For example,
            // page 2 with count 10 takes indices 10 to 19. Indices past the end are skipped, so a
            // short last page or a page beyond the data gives a shorter or empty list.
            for (int i = count * (page - 1); i < count * page; i++) {
                if (i < list.size()) {
                    newList.add(list.get(i));
                }
            }
            mInterface.onSuccess(newList, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get MonitorReminder Data from server
     *
     * @param userId    user ID
     * @param personId  person ID
     * @param remindFlag  remind flag
     * @throws Exception
     */
    private void getMonitorRemindDataFromServer(String userId, String personId, String remindFlag) throws Exception {
        try {
            // The network is checked before building the request. When offline, error 1005 is set
            // both as the code and as the reason text before throwing.
            if (SCUtil.isNetworkConnected(mContext) != true) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            } else {
                RequestParams params = new RequestParams();
                // personId filters only the local query. The server request carries only userId
                // and remindFlag.
                params.put("userId", userId);
                params.put("remindFlag", remindFlag);
                SCNetHttpAPI.getInstance().getMonitorReminderData(params, mGetMonitorReminderJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * get data from server
     *
     * @param page   int type, different page start with one, different page record different data
     * @param count    int type, count represent a single page have how many record
     * @param userId    user ID
     * @param personId  person ID
     * @param remindFlag  remind flag
     * @throws Exception
     */
    private void getMonitorDataFromServer(int page, int count, String userId, String personId, String remindFlag) throws Exception {
        try {
            if (SCUtil.isNetworkConnected(mContext) != true) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            } else {
                RequestParams params = new RequestParams();
                // The server request sends page and count as given. personId is not sent.
                params.put("userId", userId);
                params.put("remindFlag", remindFlag);
                params.put("page", page);
                params.put("count", count);
                SCNetHttpAPI.getInstance().getMonitorReminderData(params, mGetMonitorReminderJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The paged and unpaged server reads share this handler. Results from both go through
     * analyzeResponse, which also upserts them into SQLite.
     */
    private JsonHttpResponseHandler mGetMonitorReminderJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, throwable);
        }

        // As in the add handler, only a JSON-object failure is tagged 1099. The other failure
        // shapes keep the code already set.
        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            mScError.setErrorCode(1099);
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

}
