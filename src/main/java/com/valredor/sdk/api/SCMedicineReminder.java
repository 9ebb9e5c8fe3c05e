/*
 * Routes medicine-reminder add, modify, delete and query requests from the health-data interface
 * to the HTTP layer or to a local DAO table, and reports results through the SCResultInterface
 * held in mInterface. Add, modify and delete validate the model and then go to the server only.
 * The LOCALONLY style is rejected for those three with an error code. Queries read the local
 * table, the server, or both, and local results are delivered before the server request is sent.
 * Server responses for add, modify and query are parsed into models, handed to the callback, and
 * upserted by remind id into the local table on a background executor; a confirmed delete removes
 * the matching local row.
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
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMedicineReminderModelDao;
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

/**
 * 提供了数据存储/修改/删除/存取服务器功能
 */
public class SCMedicineReminder extends SCBaseAPI implements SCHealthDataInterface {

	/**
	 * Model of the most recent delete request. checkDeleteResponse reads it to find the local row
	 * to remove once the server confirms. Every delete on this instance shares it, which is why
	 * the delete wrapper restores it before use.
	 */
	private SCMedicineReminderModel mSCMedicineReminderModel;

	/**
	 * 构造函数
	 * @param context ApplicationContext{@link Context}
     */
    public SCMedicineReminder(Context context) {
        super(context);
    }

	/**
	 * Must be set before calling the data methods, because they and all four HTTP handlers report
	 * through mInterface.
	 */
	@Override
	public void setScResultInterface(SCResultInterface pInterface) {
		this.mInterface = pInterface;
	}
	
	@Override
	public void addHealthData(SCBaseModel scBaseModel, STYLE_GETDATA styleGetdata) {
		try{
			// Called first inside the try, so anything it throws reaches errorHappen before the
			// model is examined.
			checkContextAndCallBack();

			// Validation stops at the first missing field and stores its code in mScError, so one
			// call reports at most one problem.
			checkMedicineReminderValue(scBaseModel);

			// Adding goes to the server only. LOCALONLY and any other style fail through addError,
			// while SERVERONLY and LOCALANDSERVER both post. Local rows are written later from the
			// server response in analyzeResponse. A null style makes the switch throw
			// NullPointerException, which the generic catch reports.
			switch (styleGetdata) {
			case LOCALONLY:
				addError();
				break;
			case SERVERONLY:
				addMedicineReminderToServer(scBaseModel);
				break;
			case LOCALANDSERVER:
				addMedicineReminderToServer(scBaseModel);
				break;
			default:
				addError();
				break;
			}
		}
		catch(SCException e){
			errorHappen(e);
		}
		catch(UnsupportedEncodingException e){
			errorHappen(e);
		}
		catch(Exception e){
			errorHappen(e);
		}		
	}

	@Override
	public void addHealthData(List<?> scBaseModelList, STYLE_GETDATA styleGetdata) {
		// Each element runs through the single-model method on its own, so an element that fails
		// reports its error and the loop continues. The cast sits outside any try, so an element
		// of another type throws ClassCastException to the caller and stops the loop. An empty
		// list fires no callback.
		for(int i = 0; i < scBaseModelList.size(); i ++){
			addHealthData((SCMedicineReminderModel)scBaseModelList.get(i), styleGetdata);
		}
	}

	@Override
	public void modifyHealthData(SCBaseModel scBaseModel, STYLE_GETDATA styleGetdata) {
		try{
			checkContextAndCallBack();

			checkMedicineReminderValue(scBaseModel);

			// Same routing as add: modifyError for LOCALONLY and unknown styles, otherwise a
			// server request. Its JSON response is parsed and upserted locally the same way as an
			// add.
			switch (styleGetdata) {
			case LOCALONLY:
				modifyError();
				break;
			case SERVERONLY:
				modifyMedicineRemindToServer(scBaseModel);
				break;
			case LOCALANDSERVER:
				modifyMedicineRemindToServer(scBaseModel);
				break;
			default:
				modifyError();
				break;
			}
		}
		catch(SCException e){
			errorHappen(e);
		}
		catch(UnsupportedEncodingException e){
			errorHappen(e);
		}
		catch(Exception e){
			errorHappen(e);
		}	
	}

