/*
 * Fetches a user's most recent general symptom record from the local database, the server, or
 * both, and reports it through the SCResultInterface held in mInterface. getHealthData checks the
 * user, then picks getDataFromLocal and/or getDataFromServer by the STYLE_GETDATA value. Server
 * replies reach mGetGeneralDataJsonHttpResponseHandler, whose JSON success path goes to
 * analyzeResponse; that method reports the first record to the caller and submits a TaskWithResult
 * to mSQLExecutorService, which stores it through saveInfoToLocal. Every result goes through
 * mInterface, so setScResultInterface is expected to run before getHealthData. The add, modify,
 * delete and paged or time-range get methods have empty bodies.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCGeneralSymptomsModel;
import com.valredor.sdk.model.SCGeneralSymptomsModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
import com.valredor.sdk.utils.SCUtil;

import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common symptoms
 */
public class SCHealthDataGeneralSymptom extends SCBaseAPI implements SCHealthDataInterface {
    public SCHealthDataGeneralSymptom(Context context) {
        super(context);
    }

    @Override
    public void setScResultInterface(SCResultInterface sciResultInterface) {
        // Every success, failure and finish callback in this class is made on this reference.
        mInterface = sciResultInterface;
    }

    /**
     * Not supported for general symptoms; does nothing.
     */
    @Override
    public void addHealthData(SCBaseModel data, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Not supported for general symptoms; does nothing.
     */
    @Override
    public void addHealthData(List<?> data, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Not supported for general symptoms; does nothing.
     */
    @Override
    public void modifyHealthData(SCBaseModel data, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Not supported for general symptoms; does nothing.
     */
    @Override
    public void modifyHealthData(List<?> data, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Not supported for general symptoms; does nothing.
     */
    @Override
    public void deleteHealthData(SCBaseModel data, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Not supported for general symptoms; does nothing.
     */
    @Override
    public void deleteHealthData(List<?> data, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Gets the latest general symptom record of a user.
     *
     * @param data      the user, an SCUserModel with a user id
     * @param getGDATA LOCALONLY reads the local database, SERVERONLY requests the server,
     *                  LOCALANDSERVER does both.
     */
    @Override
    public void getHealthData(SCBaseModel data, SCEnum.STYLE_GETDATA getGDATA) {
        try {
            // Base-class check; anything it throws is caught below and passed to errorHappen
            // rather than reaching the caller.
            checkContextAndCallBack();

            // get user
            if (data != null && ((SCUserModel) data).getUserId() != null) {
            } else {
                mScError.setErrorCode(1008);
                throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
            }
            String user = ((SCUserModel) data).getUserId();
            Log.e("user", "user: " + user);

            // A null style is treated like LOCALONLY; it must be handled here because a switch on
            // a null enum throws NullPointerException.
            if (getGDATA == null) {
                getDataFromLocal(user);
                return;
            }

            switch (getGDATA) {
                case LOCALONLY:
                    getDataFromLocal(user);
                    break;
                case LOCALANDSERVER:
                    // The local record is reported first and the server reply arrives through the
                    // response handler, so the caller can get two onSuccess calls, one from each
                    // source.
                    getDataFromLocal(user);
                    getDataFromServer(user);
                    break;
                case SERVERONLY:
                    getDataFromServer(user);
                    break;
                default:
                    getDataFromLocal(user);
            }
        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Not supported for general symptoms; does nothing.
     */
    @Override
    public void getHealthData(SCBaseModel data, int startIndex, int number, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Empty body; the time-range query does nothing for this data type.
     */
    @Override
    public void getHealthData(SCBaseModel data, int startIndex, int number, String startTime, String endTime, SCEnum.STYLE_GETDATA getGDATA) {
    }

    /**
     * Get the local data
     *
     * @param user The user id
     */
    private void getDataFromLocal(String user) throws Exception {
        try {
            SCGeneralSymptomsModelDao mGeneralSymptomsModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGeneralSymptomsModelDao();
            // Sorted by MeasureTime descending, so element 0 is the newest record; an empty list
            // is reported as a successful onSuccess with null.
            List<SCGeneralSymptomsModel> mSCGeneralList = mGeneralSymptomsModelDao.queryBuilder()
                    .where(SCGeneralSymptomsModelDao.Properties.UserId.eq(user)).orderDesc(SCGeneralSymptomsModelDao.Properties.MeasureTime).list();
            if (mSCGeneralList != null && !mSCGeneralList.isEmpty()) {
                mInterface.onSuccess(mSCGeneralList.get(0), mScSuccess, null);
            } else {
                mInterface.onSuccess(null, mScSuccess, null);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Get Service Data; falls back to the local data when there is no network
     */
    private void getDataFromServer(String user) throws Exception {
        try {
            // With no network, code 1005 and its reason are recorded in mScError, yet local data
            // is still delivered through onSuccess; under LOCALANDSERVER this means the local
            // record is reported twice.
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(user);
            } else {
                RequestParams requestParams = new RequestParams();
                // The same user id is sent under both the UserId and uid keys.
                requestParams.put("UserId", user);
                requestParams.put("uid", user);
                SCNetHttpAPI.getInstance().getGeneralSymptomData(requestParams, mGetGeneralDataJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * The network returns the structure of the analysis
     */
    private void analyzeResponse(JSONObject response) {
        Log.e("HTTP", response.toString() + "");
        try {
            // The helper is given mScError and mScSuccess along with the response; only the first
            // element of the returned array is used.
            JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            JSONObject object = array.getJSONObject(0);
            SCGeneralSymptomsModel scGeneralSymptomsModel = JSON.parseObject(object.toString(), SCGeneralSymptomsModel.class);
            // The save runs on mSQLExecutorService, so onSuccess below does not wait for the
            // database write; mFuture keeps the handle of the most recent save.
            TaskWithResult task = new TaskWithResult(object);
            mFuture = mSQLExecutorService.submit(task);
            mInterface.onSuccess(scGeneralSymptomsModel, mScSuccess, null);
        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Handles the response of the general symptom request
     */
    private JsonHttpResponseHandler mGetGeneralDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            // A JSON object body is the only path that parses and stores a record.
            analyzeResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // A plain-text body counts as success with no record.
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
            // Only this JSON-error failure sets code 1099; the other two failure paths report
            // whatever mScError already holds.
            mScError.setErrorCode(1099);
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish() {
            // Called after the success or failure callback, with both status objects.
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * Into the local database; updates the user's existing record or inserts a new one
     */
    private void saveInfoToLocal(SCGeneralSymptomsModel data) throws Exception {
        if (data != null) {

            try {
                SCGeneralSymptomsModelDao mGeneralSymptomsModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGeneralSymptomsModelDao();
                List<SCGeneralSymptomsModel> older = mGeneralSymptomsModelDao.queryBuilder()
                        .where(SCGeneralSymptomsModelDao.Properties.UserId.eq(data.getUserId())).list();
                // When rows exist for the user, the new model takes the first row's id and is
                // written with update, overwriting that row; with no row it is inserted, so one
                // row per user is kept on this path.
                if (older != null && older.size() > 0) {
                    for (int i = 0; i < older.size(); i++) {
                        data.setId(older.get(0).getId());
                        mGeneralSymptomsModelDao.update(data);
                    }
                } else {
                    mGeneralSymptomsModelDao.insert(data);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * The symptoms stored in the database
     */
    private class TaskWithResult implements Callable<String> {
        /**
         * The single record object from the server response, parsed again when the task runs.
         */
        private JSONObject mJsonArray;


        public TaskWithResult(JSONObject jsonArray) {
            this.mJsonArray = jsonArray;
        }

        @Override
        public String call() throws Exception {
            try {
                // Parsed separately from analyzeResponse, so the stored model is a different
                // instance from the one given to the callback.
                SCGeneralSymptomsModel scGeneralSymptomsModel = JSON.parseObject(mJsonArray.toString(), SCGeneralSymptomsModel.class);
                saveInfoToLocal(scGeneralSymptomsModel);
                SCLog.i(getClass().toString(), "保存基本症状信息到本地数据库");
                // The result string is always null; the future only signals completion or carries
                // the exception.
                return null;
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
        }
    }
}
