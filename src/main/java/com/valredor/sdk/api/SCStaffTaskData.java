/*
 * Handles staff tasks through the appointment interface, but only two operations do any work:
 * modifying one task and fetching one page of tasks. A modify request is checked first, then sent
 * to the server as a JSON body. A paged fetch reads the local database, the server, or both,
 * depending on the style. Server replies go to one of two response handlers, and JSON object
 * replies pass through analyzeResponse. That method hands the parsed tasks to the callback and
 * queues a background job that inserts or updates each task locally by task id. Every result and
 * error goes through mInterface, and errors are recorded in the shared mScError before being
 * passed to errorHappen.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCAppointmentInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCTaskModel;
import com.valredor.sdk.model.SCTaskModelDao;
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
 * @description 医务端任务相关类
 */
public class SCStaffTaskData extends SCBaseAPI implements SCAppointmentInterface{

    public SCStaffTaskData(Context context) {
        super(context);
    }

    /**
     * @description 添加医务端任务实体
     * @param bean
     * @param style
     *
     */
    @Override
    public void addAppointment(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {

    }

	/**
	 * @description 添加多个医务端任务实体
	 * @param list
	 * @param style
	 * 
	 */
    @Override
    public void addAppointment(List<?> list, SCEnum.STYLE_GETDATA style) {

    }

	/**
	 * @description 该参数为SCTaskModel
     *               taskId,isFinish为必传字段
	 * @param bean
	 * @param style
	 *
	 */
    @Override
    public void modifyAppointment(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {
        // Validation runs before dispatch, and no exception reaches the caller because each one is
        // routed to errorHappen. SERVERONLY and LOCALANDSERVER both only send to the server;
        // nothing is written locally here. LOCALONLY and unknown styles fail through modifyError.
        // A null style makes the enum switch throw NullPointerException, which the last catch
        // handles.
        try {
            checkContextAndCallBack();
            checkModifyDataValue(bean);

            switch (style) {
                case LOCALONLY:
                    modifyError();
                    break;
                case SERVERONLY:
                    modifyStaffTaskToServer(bean);
                    break;
                case LOCALANDSERVER:
                    modifyStaffTaskToServer(bean);
                    break;
                default:
                    modifyError();
                    break;
            }
         } catch (SCException se) {
            errorHappen(se);
        } catch (UnsupportedEncodingException ue) {
            errorHappen(ue);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Sets code 1010 on the shared mScError before throwing, so the failure callback sees the code
     * as well as the message looked up in SCConstants.SCErrorCode.
     */
    private void modifyError() throws SCException {
        mScError.setErrorCode(1010);
        throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
    }

	/**
	 * @description 修改多个医务端任务实体
	 * @param list
	 * @param style
	 *
	 */
    @Override
    public void modifyAppointment(List<?> list, SCEnum.STYLE_GETDATA style) {
    }
    
	/**
	 * @description 删除医务端任务实体
	 * @param bean
	 * @param style
	 * 
	 */
    @Override
    public void deleteAppointment(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {
    }
    
	/**
	 * @description 删除多个医务端任务实体
	 * @param list
	 * @param style
	 * 
	 */
    @Override
    public void deleteAppointment(List<?> list, SCEnum.STYLE_GETDATA style) {

    }
    
	/**
	 * @description 获取医务端任务实体
	 * @param bean
	 * @param style
	 * 
	 */
    @Override
    public void getAppointment(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {

    }
    
	/**
	 * @description 分页获取查询医务端任务实体
     *               pageIndex或pageSize为0时直接回调成功
	 * @param bean
	 *
	 */
    @Override
    public void getAppointment(SCBaseModel bean, int pageIndex, int pageSize, SCEnum.STYLE_GETDATA style) {

        try {
            checkContextAndCallBack();
            // A bean that is not an SCTaskModel throws ClassCastException here, which ends up in
            // errorHappen.
            SCTaskModel scTaskModel = (SCTaskModel)bean;

            // A zero page index or page size reports success with a null list and runs no query.
            if (pageIndex == 0 || pageSize == 0) {
                mInterface.onSuccess(null,mScSuccess,null);
                return;
            }
            // Checked before the switch because switching on a null enum throws; a null style
            // means a local read.
            if (style == null) {
                getTaskDataFromLocal(pageIndex, pageSize, scTaskModel);
                return;
            }
            switch (style) {
                case LOCALONLY:
                    getTaskDataFromLocal(pageIndex, pageSize, scTaskModel);
                    break;
                case SERVERONLY:
                    getTaskDataFromServer(pageIndex, pageSize, scTaskModel);
                    break;
                // The local page is delivered through onSuccess first, and then the server request
                // starts, so the callback can receive onSuccess twice for one call.
                case LOCALANDSERVER:
                    getTaskDataFromLocal(pageIndex, pageSize, scTaskModel);
                    getTaskDataFromServer(pageIndex, pageSize, scTaskModel);
                    break;
                default:
                    getTaskDataFromLocal(pageIndex, pageSize, scTaskModel);
                    break;
            }
        } catch (SCException se) {
            errorHappen(se);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void getAppointment(SCBaseModel bean, int pageIndex, int pageSize, SCEnum.STYLE_GETDATA style, int status) {

    }

    @Override
    public void getAppointment(SCBaseModel bean, int pageIndex, int pageSize, SCEnum.STYLE_GETDATA style, int status, String username) {

    }

	/**
	 * @description 获取指定医务端指定时间的任务数据
	 * @param bean
	 * @param startTime
	 * @param endTime
	 *
	 */
    @Override
    public void getAppointment(SCBaseModel bean, int pageIndex, int pageSize, String startTime, String endTime, SCEnum.STYLE_GETDATA style) {
	}
    
    
    /**
     * @param resultInterface
     * @Describe 设置与UI交互回调接口
     */
    @Override
    public void setScResultInterface(SCResultInterface resultInterface) {
        mInterface = resultInterface;
    }

    /**
     * Treats null and any value whose toString() is empty as missing. For example, "" counts as
     * missing, while a numeric 0 becomes "0" and counts as present.
     */
    private boolean isEmptyOrNull(Object o) {
        return (o == null || o.toString().isEmpty());
    }

    /**
     * Fetch reply handler: a JSON object body is parsed by analyzeResponse, and a plain string
     * body reports success with a null list. Every failure variant reports mScError, and only the
     * JSONObject variant first sets code 1099. onFinish passes both shared result objects.
     */
    private JsonHttpResponseHandler mGetStaffTaskJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers,
                              org.json.JSONObject response) {

            analyzeResponse(response);

        }

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers,
                              String responseString) {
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
     * Same shape as the fetch handler, except that the JSONObject failure sets no code. A JSON
     * success reply to a modify is parsed by analyzeResponse as a task array, so its tasks are
     * also stored locally.
     */
    private JsonHttpResponseHandler mModifyStaffTaskJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers,
                              org.json.JSONObject response) {

            analyzeResponse(response);

        }

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers,
                              String responseString) {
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

    private void modifyStaffTaskToServer(SCBaseModel bean) throws Exception {
        try {
            // The whole bean is serialized with fastjson as UTF-8. This constructor can throw
            // UnsupportedEncodingException, which modifyAppointment catches separately.
            StringEntity stringEntity = new StringEntity(JSON.toJSONString(bean), "UTF-8");
            stringEntity.setContentType("application/json");
            String taskId = String.valueOf(((SCTaskModel)bean).getTaskId());
            // An empty task id fails with code 1121 before any request is sent.
            if (taskId == null ||TextUtils.isEmpty(taskId)) {
                mScError.setErrorCode(1121);
                throw new SCException(SCConstants.SCErrorCode.get(1121).toString());
            }
            SCNetHttpAPI.getInstance().modifyStaffTaskData(stringEntity, mModifyStaffTaskJsonHttpResponseHandler, mContext, taskId);
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Builds the query from whichever filters are present. With a status, it filters on operator
     * and user together when both exist, otherwise on user alone, otherwise on operator alone,
     * always adding the status. Without a status, the same three cases apply with no status
     * filter.
     */
    private void getTaskDataFromLocal(int pageIndex,int pageSize,SCTaskModel bean) throws Exception {
        try {
            List<SCTaskModel> listTask = new ArrayList<SCTaskModel>();
            SCTaskModelDao mSCTaskModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCTaskModelDao();
            List<SCTaskModel> temp = null;
            if (!isEmptyOrNull(bean.getStatus())) {
                if (!isEmptyOrNull(bean.getOperatorId()) && !isEmptyOrNull(bean.getUserId())) {
                    temp = mSCTaskModelDao.queryBuilder()
                            .where(SCTaskModelDao.Properties.OperatorId.eq(bean.getOperatorId()),
                                    SCTaskModelDao.Properties.UserId.eq(bean.getUserId()),
                                    SCTaskModelDao.Properties.Status.eq(bean.getStatus())).list();
                } else if (!isEmptyOrNull(bean.getUserId())) {
                    temp = mSCTaskModelDao.queryBuilder()
                            .where(SCTaskModelDao.Properties.UserId.eq(bean.getUserId()),
                                    SCTaskModelDao.Properties.Status.eq(bean.getStatus())).list();
                } else {
                    temp = mSCTaskModelDao.queryBuilder()
                            .where(SCTaskModelDao.Properties.OperatorId.eq(bean.getOperatorId()),
                                    SCTaskModelDao.Properties.Status.eq(bean.getStatus())).list();
                }
            }else if (!isEmptyOrNull(bean.getOperatorId()) && !isEmptyOrNull(bean.getUserId())) {
                temp = mSCTaskModelDao.queryBuilder()
                        .where(SCTaskModelDao.Properties.UserId.eq(bean.getUserId()),
                                SCTaskModelDao.Properties.OperatorId.eq(bean.getOperatorId())).list();
            } else if (!isEmptyOrNull(bean.getUserId())) {
                temp = mSCTaskModelDao.queryBuilder()
                        .where(SCTaskModelDao.Properties.UserId.eq(bean.getUserId())).list();
            } else {
                temp = mSCTaskModelDao.queryBuilder()
                        .where(SCTaskModelDao.Properties.OperatorId.eq(bean.getOperatorId())).list();
            }

            // Page indexes are 1-based. For example, pageIndex 2 with pageSize 10 copies rows 10
            // to 19. Indexes past the end are skipped, so the last page can be short and a page
            // beyond the data is an empty list.
            for (int i = pageSize * (pageIndex-1); i < pageSize * pageIndex; i++) {
                if (i < temp.size()) {
                    listTask.add(temp.get(i));
                }
            }
            // The page is delivered through onSuccess before this method returns.
            mInterface.onSuccess(listTask, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    private void getTaskDataFromServer(int pageIndex,int pageSize,SCTaskModel bean) throws Exception {
        try {
            // When offline, code 1005 and its reason are recorded, but the call still returns the
            // local page. So onSuccess arrives while mScError carries 1005. Under LOCALANDSERVER
            // the same local page is delivered twice.
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getTaskDataFromLocal(pageIndex, pageSize, bean);
            } else {
                RequestParams requestParams = new RequestParams();
                requestParams.put("userId", bean.getUserId());
                // The operator id is sent as "personId", and page and count are pageIndex and
                // pageSize unchanged.
                requestParams.put("personId", bean.getOperatorId());
                requestParams.put("status", bean.getStatus());
                requestParams.put("page", pageIndex);
                requestParams.put("count", pageSize);
                SCNetHttpAPI.getInstance().getStaffTaskData(requestParams,mGetStaffTaskJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private void analyzeResponse(JSONObject jObject) {
        try {
            // SCSDKCore turns the reply into an array and fills the shared mScError and
            // mScSuccess.
            JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(jObject,
                    mScError,
                    mScSuccess);
            List<SCTaskModel> listAddTasks = new ArrayList<SCTaskModel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject json = array.getJSONObject(i);
                SCTaskModel bean = JSON.parseObject(json.toString(), SCTaskModel.class);
                listAddTasks.add(bean);

            }
            // The same array is parsed again inside TaskWithResult on mSQLExecutorService, and
            // mFuture keeps the submission. onSuccess below does not wait for it, so the callback
            // can run before the tasks are stored.
            TaskWithResult taskWithResult = new TaskWithResult(array);
            mFuture = mSQLExecutorService.submit(taskWithResult);

            mInterface.onSuccess(listAddTasks, mScSuccess, null);
        } catch (SCException se) {
            errorHappen(se);
        } catch (JSONException je) {
            errorHappen(je);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Inserts or updates by taskId. If rows with that id exist, the first row's primary id is
     * copied onto the bean and that row is updated; otherwise a new row is inserted. A null bean
     * is ignored.
     */
    private void saveInfoToLocal(SCTaskModel bean) throws Exception {
        if(bean == null) {
            return;
        }
        try {
            SCTaskModelDao mSCTaskModelDao = SCDBHelper
                    .getmInstance(mContext).getmDaoSession().getSCTaskModelDao();
            List<SCTaskModel> listTasks = mSCTaskModelDao
                    .queryBuilder()
                    .where(SCTaskModelDao.Properties.TaskId.eq(bean.getTaskId())).list();
            if (listTasks != null && listTasks.size() > 0) {
                bean.setId(listTasks.get(0).getId());
                mSCTaskModelDao.update(bean);
            } else {
                mSCTaskModelDao.insert(bean);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Only the null bean (code 1009) and a null isFinish (code 1119) are checked here. The task id
     * is checked later in modifyStaffTaskToServer, and a bean of another type fails the cast with
     * ClassCastException.
     */
    private void checkModifyDataValue(SCBaseModel bean) throws SCException {
        if(bean == null) {
            mScError.setErrorCode(1009);
            throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
        }
        SCTaskModel scTaskModel = (SCTaskModel)bean;
        if (scTaskModel.getIsFinish() == null) {
            mScError.setErrorCode(1119);
            throw new SCException(SCConstants.SCErrorCode.get(1119).toString());
        }
    }

    /**
     * Runs on mSQLExecutorService and stores each task from a server reply. The first parse or
     * database error stops the loop, and the exception is held in the Future. It returns null, so
     * its String result carries nothing.
     */
    private class TaskWithResult implements Callable<String> {

        private JSONArray mArray = null;
        public TaskWithResult(JSONArray array) {
            mArray = array;

        }

        @Override
        public String call() throws Exception {
            try {
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject json = mArray.getJSONObject(i);
                    SCTaskModel bean = JSON.parseObject(json.toString(), SCTaskModel.class);
                    saveInfoToLocal(bean);
                }
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
            return null;
        }
    }

}