	@Override
	public void modifyHealthData(List<?> scBaseModelList, STYLE_GETDATA styleGetdata) {
		// Same per-element behaviour as the add list overload, including the uncaught cast.
		for(int i = 0; i < scBaseModelList.size(); i ++){
			modifyHealthData((SCMedicineReminderModel)scBaseModelList.get(i), styleGetdata);
		}
	}

	@Override
	public void deleteHealthData(SCBaseModel scBaseModel, STYLE_GETDATA styleGetdata) {
		try{
			checkContextAndCallBack();

			// Delete needs the same fields as add even though only the remind id is passed to the
			// server call.
			checkMedicineReminderValue(scBaseModel);
			// Local-only deletes are refused. The local row is removed only after the server
			// answers with status "000" in checkDeleteResponse.
			switch (styleGetdata) {
			case LOCALONLY:
				deleteError();
				break;
			case SERVERONLY:
				deleteMeasurementFromServer(scBaseModel);
				break;
			case LOCALANDSERVER:
				deleteMeasurementFromServer(scBaseModel);
				break;
			default:
				deleteError();
				break;
			}
		}
		catch(SCException e){
			errorHappen(e);
		}
		catch(UnsupportedEncodingException e){
			errorHappen(e);
		}
		catch(Exception e){
			errorHappen(e);
		}
	}

	@Override
	public void deleteHealthData(List<?> scBaseModelList, STYLE_GETDATA styleGetdata) {
		for(int i = 0; i < scBaseModelList.size(); i ++){
			deleteHealthData((SCMedicineReminderModel)scBaseModelList.get(i), styleGetdata);
		}
	}

	@Override
	public void getHealthData(SCBaseModel scBaseModel, STYLE_GETDATA styleGetdata) {
		try{
			checkContextAndCallBack();
			// These checks test only for null, unlike checkMedicineReminderValue. A model of
			// another type throws ClassCastException, which the generic catch reports.
			if(scBaseModel == null || ((SCMedicineReminderModel)scBaseModel).getUserId() == null){
				mScError.setErrorCode(1012);
				throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
			}

			if(scBaseModel == null || ((SCMedicineReminderModel)scBaseModel).getPersonId() == null){
				mScError.setErrorCode(1023);
				throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
			}

			String userId = ((SCMedicineReminderModel)scBaseModel).getUserId();
			String personId = ((SCMedicineReminderModel)scBaseModel).getPersonId();
			String remindFlag = ((SCMedicineReminderModel)scBaseModel).getRemindFlag();

			// A null style is treated like LOCALONLY. The explicit check is needed because
			// switching on a null enum throws NullPointerException.
			if (styleGetdata == null) {
				getMedicineRemindDataFromLocal(userId, personId, remindFlag);
				return;
			}
			
			switch (styleGetdata) {
			case LOCALONLY:
				getMedicineRemindDataFromLocal(userId, personId, remindFlag);
				break;
			case SERVERONLY:
				getMedicineRemindDataFromServer(userId, personId, remindFlag);
				break;
			// LOCALANDSERVER calls onSuccess twice: first at once with the local rows, then again
			// when the server response arrives and is parsed. If the device is offline, the local
			// success has already fired before the network error.
			case LOCALANDSERVER:
				getMedicineRemindDataFromLocal(userId, personId, remindFlag);
				getMedicineRemindDataFromServer(userId, personId, remindFlag);
				break;
			default:
				getMedicineRemindDataFromLocal(userId, personId, remindFlag);
				break;
			}
		}
		catch(SCException e){
			errorHappen(e);
		}
		catch(Exception e){
			errorHappen(e);
		}
	}

