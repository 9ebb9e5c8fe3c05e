/*
 * Reads ease records from a local DAO table, from the server, or from both, and delivers them
 * through the SCResultInterface callback. getEase by id matches EaseUser exactly, while getEase by
 * key matches Name with a LIKE pattern and sends the key to the server as "word". Local results
 * are loaded in full and paged in memory. Server replies go through
 * mGetDataJsonHttpResponseHandler to analyzeResponse, which returns the parsed models and also
 * submits a TaskWithResult to mSQLExecutorService that inserts or updates each record by EaseUser.
 * With LOCALANDSERVER, onSuccess can fire twice: first with local data, then with server data.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCEaseInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCEaseModelDao;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
import com.valredor.sdk.utils.SCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCEase extends SCBaseAPI implements SCEaseInterface {

    public SCEase(Context mContext) {
        super(mContext);
    }

    @Override
    public void setScResultInterface(SCResultInterface resultInterface) {
        // Every handler below calls the stored callback directly.
        this.mInterface = resultInterface;
    }

    @Override
    public void addEase(SCBaseModel model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void addEase(List<?> list, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void modifyEase(SCBaseModel model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void modifyEase(List<?> list, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void deleteEase(SCBaseModel model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void deleteEase(List<?> list, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getEase(SCBaseModel model, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getEase(SCBaseModel model, int page, int count, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getEase(String easeId, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            // Page is fixed at 1 and count at 999, so the local slice is indices 0 to 998 and the
            // server receives page=1 and count=999.
            String strKey=easeId;
            int page=1;
            int count=999;


            // A null or empty id sets code 1083 and throws; errorHappen reports it through the
            // catch below.
            if (easeId == null || TextUtils.isEmpty(easeId)) {
                mScError.setErrorCode(1083);
                throw new SCException(SCConstants.SCErrorCode.get(1083).toString());
            } else {
                strKey = easeId;
            }
            if (page == 0 || count == 0) {
                mInterface.onSuccess(null, mScSuccess, null);
                return;
            }
            // A null style falls back to a local read and returns early, which avoids the
            // NullPointerException a switch on null would throw.
            if (style == null) {
                getDataFromLocal(page, count, strKey, false);
                return;
            }

            switch (style) {
                case LOCALONLY:
                    getDataFromLocal(page, count, strKey, false);
                    break;
                // The local read calls onSuccess immediately, before the server request is even
                // sent.
                case LOCALANDSERVER:
                    getDataFromLocal(page, count, strKey, false);
                    getDataFromServer(page, count, strKey, false);

                    break;
                case SERVERONLY:
                    getDataFromServer(page, count, strKey, false);
                    break;
                default:
                    getDataFromLocal(page, count, strKey, false);
                    break;
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void getEase(String strKey, int page, int count, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();

            // A null or empty key becomes "", so the local pattern is "%%" and matches every row
            // whose Name is not null.
            if (strKey == null || TextUtils.isEmpty(strKey)) {
                strKey = "";
            }
            // A page or count of zero reports success with null data and makes no query; negative
            // values are not checked here.
            if (page == 0 || count == 0) {
                mInterface.onSuccess(null, mScSuccess, null);
                return;
            }
            if (style == null) {
                getDataFromLocal(page, count, strKey, true);
                return;
            }

            switch (style) {
                case LOCALONLY:
                    getDataFromLocal(page, count, strKey, true);
                    break;
                case LOCALANDSERVER:
                    getDataFromLocal(page, count, strKey, true);
                    getDataFromServer(page, count, strKey, true);

                    break;
                case SERVERONLY:
                    getDataFromServer(page, count, strKey, true);
                    break;
                default:
                    getDataFromLocal(page, count, strKey, true);
                    break;
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Loads every match, then copies the window from count*(page-1) to count*page-1. For example,
     * page 2 with count 10 covers indices 10 to 19, and with 15 matches it returns the 5 records
     * at indices 10 to 14.
     */
    private void getDataFromLocal(int page, int count, String strKey, boolean isByKey) throws Exception {
        try {
            SCEaseModelDao mSCEaseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCEaseModelDao();
            List<SCEaseModel> logList = null;
            if (isByKey){
                // The key is placed in the LIKE pattern as is, so any % or _ in it acts as a
                // wildcard.
                logList = mSCEaseModelDao.queryBuilder().where(SCEaseModelDao.Properties.Name.like("%" + strKey + "%")).list();
            }else{
                logList = mSCEaseModelDao.queryBuilder().where(SCEaseModelDao.Properties.EaseUser.eq(strKey)).list();
            }

            List<SCEaseModel> newList = new ArrayList<SCEaseModel>();
            for (int i = count * (page - 1); i < count * page; i++) {
                if (i < logList.size()) {
                    newList.add(logList.get(i));
                }
            }
            mInterface.onSuccess(newList, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    private void getDataFromServer(int page, int count, String strKey, boolean isByKey) throws Exception {
        try {
            // When offline, mScError gets code 1005 and the local data is returned instead.
            // mScError keeps that code even though onSuccess follows, and under LOCALANDSERVER the
            // local result is then delivered twice.
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());

                getDataFromLocal(page, count, strKey, isByKey);
            } else {
                RequestParams params = new RequestParams();
                // The key goes out as "word" for a key search and as "ids" for an id lookup, and
                // isByKey is also passed to getEaseData.
                if(isByKey){
                    params.put("word",strKey);
                    params.put("page",page);
                    params.put("count",count);
                }else{
                    params.put("ids",strKey);
                    params.put("page",page);
                    params.put("count",count);
                }
                SCNetHttpAPI.getInstance().getEaseData(params,mGetDataJsonHttpResponseHandler,isByKey);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // Parsing and the callback happen before the reply is logged.
            analyzeResponse(response);
            SCLog.e("获取好友response",response.toString());
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        ;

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
     * The caller gets the parsed list without waiting for the background save. mFuture is replaced
     * on each reply, so it refers only to the latest save task.
     */
    private void analyzeResponse(JSONObject response) {
        try {
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCEaseModel> logList = new ArrayList<SCEaseModel>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SCEaseModel chartModel = (SCEaseModel) JSON.parseObject(jsonObject.toString(), SCEaseModel.class);
                logList.add(chartModel);
            }
            /**
             * save to local
             */
            TaskWithResult taskWithResult = new TaskWithResult(jsonArray);
            mFuture = mSQLExecutorService.submit(taskWithResult);

            mInterface.onSuccess(logList, mScSuccess, null);
        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Parses the array again and saves each record in order. If an element fails, the loop stops
     * there and earlier records stay saved; the exception is held in the Future and never reaches
     * the callback.
     */
    private class TaskWithResult implements Callable<String> {
        private JSONArray mArray;

        public TaskWithResult(JSONArray mTemp) {
            mArray = mTemp;
        }

        @Override
        public String call() throws Exception {
            try {
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject jsonObject = mArray.getJSONObject(i);
                    SCEaseModel mChartModel = (SCEaseModel) JSON.parseObject(jsonObject.toString(),
                            SCEaseModel.class);
                    saveInfoToLocal(mChartModel);
                }
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
            return null;
        }
    }

    /**
     * Works as an upsert keyed by EaseUser: when a row exists, its id is copied onto the model so
     * that update overwrites that row; otherwise a new row is inserted. If several rows share the
     * EaseUser, only the first is updated.
     */
    private void saveInfoToLocal(SCEaseModel mChartModel) throws Exception {
        try {
            if (mChartModel != null) {
                SCEaseModelDao mSCEaseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCEaseModelDao();
                List<SCEaseModel> logList = mSCEaseModelDao.queryBuilder().where(SCEaseModelDao.Properties.EaseUser.eq(mChartModel.getEaseUser())).list();
                if (logList != null && logList.size() > 0) {
                    mChartModel.setId(logList.get(0).getId());
                    mSCEaseModelDao.update(mChartModel);
                } else {
                    mSCEaseModelDao.insert(mChartModel);
                }
            }
        } catch (Exception e) {
            throw e;
        }
    }

}
