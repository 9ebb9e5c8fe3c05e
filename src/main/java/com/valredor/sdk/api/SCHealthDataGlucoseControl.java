/*
 * Manages glucose-control records: it checks each model, sends add and modify requests to the
 * server, and returns pages of records from the local database, the server, or both. Server
 * replies that arrive as JSON objects go through analyzeResponse. That method hands the parsed
 * list to the caller and queues a background task that upserts the same entries into the local
 * table, matched by glucose control id. Results go through the shared mInterface callback, which
 * is dereferenced on the result paths, so setScResultInterface must be called first. Errors are
 * reported through the inherited mScError and mScSuccess objects and errorHappen.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCGlucoseControlModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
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

import static com.valredor.sdk.constants.SCConstants.SCErrorCode;

/**
 * Implements SCHealthDataInterface for glucose-control models; deleting and unpaged reading throw
 * UnsupportedOperationException instead of reporting through the callback.
 */
public class SCHealthDataGlucoseControl extends SCBaseAPI implements SCHealthDataInterface {

	public SCHealthDataGlucoseControl(Context context) {
		super(context);
	}

	@Override
	public void setScResultInterface(SCResultInterface scInterface) {
		// All three response handlers, the paging methods and the short-circuit in getHealthData
		// report through this callback.
		this.mInterface = scInterface;
	}