	@Override
	public void getHealthData(SCBaseModel scBaseModel, int page, int count,
			STYLE_GETDATA styleGetdata) {
		try{
			checkContextAndCallBack();

			if(scBaseModel == null || ((SCMedicineReminderModel)scBaseModel).getUserId() == null){
				mScError.setErrorCode(1012);
				throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
			}

			if(scBaseModel == null || ((SCMedicineReminderModel)scBaseModel).getPersonId() == null){
				mScError.setErrorCode(1023);
				throw new SCException(SCConstants.SCErrorCode.get(1023).toString());
			}

			String userId = ((SCMedicineReminderModel)scBaseModel).getUserId();
			String personId = ((SCMedicineReminderModel)scBaseModel).getPersonId();
			String remindFlag = ((SCMedicineReminderModel)scBaseModel).getRemindFlag();

			// Pages start at 1. A zero page or count returns success with a null list at once,
			// touching neither the database nor the network.
			if (page == 0 || count == 0) {
				mInterface.onSuccess(null, mScSuccess, null);
				return;
			}

			if (styleGetdata == null) {
				getMedicineRemindDataFromLocal(page, count, userId, personId, remindFlag);
				return;
			}
			
			switch (styleGetdata) {
			case LOCALONLY:
				getMedicineRemindDataFromLocal(page, count, userId, personId, remindFlag);
				break;
			case SERVERONLY:
				getMedicineRemindDataFromServer(page, count, userId, personId, remindFlag);
				break;
			case LOCALANDSERVER:
				getMedicineRemindDataFromLocal(page, count, userId, personId, remindFlag);
				getMedicineRemindDataFromServer(page, count, userId, personId, remindFlag);
				break;
			default:
				getMedicineRemindDataFromLocal(page, count, userId, personId, remindFlag);
				break;
			}
		}
		catch(SCException e){
			errorHappen(e);
		}
		catch(Exception e){
			errorHappen(e);
		}
	}

	/**
	 * Date-range queries are ignored; the method returns without calling mInterface.
	 */
	@Override
	public void getHealthData(SCBaseModel scBaseModel, int page, int count, String startData, String endData, STYLE_GETDATA styleGetdata){
		//DO NOTHING
	}

	/*
	 * 获取数据
	 */
	private void analyzeResponse(JSONObject json) {

		try {
			// Extracts the data array from the server response, passing the shared error and
			// success holders along. Any exception here skips onSuccess and goes to errorHappen
			// instead.
			JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(json, mScError, mScSuccess);
			List<SCMedicineReminderModel> medicineRemiderList = new ArrayList<SCMedicineReminderModel>();
			// The array is parsed once here for the caller and again in the background task, so
			// the returned models and the saved rows are separate objects.
			for (int i = 0; i < array.length(); i ++) {
				JSONObject obj = array.getJSONObject(i);
				SCMedicineReminderModel scMedicineReminderModel = JSON.parseObject(obj.toString(), SCMedicineReminderModel.class);
				medicineRemiderList.add(scMedicineReminderModel);
			}
			// Saving is submitted and not awaited, so onSuccess can run before the local writes
			// finish. A LOCALONLY query made right afterwards may not see these rows yet. mFuture
			// keeps only the latest submission.
			TaskWithResult medicineRemindTaskWithResult = new TaskWithResult(array);
			mFuture = mSQLExecutorService.submit(medicineRemindTaskWithResult);
			mInterface.onSuccess(medicineRemiderList, mScSuccess, null);
		}
		catch (SCException e) {
			errorHappen(e);
		}
		catch (JSONException e) {
			errorHappen(e);
		}
		catch(Exception e){
			errorHappen(e);
		}
	}

	/**
	 * Background job that writes a server response array into the local table in array order and
	 * returns null. An exception is rethrown from call, so the remaining rows are skipped and
	 * mInterface is not told.
	 */
	private class TaskWithResult implements Callable<String> {

