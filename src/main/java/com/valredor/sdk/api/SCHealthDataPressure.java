/*
 * Validates blood-pressure records and routes add, modify, delete and paged-query requests to a
 * remote service, the local database, or both, according to a STYLE_GETDATA value. The
 * single-record and paged operations first check the context and callback and validate their
 * input, then either fail through errorHappen or start an asynchronous HTTP call whose handler
 * reports to the shared mInterface callback. Server results that arrive as JSON objects are parsed
 * into SCPressureModel lists and handed to the callback. They are also saved locally on a
 * background executor as an insert-or-update keyed by pressureId. A delete removes the matching
 * local rows only after the server returns a success status, and the inherited mScError and
 * mScSuccess objects are mutated across calls and passed to every callback.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.sdk.model.SCPressureModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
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

public class SCHealthDataPressure extends SCBaseAPI implements
		SCHealthDataInterface {

	/**
	 * Holds the model most recently sent for deletion, so checkDeleteResponse can remove its local
	 * rows when the server answers; deleteDataFromServer sets it before the request starts.
	 */
	private SCPressureModel mScPressureModel;
	
	public SCHealthDataPressure(Context context) {
		super(context);
	}

	/**
	 * Every result and error path in this class reports through this callback, so it has to be set
	 * before any operation runs.
	 */
	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) {
		mInterface = scResultInterface;
	}

	/**
	 * The record is validated before the style is looked at, so a bad record fails regardless of
	 * style. LOCALONLY and unknown styles are rejected with code 1011, because records are only
	 * added through the server. SERVERONLY first requires a network, while LOCALANDSERVER sends
	 * without that check. The local copy is written later, from the server response, and every
	 * exception ends in errorHappen instead of propagating.
	 */
	@Override
	public void addHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkAddDataValue(scBaseModel);
			switch (style) {
			case LOCALONLY:
				addError();
				break;
			case SERVERONLY:
				if (!SCUtil.isNetworkConnected(mContext)) { // 网络不可达
					mScError.setErrorCode(1005);
					throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
				} else {// 表示有网络，给服务器端添加数据
					addDataToServer(scBaseModel);
				}
				break;
			case LOCALANDSERVER:
				addDataToServer(scBaseModel);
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
	public void addHealthData(List<?> list,
			SCEnum.STYLE_GETDATA enumStyleGetData) {

	}

	/**
	 * Uses the same routing as add: the full add validation plus a non-null pressureId must pass,
	 * and LOCALONLY and unknown styles fail with code 1010. The local row is updated only when
	 * analyzeResponse parses the server response.
	 */
	@Override
	public void modifyHealthData(SCBaseModel scBaseModel,
			SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkModifyDataValue(scBaseModel);
			switch (style) {
			case LOCALONLY:
				modifyError();
				break;
			case SERVERONLY:
				if (!SCUtil.isNetworkConnected(mContext)) { // 网络不可达
					mScError.setErrorCode(1005);
					throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
				} else {
					modifyDataToServer(scBaseModel);
				}
				break;
			case LOCALANDSERVER:
				modifyDataToServer(scBaseModel);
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
	public void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA enumStyleGetData) {

	}

	/**
	 * Only a non-null pressureId is required here, unlike add and modify. LOCALONLY and unknown
	 * styles fail with 1016; otherwise the server delete is sent, and the local rows are removed
	 * in checkDeleteResponse after a success status.
	 */
	@Override
	public void deleteHealthData(SCBaseModel scBaseModel,
			SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkDeleteDataValue(scBaseModel);
			switch (style) {
			case LOCALONLY:
				deleteError();
				break;
			case SERVERONLY:
				if (!SCUtil.isNetworkConnected(mContext)) { // 网络不可达
					mScError.setErrorCode(1005);
					throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
				} else {
					deleteDataFromServer(scBaseModel);
				}
				break;
			case LOCALANDSERVER:
				deleteDataFromServer(scBaseModel);
				break;
			default:
				deleteError();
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
	public void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA enumStyleGetData) {

	}
	
	@Override
	public void getHealthData(SCBaseModel scBaseModel,
			SCEnum.STYLE_GETDATA style) {
		
	}
	
	/**
	 * Returns one page of a user's records. The model must be an SCUserModel with a user id,
	 * otherwise code 1008 is raised; a different model type fails the cast and also reaches
	 * errorHappen. A page or count of zero goes straight to onSuccess with a null list, and a null
	 * style behaves like LOCALONLY.
	 */
	@Override
	public void getHealthData(SCBaseModel scBaseModel,int page, int count,
			SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			if (scBaseModel == null || (((SCUserModel)scBaseModel).getUserId() == null)) {
				mScError.setErrorCode(1008);
				throw new SCException(
						SCConstants.SCErrorCode.get(1008).toString());
			} else {
				String userId = ((SCUserModel) scBaseModel).getUserId();
				if(page==0||count==0)
				{
					mInterface.onSuccess(null, mScSuccess, null);
					return;
				}
				if(style==null)
				{
					getDataFromLocal(page,count,userId);
					return;
				}
				
				switch (style) {
				case LOCALONLY:
					getDataFromLocal(page,count,userId);
					break;
				case SERVERONLY:
					if (!SCUtil.isNetworkConnected(mContext)) {  
						mScError
								.setErrorCode(1005);
						throw new SCException(
								SCConstants.SCErrorCode
										.get(1005)
										.toString());
					} else {  
						getDataFromServer(page,count,userId);
					}
					break;
				// Both paths report to the same callback. The local page is delivered
				// synchronously first, and the server result arrives later through
				// mGetDataJsonHttpResponseHandler, so the callback can see onSuccess twice.
				case LOCALANDSERVER:
					getDataFromLocal(page,count,userId);
					getDataFromServer(page,count,userId);
					break;	
				default:
					getDataFromLocal(page,count,userId);
					break;
				}
			}
		} catch (SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		} 
	}

	/**
	 * Checks fields in a fixed order (user id, systolic, diastolic, measure time) and stops at the
	 * first null or empty one, so only that field's code is set on mScError. A null model raises
	 * 1009, and a model that is not an SCPressureModel fails the cast with ClassCastException,
	 * which the catch rethrows unchanged.
	 */
	private void checkAddDataValue(SCBaseModel scBaseModel) throws Exception {
		try {
			if (scBaseModel == null) {
				mScError.setErrorCode(1009);
				throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
			}
			SCPressureModel mPressureModel = (SCPressureModel) scBaseModel;
			if (mPressureModel.getUserId() == null || TextUtils.isEmpty(mPressureModel.getUserId())) {
				mScError.setErrorCode(1012);
				throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
			} else if (mPressureModel.getSystolic() == null || TextUtils.isEmpty(mPressureModel.getSystolic())) {
				mScError.setErrorCode(1039);
				throw new SCException(SCConstants.SCErrorCode.get(1013).toString());
			} else if (mPressureModel.getDiastolic() == null || TextUtils.isEmpty(mPressureModel.getDiastolic())) {
				mScError.setErrorCode(1040);
				throw new SCException(SCConstants.SCErrorCode.get(1013).toString());
			} else if (mPressureModel.getMeasureTime() == null || TextUtils.isEmpty(mPressureModel.getMeasureTime())) {
				mScError.setErrorCode(1042);
				throw new SCException(SCConstants.SCErrorCode.get(1015).toString());
			}
		} catch (SCException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Runs the add checks first, so a modify request must carry every field an add needs, and then
	 * additionally requires a pressureId (code 1043).
	 */
	private void checkModifyDataValue(SCBaseModel scBaseModel) throws Exception {
		try {
			checkAddDataValue(scBaseModel);
			SCPressureModel mPressureModel = (SCPressureModel) scBaseModel;
			if (mPressureModel.getPressureId() == null) {
				mScError.setErrorCode(1043);
				throw new SCException(SCConstants.SCErrorCode.get(1043).toString());
			}
		} catch (Exception e) {
			throw e;
		}		
	}
	
	/**
	 * Requires only the pressureId; the other fields may be empty, since the delete request sends
	 * nothing but the id.
	 */
	private void checkDeleteDataValue(SCBaseModel scBaseModel) throws Exception {
		try {
			SCPressureModel mPressureModel = (SCPressureModel) scBaseModel;
			if (mPressureModel.getPressureId() == null) {
				mScError.setErrorCode(1043);
				throw new SCException(SCConstants.SCErrorCode.get(1043).toString());
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Each of these three helpers records an operation-specific code on mScError and throws,
	 * turning an unsupported style into the normal error path.
	 */
	private void addError() throws SCException {
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}

	private void modifyError() throws SCException {
		mScError.setErrorCode(1010);
		throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
	}
	
	private void deleteError() throws SCException {
		mScError.setErrorCode(1016);
		throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
	}

	/**
	 * Serializes the whole model with fastjson as a UTF-8 JSON body. The response is handled
	 * asynchronously by mAddDataJsonHttpResponseHandler, so this returns before the server
	 * answers.
	 */
	private void addDataToServer(SCBaseModel scBaseModel) throws Exception {
		StringEntity entity;
		try {
			entity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
			entity.setContentType("application/json");
			SCNetHttpAPI.getInstance().addPressureData(entity,
					mAddDataJsonHttpResponseHandler, mContext);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * A JSON object body is parsed and cached through analyzeResponse, while a plain-string body
	 * counts as success with no data. Only the JSON-object failure sets code 1099 before
	 * reporting; the other failure overloads pass mScError as it already stands, and onFinish
	 * forwards both shared status objects.
	 */
	private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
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
			mScError.setErrorCode(1099);
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}

	};

	/**
	 * Extracts the data array through SCSDKCore, which also receives mScError and mScSuccess, and
	 * builds one model per element. Saving is submitted to mSQLExecutorService and not awaited, so
	 * the callback gets the parsed list while the database write may still be running; mFuture
	 * keeps the handle. A parse failure before the submit means nothing is saved, and errorHappen
	 * runs instead of onSuccess.
	 */
	private void analyzeResponse(JSONObject response) {
		try {
			JSONArray array = SCSDKCore.getInstance(mContext)
					.getSybDataFromResponseToJsonArray(response, mScError,
							mScSuccess);
			List<SCPressureModel> modelLists = new ArrayList<SCPressureModel>();
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				SCPressureModel model = JSON.parseObject(object.toString(),
						SCPressureModel.class);
				modelLists.add(model);
			}
			TaskWithResult taskWithResult = new TaskWithResult(array);
			mFuture = mSQLExecutorService.submit(taskWithResult);
			mInterface.onSuccess(modelLists, mScSuccess, null);

		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	/**
	 * Saves a response array inside a single DAO transaction, reparsing each element rather than
	 * reusing the models built in analyzeResponse; its String result is always null.
	 */
	private class TaskWithResult implements Callable<String> {
		private JSONArray mArray;

		public TaskWithResult(JSONArray array) {
			this.mArray = array;
		}

		@Override
		public String call() throws Exception {
			SCDBHelper.getmInstance(mContext).getmDaoSession()
					.runInTx(new Runnable() {

						@Override
						public void run() {
							// Exceptions are caught inside the runnable, so an element that fails
							// to parse or save stops the loop. runInTx still sees the runnable
							// finish normally, and the rows saved before that element are kept.
							try {
								for (int i = 0; i < mArray.length(); i++) {
									JSONObject object = mArray.getJSONObject(i);
									SCPressureModel scGlucoseModel = JSON
											.parseObject(object.toString(),
													SCPressureModel.class);
									saveInfoToLocal(scGlucoseModel);
									SCLog.i(getClass().toString(),
											"保存血压数据到本地数据库");
								}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					});

			return null;
		}

	}
	
	/**
	 * Upserts by server pressureId. If a local row already has that id, its local primary key is
	 * copied into the incoming model, so update overwrites that row instead of inserting a
	 * duplicate. With several matches only the first is updated, and a null model is ignored.
	 */
	private void saveInfoToLocal(SCPressureModel scPressureModel)
			throws Exception {
		SCPressureModelDao scPressureModelDao;
		if(scPressureModel==null)
		{
			return;
		}
		try {

			scPressureModelDao = SCDBHelper.getmInstance(mContext)
					.getmDaoSession().getSCPressureModelDao();
			List<SCPressureModel> listScPressureModel = scPressureModelDao
					.queryBuilder()
					.where(SCPressureModelDao.Properties.PressureId.eq(scPressureModel.getPressureId()))
					.list();
			if (listScPressureModel != null && listScPressureModel.size() > 0) {
				scPressureModel.setId(listScPressureModel.get(0).getId());
				scPressureModelDao.update(scPressureModel);
			} else {
				scPressureModelDao.insert(scPressureModel);
			}

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Sends the full model as the body and the pressureId as a separate string argument; for
	 * example, a pressureId of 42 becomes "42". The modify handler routes a JSON response through
	 * analyzeResponse, so the returned record replaces the local row via saveInfoToLocal.
	 */
	private void modifyDataToServer(SCBaseModel scBaseModel) throws Exception {
		StringEntity entity;
		try {
			entity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
			entity.setContentType("application/json");
			String bId = String.valueOf(((SCPressureModel)scBaseModel).getPressureId());
			if (bId==null||TextUtils.isEmpty(bId)) {
				mScError.setErrorCode(1043);
				throw new SCException(SCConstants.SCErrorCode.get(1043).toString());
			} else {
				SCNetHttpAPI.getInstance().modifyPressureData(entity,
						mModifyDdataJsonHttpResponseHandler, mContext, bId);
			}
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (SCException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Behaves like the add handler, except that a JSON-object failure leaves the error code
	 * unchanged.
	 */
	private JsonHttpResponseHandler mModifyDdataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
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
			mInterface.onFinish(mScSuccess, mScError);
		}

	};

	/**
	 * Stores the model in mScPressureModel before the request, because the delete handler receives
	 * no model and checkDeleteResponse needs it to find local rows. Only the id string is sent,
	 * and a second delete on this instance before the first answer replaces the stored model.
	 */
	private void deleteDataFromServer(SCBaseModel scBaseModel) throws Exception {
		try {
			mScPressureModel = (SCPressureModel) scBaseModel;
			String bodyId = String.valueOf(((SCPressureModel)scBaseModel).getPressureId());
			if (bodyId==null||TextUtils.isEmpty(bodyId)) {
				mScError.setErrorCode(1009);
				throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
			} else {
				SCNetHttpAPI.getInstance().deletePressureData(
						mDeleteDataJsonHttpResponseHandler, mContext, bodyId);
			}
		} catch (SCException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Unlike the other handlers, a JSON-object success goes to checkDeleteResponse rather than
	 * analyzeResponse; that method reads only a status field.
	 */
	private JsonHttpResponseHandler mDeleteDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			checkDeleteResponse(response);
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
			mInterface.onFinish(mScSuccess, mScError);
		}

	};

	/**
	 * Only a syb_status of exactly "000" counts as success; then the local rows are deleted and
	 * the success code is set to 3000 before the callback. Any other status is parsed as an
	 * integer and used both as the error code and as the message key, so "1043" yields code 1043.
	 * A non-numeric status throws NumberFormatException and a missing field throws JSONException,
	 * and both end in errorHappen.
	 */
	private void checkDeleteResponse(JSONObject response) {
		try {
			String status = response.getString("syb_status");
			if (status == null || !status.equals("000")) {
				int errorCode = Integer.parseInt(status);
				mScError.setErrorCode(errorCode);
				throw new SCException(SCConstants.SCErrorCode.get(errorCode)
						.toString());
			} else if(status.equals("000")) {
				deleteDataFromLocal(mScPressureModel);
				mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
				mScSuccess.setSuccessCode(3000);
				mInterface.onSuccess(null, mScSuccess, null);
			}
		} catch (NumberFormatException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		} 
	}
	
	/**
	 * Deletes every local row with the model's pressureId, so duplicates are all removed. No match
	 * deletes nothing, and a null model returns immediately.
	 */
	private void deleteDataFromLocal(SCBaseModel scBaseModel)
			throws Exception {
		SCPressureModelDao scPressureModelDao;
		if(scBaseModel==null)
		{
			return;
		}
		try {
			scPressureModelDao = SCDBHelper.getmInstance(mContext)
					.getmDaoSession().getSCPressureModelDao();
			Long strPressureId = ((SCPressureModel)scBaseModel).getPressureId();
			List<SCPressureModel> listScPressureModel = scPressureModelDao
					.queryBuilder()
					.where(SCPressureModelDao.Properties.PressureId.eq(strPressureId))
					.list();
			for(int i=0;i<listScPressureModel.size();i++)
			{
				SCPressureModel model=(SCPressureModel)listScPressureModel.get(i);
				scPressureModelDao.delete(model);
			}
			
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Loads all of the user's rows newest first by measure time, then slices the page in memory.
	 * Indices run from count*(page-1) up to count*page, exclusive, and positions past the list are
	 * skipped. For example, page 2 with count 10 over 15 rows yields indices 10 to 14, five
	 * records; page 3 yields an empty list, which is still passed to onSuccess.
	 */
	private void getDataFromLocal(int page,int count,String userId) throws Exception {
		SCPressureModelDao scPressureModelDao;
		try {
			scPressureModelDao = SCDBHelper.getmInstance(mContext)
			.getmDaoSession().getSCPressureModelDao();
			List<SCPressureModel> listScPressureModelTemp = scPressureModelDao
					.queryBuilder()
					.where(SCPressureModelDao.Properties.UserId.eq(userId))
					.orderDesc(SCPressureModelDao.Properties.MeasureTime)
					.list();	
			List<SCPressureModel> listScPressureModel=new ArrayList<SCPressureModel>();
			for(int i=count*(page-1);i<count*page;i++)
			{
				if(i<listScPressureModelTemp.size())
				{
					listScPressureModel.add(listScPressureModelTemp.get(i));
				}
			}
			mInterface.onSuccess(listScPressureModel, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Pages the same way as the overload above, limited to records whose measure time lies between
	 * startTime and endTime, with both bounds inclusive.
	 */
	private void getDataFromLocal(int page,int count,String startTime,String endTime,String userId) throws Exception {
		SCPressureModelDao scPressureModelDao;
		try {
			scPressureModelDao = SCDBHelper.getmInstance(mContext)
			.getmDaoSession().getSCPressureModelDao();
			List<SCPressureModel> listScPressureModelTemp = scPressureModelDao
					.queryBuilder()
					.where(SCPressureModelDao.Properties.UserId.eq(userId)
							,SCPressureModelDao.Properties.MeasureTime.ge(startTime)
							,SCPressureModelDao.Properties.MeasureTime.le(endTime))
					.orderDesc(SCPressureModelDao.Properties.MeasureTime)
					.list();		
			List<SCPressureModel> listScPressureModel=new ArrayList<SCPressureModel>();
			for(int i=count*(page-1);i<count*page;i++)
			{
				if(i<listScPressureModelTemp.size())
				{
					listScPressureModel.add(listScPressureModelTemp.get(i));
				}
			}
			mInterface.onSuccess(listScPressureModel, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * When offline, this sets code 1005 and its reason, then answers from the local database
	 * instead of throwing. The public SERVERONLY path checks the network first, so this fallback
	 * is reached from LOCALANDSERVER, where the caller then gets the local page again with the
	 * error fields set.
	 */
	private void getDataFromServer(int page,int count,String userId) throws Exception {
		try {
			if (!SCUtil.isNetworkConnected(mContext)) { 
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(page,count,userId);
            } else {
            	// No local slicing happens on this path. The user id, page and count go into the
            	// request as uid, page and count, and the response goes to
            	// mGetDataJsonHttpResponseHandler.
            	RequestParams params = new RequestParams();
        		params.put("uid", userId);
        		params.put("page", page);
            	params.put("count",count);
        		SCNetHttpAPI.getInstance().getPressureData(params,
        				mGetDataJsonHttpResponseHandler);
            }
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Adds begintime and endtime to the request parameters; when offline it falls back to the
	 * time-ranged local query.
	 */
	private void getDataFromServer(int page,int count,String startTime,String endTime,String userId) throws Exception {
		try {
			if (!SCUtil.isNetworkConnected(mContext)) { 
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(page,count,startTime,endTime,userId);
            } else {
            	RequestParams params = new RequestParams();
        		params.put("uid", userId);
        		params.put("page", page);
            	params.put("count",count);
            	params.put("begintime", startTime);
            	params.put("endtime", endTime);
        		SCNetHttpAPI.getInstance().getPressureData(params,
        				mGetDataJsonHttpResponseHandler);
            }
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Query results go through analyzeResponse, so every fetched page is also written into the
	 * local database, where later local queries can find it.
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
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}

	};

	/**
	 * Time-ranged version of the paged query with the same checks and routing. A non-user model or
	 * missing user id gives 1008, a zero page or count returns a null list, and a null style reads
	 * locally. LOCALANDSERVER delivers the local page before starting the server request.
	 */
	@Override
	public void getHealthData(SCBaseModel scBaseModel, int page, int count,
			String startTime, String endTime, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			if (scBaseModel == null || (((SCUserModel)scBaseModel).getUserId() == null)) {
				mScError.setErrorCode(1008);
				throw new SCException(
						SCConstants.SCErrorCode.get(1008).toString());
			} else {
				String userId = ((SCUserModel) scBaseModel).getUserId();
				if(page==0||count==0)
				{
					mInterface.onSuccess(null, mScSuccess, null);
					return;
				}
				if(style==null)
				{
					getDataFromLocal(page,count,startTime,endTime,userId);
					return;
				}
				
				switch (style) {
				case LOCALONLY:
					getDataFromLocal(page,count,startTime,endTime,userId);
					break;
				case SERVERONLY:
					if (!SCUtil.isNetworkConnected(mContext)) {  
						mScError
								.setErrorCode(1005);
						throw new SCException(
								SCConstants.SCErrorCode
										.get(1005)
										.toString());
					} else {  
						getDataFromServer(page,count,startTime,endTime,userId);
					}
					break;
				case LOCALANDSERVER:
					getDataFromLocal(page,count,startTime,endTime,userId);
					getDataFromServer(page,count,startTime,endTime,userId);
					break;	
				default:
					getDataFromLocal(page,count,startTime,endTime,userId);
					break;
				}
			}
		} catch (SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		} 
	}
}
