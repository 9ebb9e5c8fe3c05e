/*
 * Sends a user's target records (a target plus a list of min, max and type values) to a server to
 * add, change or delete them, and reads them back page by page from a local database, the server,
 * or both. Each public call first checks the context and callback, validates the model, and then
 * picks a path from the STYLE_GETDATA value. Add, modify and delete only go to the server, and
 * local-only requests for them fail with an error code. Server replies arrive on the
 * JsonHttpResponseHandler fields, which parse the JSON, report to the shared result interface and
 * hand database writes to a background executor. The error object, the success object and the last
 * deleted model are instance state shared between a request and its later reply.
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
import com.valredor.sdk.model.SCGlucoseModelDao;
import com.valredor.sdk.model.SCTargetModel;
import com.valredor.sdk.model.SCTargetModelDao;
import com.valredor.sdk.model.SCTargetValueModel;
import com.valredor.sdk.model.SCTargetValueModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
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
 * 健康数据（目标值）
 */

public class SCHealthDataTarget extends SCBaseAPI implements SCHealthDataInterface {
    /**
     * Model passed to the latest delete. checkDeleteResponse reads it once the server answers, to
     * remove the same record locally, so a second delete started before the first reply arrives
     * replaces it.
     */
    private SCTargetModel mScTargetModel = null;
    /**
     * Handles the add reply. A JSON object body is parsed and stored through analyzeResponse, and
     * a plain string body is reported as success with no data. Every failure overload passes the
     * shared error object and the throwable to the callback, and onFinish reports both shared
     * status objects.
     */
    private JsonHttpResponseHandler mAddMeasurementJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    /**
     * Handles modify replies the same way as the add handler, including parsing and caching any
     * records returned in a JSON object body.
     */
    private JsonHttpResponseHandler mModifyMeasurementJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    /**
     * Handles delete replies. Unlike the other handlers, a JSON object body goes to
     * checkDeleteResponse, which inspects the status field instead of parsing records.
     */
    private JsonHttpResponseHandler mDeleteDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            checkDeleteResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    /**
     * Handles paged reads from the server: the returned records are parsed, delivered to the
     * callback and written to the local database in the background.
     */
    private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONArray errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
            mInterface.onFailure(null, mScError, e);
        }

        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    public SCHealthDataTarget(Context context) {
        super(context);
    }

    @Override
    public void setScResultInterface(SCResultInterface mInterface) {
        this.mInterface = mInterface;
    }

    @Override
    public void addHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            //检测context 是否null
            checkContextAndCallBack();

            //check value
            checkAddValue(scBaseModel);

            //add data by style
            switch (style) {
                // LOCALONLY and any other style end in addError, which sets code 1011 and throws
                // into the catch below.
                case LOCALONLY:
                    //错误提示，当前版本未提供此功能
                    addError();
                    break;
                case SERVERONLY:
                    addDataToServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    addDataToServer(scBaseModel);
                    break;
                default:
                    //错误提示，当前版本未提供此功能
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
    public void addHealthData(List<?> scBaseModel, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void modifyHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            //1.check context and callback
            checkContextAndCallBack();

            //2.check modify value
            checkModifyValue(scBaseModel);

            //3.modify data by style
            switch (style) {
                // Local-only modification is rejected through modifyError with code 1010.
                case LOCALONLY:
                    //错误提示，当前版本未提供此功能
                    modifyError();
                    break;
                case SERVERONLY:
                    modifyDataToServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    modifyDataToServer(scBaseModel);
                    break;
                default:
                    //错误提示，当前版本未提供此功能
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

    @Override
    public void modifyHealthData(List<?> scBaseModel, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void deleteHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
        try {
            //1.check context and callback
            checkContextAndCallBack();

            //2.check value
            checkDeleteValue(scBaseModel);

            //delete data from server
            switch (style) {
                // Local-only deletion is rejected through deleteError with code 1016.
                case LOCALONLY:
                    //错误提示，当前版本未提供此功能
                    deleteError();
                    break;
                case SERVERONLY:
                    deleteDataFromServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    deleteDataFromServer(scBaseModel);
                    break;
                default:
                    //错误提示，当前版本未提供此功能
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

    @Override
    public void deleteHealthData(List<?> scBaseModel, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int pageSize, SCEnum.STYLE_GETDATA style) {
        try {
            //1.check context and callback
            checkContextAndCallBack();

            //2.check scBaseModel
            String userId = null;
            // A null model or a null user id sets code 1008 and throws into the catch below. An
            // empty but non-null id passes this check.
            if (scBaseModel == null || ((SCUserModel) scBaseModel).getUserId() == null) {
                mScError.setErrorCode(1008);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1008)).toString());
            } else {
                userId = ((SCUserModel) scBaseModel).getUserId();
            }

            // A page or page size of zero short-circuits with a success that carries null data,
            // touching neither the database nor the network.
            if (page == 0 || pageSize == 0) {
                mInterface.onSuccess(null, mScSuccess, null);
                return;
            }

            // A null style needs its own branch because switching on a null enum throws
            // NullPointerException; it reads local data.
            if (style == null) {
                getDataFromLocal(page, pageSize, userId);
                return;
            }
            switch (style) {
                case LOCALONLY:
                    getDataFromLocal(page, pageSize, userId);
                    break;
                case SERVERONLY:
                    getDataFromServer(page, pageSize, userId);
                    break;
                // Local data is delivered first through onSuccess. The server request then
                // triggers a second onSuccess when its reply arrives, so the callback can run
                // twice for one request.
                case LOCALANDSERVER:
                    getDataFromLocal(page, pageSize, userId);
                    getDataFromServer(page, pageSize, userId);
                    break;
                default:
                    getDataFromLocal(page, pageSize, userId);
                    break;
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int pageSize, String startTime, String endTime, SCEnum.STYLE_GETDATA style) {

    }

    /**
     * 添加数据暂未提供本地方式
     *
     * @throws SCException
     */
    private void addError() throws SCException {
        // The code is stored on the shared error object before throwing, so errorHappen in the
        // caller sees both the code and its mapped text.
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1011)).toString());
    }

    /**
     * 修改数据暂未提供本地方式
     *
     * @throws SCException
     */
    private void modifyError() throws SCException {
        mScError.setErrorCode(1010);
        throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1010)).toString());
    }

    /**
     * 删除数据暂未提供本地方式
     *
     * @throws SCException
     */
    private void deleteError() throws SCException {
        mScError.setErrorCode(1016);
        throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1016)).toString());
    }

    //check add value
    private void checkAddValue(SCBaseModel scBaseModel) throws Exception {
        // Checks run in a fixed order and stop at the first failure. For example, a model missing
        // both user id and data type reports 1065, not 1063.
        try {
            if (scBaseModel == null) {
                mScError.setErrorCode(1062);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1062)).toString());
            }

            // A model of another type fails here with ClassCastException, which the public
            // method's generic catch routes to errorHappen.
            SCTargetModel scTargetModel = (SCTargetModel) scBaseModel;
            if (scTargetModel.getUserId() == null || TextUtils.isEmpty(scTargetModel.getUserId())) {
                mScError.setErrorCode(1065);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1065)).toString());
            }
            if (scTargetModel.getDataType() == null || TextUtils.isEmpty(scTargetModel.getDataType())) {
                mScError.setErrorCode(1063);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1063)).toString());
            }
            if (scTargetModel.getCreateTime() == null || TextUtils.isEmpty(scTargetModel.getCreateTime())) {
                mScError.setErrorCode(1064);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1064)).toString());
            }
            // A null list is rejected but an empty list passes, so a target with no values is
            // accepted.
            if (scTargetModel.getTargetValue() == null) {
                mScError.setErrorCode(1066);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1066)).toString());
            }
            List<SCTargetValueModel> scTargetValueModels = scTargetModel.getTargetValue();
            // Each value needs non-empty max, min and type strings, checked in that order; their
            // contents are not parsed as numbers.
            for (int i = 0; i < scTargetValueModels.size(); i++) {
                SCTargetValueModel scTargetValueModel = scTargetValueModels.get(i);
                if (scTargetValueModel.getMax() == null || TextUtils.isEmpty(scTargetValueModel.getMax())) {
                    mScError.setErrorCode(1067);
                    throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1067)).toString());
                }
                if (scTargetValueModel.getMin() == null || TextUtils.isEmpty(scTargetValueModel.getMin())) {
                    mScError.setErrorCode(1068);
                    throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1068)).toString());
                }
                if (scTargetValueModel.getType() == null || TextUtils.isEmpty(scTargetValueModel.getType())) {
                    mScError.setErrorCode(1069);
                    throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1069)).toString());
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

    //check modify value
    private void checkModifyValue(SCBaseModel scBaseModel) throws Exception {
        try {
            // Runs every add check first, so a modification must carry a complete valid target
            // plus its data id. Code 1070 is reached only after those checks pass.
            checkAddValue(scBaseModel);
            SCTargetModel scTargetModel = (SCTargetModel) scBaseModel;
            if (scTargetModel.getDataId() == null || TextUtils.isEmpty(scTargetModel.getDataId())) {
                mScError.setErrorCode(1070);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1070)).toString());
            }
        } catch (Exception e) {
            throw e;
        }
    }

    //check delete value
    private void checkDeleteValue(SCBaseModel scBaseModel) throws Exception {
        try {
            // Only the data id is checked. A null model throws NullPointerException here, which
            // deleteHealthData hands to errorHappen.
            SCTargetModel scTargetModel = (SCTargetModel) scBaseModel;
            if (scTargetModel.getDataId() == null || TextUtils.isEmpty(scTargetModel.getDataId())) {
                mScError.setErrorCode(1070);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1070)).toString());
            }
        } catch (Exception e) {
            throw e;
        }
    }

    //post to server
    private void addDataToServer(SCBaseModel scBaseModel) throws Exception {
        try {
            JSON.toJSONString(scBaseModel);

            // The whole model, target values included, is serialized by fastjson and sent as a
            // UTF-8 JSON body; the reply goes to the add handler.
            StringEntity se = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            se.setContentType("application/json");
            SCNetHttpAPI.getInstance().addTarget(se, mAddMeasurementJsonHttpResponseHandler, mContext);
        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    //解析返回JSON 并 添加入库
    private void analyzeResponse(JSONObject response) {
        try {
            // The helper pulls the data array out of the response and may fill mScError and
            // mScSuccess. An SCException thrown from it lands in the catch below.
            JSONArray dataJSONArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);

            List<SCTargetModel> scTargetModels = new ArrayList<SCTargetModel>();
            for (int i = 0; i < dataJSONArray.length(); i++) {
                // Each element is copied into a new JSONObject because getTargetValue removes the
                // targetValue key from the object it receives. The originals in dataJSONArray keep
                // that key for TaskWithResult, which parses them again.
                JSONObject dataJSONObject = new JSONObject(dataJSONArray.getJSONObject(i).toString());
                List<SCTargetValueModel> scTargetValueModels = getTargetValue(dataJSONObject);
                SCTargetModel scTargetModel = JSON.parseObject(dataJSONObject.toString(), SCTargetModel.class);
                scTargetModel.setTargetValue(scTargetValueModels);
                scTargetModels.add(scTargetModel);
            }

            //拿到返回的数据，下载到本地数据库
            TaskWithResult task = new TaskWithResult(dataJSONArray);
            // The task is only submitted here, so onSuccess runs without waiting for the database
            // writes and can fire before the records are stored.
            mFuture = mSQLExecutorService.submit(task);
            mInterface.onSuccess(scTargetModels, mScSuccess, null);
            return;
        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    //解析目标值
    private List<SCTargetValueModel> getTargetValue(JSONObject mJSONObject) throws Exception {
        try {
            List<SCTargetValueModel> scTargetValueModels = new ArrayList<SCTargetValueModel>();

            // getString throws JSONException when the key is absent, so every record in a reply
            // needs a targetValue field. Because the key is removed below, a second call on the
            // same object fails the same way.
            String jsonSite = mJSONObject.getString("targetValue");
            // The text is parsed with fastjson. Each element is turned back into org.json text and
            // parsed again into an SCTargetValueModel.
            com.alibaba.fastjson.JSONArray jsonArraySite = JSON.parseArray(jsonSite);
            for (int y = 0; y < jsonArraySite.size(); y++) {
                JSONObject jsonObject2 = new JSONObject(jsonArraySite.getString(y));
                SCTargetValueModel scTargetValueModel = JSON.parseObject(jsonObject2.toString(), SCTargetValueModel.class);
                scTargetValueModels.add(scTargetValueModel);
            }
            // Once the key is removed, the later fastjson parse of the parent into SCTargetModel
            // does not see it; the list is attached with setTargetValue instead.
            mJSONObject.remove("targetValue");

            return scTargetValueModels;
        } catch (JSONException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    //保存目标值数据到本地数据库
    private void saveInfoToLocal(SCTargetModel scTargetModel) throws Exception {
        // A null model is ignored.
        if (scTargetModel != null) {
            try {
                SCTargetModelDao scTargetModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCTargetModelDao();

                //查询数据库是否已经存在该记录
                List<SCTargetModel> targetModels = scTargetModelDao.queryBuilder().where(SCTargetModelDao.Properties.DataId.eq(scTargetModel.getDataId())).list();

                // Upserts by data id. When a row with the same DataId exists, its primary key is
                // copied onto the incoming model so update rewrites that row; with several
                // matches, only the first is rewritten.
                if (targetModels != null && targetModels.size() > 0) { //update
                    scTargetModel.setId(targetModels.get(0).getId());
                    scTargetModelDao.update(scTargetModel);
                } else { //insert
                    scTargetModelDao.insert(scTargetModel);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    //保存目标值的具体数值到本地数据库
    private void saveTargetValueInfoToLocal(SCTargetModel scTargetModel) throws Exception {
        if (scTargetModel != null) {
            try {
                SCTargetValueModelDao scTargetModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCTargetValueModelDao();
                List<SCTargetValueModel> scTargetValueModels = scTargetModel.getTargetValue();
                for (int i = 0; i < scTargetValueModels.size(); i++) {
                    SCTargetValueModel scTargetValueModel = scTargetValueModels.get(i);
                    // Each value is linked to its parent's dataId; local reads and deletes of
                    // values query on this TargetId.
                    scTargetValueModel.setTargetId(scTargetModel.getDataId());
                    //查询数据库是否已经存在该记录
                    List<SCTargetValueModel> targetValueModels = scTargetModelDao.queryBuilder().where(SCTargetValueModelDao.Properties.TargetId.eq(scTargetValueModel.getTargetId()),
                            SCTargetValueModelDao.Properties.Type.eq(scTargetValueModel.getType())).list();
                    // The upsert key is the pair of target id and value type. Two values of the
                    // same type in one target therefore end up in one row, with the later one
                    // overwriting the earlier.
                    if (targetValueModels != null && targetValueModels.size() > 0) { //update
                        scTargetValueModel.setId(targetValueModels.get(0).getId());
                        scTargetModelDao.update(scTargetValueModel);
                    } else { //insert
                        scTargetModelDao.insert(scTargetValueModel);
                    }
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    //提交修改数据到服务器
    private void modifyDataToServer(SCBaseModel scBaseModel) throws Exception {
        try {
            // The body holds the full model, and the data id is also passed separately to
            // modifyTargetData.
            StringEntity se = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            se.setContentType("application/json");

            String dataId = String.valueOf(((SCTargetModel) scBaseModel).getDataId());
            if (dataId == null || TextUtils.isEmpty(dataId)) {
                mScError.setErrorCode(1070);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1070)).toString());
            }
            SCNetHttpAPI.getInstance().modifyTargetData(se, mModifyMeasurementJsonHttpResponseHandler, mContext, dataId);
        } catch (Exception e) {
            throw e;
        }
    }

    //删除当前用户自定义目标值数据
    private void deleteDataFromServer(SCBaseModel scBaseModel) throws Exception {
        try {
            // Stored before the request so that checkDeleteResponse, running later in the handler,
            // knows which local record to remove.
            mScTargetModel = (SCTargetModel) scBaseModel;
            String dataId = ((SCTargetModel) scBaseModel).getDataId();

            if (dataId == null || TextUtils.isEmpty(dataId)) {
                mScError.setErrorCode(1070);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1070)).toString());
            }

            // Only the data id is passed to deleteTargetData; no entity is built for this request.
            SCNetHttpAPI.getInstance().deleteTargetData(mDeleteDataJsonHttpResponseHandler, mContext, dataId);
        } catch (SCException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    //检测数据是否删除成功
    private void checkDeleteResponse(JSONObject response) {
        try {
            // getString throws JSONException if syb_status is missing, and that is caught below.
            String status = response.getString("syb_status");
            // Any status other than "000" is read as a numeric error code, and its message is
            // looked up. For example, status "1070" sets code 1070 and throws with that code's
            // text. A non-numeric or null status makes parseInt throw NumberFormatException, which
            // is caught below.
            if (status == null || !status.equals("000")) {
                int errorCode = Integer.parseInt(status);
                mScError.setErrorCode(errorCode);
                throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(errorCode)).toString());
            }

            if (status.equals("000")) {
                //从本地数据库删除记录
                deleteDataFromLocal(mScTargetModel);

                // The local delete runs before success is reported. If it throws, the generic
                // catch reports an error even though the server has already deleted the record.
                mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
                mScSuccess.setSuccessCode(3000);
                mInterface.onSuccess(null, mScSuccess, null);
                return;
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

    private void deleteDataFromLocal(SCBaseModel scBaseModel) throws Exception {
        // Removes every local target row whose DataId matches, and for each one its value rows
        // keyed by TargetId. A null model does nothing.
        if (scBaseModel != null) {
            try {
                SCTargetModelDao scAlarmRemindModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCTargetModelDao();
                String dataId = ((SCTargetModel) scBaseModel).getDataId();
                List<SCTargetModel> scTargetModels = scAlarmRemindModelDao.queryBuilder().where(SCTargetModelDao.Properties.DataId.eq(dataId)).list();

                if (scTargetModels != null) {
                    for (int i = 0; i < scTargetModels.size(); i++) {
                        SCTargetModel scAlarmRemindModel = scTargetModels.get(i);
                        scAlarmRemindModelDao.delete(scAlarmRemindModel);

                        deleteDetailDataFromLocal(scAlarmRemindModel);
                    }
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    private void deleteDetailDataFromLocal(SCBaseModel scBaseModel) throws Exception {
        // Value rows are found by a TargetId equal to the parent's dataId, matching how
        // saveTargetValueInfoToLocal links them.
        if (scBaseModel != null) {
            try {
                SCTargetValueModelDao scTargetValueModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCTargetValueModelDao();
                String targetId = ((SCTargetModel) scBaseModel).getDataId();
                List<SCTargetValueModel> scTargetValueModels = scTargetValueModelDao.queryBuilder().where(SCTargetValueModelDao.Properties.TargetId.eq(targetId)).list();
                if (scTargetValueModels != null) {
                    for (int i = 0; i < scTargetValueModels.size(); i++) {
                        SCTargetValueModel scTargetValueModel = scTargetValueModels.get(i);
                        scTargetValueModelDao.delete(scTargetValueModel);
                    }
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    //获取本地数据
    private void getDataFromLocal(int page, int pageSize, String userId) throws Exception {
        try {
            SCTargetModelDao scTargetModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCTargetModelDao();
            // All of the user's targets are loaded, ordered by CreateTime descending, and then
            // paged in memory.
            List<SCTargetModel> scGlucoseModels = scTargetModelDao.queryBuilder().where(SCTargetModelDao.Properties.UserId.eq(userId)).orderDesc(SCTargetModelDao.Properties.CreateTime).list();
            List<SCTargetModel> newScGlucoseModels = new ArrayList<SCTargetModel>();
            // Page numbers start at 1. Page 2 with pageSize 10 covers indices 10 to 19; with only
            // 15 rows, indices 15 to 19 are skipped, giving 5 items. A page past the end yields an
            // empty list.
            for (int i = pageSize * (page - 1); i < pageSize * page; i++) {
                if (i < scGlucoseModels.size()) {
                    newScGlucoseModels.add(scGlucoseModels.get(i));
                }
            }
            // Each selected target gets its value rows attached before it is delivered.
            newScGlucoseModels = getDetailDataFromLocal(newScGlucoseModels);

            mInterface.onSuccess(newScGlucoseModels, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    private List<SCTargetModel> getDetailDataFromLocal(List<SCTargetModel> scAlarmRemindModels) throws Exception {
        // Runs one query per target to fill its value list from rows whose TargetId equals its
        // dataId. The same model objects are returned in the same order.
        try {
            List<SCTargetModel> newScAlarmRemindModelsList = new ArrayList<SCTargetModel>();
            SCTargetValueModelDao scTargetValueModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCTargetValueModelDao();
            for (int i = 0; i < scAlarmRemindModels.size(); i++) {
                SCTargetModel  scTargetModel = scAlarmRemindModels.get(i);
                List<SCTargetValueModel> scTargetValueModels = scTargetValueModelDao.queryBuilder().where(SCTargetValueModelDao.Properties.TargetId.eq(scTargetModel.getDataId())).list();
                scTargetModel.setTargetValue(scTargetValueModels);
                newScAlarmRemindModelsList.add(scTargetModel);
            }

            return newScAlarmRemindModelsList;
        } catch (Exception e) {
            throw e;
        }
    }

    //获取服务器数据
    private void getDataFromServer(int page, int pageSize, String userId) throws Exception {
        try {
            // Without a network connection, the code records 1005 and its reason on the shared
            // error object but still serves the local page through onSuccess. The caller therefore
            // gets data alongside a set error code.
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(page, pageSize, userId);
            } else {
                // The request carries uid, page and count, with page and pageSize passed through
                // unchanged; the reply is handled by the get handler.
                RequestParams params = new RequestParams();
                params.put("uid", userId);
                params.put("page", page);
                params.put("count", pageSize);
                SCNetHttpAPI.getInstance().getTargetData(params, mGetDataJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * A Callable run on the SQL executor that stores each record of a server reply, the target row
     * first and then its values. It returns null, and its Future is kept in mFuture.
     */
    private class TaskWithResult implements Callable<String> {
        private JSONArray dataJSONArray;

        public TaskWithResult(JSONArray dataJSONArray) {
            this.dataJSONArray = dataJSONArray;
        }

        @Override
        public String call() throws Exception {
            try {
                // The array items here are the originals, whose targetValue key analyzeResponse
                // left in place. getTargetValue removes it, so running the task twice on the same
                // array fails with JSONException. Exceptions end up in the Future, not in the
                // callback.
                for (int i = 0; i < dataJSONArray.length(); i++) {
                    JSONObject dataJSONObject = dataJSONArray.getJSONObject(i);
                    List<SCTargetValueModel> scTargetValueModels = getTargetValue(dataJSONObject);
                    SCTargetModel scTargetModel = JSON.parseObject(dataJSONObject.toString(), SCTargetModel.class);
                    scTargetModel.setTargetValue(scTargetValueModels);

                    // The target is saved before its values; saving the values copies its dataId
                    // onto each one as TargetId.
                    saveInfoToLocal(scTargetModel);
                    saveTargetValueInfoToLocal(scTargetModel);
                    SCLog.i(getClass().toString(), "保存目标值到本地数据库");
                }

                return null;
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
        }
    }
}