		private JSONArray mArray;

		public TaskWithResult(JSONArray array) {
			mArray = array;
		}

		@Override
		public String call() throws Exception {
			try {

				for (int i = 0; i < mArray.length(); i ++) {
					JSONObject obj = mArray.getJSONObject(i);
					SCMedicineReminderModel scMedicineReminderModel = JSON.parseObject(obj.toString(), SCMedicineReminderModel.class);
					saveInfoToLocal(scMedicineReminderModel);
				}
				return null;
			}
			catch (JSONException e) {
				throw e;
			}
			catch(Exception e){
				throw e;
			}
		}
	}

	/*
	 * 存储数据到本地
	 */
	private void saveInfoToLocal(SCMedicineReminderModel scMedicineReminderModel) throws Exception{
		// Upserts by remind id. If a row with the same RemindId exists, the incoming model takes
		// that row's primary key and is written with update; otherwise it is inserted. A null
		// model is skipped.
		if(scMedicineReminderModel != null){
			try{
				SCMedicineReminderModelDao medicineRemindModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicineReminderModelDao();
				List<SCMedicineReminderModel> SCMedicineReminderModelList = medicineRemindModelDao.queryBuilder().where(SCMedicineReminderModelDao.Properties.RemindId.eq(scMedicineReminderModel.getRemindId())).list();
				if(SCMedicineReminderModelList != null && SCMedicineReminderModelList.size() > 0){
					// Only the first match receives the key, so with duplicate remind ids the
					// other rows keep their old values.
					scMedicineReminderModel.setId(SCMedicineReminderModelList.get(0).getId());
					medicineRemindModelDao.update(scMedicineReminderModel);
				}else{
					medicineRemindModelDao.insert(scMedicineReminderModel);
				}
			}catch(Exception e){
				throw e;
			}
		}
	}

	/*
	 * 添加数据时异常
	 */
	private void addError() throws SCException{
		// The code is stored in the shared mScError before throwing, so it is already set when the
		// exception reaches the caller's catch.
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}

	/**
	 * Checks run in a fixed order: model, userId, remindFlag, remindType, remindTime. The first
	 * failure stores its code and throws SCException. A model of another type throws
	 * ClassCastException without setting a code. remindFlag and remindType share code 1022, so the
	 * code alone does not say which one was missing.
	 */
	private void checkMedicineReminderValue(SCBaseModel scBaseModel) throws Exception{
		try {
			if(scBaseModel == null){
				mScError.setErrorCode(1009);
				throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
			}
			SCMedicineReminderModel scMedicineReminderModel = (SCMedicineReminderModel)scBaseModel;
			if(scMedicineReminderModel.getUserId() == null || TextUtils.isEmpty(scMedicineReminderModel.getUserId())){
				mScError.setErrorCode(1012);
				throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
			}

			if(scMedicineReminderModel.getRemindFlag() == null || TextUtils.isEmpty(scMedicineReminderModel.getRemindFlag())){
				mScError.setErrorCode(1022);
				throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
			}

			if(scMedicineReminderModel.getRemindType() == null || TextUtils.isEmpty(scMedicineReminderModel.getRemindType())){
				mScError.setErrorCode(1022);
				throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
			}

			if(scMedicineReminderModel.getRemindTime() == null || TextUtils.isEmpty(scMedicineReminderModel.getRemindTime())){
				mScError.setErrorCode(1100);
				throw new SCException(SCConstants.SCErrorCode.get(1100).toString());
			}
		} catch (Exception e) {
			throw e;
		}		
	}

	/*
	 * 添加数据到服务器
	 */
	private void addMedicineReminderToServer(SCBaseModel scBaseModel) throws Exception{

		try {
			// Serializes the whole model with fastjson as a UTF-8 JSON body. The reply arrives
			// asynchronously in mAddMedicineReminderJsonHttpResponseHandler.
			StringEntity entity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
			entity.setContentType("application/json");
			SCNetHttpAPI.getInstance().addMedicineReminder(entity, mAddMedicineReminderJsonHttpResponseHandler, mContext);
		}
		catch(UnsupportedEncodingException e){
			throw e;
		}
		catch (Exception e) {
			throw e;
		}
	}


