/*
 * Reads a user's medical records from the local database, the server or both, pages them, and
 * reports them through the SCResultInterface held in mInterface. getHealthData checks the user
 * model and the paging arguments, then picks getDataFromLocal and/or getDataFromServer based on
 * the fetch style. Server replies arrive in mGetDataJsonHttpResponseHandler, which hands JSON
 * bodies to analyzeResponse. analyzeResponse parses the records, reports them, and queues a
 * TaskWithResult that upserts each one into the local table by medical record id. Every outcome
 * goes through mInterface, so setScResultInterface must be called before any fetch.
 */
package com.valredor.sdk.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCMedicalRecordModel;
import com.valredor.sdk.model.SCMedicalRecordModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
import com.valredor.sdk.utils.SCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCHealthDataMedicalRecord extends SCBaseAPI implements SCHealthDataInterface
{
	public SCHealthDataMedicalRecord(Context context) 
	{
		super(context);
	}
	
	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) 
	{
		this.mInterface=scResultInterface;
		
	}

	@Override
	public void addHealthData(SCBaseModel model,
			SCEnum.STYLE_GETDATA getdataStyle) {


		
	}

	@Override
	public void modifyHealthData(SCBaseModel model,
			SCEnum.STYLE_GETDATA getdataStyle) {

		
	}

	@Override
	public void deleteHealthData(SCBaseModel model,
			SCEnum.STYLE_GETDATA getdataStyle) {
		
	}

	@Override
	public void addHealthData(List<?> modelList, SCEnum.STYLE_GETDATA getdataStyle) {
		
	}

	@Override
	public void modifyHealthData(List<?> modelList,	SCEnum.STYLE_GETDATA getdataStyle) {
		
	}

	@Override
	public void deleteHealthData(List<?> modelList,	SCEnum.STYLE_GETDATA getdataStyle) {
		
	}

	@Override
	public void getHealthData(SCBaseModel model, SCEnum.STYLE_GETDATA getdataStyle) {

		
	}

	@Override
	public void getHealthData(SCBaseModel model, int page, int count,
			SCEnum.STYLE_GETDATA getdataStyle) {
		
		
	}

	@Override
	public void getHealthData(SCBaseModel model, int page, int count,
			String startTime, String endTime, SCEnum.STYLE_GETDATA getdataStyle)
	{
		try 
		{	
			checkContextAndCallBack();
			
			// The model is cast to SCUserModel, so another model type throws ClassCastException,
			// which the generic catch passes to errorHappen. A null model or null user id sets
			// error 1008 and throws, taking the SCException branch instead.
			if (model==null || ((SCUserModel)model).getUserId()==null) 
			{
				mScError.setErrorCode(1008);
				throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1008)).toString());
			}
			String userId=((SCUserModel)model).getUserId();
			
			// A zero page or count skips every query and reports success with a null list.
			if (page==0 || count==0) 
			{
				mInterface.onSuccess(null, mScSuccess, null);
				return;
			}
			
			// no style given: read from the local database only
			if (getdataStyle==null) 
			{
				getDataFromLocal(page, count, userId, startTime, endTime);
				return;
			}
			
			// With LOCALANDSERVER the caller can get onSuccess twice: first with the local page,
			// then later with the server records from analyzeResponse.
			switch (getdataStyle)
			{
			case LOCALONLY:
				getDataFromLocal(page, count, userId, startTime, endTime);
				break;
				
			case LOCALANDSERVER:
				getDataFromLocal(page, count, userId, startTime, endTime);
				getDataFromServer(page, count, userId, startTime, endTime);
				break;
				
			case SERVERONLY:
				getDataFromServer(page, count, userId, startTime, endTime);
				break;
			default:
				getDataFromLocal(page, count, userId, startTime, endTime);
				break;
			}
		}catch (SCException e)
		{
			errorHappen(e);
		}catch (Exception e) 
		{
			errorHappen(e);
		}
		
	}
	
	/**
	 * 从本地获取信息
	 * @param page
	 * @param count
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @throws Exception
	 */
	private void getDataFromLocal(int page,int count,String userId, String startTime, String endTime) throws Exception
	{
		try 
		{	
			SCMedicalRecordModelDao scMedicalRecordModelDao=SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalRecordModelDao();
			List<SCMedicalRecordModel> mList;
			// The date range filter is used only when both bounds are given. With one or neither
			// bound, all of the user's records are returned, newest RecordDate first.
			if (startTime!=null && endTime!=null) 
			{
				mList=scMedicalRecordModelDao.queryBuilder()
					.where(SCMedicalRecordModelDao.Properties.UserId.eq(userId),
							SCMedicalRecordModelDao.Properties.RecordDate.between(startTime, endTime)).
					orderDesc(SCMedicalRecordModelDao.Properties.RecordDate).list();
			}
			else
			{
				mList=scMedicalRecordModelDao.queryBuilder()
					.where(SCMedicalRecordModelDao.Properties.UserId.eq(userId)).
					orderDesc(SCMedicalRecordModelDao.Properties.RecordDate).list();
			}
			List<SCMedicalRecordModel> tempList=new ArrayList<SCMedicalRecordModel>();
	
			// Pages are 1-based, so page=2 with count=10 copies indices 10 to 19. Indices at or
			// past mList.size() are skipped, so a short last page comes back partly filled and a
			// page beyond the data comes back empty.
			for (int i=count*(page-1);i<count*page; i++) 
			{
				if (i<mList.size()) 
				{
					tempList.add(mList.get(i));
				}
			}
			mInterface.onSuccess(tempList, mScSuccess, null);
		} catch (Exception e) 
		{
			throw e;
		}
	
	}
	
	/**
	 * 从服务器端获取数据
	 * @param page
	 * @param count
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @throws Exception
	 */
	private void getDataFromServer(int page,int count,String userId, String startTime, String endTime) throws Exception
	{
		try 
		{
			// When offline, error 1005 is recorded in mScError and the local data is returned
			// instead. The recorded error stays in mScError, which later onFinish or onFailure
			// calls pass on.
			if (!SCUtil.isNetworkConnected(mContext)) 
			{
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(page, count, userId, startTime, endTime);
			}
			else
			{	
				RequestParams params=new RequestParams();
				params.put("userId", userId);
				// The date bounds are sent even when null, and page and count go to the server as
				// given. Paging happens on the server here, not locally as in getDataFromLocal.
				params.put("recordDateBegin", startTime);
				params.put("recordDateEnd", endTime);
				params.put("page", page);
				params.put("count", count);
				SCNetHttpAPI.getInstance().getMedicalRecordData(params, mGetDataJsonHttpResponseHandler);
			}
		} catch (Exception e)
		{
			throw e;
		}
	}
	
	/**
	 * One handler instance is shared by every server request from this object. A JSON object body
	 * is parsed, a plain string body counts as success with no data, and every failure variant
	 * reports the shared mScError with the throwable. onFinish passes both status objects on.
	 */
	private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler=new JsonHttpResponseHandler()
	{
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) 
		{
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers,	String responseString)
		{
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,	String responseString, Throwable throwable) 
		{
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONArray errorResponse) 
		{
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				Throwable throwable, JSONObject errorResponse) 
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
	 * 解析获取的返回数据
	 * @param response
	 */
	private void analyzeResponse(JSONObject response)
	{
		try 
		{	
			// SCSDKCore pulls the record array out of the response and receives the shared error
			// and success objects; its SCException lands in the first catch.
			JSONArray array=SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCMedicalRecordModel> scmedicalrecord=new ArrayList<SCMedicalRecordModel>();
			for (int i = 0; i < array.length(); i++) 
			{
				JSONObject jsonObject=array.getJSONObject(i);
				// Records are parsed here for the caller and parsed again inside TaskWithResult
				// for storage, so the caller's list and the saved rows are separate objects.
				SCMedicalRecordModel model=JSON.parseObject(jsonObject.toString(), SCMedicalRecordModel.class);
				scmedicalrecord.add(model);
			}
			// Saving runs on mSQLExecutorService, so onSuccess below does not wait for the
			// database writes. mFuture holds only the most recently submitted task.
			TaskWithResult taskWithResult = new TaskWithResult(array);
			mFuture=mSQLExecutorService.submit(taskWithResult);
			mInterface.onSuccess(scmedicalrecord, mScSuccess, null);
		} catch (SCException e)
		{
			errorHappen(e);
		}catch (JSONException e) 
		{
			errorHappen(e);
		}catch (Exception e) 
		{
			errorHappen(e);
		}
	}
	
	/**
	 * Background job that parses each JSON record and saves it through saveInfoToLocal. It always
	 * returns null; a parse or database error ends the loop and surfaces only through the Future.
	 */
	private class TaskWithResult implements Callable<String>
	{
		private JSONArray mArray;
		private boolean isModify;
		
		public TaskWithResult(JSONArray array) 
		{
			this.mArray=array;
		}
		
		@Override
		public String call() throws Exception {
			try 
			{
				for (int i=0; i<mArray.length(); i++) 
				{
					JSONObject jsonObject=mArray.getJSONObject(i);
					SCMedicalRecordModel model=JSON.parseObject(jsonObject.toString(), SCMedicalRecordModel.class);
					saveInfoToLocal(model);
					SCLog.i(this.getClass().toString(), "保存健康报告到本地数据库");
				
				}
				return null;
			} catch (JSONException e) 
			{
				throw e;
			} catch (Exception e) {
				throw e;
			}
			
		}
		
	}
	
	
	/**
	 * 保存信息到本地
	 * @param model
	 * @throws Exception
	 */
	private void saveInfoToLocal(SCMedicalRecordModel model) throws Exception
	{	
		// A null model is ignored. Otherwise rows are matched on MedicalRecordId rather than the
		// local primary key.
		if (model!=null) 
		{
			try 
			{		
				SCMedicalRecordModelDao scMedicalRecordModelDao=SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalRecordModelDao();
				List<SCMedicalRecordModel> medicalRecordModelList=scMedicalRecordModelDao.queryBuilder()
						.where(SCMedicalRecordModelDao.Properties.MedicalRecordId.eq(model.getMedicalRecordId()))
						.orderDesc(SCMedicalRecordModelDao.Properties.RecordDate).list();
						
				// On a match, the newest matching row's local id is copied onto the model so that
				// update overwrites that row instead of adding a duplicate. If several rows share
				// the id, only that newest one changes. With no match, the record is inserted as a
				// new row.
				if (medicalRecordModelList!=null && medicalRecordModelList.size()>0) 
				{
					model.setId(medicalRecordModelList.get(0).getId());
					scMedicalRecordModelDao.update(model);
				}
				else
				{
					scMedicalRecordModelDao.insert(model);
				}
			} catch (Exception e) 
			{
				throw e;
			}
		}
	}

}
