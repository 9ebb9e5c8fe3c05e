/*
 * Fetches task counts for one staff member from the server, and only the single-bean getHealthData
 * does any work. It takes the person id from an SCStaffModel, sends it as "personId", and the
 * response handler parses the returned array into SCTaskCountModel objects for the callback. The
 * other interface methods are empty.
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
import com.valredor.sdk.model.SCTaskCountModel;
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
 * @description 医务端任务计数
 */

public class SCTaskCountData extends SCBaseAPI implements SCHealthDataInterface {

	public SCTaskCountData(Context context) {
		super(context);
	}

	/**
	 * @description bean不用传入,传入为null即可
	 * @param bean
	 * @param style
	 * 
	 */
	@Override
	public void addHealthData(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * @description list不用传入,传入为null即可
	 * @param list
	 * @param style
	 * 
	 */
	@Override
	public void addHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * @description bean不用传入,传入为null即可
	 * @param bean
	 * @param style
	 * 
	 */
	@Override
	public void modifyHealthData(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * @description list不用传入,传入为null即可
	 * @param list
	 * @param style
	 * 
	 */
	@Override
	public void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * @description bean不用传入,传入为null即可
	 * @param bean
	 * @param style
	 * 
	 */
	@Override
	public void deleteHealthData(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * @description list不用传入,传入为null即可
	 * @param list
	 * @param style
	 * 
	 */
	@Override
	public void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * @description 获取医务端任务计数
	 * @param bean  SCStaffModel,不能为null,使用personID字段
	 * @param style
	 * 
	 */
	@Override
	public void getHealthData(SCBaseModel bean, SCEnum.STYLE_GETDATA style) {
		// Every exception, including the checks below, is passed to errorHappen rather than thrown
		// to the caller.
		try {

			checkContextAndCallBack();

			// A null bean fails with code 1008; a bean of another type fails the cast below with
			// ClassCastException.
			if(bean == null){
				mScError.setErrorCode(1008);
				throw new SCException(SCConstants.SCErrorCode.get(
						1008).toString());
			}
			SCStaffModel scStaffModel = (SCStaffModel) bean;
			// The person id is sent as it is; it is not checked for null or empty here.
			String personId = scStaffModel.getPersonID();

			// A null style goes to the server, checked before the switch because switching on a
			// null enum throws. LOCALONLY and LOCALANDSERVER fail through addError, and any other
			// style returns without calling the callback.
			if (style == null) {
				getTaskCountDataServer(personId);
				return;
			}
			switch (style) {
				case LOCALONLY:
					addError();
					break;
				case SERVERONLY:
					getTaskCountDataServer(personId);
					break;
				case LOCALANDSERVER:
					addError();
					break;
				default:
					break;
			}
		} catch (Exception ex) {
			errorHappen(ex);
		}
	}

	/**
	 * @param bean
	 * @param page
	 * @param count
	 * @param style
	 * 
	 */
	@Override
	public void getHealthData(SCBaseModel bean, int page, int count,
			SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * @param bean
	 * @param startTime
	 * @param endTime
	 * @param style
	 * 
	 */
	@Override
	public void getHealthData(SCBaseModel bean, int page, int count,
			String startTime, String endTime, SCEnum.STYLE_GETDATA style) {
	}

	/**
	 * Unlike the staff task fetch, being offline does not fall back to local data: it records code
	 * 1005 and its reason, then throws.
	 */
	private void getTaskCountDataServer(String personId) throws Exception {
		try {
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			} else {
				RequestParams requestParams = new RequestParams();
				requestParams.put("personId", personId);
				SCNetHttpAPI.getInstance().getTaskCountData(requestParams , mGetTaskCountJsonHttpResponseHandler);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Logs the raw reply under the "HTTP" tag, lets SCSDKCore extract the array and fill mScError
	 * and mScSuccess, and then converts each element to SCTaskCountModel.
	 */
	private void analyzeAddFileResponse(JSONObject jObject) {
		Log.e("HTTP", jObject.toString());
		try {
			JSONArray array = SCSDKCore
					.getInstance(mContext)
					.getSybDataFromResponseToJsonArray(jObject, mScError, mScSuccess);

			List<SCTaskCountModel> listTaskCount = new ArrayList<SCTaskCountModel>();

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				SCTaskCountModel scTaskCountModel = JSON.parseObject(obj.toString(), SCTaskCountModel.class);
				listTaskCount.add(scTaskCountModel);
			}
			mInterface.onSuccess(listTaskCount, mScSuccess, null);

		} catch (SCException se) {
			errorHappen(se);
		} catch (JSONException je) {
			errorHappen(je);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	/**
	 * @param resultInterface
	 * @Describe 设置与UI交互回调接口
	 */
	@Override
	public void setScResultInterface(SCResultInterface resultInterface) {
		this.mInterface = resultInterface;
	}

	/**
	 * Sets code 1011 on the shared mScError before throwing, so the callback sees the code.
	 */
	private void addError() throws SCException {
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}

	/**
	 * A JSON object body is parsed into counts, and a plain string body reports success with a
	 * null list. All failure variants report mScError without setting a code here, and onFinish
	 * passes both shared result objects.
	 */
	private JsonHttpResponseHandler mGetTaskCountJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, org.apache.http.Header[] headers,
							  org.json.JSONObject response) {

			analyzeAddFileResponse(response);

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

}