	/*
	 * 修改数据时异常
	 */
	private void modifyError() throws SCException{
		// Same pattern as addError, with the modify error code.
		mScError.setErrorCode(1010);
		throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
	}

	/*
	 * 修改请求数据到服务器
	 */
	private void modifyMedicineRemindToServer(SCBaseModel scBaseModel) throws Exception{
		try {
			StringEntity entity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
			entity.setContentType("application/json");
			// The remind id is handed to the HTTP call as a separate argument besides the JSON
			// body.
			String remindId = String.valueOf(((SCMedicineReminderModel)scBaseModel).getRemindId());
			if(remindId == null || TextUtils.isEmpty(remindId)){
				mScError.setErrorCode(1022);
				throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
			}
			SCNetHttpAPI.getInstance().modifyMedicineReminderData(entity, mModifyMedicineReminderJsonHttpResponseHandler, mContext, remindId);
		} catch (Exception e) {
			throw e;
		}
	}

	/*
	 * 删除数据时异常
	 */
	private void deleteError() throws SCException{
		mScError.setErrorCode(1016);
		throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
	}

	/*
	 * 删除数据到服务器
	 */
	private void deleteMeasurementFromServer(SCBaseModel scBaseModel) throws Exception{
		try {
			// The request model goes into the shared field and into a final local. The success
			// callback restores the field from the local, because another delete on this instance
			// can replace the field before this response arrives.
			mSCMedicineReminderModel = ((SCMedicineReminderModel)scBaseModel);
			String remindId = String.valueOf(mSCMedicineReminderModel.getRemindId());
			if(remindId == null || TextUtils.isEmpty(remindId)){
				mScError.setErrorCode(1022);
				throw new SCException(SCConstants.SCErrorCode.get(1022).toString());
			}
			final SCMedicineReminderModel requestModel = mSCMedicineReminderModel;
			// Wraps mDeleteMedicineReminderJsonHttpResponseHandler. Only the JSON success path
			// differs: it restores this request's model before checkDeleteResponse. All other
			// callbacks are forwarded unchanged.
			SCNetHttpAPI.getInstance().deleteMedicineReminderData(new JsonHttpResponseHandler(){

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						JSONObject response) {
					mSCMedicineReminderModel = requestModel;
					checkDeleteResponse(response);
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers, String response) {
					mDeleteMedicineReminderJsonHttpResponseHandler.onSuccess(statusCode, headers, response);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String errorResponse, Throwable e) {
					mDeleteMedicineReminderJsonHttpResponseHandler.onFailure(statusCode, headers, errorResponse, e);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable e,
						JSONArray errorResponse) {
					mDeleteMedicineReminderJsonHttpResponseHandler.onFailure(statusCode, headers, e, errorResponse);
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable e,
						JSONObject errorResponse) {
					mDeleteMedicineReminderJsonHttpResponseHandler.onFailure(statusCode, headers, e, errorResponse);
				}

				@Override
				public void onFinish(){
					mDeleteMedicineReminderJsonHttpResponseHandler.onFinish();
				}
			}, mContext, remindId);
		} catch (SCException e) {
			throw e;
		}
		catch (Exception e) {
			throw e;
		}
	}

	/*
	 * 删除本地数据
	 */
	private void deleteDataFromLocal(SCBaseModel scBaseModel) throws Exception{
		// Removes only the first local row whose RemindId matches. No matching row is not an
		// error, and a null model is skipped.
		if(scBaseModel != null){
			try{
				SCMedicineReminderModelDao scMedicineReminderModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicineReminderModelDao();
				String remindId = String.valueOf(((SCMedicineReminderModel)scBaseModel).getRemindId());
				List<SCMedicineReminderModel> scMedicineReminderModelList = scMedicineReminderModelDao.queryBuilder()
						.where(SCMedicineReminderModelDao.Properties.RemindId.eq(remindId))
						.list();
				if(scMedicineReminderModelList != null && scMedicineReminderModelList.size() > 0){

					SCMedicineReminderModel deleteMedicineReminderModel = scMedicineReminderModelList.get(0);
					scMedicineReminderModelDao.delete(deleteMedicineReminderModel);
				}
			}catch(Exception e){
				throw e;
			}
		}
	}

	/*
	 * 删除成功后，解析返回结果
	 */
	private void checkDeleteResponse(JSONObject response) {

		try {
			// getString throws JSONException when syb_status is absent. Any status other than
			// "000" is parsed as an integer error code; for example, "1234" becomes errorCode 1234
			// and is looked up in SCErrorCode. A non-numeric status throws NumberFormatException.
			// Every one of these exceptions goes to errorHappen.
			String status = response.getString("syb_status");
			if(status == null || !status.equals("000")){
				int errorCode = Integer.parseInt(status);
				mScError.setErrorCode(errorCode);
				throw new SCException(SCConstants.SCErrorCode.get(errorCode).toString());
			}else{
				if(status.equals("000")){

					// The local row is removed before onSuccess, so a local query made in the
					// callback no longer sees it. If the removal throws, the success callback is
					// skipped.
					deleteDataFromLocal(mSCMedicineReminderModel);

					mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
					mScSuccess.setSuccessCode(3000);
					mInterface.onSuccess(null, mScSuccess, null);
				}
			}
		} catch (NumberFormatException e) {
			errorHappen(e);
		}
		catch (JSONException e) {
			errorHappen(e);
		}
		catch (SCException e) {
			errorHappen(e);
		}
		catch(Exception e){
			errorHappen(e);
		}	
	}

	/*
	 * 获取本地药提醒信息
	 */
	private void getMedicineRemindDataFromLocal(String userId, String personId, String remindFlag) throws Exception{
		try{
			SCMedicineReminderModelDao medicineRemindModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicineReminderModelDao();
			// Returns all rows matching user, person and flag, highest RemindId first, and
			// delivers them on the calling thread.
			List<SCMedicineReminderModel> medicineRemindList = medicineRemindModelDao.queryBuilder()
					.where(SCMedicineReminderModelDao.Properties.UserId.eq(userId), 
							SCMedicineReminderModelDao.Properties.PersonId.eq(personId),
							SCMedicineReminderModelDao.Properties.RemindFlag.eq(remindFlag))
							.orderDesc(SCMedicineReminderModelDao.Properties.RemindId)
							.list();

			mInterface.onSuccess(medicineRemindList, mScSuccess, null);

		}catch (Exception e) {
			throw e;
		}
	}

	/*
	 * 获取本地药提醒信息（分页）
	 */
	private void getMedicineRemindDataFromLocal(int page, int count, String userId, String personId, String remindFlag) throws Exception{
		try{
			SCMedicineReminderModelDao medicineRemindModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicineReminderModelDao();
			List<SCMedicineReminderModel> medicineRemindListTemp = medicineRemindModelDao.queryBuilder()
					.where(SCMedicineReminderModelDao.Properties.UserId.eq(userId), 
							SCMedicineReminderModelDao.Properties.PersonId.eq(personId),
							SCMedicineReminderModelDao.Properties.RemindFlag.eq(remindFlag))
							.orderDesc(SCMedicineReminderModelDao.Properties.RemindId)
							.list();

			List<SCMedicineReminderModel> medicineRemindList = new ArrayList<SCMedicineReminderModel>();
			// Slices the full sorted result in memory. With page 3 and count 5 the loop covers
			// indices 10 to 14; if only 12 rows exist, it returns rows 10 and 11. A page past the
			// end returns an empty list.
			for (int i = count * (page - 1); i < count * page; i ++) {
				if (i < medicineRemindListTemp.size()) {
					medicineRemindList.add(medicineRemindListTemp.get(i));
				}
			}

			mInterface.onSuccess(medicineRemindList, mScSuccess, null);

		}catch (Exception e) {
			throw e;
		}
	}

	/*
	 * 获取服务器药提醒信息
	 */
	private void getMedicineRemindDataFromServer(String userId, String personId, String remindFlag) throws Exception {
		try {
			// Connectivity is checked before any request. Code 1005 and its reason are stored,
			// then SCException goes to the public method's catch.
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			} else {
				RequestParams params = new RequestParams();
				// Only userId and remindFlag are sent; personId is not added to the request.
				params.put("userId", userId);
				params.put("remindFlag", remindFlag);

				SCNetHttpAPI.getInstance().getMedicineReminderData(params, mGetMedicineReminderJsonHttpResponseHandler);
			}
		} catch(Exception e){
			throw e;
		}
	}

	/*
	 * 获取服务器药提醒信息（分页）
	 */
	private void getMedicineRemindDataFromServer(int page, int count, String userId, String personId, String remindFlag) throws Exception {
		try {
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				throw new SCException(SCConstants.SCErrorCode.get(1005).toString());
			} else {
				RequestParams params = new RequestParams();
				// page and count are sent as given, so this path leaves paging to the server
				// instead of slicing locally.
				params.put("page", page);
				params.put("count", count);
				params.put("userId", userId);
				params.put("remindFlag", remindFlag);

				SCNetHttpAPI.getInstance().getMedicineReminderData(params, mGetMedicineReminderJsonHttpResponseHandler);
			}
		} catch(Exception e){
			throw e;
		}
	}

	/**
	 * Shared by every add on this instance. A JSON object reply is parsed and saved through
	 * analyzeResponse. A plain-text reply counts as success with no data. Each failure variant
	 * passes mScError to onFailure, and the JSON-object variant first sets code 1099.
	 */
	private JsonHttpResponseHandler mAddMedicineReminderJsonHttpResponseHandler = new JsonHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String errorResponse, Throwable e) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONObject errorResponse) {
			mScError.setErrorCode(1099);
			mInterface.onFailure(null, mScError, e);
		}

		// Forwards both holders, so the callback sees whatever the last success or error path
		// wrote into them.
		@Override
		public void onFinish(){

			mInterface.onFinish(mScSuccess, mScError);
		}
	};

	/**
	 * Same as the add handler, except that a JSON-object failure keeps the code mScError already
	 * holds instead of setting one.
	 */
	private JsonHttpResponseHandler mModifyMedicineReminderJsonHttpResponseHandler = new JsonHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String errorResponse, Throwable e) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFinish(){

			mInterface.onFinish(mScSuccess, mScError);
		}
	};

	/**
	 * The delete wrapper overrides JSON success itself. It forwards string success, the failures
	 * and finish here.
	 */
	private JsonHttpResponseHandler mDeleteMedicineReminderJsonHttpResponseHandler = new JsonHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			checkDeleteResponse(response);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String errorResponse, Throwable e) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFinish(){

			mInterface.onFinish(mScSuccess, mScError);
		}
	};

	/**
	 * Serves both query overloads. As in the add handler, a JSON failure sets 1099 and JSON
	 * success goes through analyzeResponse, so fetched reminders are also upserted locally.
	 */
	private JsonHttpResponseHandler mGetMedicineReminderJsonHttpResponseHandler = new JsonHttpResponseHandler(){

		@Override
		public void onSuccess(int statusCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				String errorResponse, Throwable e) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, Throwable e,
				JSONObject errorResponse) {
			mScError.setErrorCode(1099);
			mInterface.onFailure(null, mScError, e);
		}

		@Override
		public void onFinish(){

			mInterface.onFinish(mScSuccess, mScError);
		}
	};
}