	@Override
	public void addHealthData(SCBaseModel scBaseModel, STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkAddDataValue(scBaseModel);
			switch (style) {
			case LOCALONLY:
				addError();
				break;
			case SERVERONLY:
				addGlucoseControlToServer(scBaseModel);
				break;
			case LOCALANDSERVER:
				addGlucoseControlToServer(scBaseModel);
				break;
			default:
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
	public void addHealthData(List<?> healthDataList, STYLE_GETDATA style) {
		for (int i = 0; i < healthDataList.size(); i++) {
			addHealthData((SCGlucoseControlModel) healthDataList.get(i), style);
		}
	}

	@Override
	public void modifyHealthData(SCBaseModel scBaseModel, STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkAddDataValue(scBaseModel);
			switch (style) {
			case LOCALONLY:
				modifyError();
				break;
			case SERVERONLY:
				modifyGlucoseControlToServer(scBaseModel);
				break;
			case LOCALANDSERVER:
				modifyGlucoseControlToServer(scBaseModel);
				break;
			default:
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
	public void modifyHealthData(List<?> healthDataList, STYLE_GETDATA style) {
		for (int i = 0; i < healthDataList.size(); i++) {
			modifyHealthData((SCGlucoseControlModel) healthDataList.get(i), style);
		}
	}

	@Override
	public void deleteHealthData(SCBaseModel scBaseModel, STYLE_GETDATA style) {
		throw new UnsupportedOperationException("delete monitor scheme not supported");
	}

	@Override
	public void deleteHealthData(List<?> healthDataList, STYLE_GETDATA style) {
		throw new UnsupportedOperationException("delete monitor scheme not supported");
	}

	@Override
	public void getHealthData(SCBaseModel scBaseModel, STYLE_GETDATA style) {
		throw new UnsupportedOperationException("getHealthData without page & count not supported");
	}

	@Override
	public void getHealthData(SCBaseModel scBaseModel, int page, int count, STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			if (scBaseModel == null || ((SCUserModel) scBaseModel).getUserId() == null) {
				mScError.setErrorCode(1012);
				throw new SCException(SCErrorCode.get(1012).toString());
			}
			String userId = ((SCUserModel) scBaseModel).getUserId();
			if (page == 0 || count == 0) {
				mInterface.onSuccess(null, mScSuccess, null);
				return;
			}
			if (style == null) {
				getGlucoseControlDataFromLocal(page, count, userId);
				return;
			}
			switch (style) {
			case LOCALONLY:
				getGlucoseControlDataFromLocal(page, count, userId);
				break;
			case SERVERONLY:
				getGlucoseControlDataFromServer(page, count, userId);
				break;
			case LOCALANDSERVER:
				getGlucoseControlDataFromLocal(page, count, userId);
				getGlucoseControlDataFromServer(page, count, userId);
				break;
			default:
				getGlucoseControlDataFromLocal(page, count, userId);
				break;
			}
		} catch (SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}

	}

	@Override
	public void getHealthData(SCBaseModel scBaseModel, int page, int count, String startTime, String endTime,
			STYLE_GETDATA style) {

	}

	/**
	 * A JSON-object body is parsed and cached through analyzeResponse; a plain string body counts
	 * as success with no data. Only a failure with a JSON-object body overwrites the error code
	 * with 1099; the other failures report mScError unchanged.
	 */
	private JsonHttpResponseHandler mAddGlucoseControlJsonHttpResponseHandler = new JsonHttpResponseHandler() {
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
		public void onFailure(int statusCode, Header[] headers, Throwable error,
				JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable error,
				JSONObject errorResponse) {
			mScError.setErrorCode(1099);
			mInterface.onFailure(null, mScError, error);
		}
		
		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};

	/**
	 * Shared by all three handlers. The data array is parsed twice: once here into the list handed
	 * to the callback, and again in TaskWithResult on the SQL executor for storage. Because
	 * onSuccess runs right after the task is submitted, the callback can run before the rows reach
	 * the database.
	 */
	private void analyzeResponse(JSONObject response) {
		try {
			JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError,
					mScSuccess);
			List<SCGlucoseControlModel> sytAudioModelList = new ArrayList<SCGlucoseControlModel>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject entryJSONObject = array.getJSONObject(i);
				SCGlucoseControlModel sytInfoBean = JSON
						.parseObject(entryJSONObject.toString(), SCGlucoseControlModel.class);
				sytAudioModelList.add(sytInfoBean);
			}
			TaskWithResult taskWithResult = new TaskWithResult(array);
			mFuture = mSQLExecutorService.submit(taskWithResult);
			mInterface.onSuccess(sytAudioModelList, mScSuccess, null);
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}

	}

	@SuppressWarnings("hiding")
	private class TaskWithResult implements Callable<String> {
		private JSONArray mArray;

		public TaskWithResult(JSONArray array) {
			this.mArray = array;
		}

		@Override
		public String call() throws Exception {
			try {
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject entryJSONObject = mArray.getJSONObject(i);
					SCGlucoseControlModel sytInfoBean = JSON.parseObject(entryJSONObject.toString(),
							SCGlucoseControlModel.class);
					saveInfoToLocal(sytInfoBean);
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
	 * Upsert keyed by GlucoseControlId: a found row lends its local primary key to the incoming
	 * model, which is then updated; otherwise the model is inserted. For example, server id 42
	 * already stored under local id 7 gives the model id 7 and overwrites that row. If several
	 * rows match, only the first one's key is used. A null model writes nothing.
	 */
	private void saveInfoToLocal(SCGlucoseControlModel scModel) throws Exception {
		if (scModel != null) {
			try {
				SCGlucoseControlModelDao glucoseDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
						.getSCGlucoseControlModelDao();
				List<SCGlucoseControlModel> result = glucoseDao.queryBuilder()
						.where(SCGlucoseControlModelDao.Properties.GlucoseControlId.eq(scModel.getGlucoseControlId()))
						.list();
				if (result != null && result.size() > 0) {
					scModel.setId(result.get(0).getId());
					glucoseDao.update(scModel);
				} else {
					glucoseDao.insert(scModel);
				}
			} catch (Exception e) {
				throw e;
			}

		}
	}

	private void addError() throws SCException {
		mScError.setErrorCode(1011);
		throw new SCException(SCErrorCode.get(1011).toString());
	}

	/**
	 * Checks run in a fixed order and the first missing field sets the code: status 1111, personId
	 * 1112, then for type "3" preprandial 1113 and postprandial 1114, userId 1116, name 1117. Each
	 * code's message comes from SCErrorCode.
	 */
	private void checkAddDataValue(SCBaseModel scBaseModel) throws SCException {
		if (scBaseModel == null) {
			mScError.setErrorCode(1009);
			throw new SCException(SCErrorCode.get(1009).toString());
		}
		SCGlucoseControlModel scGlucoseControlModel = (SCGlucoseControlModel) scBaseModel;
		if (scGlucoseControlModel.getStatus() == null || (TextUtils.isEmpty(scGlucoseControlModel.getStatus()))) {
			mScError.setErrorCode(1111);
			throw new SCException(SCErrorCode.get(1111).toString());
		}
		if (scGlucoseControlModel.getPersonId() == null || (TextUtils.isEmpty(scGlucoseControlModel.getPersonId()))) {
			mScError.setErrorCode(1112);
			throw new SCException(SCErrorCode.get(1112).toString());
		}
		// Both meal-related glucose values are required only for control type "3".
		if (scGlucoseControlModel.getGlucoseControlType().equals("3")) {
			if (scGlucoseControlModel.getPreprandialGlucose() == null
					|| (TextUtils.isEmpty(scGlucoseControlModel.getPreprandialGlucose()))) {
				mScError.setErrorCode(1113);
				throw new SCException(SCErrorCode.get(1113).toString());
			}
			if (scGlucoseControlModel.getPostprandialGlucose() == null
					|| TextUtils.isEmpty(scGlucoseControlModel.getPostprandialGlucose())) {
				mScError.setErrorCode(1114);
				throw new SCException(SCErrorCode.get(1114).toString());
			}
		}
		if (scGlucoseControlModel.getUserId() == null || TextUtils.isEmpty(scGlucoseControlModel.getUserId())) {
			mScError.setErrorCode(1116);
			throw new SCException(SCErrorCode.get(1116).toString());
		}
		if (scGlucoseControlModel.getGlucoseControlName() == null
				|| TextUtils.isEmpty(scGlucoseControlModel.getGlucoseControlName())) {
			mScError.setErrorCode(1117);
			throw new SCException(SCErrorCode.get(1117).toString());
		}

	}

	private void addGlucoseControlToServer(SCBaseModel scBaseModel) throws Exception {
		try {
			// fastjson serializes the whole model as the UTF-8 JSON request body.
			StringEntity json = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
			json.setContentType("application/json");
			SCNetHttpAPI.getInstance().addGlucoseControlData(json, mAddGlucoseControlJsonHttpResponseHandler, mContext);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	private void modifyError() throws SCException {
		mScError.setErrorCode(1010);
		throw new SCException(SCErrorCode.get(1010).toString());
	}

	private JsonHttpResponseHandler mModifyGlucoseControlJsonHttpResponseHandler = new JsonHttpResponseHandler() {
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
		public void onFailure(int statusCode, Header[] headers, Throwable error,
				JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable error,
				JSONObject errorResponse) {
			mScError.setErrorCode(1099);
			mInterface.onFailure(null, mScError, error);
		}
		
		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};

	private void modifyGlucoseControlToServer(SCBaseModel scBaseModel) throws Exception {
		try {
			StringEntity json = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
			json.setContentType("application/json");
			String glucoseControlId = String.valueOf(((SCGlucoseControlModel) scBaseModel).getGlucoseControlId());
			// An empty id is rejected with code 1118 before any request is sent.
			if (glucoseControlId == null || TextUtils.isEmpty(glucoseControlId)) {
				mScError.setErrorCode(1118);
				throw new SCException(SCErrorCode.get(1118).toString());
			}
			// The id is passed next to the body, and replies go to the modify handler.
			SCNetHttpAPI.getInstance().modifyGlucoseControlData(json, mModifyGlucoseControlJsonHttpResponseHandler,
					mContext, glucoseControlId);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Loads all of the user's rows ordered by GlucoseControlId descending, then slices them in
	 * memory with a 1-based page. For page=2, count=10 the indices are 10..19; with 15 stored rows
	 * this returns rows 10..14, and a page past the end returns an empty list.
	 */
	private void getGlucoseControlDataFromLocal(int page, int count, String userId) throws Exception {
		try {
			SCGlucoseControlModelDao glucoseDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
					.getSCGlucoseControlModelDao();
			List<SCGlucoseControlModel> list = glucoseDao.queryBuilder()
					.where(SCGlucoseControlModelDao.Properties.UserId.eq(userId))
					.orderDesc(SCGlucoseControlModelDao.Properties.GlucoseControlId).list();
			List<SCGlucoseControlModel> newList = new ArrayList<SCGlucoseControlModel>();
			for (int i = count * (page - 1); i < count * page; i++) {
				if (i < list.size()) {
					newList.add(list.get(i));
				}
			}
			mInterface.onSuccess(newList, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * When offline, it records code 1005 with its reason and serves the local page instead, so
	 * onSuccess arrives while mScError still holds that code. Under LOCALANDSERVER this delivers
	 * the local page twice.
	 */
	private void getGlucoseControlDataFromServer(int page, int count, String userId) throws Exception {
		try {
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCErrorCode.get(1005).toString());
				getGlucoseControlDataFromLocal(page, count, userId);
			} else {
				// Sends userId, page and count as request parameters; the server applies the
				// paging.
				RequestParams params = new RequestParams();
				params.put("userId", userId);
				params.put("page", page);
				params.put("count", count);
				SCNetHttpAPI.getInstance().getGlucoseControlData(params, mGetGlucoseControlJsonHttpResponseHandler);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Fetched pages also pass through analyzeResponse, so records read from the server are cached
	 * locally in the same way as add and modify replies.
	 */
	private JsonHttpResponseHandler mGetGlucoseControlJsonHttpResponseHandler = new JsonHttpResponseHandler() {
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
		public void onFailure(int statusCode, Header[] headers, Throwable error,
				JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable error,
				JSONObject errorResponse) {
			mScError.setErrorCode(1099);
			mInterface.onFailure(null, mScError, error);
		}
		
		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};	
}
