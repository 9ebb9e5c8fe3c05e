/*
 * Sends BMI records to a server and reads them back page by page, either from the local
 * SCBMIModelDao table or from the server through SCNetHttpAPI. Adding checks the model's fields,
 * posts it as JSON, and on a JSON-object reply hands the returned records to analyzeResponse. That
 * method returns the parsed list to the callback and queues a background task that upserts each
 * record by BmiId. Reads pick the local table, the server or both from STYLE_GETDATA, and every
 * outcome goes to the result interface set through setScResultInterface. Error codes are written
 * to the shared mScError before an SCException is thrown, so the failure callback sees the code.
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
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBMIModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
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

/**
 * BMI接口集合
 *
 */

public class SCHealthDataBMI extends SCBaseAPI implements SCHealthDataInterface{

	public SCHealthDataBMI(Context mContext) {
		super(mContext);
	}

	/**
	 * 设置返回接口函数
	 * @param mInterface
	 */
	@Override
	public void setScResultInterface(SCResultInterface mInterface) {
		// Stores the callback in the base-class field that every success, failure and finish call
		// in this class reports to.
		super.mInterface = mInterface;
	}
	
	/**
	 * 添加BMI数据，仅支持提交到服务器
	 */
	@Override
	public void addHealthData(SCBaseModel mObjectModel,
			SCEnum.STYLE_GETDATA mStyle_GetData) {
		try{
			// Runs before validation and any network work; an SCException from either step goes to
			// errorHappen instead of starting a request.
			checkContextAndCallBack();
			checkDataValue(mObjectModel);
			switch (mStyle_GetData) {
			// Adding to the local table alone is rejected with code 1011. LOCALANDSERVER only
			// posts to the server, and records reach the local table only when the server's
			// JSON-object reply passes through analyzeResponse.
			case LOCALONLY:
				addError();
				break;
			case SERVERONLY:
				addDataToServer(mObjectModel);
				break;
			case LOCALANDSERVER:
				addDataToServer(mObjectModel);
				break;
			// A null style does not reach this branch: switching on a null enum throws
			// NullPointerException, which is caught by the generic catch below.
			default:
				addError();
				break;
			}
		}catch(SCException mException){
			errorHappen(mException);
		} catch (UnsupportedEncodingException mUnsupportedEncodingException) {
			errorHappen(mUnsupportedEncodingException);
		} catch(Exception mException){
			errorHappen(mException);
		}
	}
	
	/**
	 * This overload and the modify, delete and single-model get overloads below have empty bodies,
	 * so calling them produces no callback at all.
	 */
	@Override
	public void addHealthData(List<?> mList, SCEnum.STYLE_GETDATA mStyle_GetData) {
	}
	
	@Override
	public void modifyHealthData(SCBaseModel mObjectModel,
			SCEnum.STYLE_GETDATA mStyle_GetData) {
	}
	
	@Override
	public void modifyHealthData(List<?> mList, SCEnum.STYLE_GETDATA mStyle_GetData) {
	}
	
	@Override
	public void deleteHealthData(SCBaseModel mObjectModel,
			SCEnum.STYLE_GETDATA mStyle_GetData) {
	}
	
	@Override
	public void deleteHealthData(List<?> mList, SCEnum.STYLE_GETDATA mStyle_GetData) {
	}
	
	@Override
	public void getHealthData(SCBaseModel mObjectModel,
			SCEnum.STYLE_GETDATA mStyle_GetData) {
		
	}
	
	@Override
	public void getHealthData(SCBaseModel mObjectModel, int mPage, int mSize,
			SCEnum.STYLE_GETDATA mStyle_GetData) {
		try{
			checkContextAndCallBack();
			// The model is cast to SCUserModel. Any other model type throws ClassCastException,
			// which is handled by the generic catch rather than reported as code 1008.
			if(mObjectModel == null ||((SCUserModel)mObjectModel).getUserId() == null){
				mScError.setErrorCode(1008);
				throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
			}
			String mUserId = ((SCUserModel)mObjectModel).getUserId();
			// A page or size of zero returns success with a null list and does no lookup.
			if(mPage==0 || mSize==0){
				mInterface.onSuccess(null, mScSuccess, null);
			}else{
				// A null style means a local read. The early return is needed because the switch
				// below would throw on null.
				if(mStyle_GetData == null){
					getDataFromLocal(mPage, mSize, mUserId);
					return;
				}
				switch (mStyle_GetData) {
				case LOCALONLY:
					getDataFromLocal(mPage, mSize, mUserId);
					break;
					
				case SERVERONLY:
					getDataFromServer(mPage, mSize, mUserId);
					break;
					
				// The local read reports its cached rows first, and then the server request
				// reports again, so the caller can get onSuccess twice.
				case LOCALANDSERVER:
					getDataFromLocal(mPage, mSize, mUserId);
					getDataFromServer(mPage, mSize, mUserId);
					break;
				default:
					getDataFromLocal(mPage, mSize, mUserId);
					break;
				}
			}
		}catch(SCException mException){
			errorHappen(mException);
		} catch(Exception e){
			errorHappen(e);
		}
	}
	
