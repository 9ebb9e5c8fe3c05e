/*
 * Fetches the medical filter list from the local database, the server, or both, and reports it
 * through the result callback set by setScResultInterface. getMedicalFilter picks the sources by
 * STYLE_GETDATA. The server request carries empty RequestParams, and its reply arrives in
 * mGetDataJsonHttpResponseHandler. A successful reply is parsed and handed to the caller at once,
 * while TaskWithResult on mSQLExecutorService replaces the whole stored table with the new
 * records.
 */
package com.valredor.sdk.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCFilterInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCFilterModel;
import com.valredor.sdk.model.SCFilterModelDao;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCFilter extends SCBaseAPI implements SCFilterInterface {

	public SCFilter(Context context) {
		super(context);
	}


	/**
	 * onSuccess is called right after the save task is submitted, so a local read made soon after
	 * may return the old table or a partly rewritten one. A parse failure goes to errorHappen and
	 * skips both the save and onSuccess.
	 */
	private void analyzeResponse(JSONObject response) {

		try {
			SCSDKCore core = SCSDKCore.getInstance(mContext);
			JSONArray jsonArray = core.getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCFilterModel> list = new ArrayList<SCFilterModel>();
			for (int i = 0;i<jsonArray.length();i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SCFilterModel scBmiModel = JSON.parseObject(jsonObject.toString(), SCFilterModel.class);
				list.add(scBmiModel);
			}
			Callable<String> call = new TaskWithResult(jsonArray);
			mFuture = mSQLExecutorService.submit(call);
			mInterface.onSuccess(list, mScSuccess, null);
		} catch (SCException scexception) {
			errorHappen(scexception);
		} catch (JSONException jsonexception) {
			errorHappen(jsonexception);
		} catch (Exception e) {
			errorHappen(e);
		}
	}
	
	/**
	 * Plain insert with no lookup. Rows do not pile up across replies only because TaskWithResult
	 * clears the table before inserting.
	 */
	private void saveInfoToLocal(SCFilterModel scDrugModel) throws Exception{
		if (scDrugModel != null) {
			try {
				SCFilterModelDao scFilterModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCFilterModelDao();
				scFilterModelDao.insert(scDrugModel);
			} catch (Exception e) {
				throw e;
			}
		}
	}

	@Override
	public void getMedicalFilter(SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			// A null style behaves like LOCALONLY. LOCALANDSERVER delivers the stored list first
			// and the server list later, so onSuccess can fire twice.
			if (style == null) {
				getDataFromLocal();
				return;
			}

			switch (style) {
			case LOCALONLY:
				getDataFromLocal();
				break;
			case LOCALANDSERVER:
				getDataFromLocal();
				getDataFromServer();
				break;
			case SERVERONLY:
                getDataFromServer();
				break;
			default:
				getDataFromLocal();
				break;
			}
		} catch (SCException scexception) {
			errorHappen(scexception);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	private void getDataFromLocal() throws Exception {
		try {
			SCFilterModelDao scFilterModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCFilterModelDao();
			List<SCFilterModel> list = new ArrayList<SCFilterModel>();
			// Loads every stored filter row, unfiltered, and copies it into a new list before
			// delivery. An empty table gives onSuccess an empty list.
			list= scFilterModelDao.queryBuilder().list();
			List<SCFilterModel> mlist = new ArrayList<SCFilterModel>();
			for (int i = 0; i < list.size(); i++) {
					mlist.add(list.get(i));
			}
			mInterface.onSuccess(mlist, mScSuccess, null);
		} catch(Exception e) {
			throw e;
		}
	}

	private void getDataFromServer() throws Exception {
		try {
			// Offline, error 1005 is recorded on mScError and the stored list is served instead.
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal();
			} else {
				RequestParams requestParams = new RequestParams();
				SCNetHttpAPI.getInstance().getMedicalFilter(requestParams, mGetDataJsonHttpResponseHandler);
			}
		}catch(Exception e) {
			throw e;
		}
	}

	/**
	 * JSON object replies are parsed and cached, and a plain string reply gives onSuccess a null
	 * list. Each failure form forwards mScError and the throwable, and onFinish reports both
	 * status objects.
	 */
	private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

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
		public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}

	};

	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) {
		mInterface = scResultInterface;
	}

	private class TaskWithResult implements Callable<String> {
		private JSONArray mArray;
		public TaskWithResult(JSONArray jsonArray) {
			mArray = jsonArray;
		}

		@Override
		public String call() throws Exception {
			try {
				// deleteAll runs before any insert, so the table ends up mirroring the latest
				// reply. If parsing or an insert fails midway, the loop stops and the table keeps
				// only the rows inserted so far, with the exception held by the Future.
				SCDBHelper.getmInstance(mContext).getmDaoSession().getSCFilterModelDao().deleteAll();
				for (int i = 0;i<mArray.length();i++) {
					JSONObject jsonObject = mArray.getJSONObject(i);
					SCFilterModel scBmiModel = JSON.parseObject(jsonObject.toString(), SCFilterModel.class);
					saveInfoToLocal(scBmiModel);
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
