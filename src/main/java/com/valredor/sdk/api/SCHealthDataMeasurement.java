/*
 * Implements the health-measurement operations (add, modify, delete, read) by sending them to the
 * server through SCNetHttpAPI and keeping a local greenDAO table in step with the results. Every
 * public method validates the model first, records failures in the shared mScError, and reports
 * all outcomes through the single mInterface callback set by setScResultInterface. Server replies
 * go through JsonHttpResponseHandler instances. For add, modify and read replies, analyzeResponse
 * hands back the parsed list right away and saves the rows locally on mSQLExecutorService. Delete
 * replies remove the matching local row once the server status is "000". Reads can come from the
 * local table, the server, or both, and paged reads slice the sorted local list in memory.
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
import com.valredor.sdk.log.SCMeasurementModifyModel;
import com.valredor.sdk.model.SCMeasurementModel;
import com.valredor.sdk.model.SCMeasurementModelDao;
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

public class SCHealthDataMeasurement extends SCBaseAPI implements SCHealthDataInterface {

    /**
     * Model of the most recent delete request, read by checkDeleteResponse to find the local row
     * to remove once the server confirms.
     */
    private SCMeasurementModel mScMeasurementModel = null;

    public SCHealthDataMeasurement(Context context) {
        super(context);
    }

    /**
     * Every result, failure and finish event in this class is delivered to the callback stored
     * here, so it must be set before any operation is called.
     */
    @Override
    public void setScResultInterface(SCResultInterface scResultInterface) {
        mInterface = scResultInterface;
    }

    /**
     * 添加监测数据信息，包括血压,血糖,脉搏，体重等信息
     *
     * @param scBaseModel
     * @param style
     */
    @Override
    public void addHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        // Validation runs before the style switch, so an invalid model is reported through
        // errorHappen even when the style would have been rejected anyway.
        try {
            checkContextAndCallBack();
            checkMeasurementValue(scBaseModel);
            // No local-only write exists. LOCALONLY and unknown styles raise error 1011, and
            // LOCALANDSERVER behaves exactly like SERVERONLY.
            switch (style) {
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    addMeasurementToServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    addMeasurementToServer(scBaseModel);
                    break;
                default:
                    addError();
            }
        } catch (SCException e) {
            // Each exception type goes to errorHappen, so nothing is thrown to the caller and
            // failures surface only through the callback.
            errorHappen(e);
        } catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * 批量添加监测数据
     * @param list
     * @param style
     */
    @Override
    public void addHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
        // Every element must be an SCMeasurementModel. The cast happens before the per-item try,
        // so a wrong element throws ClassCastException to the caller and the remaining items are
        // skipped. Each item is validated and sent on its own, so one invalid item does not stop
        // the rest, and each item fires its own callbacks.
        for (int i = 0; i < list.size(); i++) {
            addHealthData((SCMeasurementModel)list.get(i),style);
        }
    }

    /**
     * 修改监测数据信息，包括血压,血糖,脉搏，体重等信息
     *
     * @param scBaseModel
     * @param style
     */
    @Override
    public void modifyHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        // Same validation as add, then a server update. LOCALONLY and unknown styles raise error
        // 1010 instead of changing anything.
        try {
            checkContextAndCallBack();
            checkMeasurementValue(scBaseModel);
            // LOCALANDSERVER sends only the server update. The local row is refreshed later from
            // the server reply by analyzeResponse.
            switch (style) {
                case LOCALONLY:
                    modifyError();
                    break;
                case SERVERONLY:
                    modifyGlucoseToServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    modifyGlucoseToServer(scBaseModel);
                    break;
                default:
                    modifyError();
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
     * 批量修改监测数据信息
     * @param list
     * @param style
     */
    @Override
    public void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
        // Same per-item behaviour as batch add: the cast is outside the per-item error handling,
        // and each element triggers its own callbacks.
        for (int i = 0; i < list.size(); i++) {
            modifyHealthData((SCMeasurementModel)list.get(i),style);
        }
    }

    /**
     * 删除监测数据信息
     *
     * @param scBaseModel
     * @param style
     */
    @Override
    public void deleteHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        // Delete uses the same full validation as add, so userId, dataId, personId and recordDate
        // must all be present even though only DataReviewsId is used to delete.
        try {
            checkContextAndCallBack();
            checkMeasurementValue(scBaseModel);
            // LOCALONLY and unknown styles raise error 1016. The local row is removed only after
            // the server confirms, inside checkDeleteResponse.
            switch (style) {
                case LOCALONLY:
                    deleteError();
                    break;
                case SERVERONLY:
                    deleteMeasurementFromServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    deleteMeasurementFromServer(scBaseModel);
                    break;
                default:
                    deleteError();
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
     * 批量删除监测数据信息
     * @param list
     * @param style
     */
    @Override
    public void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
        // Same per-item behaviour as the other batch methods. Each element gets its own delete
        // request and its own response handler.
        for (int i = 0; i < list.size(); i++) {
            deleteHealthData((SCMeasurementModel)list.get(i),style);
        }
    }

    /**
     * 获取所有监测数据
     *
     * @param scBaseModel
     * @param style
     */
    @Override
    public void getHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            // Only null ids are rejected here, unlike checkMeasurementValue, so empty strings pass
            // through to the query or request.
            checkContextAndCallBack();

            // A null model fails this first check with 1012, so the 1023 check below is reached
            // only when a model with a non-null userId is present.
            if (scBaseModel == null || (((SCMeasurementModel) scBaseModel).getUserId() == null)) {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            }
            if (scBaseModel == null || (((SCMeasurementModel) scBaseModel).getPersonId() == null)) {
                mScError.setErrorCode(1023);
                throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
            }

            String userId = ((SCMeasurementModel) scBaseModel).getUserId();
            String personId = ((SCMeasurementModel) scBaseModel).getPersonId();

            // A null style is treated as local-only instead of failing the switch.
            if (style == null) {
                getMeasurementDataFromLocal(userId, personId);
                return;
            }

            switch (style) {
                case LOCALONLY:
                    getMeasurementDataFromLocal(userId, personId);
                    break;
                case SERVERONLY:
                    getMeasurementDataFromServer(userId, personId);
                    break;
                // The local result is delivered first and the server request follows, so the
                // callback's onSuccess can fire twice: local rows now, server rows when the reply
                // arrives.
                case LOCALANDSERVER:
                    getMeasurementDataFromLocal(userId, personId);
                    getMeasurementDataFromServer(userId, personId);
                    break;
                default:
                    getMeasurementDataFromLocal(userId, personId);
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * 分页获取所有监测数据
     *
     * @param scBaseModel
     * @param page
     * @param count
     * @param style
     */
    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();

            if (scBaseModel == null || (((SCMeasurementModel) scBaseModel).getUserId() == null)) {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            }
            if (scBaseModel == null || (((SCMeasurementModel) scBaseModel).getPersonId() == null)) {
                mScError.setErrorCode(1023);
                throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
            }

            String userId = ((SCMeasurementModel) scBaseModel).getUserId();
            String personId = ((SCMeasurementModel) scBaseModel).getPersonId();

            // A zero page or count skips all queries and reports success with a null list.
            if(page == 0 || count == 0){
                mInterface.onSuccess(null,mScSuccess,null);
            }else {
                // Pages are 1-based. The style routing matches the unpaged getHealthData, with the
                // page and count passed through to both the local and server paths.
                if (style == null) {
                    getMeasurementDataFromLocal(page, count, userId, personId);
                    return;
                }

                switch (style) {
                    case LOCALONLY:
                        getMeasurementDataFromLocal(page, count, userId, personId);
                        break;
                    case SERVERONLY:
                        getMeasurementDataFromServer(page, count, userId, personId);
                        break;
                    case LOCALANDSERVER:
                        getMeasurementDataFromLocal(page, count, userId, personId);
                        getMeasurementDataFromServer(page, count, userId, personId);
                        break;
                    default:
                        getMeasurementDataFromLocal(page, count, userId, personId);
                }
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int count, String startTime,String endTime,  SCEnum.STYLE_GETDATA style) {

    }

    /**
     * Shared handler for add replies. A JSON object body is parsed and stored by analyzeResponse,
     * a plain string body counts as success with no data, and every failure variant reports
     * mScError with the throwable.
     */
    private JsonHttpResponseHandler mAddMeasurementJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);

        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A non-JSON success body carries no rows, so the callback receives a null list
            // together with the shared success object.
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
            // Runs after success or failure and passes both shared result objects, which may still
            // hold values from earlier operations.
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * Same routing as the add handler. The JSON body of a modify reply is also treated as a data
     * array and written to the local table.
     */
    private JsonHttpResponseHandler mModifyMeasurementJsonHttpResponseHandler = new JsonHttpResponseHandler() {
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
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * Shared delete handler. Its JSON success path relies on the mScMeasurementModel field, while
     * requests from deleteHandlerFor override that path and use this handler for every other
     * callback.
     */
    private JsonHttpResponseHandler mDeleteMeasurementJsonHttpResponseHandler = new JsonHttpResponseHandler() {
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
     * Handler for server reads, both paged and unpaged. Returned rows are passed to the callback
     * and upserted into the local table.
     */
    private JsonHttpResponseHandler mGetMeasurementJsonHttpResponseHandler = new JsonHttpResponseHandler() {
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
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * The callback list is built on the calling thread, and the same array is parsed again inside
     * TaskWithResult for storage. A bad element therefore stops processing before anything is
     * submitted, and the failure goes to errorHappen.
     */
    private void analyzeResponse(JSONObject response) {
        try {
            // SCSDKCore extracts the data array from the response and is given the shared error
            // and success objects along with it.
            JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCMeasurementModel> glucoseList = new ArrayList<>();
            for (int count = 0; count < array.length(); count++) {
                JSONObject jsonObject = array.getJSONObject(count);
                SCMeasurementModel scMeasurementModel = JSON.parseObject(jsonObject.toString(), SCMeasurementModel.class);
                glucoseList.add(scMeasurementModel);
            }

            TaskWithResult taskWithResult = new TaskWithResult(array);
            // The database write runs on the SQL executor, and onSuccess fires immediately without
            // waiting for it, so local rows may appear shortly after the callback.
            mFuture = mSQLExecutorService.submit(taskWithResult);
            mInterface.onSuccess(glucoseList, mScSuccess, null);

        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Background task that upserts each element of a server data array into the local table,
     * returning null on completion.
     */
    private class TaskWithResult implements Callable<String> {
        private JSONArray mArray;

        public TaskWithResult(JSONArray array) {
            mArray = array;
        }

        @Override
        public String call() throws Exception {
            try {
                // Rows are saved one at a time, so a failure partway through leaves the earlier
                // rows saved. The exception ends up in the Future held in mFuture rather than in
                // errorHappen.
                for (int count = 0; count < mArray.length(); count++) {
                    JSONObject jsonObject = mArray.getJSONObject(count);
                    SCMeasurementModel scMeasurementModel = JSON.parseObject(jsonObject.toString(), SCMeasurementModel.class);
                    saveInfoToLocal(scMeasurementModel);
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
     * Upsert keyed on DataReviewsId. If a row with that id exists, its primary key is copied onto
     * the incoming model so update overwrites it; otherwise a new row is inserted. A null model is
     * ignored.
     */
    private void saveInfoToLocal(SCMeasurementModel scMeasurementModel) throws Exception {
        if (scMeasurementModel != null) {
            try {
                SCMeasurementModelDao scMeasurementModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMeasurementModelDao();
                List<SCMeasurementModel> list = scMeasurementModelDao.queryBuilder().where(SCMeasurementModelDao.Properties.DataReviewsId.eq(scMeasurementModel.getDataReviewsId())).list();

                if (list != null && list.size() > 0) {
                    // Only the first match is used. If duplicates with the same DataReviewsId
                    // exist, the others stay untouched.
                    scMeasurementModel.setId(list.get(0).getId());
                    scMeasurementModelDao.update(scMeasurementModel);
                } else {
                    scMeasurementModelDao.insert(scMeasurementModel);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Sets code 1011 on mScError before throwing, so the callback receives the code as well as the
     * message text.
     */
    private void addError() throws SCException {
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
    }

    /**
     * Checks run in a fixed order and the first failure wins: null model 1009, userId 1012, dataId
     * 1022, personId 1023, recordDate 1024. For example, a model with userId set but an empty
     * dataId fails with 1022 even if personId is also missing.
     */
    private void checkMeasurementValue(SCBaseModel scBaseModel) throws Exception {
        try {
            if (scBaseModel == null) {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
            }
            // A model of another SCBaseModel subtype throws ClassCastException here, which the
            // caller's generic catch passes to errorHappen.
            SCMeasurementModel scMeasurementModel = (SCMeasurementModel) scBaseModel;

            if (scMeasurementModel.getUserId() == null || TextUtils.isEmpty(scMeasurementModel.getUserId())) {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            }
            if (scMeasurementModel.getDataId() == null || TextUtils.isEmpty(scMeasurementModel.getDataId())) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
            }
            if (scMeasurementModel.getPersonId() == null || TextUtils.isEmpty(scMeasurementModel.getPersonId())) {
                mScError.setErrorCode(1023);
                throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
            }

            if (scMeasurementModel.getRecordDate() == null || TextUtils.isEmpty(scMeasurementModel.getRecordDate())) {
                mScError.setErrorCode(1024);
                throw new SCException(SCConstants.SCErrorCode.get(1024).toString());
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The JSON round trip copies the model's properties into an SCMeasurementModifyModel by
     * matching field names, and that object becomes the UTF-8 JSON request body.
     */
    private void addMeasurementToServer(SCBaseModel scBaseModel) throws Exception {
        try {
            SCMeasurementModifyModel scMeasurementModifyModel = JSON.parseObject(JSON.toJSONString(scBaseModel), SCMeasurementModifyModel.class);
            StringEntity stringEntity = new StringEntity(JSON.toJSONString(scMeasurementModifyModel), "UTF-8");
            stringEntity.setContentType("application/json");
            SCNetHttpAPI.getInstance().addMeasurement(stringEntity, mAddMeasurementJsonHttpResponseHandler, mContext);
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sets code 1010 on mScError before throwing, so the callback receives the code as well as the
     * message.
     */
    private void modifyError() throws SCException {
        mScError.setErrorCode(1010);
        throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
    }

    /**
     * Builds the JSON body from a copy of the model, then sends it with the DataReviewsId as text
     * to identify the record being modified.
     */
    private void modifyGlucoseToServer(SCBaseModel scBaseModel) throws Exception {
        try {
            SCMeasurementModel scMeasurementModel = JSON.parseObject(JSON.toJSONString(scBaseModel), SCMeasurementModel.class);
            StringEntity stringEntity = new StringEntity(JSON.toJSONString(scMeasurementModel), "UTF-8");
            stringEntity.setContentType("application/json");
            // The id check runs after the body is built, so an empty id sends nothing and reports
            // 1022.
            String strId = String.valueOf(((SCMeasurementModel) scBaseModel).getDataReviewsId());
            if (strId == null || TextUtils.isEmpty(strId)) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
            }
            SCNetHttpAPI.getInstance().modifyMeasurementData(stringEntity, mModifyMeasurementJsonHttpResponseHandler, mContext, strId);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Sets code 1016 on mScError before throwing, so the callback receives the code as well as the
     * message.
     */
    private void deleteError() throws SCException {
        mScError.setErrorCode(1016);
        throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
    }

    private void deleteMeasurementFromServer(SCBaseModel scBaseModel) throws Exception {
        try {
            // The model is also stored in the shared field, which checkDeleteResponse reads when
            // the reply arrives.
            mScMeasurementModel = (SCMeasurementModel) scBaseModel;
            String strId = String.valueOf(mScMeasurementModel.getDataReviewsId());
            if (strId == null || TextUtils.isEmpty(strId)) {
                mScError.setErrorCode(1022);
                throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
            }
            // Each request gets its own handler that remembers this model, so overlapping deletes
            // each remove their own local row.
            SCNetHttpAPI.getInstance().deleteMeasurementData(deleteHandlerFor(mScMeasurementModel), mContext, strId);
        } catch (SCException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Wraps the shared delete handler for one request. Only JSON success differs: it puts its
     * captured model back into mScMeasurementModel before checking, because a later delete may
     * have overwritten the field in the meantime.
     */
    private JsonHttpResponseHandler deleteHandlerFor(final SCMeasurementModel model) {
        return new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                mScMeasurementModel = model;
                checkDeleteResponse(response);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // All other callbacks are forwarded unchanged, so failure and finish reporting
                // matches the shared delete handler.
                mDeleteMeasurementJsonHttpResponseHandler.onSuccess(statusCode, headers, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                mDeleteMeasurementJsonHttpResponseHandler.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                mDeleteMeasurementJsonHttpResponseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                mDeleteMeasurementJsonHttpResponseHandler.onFailure(statusCode, headers, throwable, errorResponse);
            }

            @Override
            public void onFinish() {
                mDeleteMeasurementJsonHttpResponseHandler.onFinish();
            }
        };
    }

    /**
     * Removes only the first local row whose DataReviewsId matches the model's id text. If no row
     * matches, nothing is deleted and no error is raised.
     */
    private void deleteDataFromLocal(SCBaseModel scBaseModel) throws Exception {
        if (scBaseModel != null) {
            try {
                SCMeasurementModelDao scMeasurementModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMeasurementModelDao();
                String strId = String.valueOf(((SCMeasurementModel) scBaseModel).getDataReviewsId());
                List<SCMeasurementModel> list = scMeasurementModelDao.queryBuilder().where(SCMeasurementModelDao.Properties.DataReviewsId.eq(strId)).list();
                if (list != null && list.size() > 0) {
                    SCMeasurementModel scMeasurementModel = list.get(0);
                    scMeasurementModelDao.delete(scMeasurementModel);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * The status "000" means success. Any other status is parsed as an integer error code and
     * reported; for example "1016" sets error code 1016 and looks up its message in SCErrorCode.
     */
    private void checkDeleteResponse(JSONObject response) {
        try {
            String strStatus = response.getString("syb_status");
            if (strStatus == null || !strStatus.equals("000")) {
                // A status that is not numeric throws NumberFormatException here, which
                // errorHappen reports instead of an SC error code.
                int status = Integer.parseInt(strStatus);
                mScError.setErrorCode(status);
                throw new SCException(SCConstants.SCErrorCode.get(status).toString());
            }
            if (strStatus.equals("000")) {
                // The local row is deleted before the success callback, so a client re-reading the
                // local table inside onSuccess no longer sees it.
                deleteDataFromLocal(mScMeasurementModel);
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

    private void getMeasurementDataFromLocal(String userId, String personId) throws Exception {
        try {
            // Returns every local row for the userId and personId pair, sorted by DataReviewsId in
            // descending order. An empty result is still reported as success.
            SCMeasurementModelDao scMeasurementModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMeasurementModelDao();
            List<SCMeasurementModel> list = scMeasurementModelDao.queryBuilder()
                    .where(SCMeasurementModelDao.Properties.UserId.eq(userId), SCMeasurementModelDao.Properties.PersonId.eq(personId))
                    .orderDesc(SCMeasurementModelDao.Properties.DataReviewsId)
                    .list();
            mInterface.onSuccess(list, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Loads the full filtered and sorted list, then keeps the slice for the 1-based page in
     * memory.
     */
    private void getMeasurementDataFromLocal(int page, int count, String userId, String personId) throws Exception {
        try {
            SCMeasurementModelDao scMeasurementModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMeasurementModelDao();
            List<SCMeasurementModel> list = scMeasurementModelDao.queryBuilder()
                    .where(SCMeasurementModelDao.Properties.UserId.eq(userId), SCMeasurementModelDao.Properties.PersonId.eq(personId))
                    .orderDesc(SCMeasurementModelDao.Properties.DataReviewsId)
                    .list();

            List<SCMeasurementModel> newList = new ArrayList<>();
            // The slice covers indices count*(page-1) up to, but not including, count*page. For
            // example, page 2 with count 10 covers 10 to 19, so with 15 rows it returns the 5 rows
            // at indices 10 to 14, and a page past the end returns an empty list.
            for (int i = count * (page - 1); i < count * (page); i++) {
                if (i < list.size()) {
                    newList.add(list.get(i));
                }
            }
            mInterface.onSuccess(newList, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    private void getMeasurementDataFromServer(String userId, String personId) throws Exception {
        try {
            // Offline, the method falls back to the local table. Error code 1005 and its reason
            // are left on mScError while the callback still receives onSuccess with the local
            // rows.
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getMeasurementDataFromLocal(userId, personId);
            } else {
                RequestParams params = new RequestParams();
                params.put("userId", userId);
                params.put("personId", personId);
                // Network calls return right away, and the rows arrive later through
                // mGetMeasurementJsonHttpResponseHandler, which also stores them locally.
                SCNetHttpAPI.getInstance().getMeasurementData(params, mGetMeasurementJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private void getMeasurementDataFromServer(int page, int count, String userId, String personId) throws Exception {
        try {
            // Offline paged reads fall back to the same in-memory local slicing, again leaving
            // code 1005 on mScError.
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getMeasurementDataFromLocal(page, count, userId, personId);
            } else {
                // The server receives the same 1-based page and count that the local slicing uses.
                RequestParams params = new RequestParams();
                params.put("userId", userId);
                params.put("personId", personId);
                params.put("page", page);
                params.put("count", count);
                SCNetHttpAPI.getInstance().getMeasurementData(params, mGetMeasurementJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }
}
