/*
 * Fetches user data from the server, either one user's details keyed by a user ID or a paged list
 * of users keyed by a person ID. Each query checks the context and callback, validates its model,
 * and picks a path by style, where null or SERVERONLY goes to the server and the local styles
 * raise error 1011. The server path checks the network, builds RequestParams and sends the request
 * asynchronously through SCNetHttpAPI with one of two response handlers. The handlers parse the
 * reply into model lists and report to mInterface, which is shared with the base class and read at
 * callback time, together with the shared mScSuccess and mScError objects. Error codes are written
 * into mScError before each throw, so errorHappen and onFinish see them.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserInfoListModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类是获取和查询用户列表和信息
 * 
 */
public class SCUserInfoList extends SCBaseAPI implements SCHealthDataInterface
{

    public SCUserInfoList(Context context)
    {
        super(context);
    }

    @Override
    public void addHealthData(SCBaseModel healthData, SCEnum.STYLE_GETDATA style)
    {
    }

    @Override
    public void addHealthData(List<?> healthDatas, SCEnum.STYLE_GETDATA style)
    {
    }

    @Override
    public void modifyHealthData(SCBaseModel healthData, SCEnum.STYLE_GETDATA style)
    {
    }

    @Override
    public void modifyHealthData(List<?> healthDatas, SCEnum.STYLE_GETDATA style)
    {
    }

    @Override
    public void deleteHealthData(SCBaseModel healthData, SCEnum.STYLE_GETDATA style)
    {
    }

    @Override
    public void deleteHealthData(List<?> healthDatas, SCEnum.STYLE_GETDATA style)
    {
    }

    /**
     * Looks up one user's details. The argument is cast to SCUserInfoListModel and only its user
     * ID is read. Any exception in this method, including a ClassCastException from a different
     * model type, goes to errorHappen instead of reaching the caller.
     */
    @Override
    public void getHealthData(SCBaseModel datas, SCEnum.STYLE_GETDATA style)
    {
        try
        {
            checkContextAndCallBack();
            // Code 1008 is stored on mScError before throwing, so the catch below reports it
            // through errorHappen.
            if (null == datas)
            {
                mScError.setErrorCode(1008);
                throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
            }
            SCUserInfoListModel scUserInfoListModel = (SCUserInfoListModel)datas;
            String userId = scUserInfoListModel.getUserId();
            if (style == null)
            {
                getUserInfoServer(userId);
                return;
            }

            switch (style)
            {
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    getUserInfoServer(userId);

                    break;
                case LOCALANDSERVER:
                    addError();
                    break;
            }
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    /**
     * Requests one page of users for a person. The argument is cast to SCStaffModel, and page and
     * count go out as strings unchanged; for example, page 2 and count 20 are sent as "2" and
     * "20".
     */
    @Override
    public void getHealthData(SCBaseModel datas, int page, int count, SCEnum.STYLE_GETDATA style)
    {
        try
        {
            checkContextAndCallBack();
            if (null == datas)
            {
                mScError.setErrorCode(1008);
                throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
            }
            SCStaffModel scStaffModel = (SCStaffModel)datas;
            String personId = scStaffModel.getPersonID();
            if (style == null)
            {
                getUserInfoListServer(personId, page, count);
                return;
            }

            switch (style)
            {
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    getUserInfoListServer(personId, page, count);

                    break;
                case LOCALANDSERVER:
                    addError();
                    break;
            }
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    @Override
    public void getHealthData(SCBaseModel datas, int page, int count, String startTime, String endTime,
            SCEnum.STYLE_GETDATA style)
    {
    }

    /**
     * Fails fast with code 1005 when there is no network, setting both the code and its reason on
     * mScError. The exception is rethrown so that the calling getHealthData hands it to
     * errorHappen. On success it returns at once, and the result arrives later through
     * mGetUserInfoListJsonHttpResponseHandler.
     */
    private void getUserInfoListServer(String personId, int page, int count) throws Exception
    {
        try
        {
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005)
                        .toString());
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            }
            else
            {
                RequestParams requestParams = new RequestParams();
                requestParams.put("personId", personId);
                requestParams.put("page", String.valueOf(page));
                requestParams.put("count", String.valueOf(count));
                SCNetHttpAPI.getInstance().getUserInfoListData(requestParams, mGetUserInfoListJsonHttpResponseHandler);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Receives the list reply. A JSON object body is parsed into models, and a plain string body
     * is reported as success with null data. Every failure variant forwards mScError and the
     * throwable with null data, and onFinish passes both status objects.
     */
    private JsonHttpResponseHandler mGetUserInfoListJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            analyzeAddFileResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString)
        {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish()
        {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * Turns a list reply into SCUserInfoListModel objects. SCSDKCore extracts the data array and
     * receives mScError and mScSuccess, so it can record status or throw SCException. Each element
     * is converted back to text and parsed by fastjson. An empty array still calls onSuccess with
     * an empty list. A failure part way through drops the partial list and calls only errorHappen.
     */
    private void analyzeAddFileResponse(JSONObject response)
    {
        Log.e("HTTP", response.toString());
        try
        {
            JSONArray sybData = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);

            List<SCUserInfoListModel> healthDatas = new ArrayList<SCUserInfoListModel>();
            for (int i = 0; i < sybData.length(); i++)
            {
                JSONObject item = sybData.getJSONObject(i);
                SCUserInfoListModel healthData = JSON.parseObject(item.toString(), SCUserInfoListModel.class);
                healthDatas.add(healthData);
            }

            mInterface.onSuccess(healthDatas, mScSuccess, null);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (JSONException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }

    }

    /**
     * Same network check and rethrow as the list request. Here RequestParams stays empty and the
     * user ID is passed to getUserInfoData as a separate argument.
     */
    private void getUserInfoServer(String userId) throws Exception
    {
        try
        {
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005)
                        .toString());
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            }
            else
            {
                RequestParams requestParams = new RequestParams();
                SCNetHttpAPI.getInstance().getUserInfoData(requestParams, mGetUserInfoJsonHttpResponseHandler, userId);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Same callback routing as the list handler, except that JSON object bodies go to
     * analyzeUserInfoResponse.
     */
    private JsonHttpResponseHandler mGetUserInfoJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            analyzeUserInfoResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString)
        {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish()
        {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    /**
     * Parses the single-user reply into SCUserModel objects rather than the SCUserInfoListModel
     * used as the query input. The callback therefore receives a list of SCUserModel, built and
     * handled on failure in the same way as the list reply.
     */
    private void analyzeUserInfoResponse(JSONObject response)
    {
        Log.e("HTTP", response.toString());
        try
        {
            JSONArray sybData = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCUserModel> healthDatas = new ArrayList<SCUserModel>();
            for (int i = 0; i < sybData.length(); i++)
            {
                JSONObject item = sybData.getJSONObject(i);
                SCUserModel healthData = JSON.parseObject(item.toString(), SCUserModel.class);
                healthDatas.add(healthData);
            }
            mInterface.onSuccess(healthDatas, mScSuccess, null);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (JSONException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }

    }

    /**
     * Replaces the callback used by both handlers. A request already in flight reports to
     * whichever callback is set when its reply arrives.
     */
    @Override
    public void setScResultInterface(SCResultInterface mInterface)
    {
        this.mInterface = mInterface;
    }

    /**
     * Always throws after setting code 1011, so the break after each call in the switches is never
     * reached. The exception goes to the catch in getHealthData.
     */
    private void addError() throws SCException
    {
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
    }

}
