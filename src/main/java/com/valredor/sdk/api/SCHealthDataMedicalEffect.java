/*
 * Looks up medical-effect records, either by effect class or by page, from the local database, the
 * server or both, and hands each result list to the registered SCResultInterface callback. Each
 * server request uses a JsonHttpResponseHandler that turns the JSON reply into
 * SCMedicalEffectModel objects with fastjson. The models are then stored in the local database,
 * matched by MedicalEffectId, so later local reads see them. The callback and the shared
 * mScSuccess and mScError status objects are inherited fields used by every path, so the callback
 * must be registered before any get call.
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
import com.valredor.sdk.model.SCMedicalEffectModel;
import com.valredor.sdk.model.SCMedicalEffectModelDao;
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

public class SCHealthDataMedicalEffect extends SCBaseAPI implements SCHealthDataInterface
{
	
	public SCHealthDataMedicalEffect(Context context) {
		super(context);
	}


	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) 
	{
		// Every result, failure and finish notification in this class goes through this stored
		// callback.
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
	public void addHealthData(List<?> modelList, SCEnum.STYLE_GETDATA getdataStyle) 
	{
		
	}


	@Override
	public void modifyHealthData(List<?> modelList,	SCEnum.STYLE_GETDATA getdataStyle) {
		
	}


	@Override
	public void deleteHealthData(List<?> modelList,	SCEnum.STYLE_GETDATA getdataStyle) {
		
	}
	
	/**
	 * Runs the class-filtered lookup. The model is used only as a carrier for its effect class,
	 * and any failure, including a wrong model type, goes to errorHappen rather than being thrown.
	 */
	@Override
	public void getHealthData(SCBaseModel model, SCEnum.STYLE_GETDATA getdataStyle) 
	{
		try 
		{
			checkContextAndCallBack();
			
			// A null model or a null class is rejected before any query, with error code 1026 and
			// the message stored for that code.
			if (model==null || ((SCMedicalEffectModel)model).getMedicalEffectClass()==null) 
			{
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1026)).toString());
			}
			
			String medicalEffectClass=((SCMedicalEffectModel)model).getMedicalEffectClass();
			
			// no style given: read from the local database only
			if (getdataStyle==null) 
			{
				getMedicalEffactDataFromLocal(medicalEffectClass);
				return;
			}
			
			switch (getdataStyle)
			{
			case LOCALONLY:
				getMedicalEffactDataFromLocal(medicalEffectClass);
				break;
			// The callback can fire twice here: once at once with the local rows, then again when
			// the server replies.
			case LOCALANDSERVER:
				getMedicalEffactDataFromLocal(medicalEffectClass);
				getMedicalEffactDataFromServer(medicalEffectClass);
				break;
			case SERVERONLY:
				getMedicalEffactDataFromServer(medicalEffectClass);
				break;
			default:
				getMedicalEffactDataFromLocal(medicalEffectClass);
				break;
			}
		} catch (SCException e)
		{
			errorHappen(e);
		}catch (Exception e) {
			errorHappen(e);
		}
	}


	/**
	 * Paged lookup over all stored records; the model argument is not read, and page numbers start
	 * at 1.
	 */
	@Override
	public void getHealthData(SCBaseModel model, int page, int count,
			SCEnum.STYLE_GETDATA getdataStyle) 
	{
		try 
		{
			checkContextAndCallBack();
			
			// A page or count of zero ends at once with a success that carries a null list, so no
			// query and no request are made.
			if (page==0 || count==0) 
			{	
				mInterface.onSuccess(null, mScSuccess, null);
				return;
			}
			
			// no style given: read from the local database only
			if (getdataStyle==null) 
			{
				getDataFromLocal(page, count);
				return;
			}
			
			switch (getdataStyle)
			{
			case LOCALONLY:
				getDataFromLocal(page, count);
				break;
			case LOCALANDSERVER:
				getDataFromLocal(page, count);
				getDataFromServer(page, count);
				break;
			case SERVERONLY:
				getDataFromServer(page, count);
				break;
			default:
				getDataFromLocal(page, count);
				break;
			}
		} catch (SCException e)
		{
			errorHappen(e);
		}catch (Exception e) {
			errorHappen(e);
		}

	}


	@Override
	public void getHealthData(SCBaseModel model, int page, int count,
			String startTime, String endTime, SCEnum.STYLE_GETDATA getdataStyle) 
	{
		
	}

	/**
	 * Loads every stored row and then slices out one page in memory, so the whole table is read
	 * for each call.
	 */
	private void getDataFromLocal(int page,int count) throws Exception
	{
		try 
		{	
			SCMedicalEffectModelDao scMedicalEffectModelDao=SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalEffectModelDao();
			List<SCMedicalEffectModel> mList=scMedicalEffectModelDao.queryBuilder().list();
			List<SCMedicalEffectModel> tempList=new ArrayList<SCMedicalEffectModel>();

			// With page 2 and count 10 this visits indices 10 to 19. Indices past the end of the
			// list are skipped, so a short last page or a page beyond the data gives a shorter or
			// empty list instead of an error.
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
	 * Handles replies to paged server requests. It shares mScSuccess and mScError with the rest of
	 * the class, so a status set earlier in the call is what the callback receives.
	 */
	private JsonHttpResponseHandler mGetAllMedicalEffactJsonHttpResponseHandler=new JsonHttpResponseHandler()
	{
		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) 
		{
			analyzeAllResponse(response);
		}

		// A reply body that is not a JSON object still counts as success, but with a null list.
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
		public void onFinish() {
			// Runs after either success or failure and passes both status objects, so the caller
			// can tell from them how the request ended.
			mInterface.onFinish(mScSuccess, mScError);
		}
		
	};
	
	/**
	 * Sends the page and count to the server, or falls back to the local page when there is no
	 * network.
	 */
	private void getDataFromServer(int page,int count) throws Exception
	{
		try 
		{	
			// Without a network, error code 1005 and its reason are recorded on mScError, yet the
			// caller still gets onSuccess with local data, so it has to check mScError to see that
			// the server was skipped.
			if (!SCUtil.isNetworkConnected(mContext)) 
			{
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(page, count);
			}
			else
			{	
				RequestParams params=new RequestParams();
				params.put("page", page);
				params.put("count", count);
				SCNetHttpAPI.getInstance().getMedicalEffactData(params, mGetAllMedicalEffactJsonHttpResponseHandler);
			}
			
		} catch (Exception e) 
		{

			throw e;
		}
	}
	
	
	/**
	 * Handles replies to class-filtered requests, which carry a single object rather than an
	 * array.
	 */
	private JsonHttpResponseHandler mGetMedicalEffactJsonHttpResponseHandler=new JsonHttpResponseHandler()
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
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
		
	};
	
	/**
	 * Reads only the rows whose MedicalEffectClass equals the given class, and passes the full
	 * match list to the callback without paging.
	 */
	private void getMedicalEffactDataFromLocal(String medicalEffectClass) throws Exception
	{
		try 
		{	
			SCMedicalEffectModelDao scMedicalEffectModelDao=SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalEffectModelDao();
			List<SCMedicalEffectModel> mList=scMedicalEffectModelDao.queryBuilder().where(SCMedicalEffectModelDao.Properties.MedicalEffectClass.eq(medicalEffectClass)).list();
			mInterface.onSuccess(mList, mScSuccess, null);
		} catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * Uses the same offline fallback as the paged server call: it records error 1005 and serves
	 * local rows for the class instead.
	 */
	private void getMedicalEffactDataFromServer(String medicalEffectClass) throws Exception
	{
		try 
		{	
			if (!SCUtil.isNetworkConnected(mContext)) 
			{
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getMedicalEffactDataFromLocal(medicalEffectClass);
			}
			else
			{	
				RequestParams params=new RequestParams();
				params.put("medicalEffectClass", medicalEffectClass);
				SCNetHttpAPI.getInstance().getMedicalEffactData(params, mGetMedicalEffactJsonHttpResponseHandler);
			}
			
		} catch (Exception e) 
		{
			throw e;
		}
	}
	
	/**
	 * 解析获取的返回数据
	 * @param response
	 */
	private void analyzeResponse(JSONObject response)
	{
		// Any failure in extracting or parsing the reply is reported through errorHappen, so no
		// exception leaves the response handler.
		try 
		{	
			JSONObject jsonObject=SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonObject(response, mScError, mScSuccess);	
			List<SCMedicalEffectModel> medicalEffectList=new ArrayList<SCMedicalEffectModel>();
			// The whole extracted object is mapped to one model, so the callback always gets a
			// list of exactly one element on this path.
			SCMedicalEffectModel medicalEffectModel=JSON.parseObject(jsonObject.toString(), SCMedicalEffectModel.class);
			medicalEffectList.add(medicalEffectModel);
			// Here the save runs on the calling thread before the callback, so the record is
			// already stored when onSuccess runs, unlike the array path, which saves in the
			// background.
			saveInfoToLocal(medicalEffectModel);
			mInterface.onSuccess(medicalEffectList, mScSuccess, null);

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
	 * Saves each object of a server array into the local database off the calling thread. It
	 * parses the array again from JSON rather than reusing models built elsewhere.
	 */
	private class TaskWithResult implements Callable<String>
	{
		private JSONArray mArray;
		
		public TaskWithResult(JSONArray array) 
		{
			this.mArray=array;
		}
		
		@Override
		public String call() throws Exception {
			try 
			{
				for (int i = 0; i < mArray.length(); i++) 
				{
					JSONObject jsonObject=mArray.getJSONObject(i);
					SCMedicalEffectModel medicalEffectModel=JSON.parseObject(jsonObject.toString(), SCMedicalEffectModel.class);
					saveInfoToLocal(medicalEffectModel);
					SCLog.i(this.getClass().toString(), "保存药效信息到本地数据库");
				}
				
				// The String result carries no data; the task is run only for its side effect of
				// saving.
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
	 * @param medicalEffectModel
	 * @throws Exception
	 */
	private void saveInfoToLocal(SCMedicalEffectModel medicalEffectModel) throws Exception
	{
		// A null model is silently ignored, so nothing is written and no error is raised.
		if (medicalEffectModel!=null) 
		{	
			try 
			{		
				SCMedicalEffectModelDao scMedicalEffectModelDao=SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalEffectModelDao();
				List<SCMedicalEffectModel> modelList=scMedicalEffectModelDao.queryBuilder().
						where(SCMedicalEffectModelDao.Properties.MedicalEffectId.eq(medicalEffectModel.getMedicalEffectId())).list();
				
				// Acts as an upsert keyed on MedicalEffectId: a match updates the existing row,
				// and no match inserts a new one.
				if (modelList!=null && modelList.size()>0) 
				{
					for (int i = 0; i < modelList.size(); i++) 
					{
						// If several rows share the same MedicalEffectId, each one gets the
						// primary key copied onto the incoming model and is updated in turn, so
						// all of them end up holding the same content.
						medicalEffectModel.setId(modelList.get(i).getId());
						scMedicalEffectModelDao.update(medicalEffectModel);
					}
				}
				else
				{
					scMedicalEffectModelDao.insert(medicalEffectModel);
				}
			} catch (Exception e) 
			{
				throw e;
			}
		}
	}

	/**
	 * 解析获取的返回数据
	 * @param response
	 */
	private void analyzeAllResponse(JSONObject response)
	{
		try 
		{	
			// Pulls the data array out of the reply; any failure here or in parsing goes to
			// errorHappen, and then no save task is started.
			JSONArray array=SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCMedicalEffectModel> medicalEffectList=new ArrayList<SCMedicalEffectModel>();
			for (int i = 0; i < array.length(); i++) 
			{
				JSONObject jsonObject=array.getJSONObject(i);
				SCMedicalEffectModel medicalEffectModel=JSON.parseObject(jsonObject.toString(), SCMedicalEffectModel.class);
				medicalEffectList.add(medicalEffectModel);
			}
			// The array is parsed a second time inside the task, so the callback list and the
			// stored rows are separate model objects.
			TaskWithResult taskWithResult = new TaskWithResult(array);
			// The save runs on the SQL executor, and any exception it throws is held in mFuture
			// and is not reported through errorHappen or the callback.
			mFuture=mSQLExecutorService.submit(taskWithResult);
			
			// The callback fires without waiting for the background save, so an immediate local
			// read may not yet see these records.
			mInterface.onSuccess(medicalEffectList, mScSuccess, null);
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




}
