/*
 * Staff-account operations for the SDK: each public method checks its arguments and connectivity,
 * then either reads the local greenDAO tables or sends a request through the SCNetHttpAPI
 * singleton with one of the response-handler fields below. Every result, local or remote, reaches
 * the caller only through the SCResultInterface stored in mInterface, together with the shared
 * mScSuccess and mScError objects, so results can be delivered only once setScResultInterface has
 * stored a callback. Server replies go to the private parsers, which turn the returned data array
 * into staff or user models and save them to the local database; for logins they also store and
 * install the session header. Staff rows flagged IsLogin mark the signed-in staff member, and
 * getStaffPersonID, getAccountInfo and logoutAccount all find that member by this flag.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCAccountInterface;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.log.SCResetPasswordModel;
import com.valredor.sdk.log.SCStaffModifyModel;
import com.valredor.sdk.log.SCStaffRegisterModel;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.model.SCHeaderModelDao;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCStaffModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.model.SCUserModelDao;
import com.valredor.sdk.net.base.AsyncHttpResponseHandler;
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

class SCAccountStaff extends SCBaseAPI implements SCAccountInterface
{
	/**
	 * Handler for plain, non-JSON replies: it reports success with no data, or failure with the
	 * shared error and the thrown cause. onFinish passes both result objects, so the caller sees
	 * the final state of each.
	 */
	private AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
				{
					mInterface.onSuccess(null, mScSuccess, null);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
				{
					mInterface.onFailure(null, mScError, error);
				}

				@Override
				public void onFinish()
				{
					mInterface.onFinish(mScSuccess, mScError);
				}

			};

	/**
	 * Login handler, also used by addAccount and loginWithAppInfo. A JSON object body goes to
	 * getStaffInfo with isLogin true, which stores the staff row and the session header. A plain
	 * string body is reported as success with no data.
	 */
	private JsonHttpResponseHandler mLoginJsonHttpResponseHandler = new JsonHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					getStaffInfo(response,true,false);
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
					// Only this handler stamps code 1099 on the shared error, and only for a
					// failure whose body parsed as a JSON object. The other failure forms pass
					// mScError with whatever code it already held.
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
	 * Registration handler with the same routing as the login handler, including the isLogin true
	 * path in getStaffInfo. A successful register therefore also marks the returned staff as
	 * signed in and saves a session header. It has no 1099 override.
	 */
	private JsonHttpResponseHandler mRegisterJsonHttpResponseHandler = new JsonHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					getStaffInfo(response,true,false);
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
	 * Handler for the two verification-code requests. A JSON object reply goes to getVerifyMsg,
	 * which forwards only the verification message string, not a model.
	 */
	private JsonHttpResponseHandler mRequestVerifyMsgJsonHttpResponseHandler = new JsonHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					getVerifyMsg(response,true);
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
	 * Handler for getStaffInfoFromServer. The reply is parsed with isLogin false, so the staff row
	 * is updated or inserted by PersonID and no session header is written.
	 */
	private JsonHttpResponseHandler mGetStaffInfoJsonHttpResponseHandler = new JsonHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					getStaffInfo(response,false,false);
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
	 * Handler for modifyAccount. As with the info handler, the returned staff data is merged into
	 * the local row with the same PersonID, which keeps that row's login flag and its stored
	 * password when the reply carries none.
	 */
	private JsonHttpResponseHandler mModifyJsonHttpResponseHandler = new JsonHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					getStaffInfo(response, false,false);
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
	 * Handler for resetPassword. Replies go to resetStaffInfo, which reports the parsed staff
	 * models without touching the database.
	 */
	private JsonHttpResponseHandler mResetPasswordJsonHttpResponseHandler = new JsonHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					resetStaffInfo(response);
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
			 * Handler shared by getOrderAccount and the user search in getAccount. Replies are
			 * parsed into user models, each model is saved by UserId, and the whole list is passed
			 * to onSuccess.
			 */
			private JsonHttpResponseHandler mGetStaffUserJsonHttpResponseHandler = new JsonHttpResponseHandler()
					{

						@Override
						public void onSuccess(int statusCode, Header[] headers, JSONObject response)
						{
							getStaffUser(response);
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
	 * Handler for uploadAvatar. getStaffInfo runs with isAvatar true, so only the avatar URL from
	 * the reply is copied onto the locally stored signed-in staff record before that record is
	 * saved.
	 */
	private JsonHttpResponseHandler mAvatarJsonHttpResponseHandler = new JsonHttpResponseHandler()
			{

				@Override
				public void onSuccess(int statusCode, Header[] headers, JSONObject response)
				{
					getStaffInfo(response,false,true);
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
	 * Handler for the staff search in getStaffFromServer. analyzeResponse saves each returned
	 * staff model and reports them all as one list.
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

	private JSONObject mResponse = null;
	private String mAppId;
	private String mAppKey;

	/**
	 * Passes the context to the base class. The callback is set separately through
	 * setScResultInterface.
	 */
	public SCAccountStaff(Context context)
	{
		super(context);
	}

	/**
	 * Validation runs in a fixed order, and the first failed check decides the code: empty account
	 * 1001, empty password 1002, no network 1005. An input with both account and password empty
	 * therefore reports 1001. Each check stores its code on the shared error and throws; the catch
	 * blocks hand the exception to errorHappen, and no request is sent.
	 */
	@Override
	public void login(String strAccount, String strPassword)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strPassword == null ||
					TextUtils.isEmpty(strPassword))
			{
				mScError.setErrorCode(1002);
				throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
			}			

			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}
			
			RequestParams params = new RequestParams();
			params.put("account", strAccount);
			// The password is sent only as the result of SCUtil.encodeMD5, never as typed.
			// register and resetPassword hash it the same way, so the server always receives the
			// hashed form.
			params.put("password", SCUtil.encodeMD5(strPassword));
			SCNetHttpAPI.getInstance();
			// The request is asynchronous: this method returns at once, and the outcome arrives
			// later through mLoginJsonHttpResponseHandler.
			SCNetHttpAPI.getInstance().login(params, mLoginJsonHttpResponseHandler,false);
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
	 * Same as the two-argument login, plus a required device token. The token is checked after the
	 * password and fails with code 1003 when it is null or empty.
	 */
	@Override
	public void login(String strAccount, String strPassword, String deviceToken)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strPassword == null ||
					TextUtils.isEmpty(strPassword))
			{
				mScError.setErrorCode(1002);
				throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
			}
			
			if (deviceToken == null ||
					TextUtils.isEmpty(deviceToken))
			{
				mScError.setErrorCode(1003);
				throw new SCException(SCConstants.SCErrorCode.get(1003).toString());
			}

			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}
			
			RequestParams params = new RequestParams();
			params.put("account", strAccount);
			params.put("password", SCUtil.encodeMD5(strPassword));
			params.put("deviceToken", deviceToken);
			SCNetHttpAPI.getInstance().login(params, mLoginJsonHttpResponseHandler,false);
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
	 * Adds a required verification code, checked last before connectivity with code 1004. The full
	 * order of codes is 1001, 1002, 1003, 1004, 1005.
	 */
	@Override
	public void login(String strAccount, String strPassword, String deviceToken, String strVerifyCode)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strPassword == null ||
					TextUtils.isEmpty(strPassword))
			{
				mScError.setErrorCode(1002);
				throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
			}
			
			if (deviceToken == null ||
					TextUtils.isEmpty(deviceToken))
			{
				mScError.setErrorCode(1003);
				throw new SCException(SCConstants.SCErrorCode.get(1003).toString());
			}

			if (strVerifyCode == null ||
					TextUtils.isEmpty(strVerifyCode))
			{
				mScError.setErrorCode(1004);
				throw new SCException(SCConstants.SCErrorCode.get(1004).toString());
			}
			
			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}
			
			RequestParams params = new RequestParams();
			params.put("account", strAccount);
			params.put("password", SCUtil.encodeMD5(strPassword));
			params.put("deviceToken", deviceToken);
			params.put("verifyCode", strVerifyCode);
			SCNetHttpAPI.getInstance().login(params, mLoginJsonHttpResponseHandler,false);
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

	@Override
	public void setScResultInterface(SCResultInterface scResultInterface)
	{
		// Replaces the callback used by every handler field and local query in this class. A
		// change made while a request is in flight therefore sends that request's result to the
		// new callback.
		mInterface = scResultInterface;
	}

	/**
	 * Pages through staff by a name keyword. A page or count of zero ends at once with a success
	 * carrying null data, before style is looked at. With LOCALANDSERVER the callback gets two
	 * onSuccess calls: the local page immediately, then the server page when the reply arrives.
	 */
	@Override
	public void getAccount(String strKey, int page, int count, SCEnum.STYLE_GETDATA style)
	{		
		try
		{
			checkContextAndCallBack();
			
			if (page == 0 || count == 0)
			{
				mInterface.onSuccess(null, mScSuccess, null);
			}
			else
			{
				
				// A null style is handled before the switch, because switching on a null enum
				// throws NullPointerException. It is treated like LOCALONLY.
				if (null == style)
				{	
					getStaffFromLocal(page,count,strKey);
					return;
				}
				
				switch (style)
				{
				case LOCALONLY:			
					
					getStaffFromLocal(page,count,strKey);
					
					break;
				case SERVERONLY:
					
					getStaffFromServer(page, count, strKey);
					
					break;
				case LOCALANDSERVER:					
					
					getStaffFromLocal(page,count,strKey);
					
					getStaffFromServer(page, count, strKey);
					
					break;
				default:
					
					getStaffFromLocal(page,count,strKey);
					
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
	 * The model's account and password go through the same checks as login and are then sent as a
	 * login request through the login handler. Success therefore stores the returned staff as
	 * signed in, and style is not consulted.
	 */
	@Override
	public void addAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
	{
		try
		{
			checkContextAndCallBack();

			if (scBaseModel == null)
			{
				mScError.setErrorCode(1006);
				throw new SCException(SCConstants.SCErrorCode.get(1006).toString());
			}

			// The cast assumes a staff model. Any other SCBaseModel subclass throws
			// ClassCastException, which the final catch hands to errorHappen.
			SCStaffModel scStaffModel = (SCStaffModel) scBaseModel;

			if (scStaffModel.getAccount() == null ||
					TextUtils.isEmpty(scStaffModel.getAccount()))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (scStaffModel.getPassword() == null ||
					TextUtils.isEmpty(scStaffModel.getPassword()))
			{
				mScError.setErrorCode(1002);
				throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
			}

			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}
			
			RequestParams params = new RequestParams();
			params.put("account", scStaffModel.getAccount());
			params.put("password", SCUtil.encodeMD5(scStaffModel.getPassword()));		
			SCNetHttpAPI.getInstance().login(params, mLoginJsonHttpResponseHandler,false);	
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

	@Override
	public void addAccount(List<?> list, SCEnum.STYLE_GETDATA style)
	{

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
	 * Changes go only to the server: SERVERONLY and LOCALANDSERVER both call addStaffToServer, and
	 * the local row is updated later when the modify handler merges the reply. LOCALONLY and any
	 * other style fail with code 1011 through addError.
	 */
	@Override
	public void modifyAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
	{
		try
		{
			checkContextAndCallBack();

			if (scBaseModel == null)
			{
				mScError.setErrorCode(1006);
				throw new SCException(SCConstants.SCErrorCode.get(1006).toString());
			}

			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}

			// A null style makes this switch throw NullPointerException, which reaches the last
			// catch block.
			switch (style)
			{
			case LOCALONLY:
				
				addError();

				break;
			case SERVERONLY:

				addStaffToServer(scBaseModel);

				break;
			case LOCALANDSERVER:
				
				addStaffToServer(scBaseModel);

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
	public void modifyAccount(List<?> list, SCEnum.STYLE_GETDATA style)
	{


	}

	@Override
	public void getAccount(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
	{


	}

	@Override
	public void getAccount(List<?> list, SCEnum.STYLE_GETDATA style)
	{


	}

	/**
	 * Looks up one staff member by person id. LOCALONLY answers from the database at once, and
	 * SERVERONLY sends a request whose reply updates the local row. LOCALANDSERVER does both, so
	 * the callback fires once with the cached record and again with the server's. A null style
	 * throws NullPointerException in the switch and lands in the final catch.
	 */
	@Override
	public void getAccountInfo(String strPersonID, SCEnum.STYLE_GETDATA style)
	{
		try
		{
			checkContextAndCallBack();

			if (strPersonID == null ||
					TextUtils.isEmpty(strPersonID))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			switch (style)
			{
			case LOCALONLY:
				
				getStaffInfo(strPersonID);

				break;
			case SERVERONLY:

				getStaffInfoFromServer(strPersonID);

				break;
			case LOCALANDSERVER:				

				getStaffInfo(strPersonID);
				
				getStaffInfoFromServer(strPersonID);

				break;
			default:
				
				getStaffInfo(strPersonID);

				break;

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
	 * Synchronous variant that returns the rows for the signed-in staff member, found through the
	 * IsLogin flag, instead of using the callback. It returns an empty list when the person id has
	 * no row. It returns null after errorHappen when nobody is signed in (code 1001) or any other
	 * exception occurs. getStaffInfo relies on this method to reload the stored record during an
	 * avatar update.
	 */
	@Override
	public List<?> getAccountInfo()
	{
		try
		{
			checkContextAndCallBack();

			String strPersonID = getStaffPersonID();
			
			if (strPersonID == null ||
					TextUtils.isEmpty(strPersonID))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}
			
			SCStaffModelDao scStaffModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStaffModelDao();			
			
			List<SCStaffModel> scStaffModelList = scStaffModelDao.queryBuilder().where(SCStaffModelDao.Properties.PersonID.eq(getStaffPersonID())).list();
			
			return scStaffModelList;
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
	 * Builds a JSON body with the mobile number, the company code and type "1", and posts it
	 * through the register endpoint. The reply's verification message reaches the caller through
	 * getVerifyMsg. The area code must be non-empty (code 1017) before the body is built.
	 */
	@Override
	public void requestVerifyCode(String strAccount, String strAreaCode, String comCode)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strAreaCode == null ||
					TextUtils.isEmpty(strAreaCode))
			{
				mScError.setErrorCode(1017);
				throw new SCException(SCConstants.SCErrorCode.get(1017).toString());
			}
			
			SCStaffRegisterModel scStaffRegisterModel = new SCStaffRegisterModel();
			scStaffRegisterModel.setComCode(comCode);
			scStaffRegisterModel.setMobile(strAccount);
			scStaffRegisterModel.setType("1");
			
			// The body is serialised with fastjson and sent as UTF-8 with content type
			// application/json. The StringEntity constructor can throw
			// UnsupportedEncodingException, which the single catch handles.
			StringEntity params = new StringEntity(JSON.toJSONString(scStaffRegisterModel), "UTF-8");
			params.setContentType("application/json");
			
			SCNetHttpAPI.getInstance().register(mRequestVerifyMsgJsonHttpResponseHandler,false,mContext,params);		
		}
		catch (Exception e)
		{
			errorHappen(e);
		}
	}

	/**
	 * Identical to requestVerifyCode except that the type field is "3".
	 */
	@Override
	public void requestVerifyCodeRegistered(String strAccount, String strAreaCode,String comCode)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strAreaCode == null ||
					TextUtils.isEmpty(strAreaCode))
			{
				mScError.setErrorCode(1017);
				throw new SCException(SCConstants.SCErrorCode.get(1017).toString());
			}
			
			SCStaffRegisterModel scStaffRegisterModel = new SCStaffRegisterModel();
			scStaffRegisterModel.setComCode(comCode);
			scStaffRegisterModel.setMobile(strAccount);
			scStaffRegisterModel.setType("3");
			StringEntity params = new StringEntity(JSON.toJSONString(scStaffRegisterModel), "UTF-8");
			params.setContentType("application/json");
			
			SCNetHttpAPI.getInstance().register(mRequestVerifyMsgJsonHttpResponseHandler,false,mContext,params);		
		}
		catch (Exception e)
		{
			errorHappen(e);
		}
	}

	/**
	 * Pages through the users whose ServicePersonId matches the given staff member. A null model
	 * or a null person id fails with 1006 before the page check; a page or count of zero then
	 * gives a null success.
	 */
	@Override
	public void getOrderAccount(SCBaseModel scBaseModel, int page, int count)
	{
		try
		{
			checkContextAndCallBack();

			if (scBaseModel == null || ((SCStaffModel) scBaseModel).getPersonID() == null)
			{
				mScError.setErrorCode(1006);
				throw new SCException(SCConstants.SCErrorCode.get(1006).toString());
			}

			String staffPersonId = ((SCStaffModel) scBaseModel).getPersonID();

			if (page == 0 || count == 0)
			{
				mInterface.onSuccess(null, mScSuccess, null);
			}
			else
			{
				SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();

				// Offline, error code 1005 and its reason are recorded, yet the result is still a
				// success carrying the cached page. Callers that need to know whether the data
				// came from the cache must inspect the error object.
				if (!SCUtil.isNetworkConnected(mContext))
				{
					// offline: page through the locally cached users served by this staff member
					mScError.setErrorCode(1005);
					mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());

					List<SCUserModel> list = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.ServicePersonId.eq(staffPersonId)).list();

					List<SCUserModel> newList = new ArrayList<SCUserModel>();

					// Page numbers start at 1. Page 3 with count 20 covers indices 40 to 59; with
					// 45 cached rows only indices 40 to 44 are added, giving 5 users. A page past
					// the end gives an empty list.
					for (int i = count * (page - 1) ; i < count * page ; i++)
					{
						if (i < list.size())
						{
							newList.add(list.get(i));
						}
					}

					mInterface.onSuccess(newList, mScSuccess, null);
				}
				else
				{
					// Online, the request carries person id, count and page as strings. Replies go
					// to getStaffUser, which also caches each user so that the offline branch can
					// serve them later.
					RequestParams params = new RequestParams();
					params.add("personId", staffPersonId);
					params.add("count", String.valueOf(count));
					params.add("page", String.valueOf(page));

					SCNetHttpAPI.getInstance().getOrderAccount(params, mGetStaffUserJsonHttpResponseHandler,false,mContext);
				}
			}
		}
		catch (Exception e)
		{
			errorHappen(e);
		}
	}

	/**
	 * Registers a staff account. Account (1001), password (1002) and company code (1018) are
	 * required, then the network is checked. The body carries the mobile number, the hashed
	 * password, the company code, type "2" and the verification message as given.
	 */
	@Override
	public void register(String strAccount, String strPassword,String comCode, String verifyMsg, String deviceToken)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strPassword == null ||
					TextUtils.isEmpty(strPassword))
			{
				mScError.setErrorCode(1002);
				throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
			}
			
			if (comCode == null ||
					TextUtils.isEmpty(comCode))
			{
				mScError.setErrorCode(1018);
				throw new SCException(SCConstants.SCErrorCode.get(1018).toString());
			}
			
			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}			
			
			SCStaffRegisterModel scStaffRegisterModel = new SCStaffRegisterModel();
			scStaffRegisterModel.setComCode(comCode);
			scStaffRegisterModel.setMobile(strAccount);
			scStaffRegisterModel.setPassword(SCUtil.encodeMD5(strPassword));
			scStaffRegisterModel.setType("2");
			scStaffRegisterModel.setVerifyMsg(verifyMsg);
			StringEntity params = new StringEntity(JSON.toJSONString(scStaffRegisterModel), "UTF-8");
			params.setContentType("application/json");
			
			SCNetHttpAPI.getInstance().register(mRegisterJsonHttpResponseHandler,false,mContext,params);	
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
	 * Sends the mobile number, the hashed new password and the verification code as a JSON body.
	 * The three inputs are checked in that order, with codes 1001, 1002 and 1004.
	 */
	@Override
	public void resetPassword(String strAccount, String strNewPassword, String strVerifyCode)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strNewPassword == null ||
					TextUtils.isEmpty(strNewPassword))
			{
				mScError.setErrorCode(1002);
				throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
			}
			
			if (strVerifyCode == null ||
					TextUtils.isEmpty(strVerifyCode))
			{
				mScError.setErrorCode(1004);
				throw new SCException(SCConstants.SCErrorCode.get(1004).toString());
			}			
			
			SCResetPasswordModel scResetPasswordModel = new SCResetPasswordModel();
			scResetPasswordModel.setMobile(strAccount);
			scResetPasswordModel.setNewPassword(SCUtil.encodeMD5(strNewPassword));
			scResetPasswordModel.setVerifyMsg(strVerifyCode);
			StringEntity params = new StringEntity(JSON.toJSONString(scResetPasswordModel), "UTF-8");
			params.setContentType("application/json");
			
			SCNetHttpAPI.getInstance().resetPassword(params,mResetPasswordJsonHttpResponseHandler,mContext,false);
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
	 * Checks run in this order: path present (1019), file exists (1020), size not above 1024 *
	 * 1024 = 1048576 as measured by SCUtil.getFileSize (1021), then account id present (1012). A
	 * file measuring exactly 1048576 passes, because the test is strictly greater. The file is
	 * sent as the part named "File", and the avatar handler merges the reply into the stored
	 * signed-in staff record.
	 */
	@Override
	public void uploadAvatar(String strFilePath, String strAccountId)
	{
		try
		{
			checkContextAndCallBack();
			
			if (strFilePath == null || 
					TextUtils.isEmpty(strFilePath))
			{
				mScError.setErrorCode(1019);
				throw new SCException(SCConstants.SCErrorCode.get(1019).toString());
			}
			
			if (!SCUtil.isFileExist(strFilePath))
			{
				mScError.setErrorCode(1020);
				throw new SCException(SCConstants.SCErrorCode.get(1020).toString());
			}
			
			if (SCUtil.getFileSize(strFilePath) > 1024 * 1024)
			{
				mScError.setErrorCode(1021);
				throw new SCException(SCConstants.SCErrorCode.get(1021).toString());
			}
			
			if (strAccountId == null ||
					TextUtils.isEmpty(strAccountId))
			{
				mScError.setErrorCode(1012);
				throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
			}
			
			RequestParams params = new RequestParams();
			params.put("File", new File(strFilePath));
			
			SCNetHttpAPI.getInstance().uploadAvatar(params, mAvatarJsonHttpResponseHandler,false,strAccountId);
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
	 * Always throws, after setting code 1011. modifyAccount uses it to reject the styles it does
	 * not support.
	 */
	private void addError() throws SCException
	{		
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}

	/**
	 * Parses the data array of a staff reply, stores each model through checkStaffInfoStatus, then
	 * reports the last parsed model. isLogin makes the stored row the signed-in one and installs a
	 * new session header. isAvatar keeps the locally stored signed-in record and only swaps in the
	 * new avatar URL. If the array is empty, the model reported is the empty one created here.
	 */
	private void getStaffInfo(JSONObject response,Boolean isLogin,Boolean isAvatar)
	{
		try
		{
			SCStaffModel scStaffModel = new SCStaffModel();
			SCStaffModelDao scStaffModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStaffModelDao();
			// The shared success and error objects are passed along with the response, so whatever
			// the core records on them is what the callbacks report later.
			JSONArray syb_data = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response,mScError,mScSuccess);
		
			for (int i = 0 ; i < syb_data.length() ; i++)
			{
				JSONObject jsonObject = syb_data.getJSONObject(i);
				scStaffModel = JSON.parseObject(jsonObject.toString(), SCStaffModel.class);
				
				// Set before the avatar swap, so in the avatar path the stored record replaces
				// this model and keeps its own login flag.
				scStaffModel.setIsLogin(isLogin);
				
				if (isAvatar)
				{
					// getAccountInfo finds the record through the IsLogin flag. If nobody is
					// signed in, it reports through errorHappen and returns null, and the server
					// model is then stored unchanged.
					List<?> scBaseModelList = getAccountInfo();
					if (scBaseModelList != null && scBaseModelList.size() > 0)
					{
						String strAvatarUrl = scStaffModel.getAvatar();
						scStaffModel = (SCStaffModel) scBaseModelList.get(0);
						scStaffModel.setAvatar(strAvatarUrl);
					}
				}

				// Each element is stored in turn. With isLogin true, every element first clears
				// the previous signed-in rows, so only the last one remains flagged.
				checkStaffInfoStatus(isLogin,scStaffModel, scStaffModelDao);
			}		
			
			if (isLogin)
			{
				// The session token sits at the top level of the response, next to the data array.
				// getString throws JSONException when the key is missing, and that exception skips
				// the header and the success report.
				String sessionToken = response.getString("syb_sessionToken");
				
				SCHeaderModel scHeaderModel = new SCHeaderModel();
				scHeaderModel.setSyb_appId(mAppId);
				scHeaderModel.setSyb_appKey(mAppKey);
				scHeaderModel.setSyb_sessionToken(sessionToken);
				// The operator code comes from the last model in the loop, the same model that is
				// reported below.
				scHeaderModel.setSyb_operatorCode(scStaffModel.getPersonID());
				
				SCHeaderModelDao scHeaderModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCHeaderModelDao();
				// Existing headers for the same operator code are deleted before the insert, so
				// this path leaves one header per staff member.
				List<SCHeaderModel> list = scHeaderModelDao.queryBuilder().where(SCHeaderModelDao.Properties.Syb_operatorCode.eq(scStaffModel.getPersonID())).list();

				if (list != null)
				{
					for (int i = 0 ; i < list.size() ; i++)
					{
						scHeaderModelDao.delete(list.get(i));
					}
				}
				
				scHeaderModelDao.insert(scHeaderModel);
				// Both network layers receive the new header, so later requests from either one
				// carry the new session token.
				SCNetHttpAPI.getInstance().setHeader(scHeaderModel);
				ValredorAPIImpl.getInstance(mContext).setHeader(scHeaderModel);
			}

			// The static account id is overwritten on every successful parse, not only on login.
			// An info lookup or a modify for another staff member also changes it.
			SCConstants.SC_ACCOUNT_ID = scStaffModel.getPersonID();
					
			mInterface.onSuccess(scStaffModel, mScSuccess, null);				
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
	 * Reports each parsed model with its own onSuccess call, so a reply with several elements
	 * produces several callbacks and an empty array produces none. A model that parses to null is
	 * reported as a failure with no throwable. Nothing is written to the database.
	 */
	private void resetStaffInfo(JSONObject response)
	{
		try
		{
			JSONArray syb_data = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response,mScError,mScSuccess);
			
			for (int i = 0 ; i < syb_data.length() ; i++)
			{
				JSONObject jsonObject = syb_data.getJSONObject(i);
				SCStaffModel scStaffModel = JSON.parseObject(jsonObject.toString(), SCStaffModel.class);
				if (scStaffModel != null)
				{
					mInterface.onSuccess(scStaffModel, mScSuccess, null);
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
	 * Stores one staff model. With isLogin, every row flagged as signed in is deleted and this
	 * model is inserted as a new row flagged true, making it the only signed-in row. Otherwise the
	 * row with the same PersonID is updated in place, or a new row is inserted when none exists.
	 */
	private void checkStaffInfoStatus(Boolean isLogin,SCStaffModel scStaffModel,SCStaffModelDao scStaffModelDao)
	{
		List<SCStaffModel> scStaffModelList;
		
		if (isLogin)
		{
			scStaffModelList = scStaffModelDao.queryBuilder().where(SCStaffModelDao.Properties.IsLogin.eq(true)).list();
			scStaffModel.setIsLogin(true);
			
			if (scStaffModelList != null && scStaffModelList.size() > 0)
			{
				for (int i = 0 ; i < scStaffModelList.size() ; i++)
				{
					scStaffModelDao.delete(scStaffModelList.get(i));
				}
			}
			
			scStaffModelDao.insert(scStaffModel);
		}
		else
		{
			scStaffModelList = scStaffModelDao.queryBuilder().where(SCStaffModelDao.Properties.PersonID.eq(scStaffModel.getPersonID())).list();
			
			if (scStaffModelList != null && scStaffModelList.size() > 0)
			{
				// Copying the database id makes update write over the existing row, since
				// greenDAO's update finds the row by this key.
				scStaffModel.setId(scStaffModelList.get(0).getId());
				// A cached row that was signed in stays signed in after a refresh, whatever login
				// flag the parsed reply carries.
				if (scStaffModelList.get(0).getIsLogin())
				{
					scStaffModel.setIsLogin(true);	
					//保留之前的密码
					String password = scStaffModel.getPassword();
					if (password == null || TextUtils.isEmpty(password))
					{
						scStaffModel.setPassword(scStaffModelList.get(0).getPassword());
					}					
				}				
				scStaffModelDao.update(scStaffModel);
			}
			else
			{
				scStaffModelDao.insert(scStaffModel);
			}
		}
	}
	
	/**
	 * Reports only the verification message of the last element in the data array. With an empty
	 * array, the message is read from the empty model made before the loop.
	 */
	private void getVerifyMsg(JSONObject response,Boolean isLogin)
	{
		try
		{
			SCStaffModel scStaffModel = new SCStaffModel();
			JSONArray syb_data = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response,mScError,mScSuccess);
			for (int i = 0 ; i < syb_data.length() ; i++)
			{
				JSONObject jsonObject = syb_data.getJSONObject(i);
				scStaffModel = JSON.parseObject(jsonObject.toString(), SCStaffModel.class);
				
			}			
			mInterface.onSuccess(scStaffModel.getVerifyMsg(), mScSuccess, null);				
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
	 * Sends a request for one staff member's info and returns;
	 * mGetStaffInfoJsonHttpResponseHandler handles the reply. Offline, it throws with code 1005 to
	 * the caller, unlike the search methods, which fall back to the cache. Both catch blocks
	 * rethrow, so every failure reaches getAccountInfo's handlers.
	 */
	private void getStaffInfoFromServer(String strAccountId) throws Exception
	{
		try
		{
			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}
			
			RequestParams params = new RequestParams();
			SCNetHttpAPI.getInstance().getAccountInfo(params, mGetStaffInfoJsonHttpResponseHandler,false,strAccountId);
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
	 * Local lookup by person id, and only the first match is used. A missing record is reported as
	 * success with null data, not as an error.
	 */
	private void getStaffInfo(String strPersonID) throws SCException
	{
		checkContextAndCallBack();
		
		SCStaffModelDao scStaffModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStaffModelDao();		
		List<SCStaffModel> scStaffModelList = scStaffModelDao.queryBuilder().where(SCStaffModelDao.Properties.PersonID.eq(strPersonID)).list();
		
		if (scStaffModelList != null && scStaffModelList.size() > 0)
		{
			mInterface.onSuccess(scStaffModelList.get(0), mScSuccess, null);
		}
		else
		{			
			mInterface.onSuccess(null, mScSuccess, null);
		}
	}

	/**
	 * Returns the person id of the first staff row flagged as signed in, or null when there is
	 * none. getAccountInfo turns that null into error 1001.
	 */
	private String getStaffPersonID() throws SCException
	{
		checkContextAndCallBack();
		
		String strAccountId = null;
		
		SCStaffModelDao scStaffModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStaffModelDao();		
		List<SCStaffModel> scStaffModelList = scStaffModelDao.queryBuilder().where(SCStaffModelDao.Properties.IsLogin.eq(true)).list();
		
		if (scStaffModelList != null && scStaffModelList.size() > 0)
		{
			strAccountId = scStaffModelList.get(0).getPersonID();
		}

		return strAccountId;
	}
	
	/**
	 * Copies the staff model into the modify payload by serialising it to JSON and parsing the
	 * result into SCStaffModifyModel. Only fields whose JSON names match carry over. The person id
	 * is passed separately to modifyAccountInfo, and the cast requires scBaseModel to be a staff
	 * model.
	 */
	private void addStaffToServer(SCBaseModel scBaseModel) throws Exception
	{					
		try
		{
			SCStaffModifyModel scStaffModifyModel = new SCStaffModifyModel();
			scStaffModifyModel = JSON.parseObject(JSON.toJSONString(scBaseModel), SCStaffModifyModel.class);
			SCStaffModel scStaffModel = (SCStaffModel) scBaseModel;
			StringEntity params = new StringEntity(JSON.toJSONString(scStaffModifyModel), "UTF-8");
			params.setContentType("application/json");
			
			SCNetHttpAPI.getInstance().modifyAccountInfo(params, mModifyJsonHttpResponseHandler,false,scStaffModel.getPersonID(),mContext);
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
	 * Filters staff rows with a SQL LIKE on PersonName, wrapping the keyword in % so it matches
	 * anywhere in the name, then cuts out the requested page in memory. For example, page 1 with
	 * count 10 takes indices 0 to 9.
	 */
	private void getStaffFromLocal(int page,int count,String keyword)
	{
		SCStaffModelDao scStaffModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStaffModelDao();
		
		List<SCStaffModel> list = scStaffModelDao.queryBuilder().where(SCStaffModelDao.Properties.PersonName.like("%" + keyword + "%")).list();
		
		List<SCStaffModel> newStaffModelsList = new ArrayList<SCStaffModel>(); 
		
		for (int i = count * (page - 1) ; i < count * page ; i++)
		{
			if (i < list.size())
			{
				newStaffModelsList.add(list.get(i));
			}
		}
		
		mInterface.onSuccess(newStaffModelsList, mScSuccess, null);				
	}

	/**
	 * Offline, records 1005 and its reason on the shared error and falls back to the cached page,
	 * which still arrives as a success. Online, sends type "search" with the name, page and count;
	 * analyzeResponse saves and reports the reply.
	 */
	private void getStaffFromServer(int page,int count,String keyword) throws Exception
	{
		try
		{
			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());	
				
				getStaffFromLocal(page, count, keyword);
			}
			else
			{	
				RequestParams params = new RequestParams();
				
				params.put("type", "search");
				params.put("name", keyword);
				params.put("page", page);
				params.put("count", count);
				
				SCNetHttpAPI.getInstance().getAccount(params, mGetAccountJsonHttpResponseHandler,false);
			}
		}
		catch (Exception e)
		{
			throw e;
		}		
	}
	
	/**
	 * Turns a search reply into a list of staff models, saving each by PersonID before the whole
	 * list is reported in one onSuccess call. A failure while saving ends the loop and goes to
	 * errorHappen, so no partial list is delivered.
	 */
	private void analyzeResponse(JSONObject response)
	{
		try
		{
			JSONArray syb_data = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response,mScError,mScSuccess);
			List<SCStaffModel> list = new ArrayList<SCStaffModel>();
			for (int i = 0 ; i < syb_data.length() ; i++)
			{
				JSONObject jsonObject = syb_data.getJSONObject(i);
				SCStaffModel scStaffModel = JSON.parseObject(jsonObject.toString(), SCStaffModel.class);
				list.add(scStaffModel);
				
				// Unlike checkStaffInfoStatus, this save replaces the whole row with the reply's
				// values, including the login flag and password fields.
				saveInfoToLocal(scStaffModel);
			}
			mInterface.onSuccess(list, mScSuccess, null);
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
	 * Saves by PersonID: if a row matches, its id is reused so that update writes over it;
	 * otherwise the model is inserted.
	 */
	private void saveInfoToLocal(SCStaffModel scStaffModel) throws Exception
	{
		if (scStaffModel != null)
		{
			try
			{
				SCStaffModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStaffModelDao();
				List<SCStaffModel> scUserModels = scUserModelDao.queryBuilder().where(SCStaffModelDao.Properties.PersonID.eq(scStaffModel.getPersonID())).list();
				
				if (scUserModels != null && scUserModels.size() > 0)
				{
					scStaffModel.setId(scUserModels.get(0).getId());
					scUserModelDao.update(scStaffModel);
				}
				else
				{					
					scUserModelDao.insert(scStaffModel);
				}
			}
			catch (Exception e)
			{
				throw e;
			}
		}			
	}	
	
	/**
	 * Signing out deletes the signed-in staff rows outright instead of clearing their flag, so the
	 * cached record for that person is gone until it is fetched again. The callback then gets a
	 * success with no data.
	 */
	@Override
	public void logoutAccount()
	{
		try
		{
			SCStaffModelDao scStaffModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStaffModelDao();		
			List<SCStaffModel> scStaffModelList = scStaffModelDao.queryBuilder().where(SCStaffModelDao.Properties.IsLogin.eq(true)).list();
			
			if (scStaffModelList != null && scStaffModelList.size() > 0)
			{
				for (int i = 0 ; i < scStaffModelList.size() ; i++)
				{
					scStaffModelDao.delete(scStaffModelList.get(i));
				}
			}
			
			mInterface.onSuccess(null, mScSuccess, null);
		}
		catch (Exception e)
		{
			errorHappen(e);
		}	
	}

	/**
	 * Returns the header object held in the inherited mHeaderModel field as it is.
	 */
	@Override
	public SCHeaderModel getHeader()
	{
		return mHeaderModel;
	}
	
	/**
	 * Parses a user reply into SCUserModel objects, stores each one with the user overload of
	 * saveInfoToLocal, and reports the full list. As in analyzeResponse, a storage failure ends in
	 * errorHappen rather than a partial list.
	 */
	private void getStaffUser(JSONObject response)
	{
		try
		{			
			SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
			JSONArray syb_data = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response,mScError,mScSuccess);
			List<SCUserModel> list = new ArrayList<SCUserModel>();
			for (int i = 0 ; i < syb_data.length() ; i++)
			{
				JSONObject jsonObject = syb_data.getJSONObject(i);
				SCUserModel scUserModel = JSON.parseObject(jsonObject.toString(), SCUserModel.class);
							
				// The static type SCUserModel selects the overload keyed on UserId, not the staff
				// one keyed on PersonID.
				saveInfoToLocal(scUserModel);
				
				list.add(scUserModel);
			}
			mInterface.onSuccess(list, mScSuccess, null);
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
	 * Saves by UserId, following the same pattern as the staff overload: the first matching row's
	 * id is reused for update, otherwise the model is inserted.
	 */
	private void saveInfoToLocal(SCUserModel scUserModel) throws Exception
	{
		if (scUserModel != null)
		{
			try
			{
				SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
				List<SCUserModel> scUserModels = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.UserId.eq(scUserModel.getUserId())).list();
				
				if (scUserModels != null && scUserModels.size() > 0)
				{
					scUserModel.setId(scUserModels.get(0).getId());
					scUserModelDao.update(scUserModel);
				}
				else
				{					
					scUserModelDao.insert(scUserModel);
				}
			}
			catch (Exception e)
			{
				throw e;
			}
		}			
	}	

	/**
	 * Performs the same checks (1001, 1002, 1003, 1005) as the three-argument login and sends the
	 * same account, hashed password and device token through the same handler.
	 */
	@Override
	public void loginWithAppInfo(String strAccount, String strPassword, String deviceToken)
	{
		try
		{
			checkContextAndCallBack();

			if (strAccount == null ||
					TextUtils.isEmpty(strAccount))
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strPassword == null ||
					TextUtils.isEmpty(strPassword))
			{
				mScError.setErrorCode(1002);
				throw new SCException(SCConstants.SCErrorCode.get(1002).toString());
			}
			
			if (deviceToken == null ||
					TextUtils.isEmpty(deviceToken))
			{
				mScError.setErrorCode(1003);
				throw new SCException(SCConstants.SCErrorCode.get(1003).toString());
			}

			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			}
			
			RequestParams params = new RequestParams();
			params.put("account", strAccount);
			params.put("password", SCUtil.encodeMD5(strPassword));
			params.put("deviceToken", deviceToken);
			SCNetHttpAPI.getInstance().login(params, mLoginJsonHttpResponseHandler,false);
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
	 * Pages through the users assigned to the given staff member, filtered by a username keyword.
	 * A null model fails with 1001. A null keyword becomes empty, which turns the LIKE pattern
	 * into %% and matches every username. Style handling follows the keyword-only getAccount: null
	 * and unknown styles read locally, and LOCALANDSERVER yields two callbacks.
	 */
	@Override
	public void getAccount(SCBaseModel scBaseModel, String strKey, int page, int count, SCEnum.STYLE_GETDATA style)
	{
		try
		{
			checkContextAndCallBack();

			if (scBaseModel == null)
			{
				mScError.setErrorCode(1001);
				throw new SCException(SCConstants.SCErrorCode.get(1001).toString());
			}

			if (strKey == null)
			{
				strKey = "";
			}			
			
			if (page == 0 || count == 0)
			{
				mInterface.onSuccess(null, mScSuccess, null);
			}
			else
			{
				
				// The cast happens before the style switch. A model of another type throws
				// ClassCastException, which the catch below handles.
				SCStaffModel scStaffModel = (SCStaffModel) scBaseModel;
				
				if (null == style)
				{	
					getUserFromLocal(page,count,strKey,scStaffModel);
					return;
				}
				
				switch (style)
				{
				case LOCALONLY:			
					
					getUserFromLocal(page,count,strKey,scStaffModel);
					
					break;
				case SERVERONLY:
					
					getStaffFromServer(page, count, strKey,scStaffModel);
					
					break;
				case LOCALANDSERVER:					
					
					getUserFromLocal(page,count,strKey,scStaffModel);
					
					getStaffFromServer(page, count, strKey,scStaffModel);
					
					break;
				default:
					
					getUserFromLocal(page,count,strKey,scStaffModel);
					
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
	 * The two conditions passed to where are joined with AND, so a user must belong to this staff
	 * member and also have a matching username. The page is then cut in memory, as in
	 * getStaffFromLocal.
	 */
	private void getUserFromLocal(int page,int count,String keyword,SCStaffModel scStaffModel)
	{
		SCUserModelDao scUserModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserModelDao();
		
		List<SCUserModel> list = scUserModelDao.queryBuilder().where(SCUserModelDao.Properties.ServicePersonId.eq(scStaffModel.getPersonID()),SCUserModelDao.Properties.Username.like("%" + keyword + "%")).list();
		
		List<SCUserModel> newUserModels = new ArrayList<SCUserModel>(); 
		
		for (int i = count * (page - 1) ; i < count * page ; i++)
		{
			if (i < list.size())
			{
				newUserModels.add(list.get(i));
			}
		}
		
		mInterface.onSuccess(newUserModels, mScSuccess, null);				
	}
	
	/**
	 * Overload for user searches. Offline, it records 1005 and serves the cached page. Online, it
	 * sends personId, word, page and count, and the reply goes to getStaffUser through the shared
	 * user handler.
	 */
	private void getStaffFromServer(int page,int count,String keyword,SCStaffModel scStaffModel) throws Exception
	{
		try
		{
			if (!SCUtil.isNetworkConnected(mContext))
			{
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());	
				
				getUserFromLocal(page, count, keyword, scStaffModel);
			}
			else
			{	
				RequestParams params = new RequestParams();
				
				params.put("personId", scStaffModel.getPersonID());
				params.put("word", keyword);
				params.put("page", page);
				params.put("count", count);
				
				SCNetHttpAPI.getInstance().getAccount(params, mGetStaffUserJsonHttpResponseHandler);
			}
		}
		catch (Exception e)
		{
			throw e;
		}		
	}	
}
