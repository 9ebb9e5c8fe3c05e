/*
 * Sends a user feedback record to a server and reports the outcome through a result callback.
 * addFeedBackData checks the model, then serializes it to JSON and hands it to the shared
 * SCNetHttpAPI instance together with one response handler. That handler forwards every success,
 * failure and finish event to the callback stored by setScResultInterface, so that callback has to
 * be set before a request completes. Validation errors store a numeric code on mScError and go to
 * errorHappen instead of reaching the network.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCFeedBackInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class SCFeedBack extends SCBaseAPI implements SCFeedBackInterface {

	public SCFeedBack(Context context) {
		super(context);
	}

	@Override
	public void addFeedBackData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			
			checkDataValue(scBaseModel);
			
			// Both LOCALANDSERVER and SERVERONLY post to the server; LOCALONLY and any other style
			// are rejected with code 1011.
			switch (style) {
			case LOCALANDSERVER:
				addDataToServer(scBaseModel);
				break;
			case LOCALONLY:
				addError();
				break;
			case SERVERONLY:
				addDataToServer(scBaseModel);
				break;
			default:
				addError();
				break;
			}
		} catch (SCException scexception) {
			// Every failure, including a ClassCastException from a model that is not an
			// SCFeedBackModel, ends up in errorHappen rather than propagating to the caller.
			errorHappen(scexception);
		} catch (UnsupportedEncodingException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
		
	}

	private void addDataToServer(SCBaseModel scBaseModel) throws Exception {
		try {
			// The body is the whole model serialized by fastjson, encoded as UTF-8 and sent as
			// application/json.
			StringEntity entity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
			entity.setContentType("application/json");
			SCNetHttpAPI.getInstance().addFeedBackData(entity, mAddFeedBackDataJsonHttpResponseHandler, mContext);
		} catch(UnsupportedEncodingException e) {
			throw e;
		}catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * Sets the code before throwing so the error object later passed to callbacks carries 1011.
	 */
	private void addError() throws SCException {
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}
	
	private void checkDataValue(SCBaseModel scBaseModel) throws  Exception {
		try {
            if (scBaseModel == null) {
                mScError.setErrorCode(1109);
                throw new SCException(SCConstants.SCErrorCode.get(1109).toString());
            }
            SCFeedBackModel scFeedBackModel = (SCFeedBackModel) scBaseModel;
            // The user id is checked before the message, so a model missing both reports 1056, not
            // 1108.
            if ((scFeedBackModel.getUserId() == null) || (TextUtils.isEmpty(scFeedBackModel.getUserId()))) {
                mScError.setErrorCode(1056);
                throw new SCException(SCConstants.SCErrorCode.get(1056).toString());
            } else if ((scFeedBackModel.getMessage() == null) || (TextUtils.isEmpty(scFeedBackModel.getMessage()))) {
                mScError.setErrorCode(1108);
                throw new SCException(SCConstants.SCErrorCode.get(1108).toString());
            }
		}catch(SCException sce) {
			throw sce;
		}catch(Exception e) {
			throw e;
		}
	}

	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) {
		mInterface = scResultInterface;
	}

	/**
	 * Success calls pass no response data, only mScSuccess, so a server reply body is discarded.
	 */
	private JsonHttpResponseHandler mAddFeedBackDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				String responseString) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String responseString, Throwable throwable) {
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFinish() {
			// Runs after either outcome and hands over both status objects, leaving the caller to
			// tell which one applies.
			mInterface.onFinish(mScSuccess, mScError);
		}
		
	};

}
