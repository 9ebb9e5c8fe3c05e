/*
 * Implements the SDK's account operations: login, registration and verification-code requests,
 * password reset, avatar upload, and adding, modifying and searching users, with user rows cached
 * in the local SCUserModel table. Each working public method validates its input in a fixed order,
 * storing a numeric code in the shared mScError and throwing SCException, which its catch blocks
 * pass to errorHappen. Valid calls build a JSON or form request and hand it to SCNetHttpAPI
 * together with one of the handler fields. Each handler sends a JSON-object body to a parser
 * method that writes to the database and reports to mInterface, and sends other outcomes straight
 * to mInterface. Adding an account with an avatar takes two requests: analyzeResponse keeps the
 * created user in mScUserModel2, and the file-upload response completes the call.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCAccountInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.log.SCResetPasswordModel;
import com.valredor.sdk.log.SCUserRegisterModel;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.model.SCUserModelDao;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SCAccountUser extends SCBaseAPI implements SCAccountInterface
{
    /**
     * Model last passed to addUserToServer; analyzeResponse reads its avatar path to decide
     * whether a file upload must follow the server's reply.
     */
    private SCUserModel mScUserModel;
    
    /**
     * User most recently parsed by analyzeResponse; analyzeAddFileResponse writes the uploaded
     * avatar onto this object and saves it, so an upload reply has to arrive after analyzeResponse
     * has run.
     */
    private SCUserModel mScUserModel2;
    
    /**
     * Passes the context to SCBaseAPI, which exposes it here as mContext for network checks and
     * database access.
     */
    public SCAccountUser(Context context)
    {
        super(context);
    }
    
    @Override
    public void setScResultInterface(SCResultInterface sCBaseInterface)
    {
        // Every handler and parser calls mInterface without a null check, so this must be set
        // before any request is started.
        mInterface = sCBaseInterface;
        
    }
    
    /**
     * Handles addAccount replies; a JSON-object body goes to analyzeResponse, which saves the
     * users and may start an avatar upload instead of reporting success.
     */
    private JsonHttpResponseHandler mAccountAddJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            analyzeResponse(response);
        }
        
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString)
        {
            // A plain-string body is treated as success with no data.
            mInterface.onSuccess(null, mScSuccess, null);
        }
        
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable)
        {
            // None of these failure overloads sets an error code, so mScError carries whatever
            // code earlier steps left in it.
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
            // Runs after success or failure alike and hands both shared status objects to the
            // callback.
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    
    /**
     * Handles modifyAccount replies; getUserInfo runs with isLogin false, so a stored logged-in
     * row keeps its login flag and, if the reply lacks one, its password.
     */
    private JsonHttpResponseHandler mAccountModifyJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            getUserInfo(response, false, false);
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
            // Only this failure overload sets a code (1099) before reporting; the other two pass
            // mScError unchanged.
            mScError.setErrorCode(1099);
            mInterface.onFailure(null, mScError, throwable);
        }
        
        @Override
        public void onFinish()
        {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    
    /**
     * Handles both verification-code requests; getVerifyMsg passes the returned verification
     * message, not a model, to onSuccess.
     */
    private JsonHttpResponseHandler mRequestVerifyMsgJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            getVerifyMsg(response);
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
     * Handles register replies; isLogin true makes checkUserInfoStatus replace any stored row for
     * that user with one marked as logged in.
     */
    private JsonHttpResponseHandler mRegisterJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            getUserInfo(response, true, false);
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
     * Handles login replies exactly as the register handler does, so after either call the
     * returned user becomes the logged-in row.
     */
    private JsonHttpResponseHandler mLoginJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            getUserInfo(response, true, false);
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
     * Handles replies to getUserInfoFromServer; the returned user is merged into its stored row
     * without changing its login state.
     */
    private JsonHttpResponseHandler mGetUserInfoJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            getUserInfo(response, false, false);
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
     * Handles resetPassword replies; resetUserInfo reports once per element of the returned array.
     */
    private JsonHttpResponseHandler mResetPasswordJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            resetUserInfo(response);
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
     * Handles search replies from getUserFromServer through analyzeResponse, which also checks
     * mScUserModel, so while that field holds an avatar path a search reply goes through the same
     * upload step as addAccount.
     */
    private JsonHttpResponseHandler mGetAccountJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            analyzeResponse(response);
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
     * Handles uploadAvatar replies; isAvatar true makes getUserInfo take the logged-in local user
     * and set the returned fileUrl as its avatar.
     */
    private JsonHttpResponseHandler mAvatarJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response)
        {
            getUserInfo(response, false, true);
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
     * Handles the avatar upload that analyzeResponse starts; analyzeAddFileResponse gives the
     * final result of addAccount.
     */
    private JsonHttpResponseHandler mAddAvatarJsonHttpResponseHandler = new JsonHttpResponseHandler()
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
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void login(String strAccount, String strPassword)
    {
    }
    
    /**
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void login(String strAccount, String strPassword, String deviceToken)
    {
        
    }
    
    /**
     * Checks account, password, device token and verification code (codes 1001 to 1004) and then
     * connectivity (1005); the first failure stops the call, so with account and password both
     * empty only 1001 is reported.
     */
    @Override
    public void login(String strAccount, String strPassword, String deviceToken, String strVerifyCode)
    {
        
        try
        {
            checkContextAndCallBack();
            if (null == strAccount || TextUtils.isEmpty(strAccount))
            {
                mScError.setErrorCode(1001);
                throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
            }
            if (null == strPassword || TextUtils.isEmpty(strPassword))
            {
                mScError.setErrorCode(1002);
                throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
            }
            if (null == deviceToken || TextUtils.isEmpty(deviceToken))
            {
                mScError.setErrorCode(1003);
                throw new SCException(SCConstants.SCErrorCode.get(1003).toString());
            }
            if (null == strVerifyCode || TextUtils.isEmpty(strVerifyCode))
            {
                mScError.setErrorCode(1004);
                throw new SCException(SCConstants.SCErrorCode.get(1004).toString());
            }
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            }
            RequestParams ps = new RequestParams();
            ps.put("account", strAccount);
            // The password goes through SCUtil.encodeMD5 before sending; register and
            // resetPassword do the same, so changing the encoding in one place alone would break
            // matching passwords.
            ps.put("password", SCUtil.encodeMD5(strPassword));
            ps.put("deviceToken", deviceToken);
            ps.put("verifyCode", strVerifyCode);
            // The reply reaches mLoginJsonHttpResponseHandler, which stores the user as logged in.
            SCNetHttpAPI.getInstance().login(ps, mLoginJsonHttpResponseHandler, true);
            
        }
        catch (SCException e)
        {
            // The SCException text comes from SCConstants.SCErrorCode for the code already put in
            // mScError, so the code and message agree.
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
        
    }
    
    /**
     * Runs synchronously, unlike the request methods: getAccountID finds the first row flagged
     * IsLogin, then every stored row with that UserId is returned. With no logged-in row it
     * reports code 1001 through errorHappen and returns null; getUserInfo relies on this for
     * avatar replies.
     */
    @Override
    public List<?> getAccountInfo()
    {
        
        try
        {
            checkContextAndCallBack();
            String strPersonID = getAccountID();
            if (null == strPersonID || TextUtils.isEmpty(strPersonID))
            {
                mScError.setErrorCode(1001);
                throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
            }
            SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
            // A user ID seen only once yields a one-element list; callers take index 0.
            return scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.UserId.eq(strPersonID)).list();
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
        return null;
    }
    
    /**
     * Account and area code are required (1001, 1017), but the body carries only the phone and
     * type; there is no connectivity check before sending.
     */
    @Override
    public void requestVerifyCode(String strAccount, String strAreaCode, String comCode)
    {
        
        try
        {
            checkContextAndCallBack();
            if (null == strAccount || TextUtils.isEmpty(strAccount))
            {
                mScError.setErrorCode(1001);
                throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
            }
            if (null == strAreaCode || TextUtils.isEmpty(strAreaCode))
            {
                mScError.setErrorCode(1017);
                throw new SCException(SCConstants.SCErrorCode.get(1017).toString());
            }
            
            SCUserRegisterModel scr = new SCUserRegisterModel();
            scr.setPhone(strAccount);
            // Type "1" marks this request; requestVerifyCodeRegistered sends "3" and register
            // sends "2", all to the same register endpoint.
            scr.setType("1");
            // The model is serialized with fastjson and sent as UTF-8 JSON; the StringEntity
            // constructor can throw UnsupportedEncodingException, which the single catch handles.
            StringEntity se = new StringEntity(JSON.toJSONString(scr), "UTF-8");
            se.setContentType("application/json");
            SCNetHttpAPI.getInstance().register(mRequestVerifyMsgJsonHttpResponseHandler, true, mContext, se);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Same as requestVerifyCode apart from type "3"; both share
     * mRequestVerifyMsgJsonHttpResponseHandler.
     */
    @Override
    public void requestVerifyCodeRegistered(String strAccount, String strAreaCode, String comCode)
    {
        try
        {
            checkContextAndCallBack();
            if (null == strAccount || TextUtils.isEmpty(strAccount))
            {
                mScError.setErrorCode(1001);
                throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
            }
            if (null == strAreaCode || TextUtils.isEmpty(strAreaCode))
            {
                mScError.setErrorCode(1017);
                throw new SCException(SCConstants.SCErrorCode.get(1017).toString());
            }
            SCUserRegisterModel scr = new SCUserRegisterModel();
            scr.setPhone(strAccount);
            scr.setType("3");
            StringEntity se = new StringEntity(JSON.toJSONString(scr), "UTF-8");
            se.setContentType("application/json");
            SCNetHttpAPI.getInstance().register(mRequestVerifyMsgJsonHttpResponseHandler, true, mContext, se);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Requires account, password and verification message (1001, 1002, 1004) and connectivity
     * (1005); comCode and deviceToken are neither checked nor sent.
     */
    @Override
    public void register(String strAccount, String strPassword, String comCode, String verifyMsg, String deviceToken)
    {
        
        try
        {
            checkContextAndCallBack();
            if (null == strAccount || TextUtils.isEmpty(strAccount))
            {
                mScError.setErrorCode(1001);
                throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
            }
            if (null == strPassword || TextUtils.isEmpty(strPassword))
            {
                mScError.setErrorCode(1002);
                throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
            }
            if (null == verifyMsg || TextUtils.isEmpty(verifyMsg))
            {
                mScError.setErrorCode(1004);
                throw new SCException(SCConstants.SCErrorCode.get(1004).toString());
            }
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            }
            SCUserRegisterModel scr = new SCUserRegisterModel();
            scr.setPhone(strAccount);
            scr.setPassword(SCUtil.encodeMD5(strPassword));
            // Type "2" marks an actual registration on the same endpoint the verification-code
            // requests use.
            scr.setType("2");
            scr.setVerifyMsg(verifyMsg);
            StringEntity se = new StringEntity(JSON.toJSONString(scr), "UTF-8");
            se.setContentType("application/json");
            SCNetHttpAPI.getInstance().register(mRegisterJsonHttpResponseHandler, true, mContext, se);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Requires account, new password and verification code but does no connectivity check; the
     * body has mobile, encoded new password and verifyMsg.
     */
    @Override
    public void resetPassword(String strAccount, String strNewpassword, String strVerifyCode)
    {
        try
        {
            checkContextAndCallBack();
            if (null == strAccount || TextUtils.isEmpty(strAccount))
            {
                mScError.setErrorCode(1001);
                throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
            }
            if (null == strNewpassword || TextUtils.isEmpty(strNewpassword))
            {
                mScError.setErrorCode(1002);
                throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
            }
            if (null == strVerifyCode || TextUtils.isEmpty(strVerifyCode))
            {
                mScError.setErrorCode(1004);
                throw new SCException(SCConstants.SCErrorCode.get(1004).toString());
            }
            SCResetPasswordModel scr = new SCResetPasswordModel();
            scr.setMobile(strAccount);
            scr.setNewPassword(SCUtil.encodeMD5(strNewpassword));
            scr.setVerifyMsg(strVerifyCode);
            StringEntity se = new StringEntity(JSON.toJSONString(scr), "UTF-8");
            se.setContentType("application/json");
            SCNetHttpAPI.getInstance().resetPassword(se, mResetPasswordJsonHttpResponseHandler, mContext, true);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Checks run in order: empty path 1019, missing file 1020, size 1021, empty account ID 1012,
     * so a missing file is reported before a missing account ID.
     */
    @Override
    public void uploadAvatar(String strFilePath, String strAccountId)
    {
        try
        {
            checkContextAndCallBack();
            if (null == strFilePath || TextUtils.isEmpty(strFilePath))
            {
                mScError.setErrorCode(1019);
                throw new SCException(SCConstants.SCErrorCode.get(1019).toString());
            }
            if (!SCUtil.isFileExist(strFilePath))
            {
                mScError.setErrorCode(1020);
                throw new SCException(SCConstants.SCErrorCode.get(1020).toString());
            }
            // files larger than 1 MB are rejected
            if (SCUtil.getFileSize(strFilePath) > 1048576L)
            {
                mScError.setErrorCode(1021);
                throw new SCException(SCConstants.SCErrorCode.get(1021).toString());
            }
            if (null == strAccountId || TextUtils.isEmpty(strAccountId))
            {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            }
            RequestParams ps = new RequestParams();
            // Sent as a multipart part named "File", the same key addFileToServer uses.
            ps.put("File", new File(strFilePath));
            SCNetHttpAPI.getInstance().uploadAvatar(ps, mAvatarJsonHttpResponseHandler, true, strAccountId);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * checkUserInfo must pass first; both server styles only send the model, and the local copy is
     * written later in analyzeResponse. LOCALONLY and other styles fail with 1011, and a null
     * style makes the switch throw NullPointerException, caught by the last block.
     */
    @Override
    public void addAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {
        
        try
        {
            checkContextAndCallBack();
            checkUserInfo(scBaseModel);
            switch (style)
            {
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    addUserToServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    addUserToServer(scBaseModel);
                    break;
                default:
                    addError();
                    break;
            }
            
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    @Override
    public void addAccount(List<?> list, SCEnum.STYLE_GETDATA style)
    {
        
        // Each element is cast to SCBaseModel and added in turn, each with its own request and
        // callbacks; mScUserModel holds only the last element's model, and a null list throws here
        // because the loop is outside any try.
        for (int i = 0; i < list.size(); i++)
        {
            addAccount((SCBaseModel)list.get(i), style);
        }
    }
    
    @Override
    public void deleteAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {
        
    }
    
    @Override
    public void deleteAccount(List<?> list, SCEnum.STYLE_GETDATA style)
    {
        
    }
    
    /**
     * Requires a non-null SCUserModel with a userId (checkModifyUserInfo), then dispatches like
     * addAccount: server styles send, LOCALONLY and other styles fail with 1011.
     */
    @Override
    public void modifyAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {
        
        try
        {
            checkContextAndCallBack();
            checkModifyUserInfo(scBaseModel);
            switch (style)
            {
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    modifyUserToServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    modifyUserToServer(scBaseModel);
                    break;
                default:
                    addError();
                    break;
            }
            
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
        
    }
    
    /**
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void modifyAccount(List<?> list, SCEnum.STYLE_GETDATA style)
    {
    }
    
    /**
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void getAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {
    }
    
    /**
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void getAccount(List<?> list, SCEnum.STYLE_GETDATA style)
    {
    }
    
    /**
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void getAccount(SCBaseModel scBaseModel, String strKey, int page, int count, SCEnum.STYLE_GETDATA stylet)
    {
        
    }
    
    /**
     * Searches users by name with 1-based paging; the style picks the local table, the server or
     * both.
     */
    @Override
    public void getAccount(String strKey, int page, int count, SCEnum.STYLE_GETDATA style)
    {
        
        try
        {
            checkContextAndCallBack();
            // A zero page or count reports success with null data and does no lookup, e.g. page 0,
            // count 10 returns at once.
            if (0 == page || 0 == count)
            {
                mInterface.onSuccess(null, mScSuccess, null);
            }
            else
            {
                // Switching on a null enum would throw, so a null style is handled first as
                // local-only.
                if (null == style)
                {
                    getUserFromLocal(page, count, strKey);
                    return;
                }
                switch (style)
                {
                    case LOCALONLY:
                        getUserFromLocal(page, count, strKey);
                        break;
                    case SERVERONLY:
                        getUserFromServer(page, count, strKey);
                        break;
                    // Both lookups report separately, so the callback gets onSuccess twice: the
                    // local slice first, then the server result when it arrives.
                    case LOCALANDSERVER:
                        getUserFromLocal(page, count, strKey);
                        getUserFromServer(page, count, strKey);
                        break;
                    default:
                        getUserFromLocal(page, count, strKey);
                        break;
                }
            }
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Empty body: logout changes no stored login flag here.
     */
    @Override
    public void logoutAccount()
    {
    }
    
    /**
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void loginWithAppInfo(String strAccount, String strPassword, String deviceToken)
    {
    }
    
    /**
     * Throws 1006 for a null model, 1018 for an empty service company code and 1023 for an empty
     * service person ID; a model that is not an SCUserModel fails the cast with
     * ClassCastException, which the caller's generic catch handles.
     */
    private void checkUserInfo(SCBaseModel scBaseModel) throws SCException, Exception
    {
        if (null == scBaseModel)
        {
            mScError.setErrorCode(1006);
            throw new SCException(SCConstants.SCErrorCode.get(1006).toString());
        }
        SCUserModel scum = (SCUserModel)scBaseModel;
        
        if (null == scum.getServiceComCode() || TextUtils.isEmpty(scum.getServiceComCode()))
        {
            mScError.setErrorCode(1018);
            throw new SCException(SCConstants.SCErrorCode.get(1018).toString());
        }
        if (null == scum.getServicePersonId() || TextUtils.isEmpty(scum.getServicePersonId()))
        {
            mScError.setErrorCode(1023);
            throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
        }
    }
    
    /**
     * Only the user ID is required (1001), since modifyUserToServer addresses the update by that
     * ID.
     */
    private void checkModifyUserInfo(SCBaseModel scBaseModel) throws SCException, Exception
    {
        if (null == scBaseModel)
        {
            mScError.setErrorCode(1006);
            throw new SCException(SCConstants.SCErrorCode.get(1006).toString());
        }
        SCUserModel scum = (SCUserModel)scBaseModel;
        
        if (null == scum.getUserId() || TextUtils.isEmpty(scum.getUserId()))
        {
            mScError.setErrorCode(1001);
            throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
        }
    }
    
    /**
     * Always throws: it sets 1011 and raises SCException for styles that the add and modify calls
     * do not support.
     */
    private void addError() throws SCException
    {
        
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
        
    }
    
    /**
     * Checks connectivity (1005), then stores the model in mScUserModel before sending so
     * analyzeResponse can find the avatar path; the whole model, avatar path string included, is
     * serialized as the body.
     */
    private void addUserToServer(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            }
            mScUserModel = (SCUserModel)scBaseModel;
            StringEntity se = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            se.setContentType("application/json");
            SCNetHttpAPI.getInstance().addAccount(se, mAccountAddJsonHttpResponseHandler, mContext, true);
        }
        catch (UnsupportedEncodingException e)
        {
            // Both catch blocks rethrow unchanged, leaving reporting to addAccount's catch blocks.
            throw e;
        }
        catch (Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Serializes the model, then sends it with its user ID as a separate argument; an empty ID
     * here reports 1006, while checkModifyUserInfo reports 1001 for the same case and runs first.
     * There is no connectivity check.
     */
    private void modifyUserToServer(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            SCUserModel scum = (SCUserModel)scBaseModel;
            StringEntity se = new StringEntity(JSON.toJSONString(scum), "UTF-8");
            se.setContentType("application/json");
            String strId = ((SCUserModel)scBaseModel).getUserId();
            if (null == strId || TextUtils.isEmpty(strId))
            {
                mScError.setErrorCode(1006);
                throw new SCException(SCConstants.SCErrorCode.get(1006).toString());
            }
            SCNetHttpAPI.getInstance().modifyAccountInfo(se, mAccountModifyJsonHttpResponseHandler, true, strId, mContext);
        }
        catch (UnsupportedEncodingException e)
        {
            throw e;
        }
        catch (SCException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw e;
        }
        
    }
    
    /**
     * The array is extracted by SCSDKCore, which is given mScError and mScSuccess; each element is
     * parsed, upserted by saveInfoToLocal and kept in mScUserModel2. If mScUserModel has an avatar
     * path, that path is copied onto the parsed user and uploaded, and flag goes false.
     */
    private void analyzeResponse(JSONObject json)
    {
        boolean flag = true;
        try
        {
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(json, mScError, mScSuccess);
            List<SCUserModel> scUserList = new ArrayList<SCUserModel>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SCUserModel scum = JSON.parseObject(jsonObject.toString(), SCUserModel.class);
                scUserList.add(scum);
                saveInfoToLocal(scum);
                mScUserModel2 = scum;
                // a pending avatar is uploaded first; success is then reported by the upload handler
                if (null != mScUserModel && !TextUtils.isEmpty(mScUserModel.getAvatar()))
                {
                    scum.setAvatar(mScUserModel.getAvatar());
                    // With two users in the array and a pending avatar, two uploads start and
                    // mScUserModel2 ends as the second user, which both upload replies then
                    // update.
                    addFileToServer(scum);
                    flag = false;
                }
            }
            // With an empty array flag stays true and the callback gets an empty list; when an
            // upload was started, no result is reported here.
            if (flag)
            {
                mInterface.onSuccess(scUserList, mScSuccess, null);
            }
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
     * Upserts by UserId: if a row matches, its row ID is copied so update hits that row, otherwise
     * a new row is inserted; a null model is skipped. Where two rows share a UserId, only the
     * first is updated.
     */
    private void saveInfoToLocal(SCUserModel scum) throws Exception
    {
        if (null != scum)
        {
            try
            {
                SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
                List<SCUserModel> lstScum = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.UserId.eq(scum.getUserId()))
                    .list();
                if (null != lstScum && lstScum.size() > 0)
                {
                    scum.setId(lstScum.get(0).getId());
                    scUserModelDao.update(scum);
                }
                else
                {
                    scUserModelDao.insert(scum);
                }
            }
            catch (Exception e1)
            {
                throw e1;
            }
        }
    }
    
    /**
     * Only the last array element survives the loop, and its verification message goes to
     * onSuccess; with an empty array the callback gets the message of a newly constructed
     * SCUserModel.
     */
    private void getVerifyMsg(JSONObject json)
    {
        
        try
        {
            SCUserModel scum = new SCUserModel();
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(json, mScError, mScSuccess);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                scum = JSON.parseObject(jsonObject.toString(), SCUserModel.class);
            }
            mInterface.onSuccess(scum.getVerifymsg(), mScSuccess, null);
        }
        catch (SecurityException e)
        {
            errorHappen(e);
        }
        catch (IllegalArgumentException e)
        {
            errorHappen(e);
        }
        catch (JSONException e)
        {
            errorHappen(e);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Each element is parsed, given the isLogin flag and written through checkUserInfoStatus; with
     * isAvatar the stored logged-in user replaces the parsed one. After the loop the last user's
     * ID goes into SCConstants.SC_ACCOUNT_ID and that user is reported.
     */
    private void getUserInfo(JSONObject json, Boolean isLogin, Boolean isAvatar)
    {
        
        try
        {
            SCUserModel scum = new SCUserModel();
            SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(json, mScError, mScSuccess);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                scum = JSON.parseObject(jsonObject.toString(), SCUserModel.class);
                scum.setIsLogin(isLogin);
                if (isAvatar)
                {
                    // getAccountInfo reports its own errors through errorHappen and returns null,
                    // in which case the parsed server model is written instead.
                    List<?> lstScum = getAccountInfo();
                    if (null != lstScum && lstScum.size() > 0)
                    {
                        // The avatar URL is read from the raw element's fileUrl key, not from the
                        // parsed model.
                        String strAvatar = jsonObject.optString("fileUrl");
                        scum = (SCUserModel)lstScum.get(0);
                        scum.setAvatar(strAvatar);
                    }
                }
                // isLogin and isAvatar are boxed Booleans unboxed in conditions; the handlers pass
                // only literals, so they are never null here.
                checkUserInfoStatus(isLogin, scum, scUserModelDao);
            }
            // With an empty array scum is still the new SCUserModel from before the loop, so its
            // user ID is stored and it is reported.
            SCConstants.SC_ACCOUNT_ID = scum.getUserId();
            mInterface.onSuccess(scum, mScSuccess, null);
        }
        catch (SecurityException e)
        {
            errorHappen(e);
        }
        catch (IllegalArgumentException e)
        {
            errorHappen(e);
        }
        catch (JSONException e)
        {
            errorHappen(e);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Reports success once per element, so an array of three users gives three onSuccess calls and
     * an empty array gives none before onFinish; a null parse result reports failure with no
     * throwable.
     */
    private void resetUserInfo(JSONObject json)
    {
        
        try
        {
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(json, mScError, mScSuccess);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SCUserModel scum = JSON.parseObject(jsonObject.toString(), SCUserModel.class);
                if (null != scum)
                {
                    mInterface.onSuccess(scum, mScSuccess, null);
                }
                else
                {
                    mInterface.onFailure(null, mScError, null);
                }
            }
        }
        catch (SecurityException e)
        {
            errorHappen(e);
        }
        catch (IllegalArgumentException e)
        {
            errorHappen(e);
        }
        catch (JSONException e)
        {
            errorHappen(e);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * For a login, the first stored row with that UserId is deleted and the model inserted as a
     * new row flagged logged in. Otherwise the first matching row is updated in place, or a row is
     * inserted if none matches.
     */
    private void checkUserInfoStatus(Boolean isLogin, SCUserModel scum, SCUserModelDao scUserModelDao)
    {
        List<SCUserModel> lstScum;
        if (isLogin)
        {
            lstScum = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.UserId.eq(scum.getUserId())).list();
            scum.setIsLogin(true);
            if (null != lstScum && lstScum.size() > 0)
            {
                scUserModelDao.delete(lstScum.get(0));
            }
            scUserModelDao.insert(scum);
        }
        else
        {
            lstScum = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.UserId.eq(scum.getUserId())).list();
            if (null != lstScum && lstScum.size() > 0)
            {
                scum.setId(lstScum.get(0).getId());
                // The stored flag is a Boolean that may be null, so it is checked before unboxing.
                // Example: stored row logged in with password "x" and a reply without a password
                // gives a row still logged in with password "x".
                if (null != lstScum.get(0).getIsLogin() && lstScum.get(0).getIsLogin())
                {
                    scum.setIsLogin(true);
                    String strpsw = scum.getPassword();
                    if (null == strpsw || TextUtils.isEmpty(strpsw))
                    {
                        scum.setPassword(lstScum.get(0).getPassword());
                    }
                }
                scUserModelDao.update(scum);
            }
            else
            {
                scUserModelDao.insert(scum);
            }
        }
    }
    
    /**
     * Returns the UserId of the first row with IsLogin true, or null when none is flagged; with
     * several flagged rows, the first the query returns wins.
     */
    private String getAccountID() throws SCException
    {
        
        checkContextAndCallBack();
        String strAccountId = null;
        SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
        List<SCUserModel> list = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.IsLogin.eq(true)).list();
        if (null != list && list.size() > 0)
        {
            strAccountId = list.get(0).getUserId();
        }
        return strAccountId;
    }
    
    /**
     * Local lookup by ID that reports the first match, or null, as a success; an unknown ID is not
     * treated as an error.
     */
    private void getUserInfo(String strID) throws SCException
    {
        checkContextAndCallBack();
        SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
        List<SCUserModel> lstScUserModel = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.UserId.eq(strID)).list();
        if (null != lstScUserModel && lstScUserModel.size() > 0)
        {
            mInterface.onSuccess(lstScUserModel.get(0), mScSuccess, null);
        }
        else
        {
            mInterface.onSuccess(null, mScSuccess, null);
        }
        
    }
    
    /**
     * Throws 1005 when offline; otherwise sends empty parameters with the account ID as a separate
     * argument, and the reply updates the stored row via getUserInfo.
     */
    private void getUserInfoFromServer(String strAccountId) throws Exception
    {
        try
        {
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
            }
            else
            {
                RequestParams ps = new RequestParams();
                SCNetHttpAPI.getInstance().getAccountInfo(ps, mGetUserInfoJsonHttpResponseHandler, true, strAccountId);
            }
        }
        catch (SCException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw e;
        }
        
    }
    
    /**
     * Loads every row whose Name contains strKey, then keeps indexes count*(page-1) up to
     * count*page-1. Example: page 2, count 10 with 15 matches gives indexes 10 to 14, so five
     * users; past the end the list is empty.
     */
    private void getUserFromLocal(int page, int count, String strKey)
    {
        
        SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
        List<SCUserModel> lstSCUserModels = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.Name.like("%" + strKey + "%"))
            .list();
        List<SCUserModel> newList = new ArrayList<SCUserModel>();
        for (int i = count * (page - 1); i < count * page; i++)
        {
            if (i < lstSCUserModels.size())
            {
                newList.add(lstSCUserModels.get(i));
            }
        }
        mInterface.onSuccess(newList, mScSuccess, null);
    }
    
    /**
     * When offline it records 1005 with its reason text in mScError and falls back to the local
     * search, reported as success; with LOCALANDSERVER this means the local slice is reported
     * twice.
     */
    private void getUserFromServer(int page, int count, String strKey) throws Exception
    {
        try
        {
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getUserFromLocal(page, count, strKey);
            }
            else
            {
                RequestParams ps = new RequestParams();
                ps.put("name", strKey);
                // Paging is sent as given, so the server receives the same 1-based page and count
                // as the local slice uses.
                ps.put("page", page);
                ps.put("count", count);
                SCNetHttpAPI.getInstance().getAccount(ps, mGetAccountJsonHttpResponseHandler, true);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Treats the model's avatar string as a local file path and uploads it for the model's user
     * ID; unlike uploadAvatar, no existence or size check runs first.
     */
    private void addFileToServer(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            
            RequestParams ps = new RequestParams();
            SCUserModel scum = (SCUserModel)scBaseModel;
            ps.put("File", new File(scum.getAvatar()));
            SCNetHttpAPI.getInstance().uploadAvatarFile(ps, mAddAvatarJsonHttpResponseHandler, scum.getUserId());
        }
        catch (UnsupportedEncodingException e)
        {
            throw e;
        }
        catch (Exception e)
        {
            throw e;
        }
    }
    
    /**
     * Copies the avatar from each returned element onto mScUserModel2 and saves it, so the list
     * holds that same object once per element; if mScUserModel2 is null the NullPointerException
     * goes to the last catch.
     */
    private void analyzeAddFileResponse(JSONObject json)
    {
        try
        {
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(json, mScError, mScSuccess);
            List<SCUserModel> scUserList = new ArrayList<SCUserModel>();
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                SCUserModel scum = JSON.parseObject(jsonObject.toString(), SCUserModel.class);
                mScUserModel2.setAvatar(scum.getAvatar());
                scUserList.add(mScUserModel2);
                saveInfoToLocal(mScUserModel2);
            }
            // This is the success report for an addAccount whose model carried an avatar, reached
            // after the account and upload requests have both replied.
            mInterface.onSuccess(scUserList, mScSuccess, null);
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
     * Empty body: no request is sent and no callback runs.
     */
    @Override
    public void getOrderAccount(SCBaseModel scBaseModel, int page, int count)
    {
        
        
    }

    @Override
    public SCHeaderModel getHeader()
    {
        // Returns the header model held by SCBaseAPI; this class never assigns it.
        return mHeaderModel;
    }
    
}
