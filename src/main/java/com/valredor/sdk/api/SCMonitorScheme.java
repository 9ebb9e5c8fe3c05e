/*
 * Adds, modifies and pages through monitor schemes for a user, sending changes to the server and
 * reading from a local greenDAO-style table, the server, or both, as chosen by the STYLE_GETDATA
 * argument. Results and errors are not returned; they reach the caller through the
 * SCResultInterface stored in mInterface, with the shared mScError and mScSuccess objects passed
 * along. Server replies for add, modify and fetch all go through analyzeResponse, which hands the
 * parsed list to the callback at once and queues a background task that upserts the same records
 * into the local table. Validation and unsupported styles work by setting an error code on
 * mScError and throwing SCException, which the public methods catch and pass to errorHappen.
 */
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
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.model.SCMonitorSchemeModelDao;
import com.valredor.sdk.model.SCUserModel;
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

public class SCMonitorScheme extends SCBaseAPI implements SCHealthDataInterface {
    private SCMonitorReminderModel mSCMonitorReminderModel;

    public SCMonitorScheme(Context context) {
        super(context);
    }

    /**
     * 设置回调接口
     *
     * @param scResultInterface
     */
    @Override
    public void setScResultInterface(SCResultInterface scResultInterface) {
        // Every result path in this class, local queries and all three HTTP handlers, reports
        // through this one interface, so it has to be set before any add, modify or get call.
        this.mInterface = scResultInterface;
    }