	@Override
	public void getHealthData(SCBaseModel mObjectModel, int mPage, int mSize,
			String startTime, String endTime, SCEnum.STYLE_GETDATA mStyle_GetData) {
		try{
			checkContextAndCallBack();
			if(mObjectModel == null ||((SCUserModel)mObjectModel).getUserId() == null){
				mScError.setErrorCode(1008);
				throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
			}
			String mUserId = ((SCUserModel)mObjectModel).getUserId();
			if(mPage==0 || mSize==0){
				mInterface.onSuccess(null, mScSuccess, null);
			}else{
				if(mStyle_GetData == null){
					getDataFromLocal(mPage, mSize,startTime,endTime, mUserId);
					return;
				}
				switch (mStyle_GetData) {
				case LOCALONLY:
					getDataFromLocal(mPage, mSize,startTime,endTime, mUserId);
					break;
					
				case SERVERONLY:
					// This overload fails with 1005 when offline instead of using the fallback
					// inside getDataFromServer. In LOCALANDSERVER, however, that fallback runs
					// after the local read, so offline callers get the local page twice.
					if(!SCUtil.isNetworkConnected(mContext)){
						mScError.setErrorCode(1005);
						throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
					}else{
						getDataFromServer(mPage, mSize,startTime,endTime, mUserId);
					}
					break;
					
				case LOCALANDSERVER:
					getDataFromLocal(mPage, mSize,startTime,endTime, mUserId);
					getDataFromServer(mPage, mSize, startTime, endTime,mUserId);
					break;
				default:
					getDataFromLocal(mPage, mSize,startTime,endTime, mUserId);
					break;
				}
			}
	} catch(SCException mException){
		errorHappen(mException);
	} catch(Exception e){
		errorHappen(e);
	}

	}
	/**
	 * 检查所要添加的数据值是否合法
	 * @param mObjectModel
	 * @throws Exception
	 */
	private void checkDataValue(SCBaseModel mObjectModel) throws Exception{
		// Fields are checked in a fixed order and the first missing one decides the code. A
		// missing BMI reports the same code 1058 as a missing weight.
		try {
			if(mObjectModel == null){
				mScError.setErrorCode(1055);
				throw new SCException(SCConstants.SCErrorCode.get(1055).toString());
			}
			// A model that is not an SCBMIModel throws ClassCastException, and it is rethrown to
			// addHealthData's generic catch.
			SCBMIModel mWeight = (SCBMIModel)mObjectModel;
			if(mWeight.getUserId() == null || TextUtils.isEmpty(mWeight.getUserId())){
				mScError.setErrorCode(1056);
				throw new SCException(SCConstants.SCErrorCode.get(1056).toString());
			}
			if(mWeight.getHeight() == null || TextUtils.isEmpty(mWeight.getHeight())){
				mScError.setErrorCode(1057);
				throw new SCException(SCConstants.SCErrorCode.get(1057).toString());
			}
			if(mWeight.getWeight() == null || TextUtils.isEmpty(mWeight.getWeight())){
				mScError.setErrorCode(1058);
				throw new SCException(SCConstants.SCErrorCode.get(1058).toString());
			}
			if(mWeight.getBmi() == null || TextUtils.isEmpty(mWeight.getBmi())){
				mScError.setErrorCode(1058);
				throw new SCException(SCConstants.SCErrorCode.get(1058).toString());
			}
			if(mWeight.getMeasureTime() == null || TextUtils.isEmpty(mWeight.getMeasureTime())){
				mScError.setErrorCode(1060);
				throw new SCException(SCConstants.SCErrorCode.get(1060).toString());
			}
		} catch (SCException mException) {
			throw mException;
		}catch(Exception e){
			throw e;
		}
	}
	
	private void addError() throws SCException{
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}
	
