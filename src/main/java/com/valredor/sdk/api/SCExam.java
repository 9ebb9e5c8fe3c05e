/*
 * Serves exam records for one user number from the local database, the server, or both, and
 * reports them through the result callback set by setScResultInterface. The getHealthData
 * overloads check the request and pick sources by STYLE_GETDATA. Local reads query SCExamModelDao
 * by user number. The server read posts a JSON body, and the reply comes back in
 * mGetExamJsonHttpResponseHandler, which parses it, writes it to the database row for that user
 * and then delivers it. The add, modify and delete methods and the time-range query have empty
 * bodies, so calling them produces no callback. Results and errors go to mInterface, so it has to
 * be set before any query.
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
import com.valredor.sdk.model.SCExamModel;
import com.valredor.sdk.model.SCExamModelDao;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
import com.valredor.sdk.utils.SCUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCExam extends SCBaseAPI implements SCHealthDataInterface{
	
	
	/**
	 * The constructor of <SCExam>
	 */
	public SCExam(Context context) {
		super(context);
	}

	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) {
		// Stored in the inherited field that the local reads, the response handlers and onFinish
		// all report to. Replacing it while a request is in flight sends any results still to come
		// to the new callback.
		this.mInterface = scResultInterface;
	}
	
	
	/* (non-Javadoc)
	 * @see com.valredor.sdk.api.inter.SCHealthDataInterface#addHealthData(com.valredor.sdk.base.SCBaseModel, com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA)
	 */
	@Override
	public void addHealthData(SCBaseModel healthData, SCEnum.STYLE_GETDATA method) {
		//don't have this api
		
	}

	@Override
	public void addHealthData(List<?> healthDataList, SCEnum.STYLE_GETDATA method) {
		//don't have this api
		
	}

	
	/* (non-Javadoc)
	 * @see com.valredor.sdk.api.inter.SCHealthDataInterface#modifyHealthData(com.valredor.sdk.base.SCBaseModel, com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA)
	 */
	@Override
	public void modifyHealthData(SCBaseModel healthData, SCEnum.STYLE_GETDATA method) {
		//don't have this api
		
	}

	@Override
	public void modifyHealthData(List<?> healthDataList, SCEnum.STYLE_GETDATA method) {
		//don't have this api
		
	}

	
	/* (non-Javadoc)
	 * @see com.valredor.sdk.api.inter.SCHealthDataInterface#deleteHealthData(com.valredor.sdk.base.SCBaseModel, com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA)
	 */
	@Override
	public void deleteHealthData(SCBaseModel healthData, SCEnum.STYLE_GETDATA method) {
		//don't have this api
		
	}

	@Override
	public void deleteHealthData(List<?> healthDataList, SCEnum.STYLE_GETDATA method) {
		//don't have this api
		
	}

	
	/* (non-Javadoc)
	 * @see com.valredor.sdk.api.inter.SCHealthDataInterface#getHealthData(com.valredor.sdk.base.SCBaseModel, com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA)
	 */
	@Override
	public void getHealthData(SCBaseModel healthData, SCEnum.STYLE_GETDATA method) {
		try {
			checkContextAndCallBack();
			// A null model, or one with no user number, sets error 1026 and throws, and the catch
			// below passes it to errorHappen. A model of another type fails the cast and lands in
			// the generic catch instead.
			if ((healthData == null) || (((SCExamModel)healthData).getUserNo() == null) ) {
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
			}
			String userNo = ((SCExamModel)healthData).getUserNo();
			// A null style behaves like LOCALONLY, as does any style the switch does not list.
			if (method == null) {
				getExamDataFromLocal(userNo);
				return;
			}
			
			switch (method) {
			case LOCALONLY:
				getExamDataFromLocal(userNo);
				break;
			// Local results are delivered at once and server results later through the response
			// handler, so the callback can receive onSuccess twice for one call.
			case LOCALANDSERVER:
				getExamDataFromLocal(userNo);
				getExamDataFromServer(userNo);
				break;
			case SERVERONLY:
				getExamDataFromServer(userNo);
				break;
			default:
				getExamDataFromLocal(userNo);
				break;
			}
			
		} catch (SCException scexception) {
			errorHappen(scexception);
		} catch (Exception e) {
			errorHappen(e);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.valredor.sdk.api.inter.SCHealthDataInterface#getHealthData(com.valredor.sdk.base.SCBaseModel, int, int, com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA)
	 */
	@Override
	public void getHealthData(SCBaseModel healthData, int pageNum, int pageSize, SCEnum.STYLE_GETDATA method) {
		try {
			checkContextAndCallBack();
			// A zero page number or page size short-circuits with onSuccess carrying a null list
			// before the model is checked, so a null model is not reported as error 1026 in that
			// case.
			if ((pageNum == 0) || (pageSize == 0) ) {
				mInterface.onSuccess(null, mScSuccess, null);
			} else if ((healthData == null) || (((SCExamModel)healthData).getUserNo() == null) ) {
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
			} else {
				String userNo = ((SCExamModel)healthData).getUserNo();
				if (method == null) {
					getExamDataFromLocal(pageNum, pageSize, userNo);
					return;
				}
				
				// Same source choice as the unpaged overload, with null and unlisted styles
				// falling back to the local page.
				switch (method) {
				case LOCALONLY:
					getExamDataFromLocal(pageNum, pageSize, userNo);
					break;
				case LOCALANDSERVER:
					getExamDataFromLocal(pageNum, pageSize, userNo);
					getExamDataFromServer(pageNum, pageSize, userNo);
					break;
				case SERVERONLY:
					getExamDataFromServer(pageNum, pageSize, userNo);
					break;
				default:
					getExamDataFromLocal(pageNum, pageSize, userNo);
					break;
				}
			}
			
		} catch (SCException scexception) {
			errorHappen(scexception);
		} catch (Exception e) {
			errorHappen(e);
		}
	}
	
	
	/* (non-Javadoc)
	 * @see com.valredor.sdk.api.inter.SCHealthDataInterface#getHealthData(com.valredor.sdk.base.SCBaseModel, int, int, java.lang.String, java.lang.String, com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA)
	 */
	@Override
	public void getHealthData(SCBaseModel healthData, int pageNum, int pageSize, String startTime, String endTime, SCEnum.STYLE_GETDATA method) {
		//don't have this api
		
	}
	
	private void getExamDataFromLocal(int pageNum, int pageSize,String userNO) throws Exception {
		try {
			SCExamModelDao scExamModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCExamModelDao();
			// The whole result set for the user is loaded before it is sliced into a page.
			List<SCExamModel> list = scExamModelDao.queryBuilder().where(SCExamModelDao.Properties.UserNo.eq(userNO)).list();
			List<SCExamModel> mlist = new ArrayList<SCExamModel>();
			// Pages are one-based. For pageNum 2 and pageSize 10 the loop covers indexes 10
			// through 19, and the bound check keeps only indexes that exist, so a page past the
			// end yields an empty list.
			for (int i = pageSize * (pageNum - 1); i < (pageSize * pageNum); i++) {
				if (i < list.size()) {
					mlist.add(list.get(i));
				}
			}
			mInterface.onSuccess(mlist, mScSuccess, null);
		} catch(Exception e) {
			// Failures propagate to the getHealthData catch blocks, which report them through
			// errorHappen.
			throw e;
		}
	}
	
	private void getExamDataFromServer(int pageNum, int pageSize,String userNO) throws Exception {

	}
	
	/**
	 * Delivers every stored exam row for the user, unpaged, straight to onSuccess.
	 */
	private void getExamDataFromLocal(String userNO) throws Exception {
		try {
			SCExamModelDao scExamModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCExamModelDao();
			List<SCExamModel> list = scExamModelDao.queryBuilder().where(SCExamModelDao.Properties.UserNo.eq(userNO)).list();
			mInterface.onSuccess(list, mScSuccess, null);
		} catch(Exception e) {
			throw e;
		}
	}
	
	private void getExamDataFromServer(String userNO) throws Exception {
		try {
			// Without a network connection the call records error 1005 with its reason and answers
			// from the local database instead. Under LOCALANDSERVER that means the local list
			// arrives twice, and the error code stays set on mScError.
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getExamDataFromLocal(userNO);
			} else {
				Exam exam = new Exam();
				exam.setUserNo(userNO);
				// The request body is the Exam holder serialized by fastjson, a JSON object whose
				// userNo field names the user. The reply arrives asynchronously in
				// mGetExamJsonHttpResponseHandler.
				StringEntity entity = new StringEntity(JSON.toJSONString(exam), "UTF-8");
				entity.setContentType("application/json");
				SCNetHttpAPI.getInstance().getExamData(entity, mContext, mGetExamJsonHttpResponseHandler);
			}
		}catch(Exception e) {
			throw e;
		}
	}
	
	/**
	 * Turns a JSON server reply into SCExamModel objects, saving each one to the database on the
	 * current thread as it is parsed. Any parse or database failure stops the loop and goes to
	 * errorHappen instead of onSuccess, and records saved before the failure stay stored.
	 */
	private void analyzeResponse(JSONObject response) {
		try {
			SCSDKCore core = SCSDKCore.getInstance(mContext);
			JSONArray jsonArray = core.getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCExamModel> scExamList = new ArrayList<SCExamModel>();
			for (int i = 0;i<jsonArray.length();i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SCExamModel scExamModel = JSON.parseObject(jsonObject.toString(), SCExamModel.class);
				scExamList.add(scExamModel);
				
				saveInfoToLocal(scExamModel);

			}
			mInterface.onSuccess(scExamList, mScSuccess, null);
		} catch (SCException scexception) {
			errorHappen(scexception);
		} catch (JSONException jsonexception) {
			errorHappen(jsonexception);
		} catch (Exception e) {
			errorHappen(e);
		}
	}
	
	/**
	 * A null model is ignored.
	 */
	private void saveInfoToLocal(SCExamModel scExamModel) throws Exception {

		if (scExamModel != null) {

			try {
				SCExamModelDao scExamModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCExamModelDao();
				// Rows are matched by user number only. If any exist, each is overwritten with
				// this model under that row's id; otherwise the model is inserted as a new row.
				List<SCExamModel> list = scExamModelDao.queryBuilder().where(SCExamModelDao.Properties.UserNo.eq(scExamModel.getUserNo())).list();
				if ((list!=null) && (list.size() > 0)) {
					for (int j=0;j<list.size();j++) {
						scExamModel.setId(list.get(j).getId());
						scExamModelDao.update(scExamModel);
					}
				} else {
					scExamModelDao.insert(scExamModel);
				}

			} catch (Exception e) {
				throw e;
			}

		}
	}
	
	/**
	 * Handler for the single-user exam request. A JSON object reply is parsed and stored, and a
	 * plain string reply gives onSuccess a null list. Every failure form forwards mScError with
	 * the throwable, and onFinish reports both status objects.
	 */
	private JsonHttpResponseHandler mGetExamJsonHttpResponseHandler = new JsonHttpResponseHandler() {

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
	
	/**
	 * Request body serialized to JSON, carrying the user number.
	 */
	class Exam {
		
		private String userNo;

		public String getUserNo() {
			return userNo;
		}

		public void setUserNo(String userNo) {
			this.userNo = userNo;
		}
		
	}
	
	/**
	 * Like analyzeResponse, but the database write runs on mSQLExecutorService. The list is parsed
	 * here for the callback, and TaskWithResult parses the same JSON array again to save it.
	 * onSuccess is called right after submit, so the rows may not be stored yet when the caller
	 * sees them.
	 */
	private void analyzeAllResponse(JSONObject response) {
		SCLog.e("response", response.toString());
		try {
			SCSDKCore core = SCSDKCore.getInstance(mContext);
			JSONArray jsonArray = core.getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCExamModel> list = new ArrayList<SCExamModel>();
			for (int i = 0;i<jsonArray.length();i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				SCExamModel scExamModel = JSON.parseObject(jsonObject.toString(), SCExamModel.class);
				list.add(scExamModel);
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
	 * Same callback mapping as mGetExamJsonHttpResponseHandler, except that JSON object replies go
	 * to analyzeAllResponse.
	 */
	private JsonHttpResponseHandler mGetAllExamJsonHttpResponseHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			analyzeAllResponse(response);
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
	
	/**
	 * Background save of a reply array. Each element is parsed again and passed to
	 * saveInfoToLocal, so rows are matched and overwritten by user number just as in the
	 * synchronous path. The first failing element stops the loop, and its exception surfaces
	 * through the Future rather than the callback.
	 */
	private class TaskWithResult implements Callable<String> {
		private JSONArray mArray;
		public TaskWithResult(JSONArray jsonArray) {
			mArray = jsonArray;
		}

		@Override
		public String call() throws Exception {
			try {
				for (int i = 0;i<mArray.length();i++) {
					JSONObject jsonObject = mArray.getJSONObject(i);
					SCExamModel scExamModel = JSON.parseObject(jsonObject.toString(), SCExamModel.class);
					saveInfoToLocal(scExamModel);
					SCLog.i(getClass().toString(), "库");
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