    /**
     * @param model SCBaseModel
     * @param style STYLE_GETDATA
     */
    @Override
    public void addHealthData(SCBaseModel model, SCEnum.STYLE_GETDATA style) {
        // Checks run before any network work: first the context and callback, then the model
        // fields, so a bad model never produces an HTTP request.
        try {

            // 判断是否注册回调
            checkContextAndCallBack();
            //check monitor scheme value
            checkMonitorSchemeValue(model);
            // A null style makes this switch throw NullPointerException, which the general
            // Exception catch passes to errorHappen like any other failure.
            switch (style) {
                case LOCALANDSERVER:
                    addMonitorSchemeToServer(model);
                    break;
                case LOCALONLY:
                    // addError always throws, so the LOCALONLY and default cases end in the
                    // SCException catch below with code 1011 set, not in a normal return.
                    addError(); // 该功能无能单机版，所以直接提示参数错误
                    break;
                case SERVERONLY:
                    addMonitorSchemeToServer(model);
                    break;
                default:
                    addError();
                    break;

            }

        } catch (SCException e) {
            // 异常返回
            errorHappen(e);
        } catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } catch (Exception e) {
            // 异常返回
            errorHappen(e);
        }
    }

    /**
     * @param modelList List
     * @param style     STYLE_GETDATA
     */
    @Override
    public void addHealthData(List<?> modelList, SCEnum.STYLE_GETDATA style) {
        // Each element is sent as its own request with its own callbacks, so one invalid item
        // reports an error without stopping the rest. A null list or a non-model element throws
        // here to the caller, because this loop is outside any try block.
        for (int i = 0; i < modelList.size(); i++) {
            addHealthData((SCBaseModel) modelList.get(i), style);
        }
    }

    /**
     * @param model SCBaseModel
     * @param style STYLE_GETDATA
     */
    @Override
    public void modifyHealthData(SCBaseModel model, SCEnum.STYLE_GETDATA style) {
        // Same flow as the add method; a model that is not an SCMonitorSchemeModel fails in the
        // cast inside checkMonitorSchemeValue and reaches errorHappen through the general catch.
        try {
            // 判断是否注册回调
            checkContextAndCallBack();
            //check monitor scheme value
            checkMonitorSchemeValue(model);
            switch (style) {
                case LOCALANDSERVER:
                    modifyMonitorSchemeToServer(model);
                    break;
                case LOCALONLY:
                    // modifyError throws with code 1010, so local-only modification is reported as
                    // an error through errorHappen.
                    modifyError(); // 该功能无能单机版，所以直接提示参数错误
                    break;
                case SERVERONLY:
                    modifyMonitorSchemeToServer(model);
                    break;
                default:
                    modifyError();
                    break;
            }

        } catch (SCException e) {
            // 异常返回
            errorHappen(e);
        } catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } catch (Exception e) {
            // 异常返回
            errorHappen(e);
        }
    }

    /**
     * @param modelList List
     * @param style     STYLE_GETDATA
     */
    @Override
    public void modifyHealthData(List<?> modelList, SCEnum.STYLE_GETDATA style) {
        // Items are modified one by one, each with its own request and callbacks.
        for (int i = 0; i < modelList.size(); i++) {
            modifyHealthData((SCBaseModel) modelList.get(i), style);
        }
    }

    /**
     * @param model SCBaseModel
     * @param style STYLE_GETDATA
     */
    @Override
    public void deleteHealthData(SCBaseModel model, SCEnum.STYLE_GETDATA style) {
        // Thrown straight to the caller rather than through the callback, unlike the validation
        // errors in this class.
        throw new UnsupportedOperationException(
                "delete monitor scheme not supported");
    }

    /**
     * @param modelList List
     * @param style     STYLE_GETDATA
     */
    @Override
    public void deleteHealthData(List<?> modelList, SCEnum.STYLE_GETDATA style) {
        throw new UnsupportedOperationException(
                "delete monitor scheme not supported");
    }

    /**
     * @param model SCBaseModel
     * @param style STYLE_GETDATA
     */
    @Override
    public void getHealthData(SCBaseModel model, SCEnum.STYLE_GETDATA style) {
        // Only the paged overload below is served; this one throws to the caller immediately.
        throw new UnsupportedOperationException(
                "getHealthData without page & count not supported");

    }

    /**
     * @param model       SCBaseModel  获取传SCUserModel，只需传userId
     * @param startIndex  page开始页数
     * @param pageSize    每页取出的最大数目
     * @param style       STYLE_GETDATA
     */
    @Override
    public void getHealthData(SCBaseModel model, int startIndex, int pageSize, SCEnum.STYLE_GETDATA style) {

        try {
            // Unlike add and modify, this path expects an SCUserModel; any other model type fails
            // the cast below and is reported through the general catch.
            checkContextAndCallBack();
            //check userId
            if (model == null || ((SCUserModel) model).getUserId() == null) {
                mScError.setErrorCode(1012);
                throw new SCException(
                        SCConstants.SCErrorCode.get(1012).toString());
            }
            String userId = ((SCUserModel) model).getUserId();
            // Pages are 1-based, so 0 for either argument is taken as "nothing requested" and
            // answered with a success carrying a null list, without touching the database or
            // network.
            if (startIndex == 0 || pageSize == 0) {
                mInterface.onSuccess(null, mScSuccess, null);
                return;
            }
            // A null style is handled here because the switch below would throw on it; it falls
            // back to a local read.
            if (style == null) {
                getMonitorDataFromLocal(startIndex, pageSize, userId);
                return;
            }
            switch (style) {
                case LOCALANDSERVER:
                    // Both reads report through the same callback, so the caller can receive
                    // onSuccess twice: the local page right away, then the server page when the
                    // response arrives.
                    getMonitorDataFromLocal(startIndex, pageSize, userId);
                    getMonitorDataFromServer(startIndex, pageSize, userId);

                    break;
                case LOCALONLY:
                    getMonitorDataFromLocal(startIndex, pageSize, userId);
                    break;
                case SERVERONLY:
                    getMonitorDataFromServer(startIndex, pageSize, userId);
                    break;
                default:
                    getMonitorDataFromLocal(startIndex, pageSize, userId);
                    break;

            }
        } catch (SCException e) {
            // 异常返回
            errorHappen(e);
        } catch (Exception e) {
            // 异常返回
            errorHappen(e);
        }
    }

    /**
     * @param model       SCBaseModel
     * @param startIndex  page开始页数
     * @param pageSize    每页取出的最大数目
     * @param startTime   开始查询时间
     * @param endTime     结束查询时间
     * @param style       STYLE_GETDATA
     */
    @Override
    public void getHealthData(SCBaseModel model, int startIndex, int pageSize, String startTime, String endTime, SCEnum.STYLE_GETDATA style) {

    }


    /**
     * analyze Response
     *
     * @param response
     */
    private void analyzeResponse(JSONObject response) {

        try {

            // The helper pulls the data array out of the response envelope and is given the shared
            // error and success objects to fill; the catches below cover both its failures and
            // malformed items.
            JSONArray sybDataJsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCMonitorSchemeModel> modelList = new ArrayList<SCMonitorSchemeModel>();
            // The models for the callback are built here on the calling thread, so the caller does
            // not wait for the database write.
            for (int i = 0; i < sybDataJsonArray.length(); i++) {
                JSONObject item = sybDataJsonArray.getJSONObject(i);
                SCMonitorSchemeModel model = JSON.parseObject(item.toString(), SCMonitorSchemeModel.class);
                modelList.add(model);
            }
            // Create a new Callable task as a TaskWithResult class object
            TaskWithResult task = new TaskWithResult(sybDataJsonArray);
            // Submit the task
            mFuture = mSQLExecutorService.submit(task);

            // 返回结果数据集合
            mInterface.onSuccess(modelList, mScSuccess, null);

        } catch (SCException e) {
            // 异常处理
            errorHappen(e);
        } catch (JSONException e) {
            // 异常处理
            errorHappen(e);
        } catch (Exception e) {
            // 异常处理
            errorHappen(e);
        }

    }


    /**
     * Saves the received monitor schemes to the local database in the background
     */

    private class TaskWithResult implements Callable<String> {

        /**
         * The raw server items that call() saves one by one.
         */
        private JSONArray sybDataJsonArray;

        public TaskWithResult(JSONArray array) {
            sybDataJsonArray = array;
        }

        @Override
        public String call() throws Exception {
            // Save data to local
            try {
                // A failing item stops the loop and the exception ends up in the Future, leaving
                // earlier items saved and later ones unsaved.
                for (int i = 0; i < sybDataJsonArray.length(); i++) {
                    JSONObject item = sybDataJsonArray.getJSONObject(i);
                    SCMonitorSchemeModel model = JSON.parseObject(item.toString(), SCMonitorSchemeModel.class);


                    saveInfoToLocal(model);
                }
            } catch (JSONException e) {
                // 异常处理
                throw e;
            } catch (Exception e) {
                throw e;
            }
            return null;
        }
    }


    /**
     * 保存监测方案到本地数据库
     *
     * @param info
     */
    private void saveInfoToLocal(SCMonitorSchemeModel info) throws Exception {
        // A null model is skipped without error.
        if (info != null) {
            try {
                SCMonitorSchemeModelDao scVersionDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMonitorSchemeModelDao();

                // The record is upserted by MonitorSchemeId: if a row with that id exists, its
                // local primary key is copied into info so update() rewrites that row instead of
                // inserting a duplicate. When several rows match, only the first one is updated.
                List<SCMonitorSchemeModel> isExistRecordList = scVersionDao.queryBuilder().where(SCMonitorSchemeModelDao.Properties.MonitorSchemeId.eq(info.getMonitorSchemeId())).list();
                if ((isExistRecordList != null) && (isExistRecordList.size() > 0)) {
                    // 判断是否存在该数据，有则更新
                    info.setId(isExistRecordList.get(0).getId());
                    scVersionDao.update(info);
                } else {
                    // 判断是否存在该数据，无则插入
                    scVersionDao.insert(info);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }


    /**
     * check that the monitor scheme has userId and personId
     *
     * @param model
     */
    private void checkMonitorSchemeValue(SCBaseModel model) throws Exception {

        try {
            // Codes are checked in a fixed order, 1009 for a null model, then 1012 for userId,
            // then 1023 for personId, so the first missing field decides the reported code.
            if (model == null) {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.
                        SCErrorCode.get(1009).toString());
            } else {
                // The cast means only SCMonitorSchemeModel objects pass validation; other
                // SCBaseModel types throw ClassCastException.
                SCMonitorSchemeModel monitorReminderModel = (SCMonitorSchemeModel) model;
                //check userId
                if (monitorReminderModel.getUserId() == null || TextUtils.isEmpty(monitorReminderModel.getUserId())) {
                    mScError.setErrorCode(1012);
                    throw new SCException(SCConstants.
                            SCErrorCode.get(1012).toString());
                }
                //check personId
                if (monitorReminderModel.getPersonId() == null || TextUtils.isEmpty(monitorReminderModel.getPersonId())) {
                    mScError.setErrorCode(1023);
                    throw new SCException(SCConstants.
                            SCErrorCode.get(1023).toString());
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Records code 1011 on the shared mScError and throws with its matching message, so the
     * caller's catch reports it.
     */
    private void addError() throws SCException {
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.
                SCErrorCode.get(1011).toString());
    }

    /**
     * add monitor scheme to server
     *
     * @param model
     */
    private void addMonitorSchemeToServer(SCBaseModel model) throws Exception {
        try {
            StringEntity params = null;
            // The whole model, including the validated userId and personId, is sent as a UTF-8
            // JSON body.
            String data = JSON.toJSONString(model);
            params = new StringEntity(data, "UTF-8");
            params.setContentType("application/json");
            // The reply is delivered to the add handler below, which shares analyzeResponse with
            // the fetch path, so a JSON reply to an add is also saved locally.
            SCNetHttpAPI.getInstance().addMonitorScheme(params, mAddMonitorReminderJsonHttpResponseHandler, mContext);
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }

    }


    /**
     * Maps each reply form to the callback: a JSON object is parsed and saved, a plain string
     * counts as success with no data, and every failure form reports onFailure; onFinish then
     * reports the final success and error state.
     */
    private JsonHttpResponseHandler mAddMonitorReminderJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A non-JSON body still counts as success, but with a null list.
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
            // Only a failure with a JSON object body overwrites the error code, to 1099; the other
            // failure forms pass mScError unchanged.
            mScError.setErrorCode(1099);
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            // onFinish follows success or failure, so the caller gets two calls for each request.
            mInterface.onFinish(mScSuccess, mScError);
        }

    };


    /**
     * Records code 1010 and throws, so local-only modification is reported as an error.
     */
    private void modifyError() throws SCException {
        mScError.setErrorCode(1010);
        throw new SCException(SCConstants.
                SCErrorCode.get(1010).toString());
    }

    /**
     * modify monitor scheme on server
     *
     * @param model
     */
    private void modifyMonitorSchemeToServer(SCBaseModel model) throws Exception {
        try {

            StringEntity params = null;
            String data = JSON.toJSONString(model);
            params = new StringEntity(data, "UTF-8");
            params.setContentType("application/json");
            // The scheme id is turned into text for use as the request's path argument; an empty
            // result stops the request with code 1022 before anything is sent.
            String monitorSchemeId = String.valueOf(((SCMonitorSchemeModel) model).getMonitorSchemeId());
            if (monitorSchemeId == null || TextUtils.isEmpty(monitorSchemeId)) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.
                        SCErrorCode.get(1022).toString());
            }
            // The body and the id are sent together; the reply goes to the modify handler, which
            // behaves the same as the add handler.
            SCNetHttpAPI.getInstance().modifyMonitorScheme(params, mModifyMonitorReminderJsonHttpResponseHandler, mContext, monitorSchemeId);
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Same reply mapping as the add handler, including code 1099 for a JSON error body.
     */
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


    /**
     * get info from local database
     *
     * @throws Exception
     */
    private void getMonitorDataFromLocal(int startIndex, int pageSize, String userId) throws Exception {

        try {
            SCMonitorSchemeModelDao monitorSchemeModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMonitorSchemeModelDao();
            // Rows are sorted by MonitorSchemeId in descending order before paging, so page 1
            // holds the highest ids.
            List<SCMonitorSchemeModel> monitorSchemeList = monitorSchemeModelDao.queryBuilder().where(SCMonitorSchemeModelDao.Properties.UserId.eq(userId)).orderDesc(SCMonitorSchemeModelDao.Properties.MonitorSchemeId).list();
            // take only the requested page
            List<SCMonitorSchemeModel> subMonitorSchemeList = new ArrayList<SCMonitorSchemeModel>();
            // With pageSize 10 and startIndex 2 the loop covers indices 10 through 19 of the
            // sorted list.
            for (int i = pageSize * (startIndex - 1); i < pageSize * startIndex; i++) {
                // Indices past the end are skipped, so a short last page, or a page beyond the
                // data, returns fewer rows or an empty list rather than failing.
                if (i < monitorSchemeList.size())
                    subMonitorSchemeList.add(monitorSchemeList.get(i));
            }
            // 返回结果数据集合
            mInterface.onSuccess(subMonitorSchemeList, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * get info from server
     *
     * @throws Exception
     */
    private void getMonitorRemindDataFromServer(String userId, String patientId, String remindflag) throws Exception {
        try {
            // check network
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());

            } else {
                // add params
                RequestParams params = new RequestParams();
                params.put("userId", userId);
                params.put("remindFlag", remindflag);

                SCNetHttpAPI.getInstance().getMonitorReminderData(params, mGetMonitorReminderJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**get info from server
     * @throws Exception
     */
    private void getMonitorDataFromServer(int startIndex, int pageSize, String userId) throws Exception {

        try {
            // With no network, code 1005 and its message are set and an SCException is thrown,
            // which getHealthData passes to errorHappen.
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                throw new SCException(SCConstants.
                        SCErrorCode.get(1005).toString());

            } else {
                // add params
                RequestParams params = new RequestParams();
                params.put("userId", userId);
                // Page and count go to the server as they were given, with the same 1-based
                // meaning used for the local read.
                params.put("page", startIndex);
                params.put("count", pageSize);

                // The reply handler runs analyzeResponse on JSON replies, so fetched schemes are
                // also upserted into the local table.
                SCNetHttpAPI.getInstance().getMonitorScheme(params, mGetMonitorReminderJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * Handles fetch replies with the same mapping as the add and modify handlers: JSON objects are
     * parsed, delivered and saved, plain strings give a null success.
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

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
            // Like the other handlers, only a JSON object error body sets code 1099 before
            // onFailure.
            mScError.setErrorCode(1099);
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            // Reports the final success and error objects after every fetch request, whatever the
            // outcome.
            mInterface.onFinish(mScSuccess, mScError);
        }

    };

}