	/**
	 * 添加数据到服务器
	 * @param mObjectModel
	 * @throws UnsupportedEncodingException
	 * @throws Exception
	 */
	private void addDataToServer(SCBaseModel mObjectModel) throws Exception {
		try {
			// fastjson serializes the whole model into a UTF-8 body, and the JSON content type
			// tells the server how to parse it.
			StringEntity mEntity = new StringEntity(JSON.toJSONString(mObjectModel),"UTF-8");
			mEntity.setContentType("application/json");
			// The request runs asynchronously, and its outcome arrives only through
			// mAddDataJsonHttpResponseHandler.
			SCNetHttpAPI.getInstance().addBMIData(mEntity,mAddDataJsonHttpResponseHandler,mContext);
		} catch (UnsupportedEncodingException mUnsupportedEncodingException) {
			throw mUnsupportedEncodingException;
		} catch(Exception mException){
			throw mException;
		}
	}
	
	/**
	 * Handles the add reply. A JSON object is parsed and cached as if it were a fetch, a plain
	 * string gives success with no data, and only the JSON-object failure stamps code 1099. The
	 * other failures pass mScError unchanged. onFinish sends both status objects after each
	 * request.
	 */
	private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
			analyzeResponse(response);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
			mScError.setErrorCode(1099);
			mInterface.onFailure(null, mScError, throwable);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			mInterface.onFailure(null, mScError, throwable);
		}
		
		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	
	};
	
	/**
	 * 对从服务器返回的数据进行处理
	 * @param response
	 */
	private void analyzeResponse(JSONObject response){
		try{
			// An SCException from this extraction is sent to errorHappen, so the callback gets no
			// success for this response.
			JSONArray mArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCBMIModel> mBMIModels = new ArrayList<SCBMIModel>();
			// Each array element becomes an SCBMIModel for the callback; a malformed element
			// throws JSONException and discards the whole list.
			for(int i=0;i<mArray.length();i++){
				JSONObject mJsonObjectChild = mArray.getJSONObject(i);
				SCBMIModel mBMIModel = JSON.parseObject(mJsonObjectChild.toString(),SCBMIModel.class );
				mBMIModels.add(mBMIModel);
			}
			// The same array is parsed again on the executor thread and written to the database.
			// The callback does not wait for the save, and mFuture keeps only the most recent
			// submission.
			TaskWithResult task = new TaskWithResult(mArray);
			mFuture = mSQLExecutorService.submit(task);
			mInterface.onSuccess(mBMIModels, mScSuccess, null);
		}catch(SCException mException){
			errorHappen(mException);
		}catch (JSONException mJSONException) {
			errorHappen(mJSONException);
		} catch (Exception mException) {
			errorHappen(mException);
		}
		
	}
	
	/**
	 * Runs the upserts off the caller's thread. It always returns null, so any failure shows only
	 * as an exception held in the Future.
	 */
	private class TaskWithResult implements Callable<String>{
		private JSONArray mArray;
		public TaskWithResult(JSONArray mArray){
			this.mArray = mArray;
		}
		@Override
		public String call() throws Exception{
			try {
				for(int i=0;i<mArray.length();i++){
					JSONObject mJsonObjectChild = mArray.getJSONObject(i);
					SCBMIModel mBMIModel = JSON.parseObject(mJsonObjectChild.toString(),SCBMIModel.class );
					// Rows are saved one at a time, and the first failure stops the rest of the
					// array, leaving the earlier rows already written.
					saveInfoToLocal(mBMIModel);
				}
			} catch (JSONException mJSONException) {
				throw mJSONException;
			} catch (Exception mException) {
				throw mException;
			}
			return null;
		}
	}
	
	/**
	 * 将从服务器返回的数据保存到本地数据库
	 * @param mObjectModel
	 * @throws Exception
	 */
	private void saveInfoToLocal(SCBMIModel mObjectModel) throws Exception{
		try {
			if(mObjectModel!=null){
				SCBMIModelDao mDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCBMIModelDao();
				// Upserts by BmiId. If a row exists, its local id is copied onto the incoming
				// model so update overwrites that row; otherwise a new row is inserted. When
				// several rows share the BmiId, only the first one returned is updated.
				List<SCBMIModel> vWeights= mDao.queryBuilder().where(SCBMIModelDao.Properties.BmiId.eq(mObjectModel.getBmiId())).list();
				if(vWeights!=null && vWeights.size()>0){
					mObjectModel.setId(vWeights.get(0).getId());
					mDao.update(mObjectModel);
				}else{
					mDao.insert(mObjectModel);
				}
			}
		} catch (Exception mException) {
			throw mException;
		}
			
	}
	
	/**
	 * 从本地数据库获取BMI信息
	 * @param mPage
	 * @param mSize
	 * @param mUserId
	 * @throws Exception
	 */
	private void getDataFromLocal(int mPage, int mSize, String mUserId) throws Exception{
		try {
			SCBMIModelDao mDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCBMIModelDao();
			// Loads every row for the user, newest MeasureTime first, and pages the list in
			// memory.
			List<SCBMIModel> vList= mDao.queryBuilder().where(SCBMIModelDao.Properties.UserId.eq(mUserId)).orderDesc(SCBMIModelDao.Properties.MeasureTime).list();
			List<SCBMIModel> vInfos = new ArrayList<SCBMIModel>();
			// Page 2 of size 10 covers indices 10 to 19; with 15 rows it returns indices 10 to 14.
			// A page past the end reports success with an empty list. A negative page gives
			// negative indices, so get throws and the exception reaches the caller's catch.
			for (int i = mSize*(mPage-1); i < mSize*mPage; i++) {
				if(i<vList.size()){
					vInfos.add(vList.get(i));
				}
			}
			mInterface.onSuccess(vInfos, mScSuccess, null);
		} catch (Exception mException) {
			throw mException;
		}
		
	}
	
	
	
	private void getDataFromServer(int mPage, int mSize,String mUserId) throws Exception{
		try{
			// When offline, code 1005 is recorded on mScError, but the local fallback then reports
			// success, so the callback receives cached data while the error object still carries
			// 1005.
			if(!SCUtil.isNetworkConnected(mContext)){
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(mPage, mSize, mUserId);
			}else{
				RequestParams mRequestParams = new RequestParams();
				// This overload sends userId, page and count, while the time-range overload sends
				// uid along with begintime and endtime.
				mRequestParams.put("userId", mUserId);
				mRequestParams.put("page", mPage);
				mRequestParams.put("count", mSize);
				SCNetHttpAPI.getInstance().getBMIData(mRequestParams, mGetDataJsonHttpResponseHandler);
			}
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * Shared by both server reads. It matches the add handler except that the JSON-object failure
	 * leaves the error code as it was instead of setting 1099.
	 */
	private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler(){
		@Override
		public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
			analyzeResponse(response);
		}
		
		@Override
		public void onSuccess(int statusCode, Header[] headers,String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,Throwable throwable, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}
		
		@Override
		public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
			mInterface.onFailure(null, mScError, throwable);
		}
		
		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	
	};
	
	/**
	 * 以分页形式从服务器获取数据
	 * @param mPage
	 * @param mSize
	 * @param startTime
	 * @param endTime
	 * @param mUserId
	 * @throws Exception
	 */
	private void getDataFromServer(int mPage, int mSize, String startTime,String endTime, String mUserId) throws Exception{
		try{
			// Same offline fallback as the plain overload, reading the local rows inside the
			// requested time range.
			if(!SCUtil.isNetworkConnected(mContext)){
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(mPage, mSize, startTime, endTime, mUserId);
			}else{
				RequestParams mRequestParams = new RequestParams();
				mRequestParams.put("uid", mUserId);
				mRequestParams.put("page", mPage);
				mRequestParams.put("count", mSize);
				mRequestParams.put("begintime", startTime);
				mRequestParams.put("endtime", endTime);
				SCNetHttpAPI.getInstance().getBMIData(mRequestParams, mGetDataJsonHttpResponseHandler);
			}
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * 以分页形式从本地数据库获取数据
	 * @param mPage
	 * @param mSize
	 * @param startTime
	 * @param endTime
	 * @param mUserId
	 * @throws Exception
	 */
	private void getDataFromLocal(int mPage, int mSize, String startTime,String endTime, String mUserId) throws Exception{
		try {
			SCBMIModelDao mDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCBMIModelDao();
			// Both bounds are inclusive, so records measured exactly at startTime or endTime are
			// returned, sorted newest first.
			List<SCBMIModel> vList= mDao.queryBuilder().where(SCBMIModelDao.Properties.UserId.eq(mUserId),SCBMIModelDao.Properties.MeasureTime.ge(startTime),SCBMIModelDao.Properties.MeasureTime.le(endTime)).orderDesc(SCBMIModelDao.Properties.MeasureTime).list();
			List<SCBMIModel> vInfos = new ArrayList<SCBMIModel>();
			// Same in-memory paging as the plain local read: page 1 of size 5 takes indices 0 to 4
			// of the filtered rows.
			for (int i = mSize*(mPage-1); i < mSize*mPage; i++) {
				if(i<vList.size()){
					vInfos.add(vList.get(i));
				}
			}
			mInterface.onSuccess(vInfos, mScSuccess, null);
		} catch (Exception mException) {
			throw mException;
		}
		
	}
}
