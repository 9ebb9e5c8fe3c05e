/*
 * Reads article categories, from the local database, from the server through SCNetHttpAPI, or
 * both, and reports them through the callback stored by setScResultInterface. Both getHealthData
 * overloads check the query model, record the person id in mPersonId and dispatch by the requested
 * source; each server path falls back to the local query when the device is offline. Unpaged
 * server replies go to a handler that parses one object and saves it before reporting. Paged
 * replies go to a handler that parses an array and saves it on mSQLExecutorService, stamping each
 * record with mPersonId.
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
import com.valredor.sdk.model.SCArticleCateModel;
import com.valredor.sdk.model.SCArticleCateModelDao;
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

/**
 * 资讯分类API操作接口
 */
public class SCArticleCate extends SCBaseAPI implements SCHealthDataInterface {
	/**
	 * Written by each getHealthData call and read by TaskWithResult when that task runs, not when
	 * it is created, so the person id stamped on saved rows is the one from the latest query at
	 * save time.
	 */
	private String mPersonId;

	/**
	 * Handles unpaged server requests: a JSON object body goes to analyzeResponse, and every
	 * failure variant reports the shared mScError together with the throwable.
	 */
	private JsonHttpResponseHandler mGetArticleCateJsonHttpResponseHandler = new JsonHttpResponseHandler() {

		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String responseString) {
			// A plain-string body carries no records, so the caller gets a success with a null
			// list.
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
	 * Same as the unpaged handler except that a JSON object body goes to analyzeAllResponse, which
	 * expects an array of categories.
	 */
	private JsonHttpResponseHandler mGetAllArticleCateJsonHttpResponseHandler = new JsonHttpResponseHandler() {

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
		public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, throwable);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}

	};

	/**
	 * 构造方法
	 */
	public SCArticleCate(Context context) {
		super(context);
	}

	/**
	 * 回调对象
	 **/
	@Override
	public void setScResultInterface(SCResultInterface scResultInterface) {
		// Every result path, local or server, calls into this object, so it has to be set before
		// any query is made.
		mInterface = scResultInterface;
	}

	/***************************************
	 * 新增数据接口实现 说明 : 不支持该方法操作
	 *****************************************/
	@Override
	public void addHealthData(SCBaseModel sCModelOjbect, SCEnum.STYLE_GETDATA enumFromLoad) {

	}

	/*****************************************
	 * 新增数据接口实现 说明 : 不支持该方法操作
	 ******************************************/
	@Override
	public void addHealthData(List<?> sCModelOjbectList, SCEnum.STYLE_GETDATA enumFromLoad) {
	}

	/*****************************************
	 * 数据删除接口实现 说明 : 不支持该方法操作
	 ******************************************/
	@Override
	public void deleteHealthData(SCBaseModel sCModelOjbect, SCEnum.STYLE_GETDATA enumFromLoad) {
	}

	/*****************************************
	 * 数据删除接口实现 说明 : 不支持该方法操作
	 ******************************************/
	@Override
	public void deleteHealthData(List<?> sCModelOjbectList, SCEnum.STYLE_GETDATA enumFromLoad) {
	}

	/*****************************************
	 * 数据修改接口实现 说明 : 不支持该方法操作
	 ******************************************/
	@Override
	public void modifyHealthData(SCBaseModel sCModelOjbect, SCEnum.STYLE_GETDATA enumFromLoad) {
	}

	/*****************************************
	 * 数据修改接口实现 说明 : 不支持该方法操作
	 ******************************************/
	@Override
	public void modifyHealthData(List<?> sCModelOjbectList, SCEnum.STYLE_GETDATA enumFromLoad) {
	}

	/*****************************************
	 * 数据查询接口实现 说明 : 根据条件,查询出所有满足条件的数据
	 * 
	 * @param scBaseModel
	 *            查询条件，需包含 personId、cateType、cateLevel
	 * @param enumFromLoad
	 *            数据来源，为空时只查询本地
	 ******************************************/
	@Override
	public void getHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA enumFromLoad) {
		try {
			checkContextAndCallBack();
			// A null model or a missing personId, cateType or cateLevel all give error 1026. A
			// model that is not an SCArticleCateModel fails the cast and lands in the generic
			// catch below.
			if (scBaseModel == null || ((SCArticleCateModel) scBaseModel).getPersonId() == null) {
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
			} else if (scBaseModel == null || ((SCArticleCateModel) scBaseModel).getCateType() == null) {
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
			} else if (scBaseModel == null || ((SCArticleCateModel) scBaseModel).getCateLevel() == null) {
				mScError.setErrorCode(1026);
				throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
			}

			String personId = ((SCArticleCateModel) scBaseModel).getPersonId();
			mPersonId = personId;
			String cateLevel = ((SCArticleCateModel) scBaseModel).getCateLevel();
			String cateType = ((SCArticleCateModel) scBaseModel).getCateType();

			// A null source means local only.
			if (enumFromLoad == null) {
				getArticleCateDataFromLocal(cateLevel, cateType, personId);
				return;
			}

			switch (enumFromLoad) {
				case LOCALONLY:
					getArticleCateDataFromLocal(cateLevel, cateType, personId);
					break;

				// The caller's onSuccess runs twice here: once with the local rows, and again
				// later when the server reply arrives.
				case LOCALANDSERVER:
					getArticleCateDataFromLocal(cateLevel, cateType, personId);
					getArticleCateDataFromServer(cateLevel, cateType, personId);
					break;

				case SERVERONLY:
					getArticleCateDataFromServer(cateLevel, cateType, personId);
					break;
				default:
					break;

			}
		} catch (final SCException e) {
			// Both validation errors and any runtime failure end in errorHappen instead of
			// propagating to the caller.
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	
	/**
	 * 分页查询
	 * @param scBaseModel   查询条件，需包含 cateLevel、cateType
	 * @param page          请求分包的编号，从1开始
	 * @param count         每个分包请求的个数
	 * @param enumFromLoad  数据来源，为空时只查询本地
	 * 
	 */
	@Override
	public void getHealthData(SCBaseModel scBaseModel , int page , int count, SCEnum.STYLE_GETDATA enumFromLoad) {
		try {
			checkContextAndCallBack();
			// A zero page or count skips validation and all queries and returns a success with a
			// null list.
			if(page ==0 || count == 0){
				mInterface.onSuccess(null, mScSuccess, null);
			}else{
				if (scBaseModel == null || ((SCArticleCateModel) scBaseModel).getCateType() == null) {
					mScError.setErrorCode(1026);
					throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
				} else if (scBaseModel == null || ((SCArticleCateModel) scBaseModel).getCateLevel() == null) {
					mScError.setErrorCode(1026);
					throw new SCException(SCConstants.SCErrorCode.get(1026).toString());
				}

				// Unlike the unpaged overload, personId is not required here and may be null when
				// passed on to the queries.
				String personId = ((SCArticleCateModel) scBaseModel).getPersonId();
				String cateLevel = ((SCArticleCateModel) scBaseModel).getCateLevel();
				String cateType = ((SCArticleCateModel) scBaseModel).getCateType();
				mPersonId = personId;

				if (enumFromLoad == null) {
					getArticleCateDataFromLocal(page , count ,cateLevel, cateType, personId);
					return;
				}

				switch (enumFromLoad) {
					case LOCALONLY:
						getArticleCateDataFromLocal(page , count ,cateLevel, cateType, personId);
						break;

					case LOCALANDSERVER:
						getArticleCateDataFromLocal(page , count ,cateLevel, cateType, personId);
						getArticleCateDataFromServer(page , count ,cateLevel, cateType, personId);
						break;

					case SERVERONLY:
						getArticleCateDataFromServer(page , count ,cateLevel, cateType, personId);
						break;
					default:
						break;

				}
			}
		} catch (final SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}


	private void getArticleCateDataFromLocal(int page , int count ,String cateLevel, String cateType, String personId) throws Exception {

		try {

			SCArticleCateModelDao cateModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCArticleCateModelDao();
			// Loads every matching row, then cuts the requested page out of memory.
			List<SCArticleCateModel> mArticleCateList = cateModelDao.queryBuilder()
					.where(
							SCArticleCateModelDao.Properties.CateLevel.eq(cateLevel),
							SCArticleCateModelDao.Properties.CateType.eq(cateType),
							SCArticleCateModelDao.Properties.PersonId.eq(personId)
					).list();
			List<SCArticleCateModel> list = new ArrayList<>();
			// Page is 1-based. For page 2 and count 10, indexes 10 to 19 are tried; with 15 rows
			// the page holds rows 10 to 14, and a page past the end yields an empty list.
			for (int i = count*(page-1) ; i < count*page  ; i++){
				if (i < mArticleCateList.size()){
					list.add(mArticleCateList.get(i));
				}
			}
			mInterface.onSuccess(list, mScSuccess, null);

		} catch (Exception e) {
			throw e;
		}
	}

	private void getArticleCateDataFromServer( int page , int count,  String cateLevel, String cateType, String personId) throws Exception {
		try {
			// When offline, error 1005 and its reason are recorded, but the caller still gets the
			// local page as a success, with mScError carrying the code.
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getArticleCateDataFromLocal(page , count,cateLevel, cateType, personId);
			} else {
				RequestParams mRequestParams = new RequestParams();
				// Paging is sent to the server as well, so the reply is expected to hold only the
				// requested page.
				mRequestParams.put("page", page);
				mRequestParams.put("count", count);
				mRequestParams.put("cateLevel", cateLevel);
				mRequestParams.put("catetype", cateType);
				mRequestParams.put("personId", personId);

				// Paged replies go to the array handler, whose records are saved asynchronously.
				SCNetHttpAPI.getInstance().getArticleCateData(mRequestParams, mGetAllArticleCateJsonHttpResponseHandler);
			}

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 按分类级别和分类类型查询本地数据
	 * @param cateLevel
	 * @param cateType
	 * @param personId
	 * @throws Exception
	 */
	private void getArticleCateDataFromLocal(String cateLevel, String cateType, String personId) throws Exception {
		try {

			SCArticleCateModelDao cateModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCArticleCateModelDao();
			// Only level and type are filtered, so personId is passed but not used. Rows for every
			// person with this level and type are returned.
			List<SCArticleCateModel> mArticleCateList = cateModelDao.queryBuilder()
					.where(
							SCArticleCateModelDao.Properties.CateLevel.eq(cateLevel) ,
							SCArticleCateModelDao.Properties.CateType.eq(cateType)
					).list();
			mInterface.onSuccess(mArticleCateList, mScSuccess, null);

		} catch (Exception e) {
			throw e;
		}
	}

	private void getArticleCateDataFromServer(String cateLevel, String cateType, String personId) throws Exception {
		try {
			// Same offline fallback as the paged variant: error 1005 is recorded and local rows
			// are returned as a success.
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getArticleCateDataFromLocal(cateLevel,cateType,personId);
			} else {
				RequestParams mRequestParams = new RequestParams();
				mRequestParams.put("cateLevel", cateLevel);
				mRequestParams.put("catetype", cateType);
				mRequestParams.put("personId", personId);

				// The unpaged reply is routed to the single-object handler.
				SCNetHttpAPI.getInstance().getArticleCateData(mRequestParams, mGetArticleCateJsonHttpResponseHandler);

			}
		} catch (Exception e) {
			throw e;
		}
	}

	private void analyzeResponse(final JSONObject responseObject) {

		try {
			// SCSDKCore extracts a JSON object from the reply and is given mScError and
			// mScSuccess. An SCException from it goes to errorHappen, and no callback success
			// follows.
			JSONObject scResopnse = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonObject(responseObject, mScError, mScSuccess);
			List<SCArticleCateModel> cateModels = new ArrayList<>();
			// fastjson maps the object onto one model. It is saved synchronously before the
			// callback, without a person id being set on it.
			SCArticleCateModel model = JSON.parseObject(scResopnse.toString(), SCArticleCateModel.class);

			cateModels.add(model);
			saveInfoToLocal(model);

			mInterface.onSuccess(cateModels, mScSuccess, null);
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}

	}

	/**
	 * Upsert keyed on cateId; a null model is ignored.
	 */
	private void saveInfoToLocal(SCArticleCateModel acm) throws Exception {
		if (acm != null) {
			try {
				SCDBHelper dbHelper = SCDBHelper.getmInstance(mContext);
				SCArticleCateModelDao mSCArticleCateModelDao = dbHelper.getmDaoSession().getSCArticleCateModelDao();
				List<SCArticleCateModel> mExsitArticleCateModels = mSCArticleCateModelDao.queryBuilder()
						.where(
								SCArticleCateModelDao.Properties.CateId.eq(acm.getCateId())
						).list();

				// Each existing row with the same cateId is overwritten with acm's values by
				// giving acm that row's id in turn. For example, rows with ids 4 and 7 are both
				// updated, and acm ends up holding id 7.
				if (mExsitArticleCateModels != null && mExsitArticleCateModels.size() > 0) {
					// 数据库存在此条信息
					for (int i = 0; i < mExsitArticleCateModels.size(); i++) {
						acm.setId(mExsitArticleCateModels.get(i).getId());
						mSCArticleCateModelDao.update(acm);
					}
				} else {
					// 数据库不存在此条信息
					mSCArticleCateModelDao.insert(acm);
				}
			} catch (Exception e) {
				throw e;
			}

		}
	}

	private void analyzeAllResponse(JSONObject response) {
		// The whole server reply is logged at error level.
		SCLog.e("response", response.toString());
		try {
			JSONArray scResopnse = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCArticleCateModel> minfos = new ArrayList<SCArticleCateModel>();

			// These models are only for the callback: they are parsed separately from the ones the
			// save task stores and have no person id set.
			for (int i = 0; i < scResopnse.length(); i++) {
				JSONObject data = scResopnse.getJSONObject(i);
				SCArticleCateModel model = JSON.parseObject(data.toString(), SCArticleCateModel.class);
				minfos.add(model);
			}
			TaskWithResult taskWithResult = new TaskWithResult(scResopnse);
			// The save runs on the shared executor and its future is kept in mFuture. The caller
			// is answered right away, so the rows may not be in the database yet when onSuccess
			// runs.
			mFuture = mSQLExecutorService.submit(taskWithResult);

			mInterface.onSuccess(minfos, mScSuccess, null);

		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	/**
	 * 异步保存
	 */
	private class TaskWithResult implements Callable<String> {
		private JSONArray mArray;

		public TaskWithResult(JSONArray array) {
			mArray = array;
		}

		@Override
		public String call() throws Exception {

			try {
				// Parses the array again and saves each record through saveInfoToLocal. A JSON or
				// database error stops the loop, leaving the earlier records saved, and is
				// rethrown into the future.
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject data = mArray.getJSONObject(i);
					SCArticleCateModel model = JSON.parseObject(data.toString(), SCArticleCateModel.class);
					// mPersonId is read here at run time, so a query started after this task was
					// submitted changes the id stamped on these rows.
					model.setPersonId(mPersonId);
					saveInfoToLocal(model);
					// One log line is written per saved record.
					SCLog.i(this.getClass().toString(), "保存药效信息到本地数据库");
				}
				return null;
			} catch (JSONException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}

		}
	}

	@Override
	public void getHealthData(SCBaseModel scBaseModel, int page, int count, String beginTime, String endTime,
			SCEnum.STYLE_GETDATA enumFromLoad) {
		
	}

	
	
}
