/*
 * Manages study records for a person: it validates a record, sends it to the server to add, modify
 * or delete it, and loads pages of records from a local database or from the server. Adding and
 * modifying share one path. When a record has attachments, the files are uploaded first, and the
 * upload response then triggers the JSON data request. Two instance fields carry state across the
 * asynchronous requests: isAddData chooses between add and modify, and mSCStudyRecordModel holds
 * the record until its response arrives. Server records are handed to the caller and, in parallel,
 * saved locally by TaskWithResult on mSQLExecutorService. Every outcome reaches the caller through
 * mInterface or errorHappen.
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
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCStudyRecordAttachModel;
import com.valredor.sdk.model.SCStudyRecordAttachModelDao;
import com.valredor.sdk.model.SCStudyRecordModel;
import com.valredor.sdk.model.SCStudyRecordModelDao;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
import com.valredor.sdk.utils.SCUtil;

import java.io.File;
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
 * Per-call state sits in instance fields, so a second add, modify or delete started on the same
 * instance before the first response returns overwrites isAddData and mSCStudyRecordModel.
 */
public class SCStudyRecord extends SCBaseAPI implements SCHealthDataInterface{
	
	/**
	 * Set to true by addHealthData and to false by modifyHealthData. addAllDataToServer reads it,
	 * and so does analyzeAddFileResponse after the upload returns, to pick the add or the modify
	 * request.
	 */
	private  boolean isAddData = false;
	/**
	 * Upper bound checked by checkAddValue: a record with 6 attachments passes, while one with 7
	 * fails with error 1081.
	 */
	private final int mActtachCount = 6;
	/**
	 * Holds the record between sending a request and handling its response. addFileToServer sets
	 * it so analyzeAddFileResponse can attach the server's file entries, and deleteDataFromServer
	 * sets it so checkDeleteResponse knows which local rows to remove.
	 */
	private SCStudyRecordModel mSCStudyRecordModel;
	public SCStudyRecord(Context context) {
		super(context);
	}
	
	@Override
	public void setScResultInterface(SCResultInterface resultInterface) {
		// Every result of this class, success or failure, is delivered through mInterface.
		this.mInterface = resultInterface;
	}

	@Override
	public void addHealthData(SCBaseModel tModel, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkAddValue(tModel);
			
			//用于区分新建与修改
			isAddData = true;
			
			switch (style) {
			case LOCALONLY: {
				addError();
			}
			break;
			case SERVERONLY: {
				addAllDataToServer(tModel);
			}
			break;
			case LOCALANDSERVER: {
				addAllDataToServer(tModel);
			}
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
	public void addHealthData(List<?> listmodel, SCEnum.STYLE_GETDATA style) {
		
	}
	
	/**
	 * Records 1011 on mScError before throwing, so the caller's catch hands errorHappen an error
	 * that already carries its code.
	 */
	private void addError() throws SCException {
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}

	@Override
	public void modifyHealthData(SCBaseModel tModel, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkModifyValue(tModel);
			
			//用于区分新建与修改
			isAddData = false;
			switch (style) {
			case LOCALONLY: {
				modifyError();
			}
			break;
			case SERVERONLY: {
				addAllDataToServer(tModel);
			}
			break;
			case LOCALANDSERVER: {
				addAllDataToServer(tModel);
			}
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
	public void modifyHealthData(List<?> listmodel, SCEnum.STYLE_GETDATA style) {
		
	}
	
	private void modifyError() throws SCException {
		mScError.setErrorCode(1010);
		throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
	}

	@Override
	public void deleteHealthData(SCBaseModel tModel, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			checkDeleteDataValue(tModel);
			switch (style) {
			case LOCALONLY: {
				deleteError();
			}
			break;
			case SERVERONLY: {
				deleteDataFromServer(tModel);
			}
			break;
			case LOCALANDSERVER: {
				deleteDataFromServer(tModel);
			}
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
	public void deleteHealthData(List<?> listmodel, SCEnum.STYLE_GETDATA style) {

		
	}
	
	private void deleteError() throws SCException {
		mScError.setErrorCode(1016);
		throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
	}

	@Override
	public void getHealthData(SCBaseModel tModel, SCEnum.STYLE_GETDATA style) {
		
	}
	
	@Override
	public void getHealthData(SCBaseModel tModel, int page, int pageSize, SCEnum.STYLE_GETDATA style) {
		try {
			checkContextAndCallBack();
			
			// tModel must be an SCStaffModel. Any other model type throws a ClassCastException
			// here, which the last catch passes to errorHappen.
			if (tModel == null || ((SCStaffModel)tModel).getPersonID() == null) {
				mScError.setErrorCode(1008);
				throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
			}
			
			String userId = ((SCStaffModel)tModel).getPersonID();
			
			if (page == 0 || pageSize == 0) {
				mInterface.onSuccess(null, mScSuccess, null);
			} else {
				if (style == null) {
					getDataFromLocal(page, pageSize, userId);
					return;
				}
				
				switch (style) {
				case LOCALONLY: {
					getDataFromLocal(page, pageSize, userId);
				}
				break;
				case SERVERONLY: {
					getDataFromServer(page, pageSize, userId);
				}
				break;
				case LOCALANDSERVER: {
					getDataFromLocal(page, pageSize, userId);
					getDataFromServer(page, pageSize, userId);
				}
				break;
				default:
					getDataFromLocal(page, pageSize, userId);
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
	 * 检测填入的值是否合法
	 * @throws Exception
	 */
	private void checkAddValue(SCBaseModel tModel) throws Exception {
		try {
			if (tModel == null) {
				mScError.setErrorCode(1077);
				throw new SCException(SCConstants.SCErrorCode.get(1077).toString());
			}
			
			SCStudyRecordModel mStudyRecordModel = (SCStudyRecordModel)tModel;
			if (mStudyRecordModel.getPersonId() == null || TextUtils.isEmpty(mStudyRecordModel.getPersonId())) {
				mScError.setErrorCode(1078);
				throw new SCException(SCConstants.SCErrorCode.get(1078).toString());
			}
			
			if (mStudyRecordModel.getRecordDate() == null || TextUtils.isEmpty(mStudyRecordModel.getRecordDate())) {
				mScError.setErrorCode(1090);
				throw new SCException(SCConstants.SCErrorCode.get(1090).toString());
			}
			
			if (mStudyRecordModel.getStudyRecordAttachFiles() != null) {
				if (mStudyRecordModel.getStudyRecordAttachFiles().size() > mActtachCount) {
					mScError.setErrorCode(1081);
					throw new SCException(SCConstants.SCErrorCode.get(1081).toString());
				}
				
				for (int i = 0; i < mStudyRecordModel.getStudyRecordAttachFiles().size(); i++) {
					SCStudyRecordAttachModel mStudyRecordAttachModel = mStudyRecordModel.getStudyRecordAttachFiles().get(i);
					if (mStudyRecordAttachModel == null) {
						mScError.setErrorCode(1079);
						throw new SCException(SCConstants.SCErrorCode.get(1079).toString());
					}
					
					if (mStudyRecordAttachModel.getStudyRecordAttachFileUrl() == null || TextUtils.isEmpty(mStudyRecordAttachModel.getStudyRecordAttachFileUrl())) {
						mScError.setErrorCode(1080);
						throw new SCException(SCConstants.SCErrorCode.get(1080).toString());
					}
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 检测待修改的值
	 * @throws Exception
	 */
	private void checkModifyValue(SCBaseModel tModel) throws Exception{
		try {
			checkAddValue(tModel);
			SCStudyRecordModel mStudyRecordModel = (SCStudyRecordModel) tModel;
			if (mStudyRecordModel.getStudyRecordId() == null || TextUtils.isEmpty(mStudyRecordModel.getStudyRecordId())) {
				mScError.setErrorCode(1082);
				throw new SCException(SCConstants.SCErrorCode.get(1082).toString());
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 上传学习记录附件
	 * @param tModel
	 * @throws Exception
	 */
	private void addFileToServer(SCBaseModel tModel) throws Exception{
		try {
			// Must be stored before the request starts, because the response callback works on
			// this field rather than on the argument.
			mSCStudyRecordModel = (SCStudyRecordModel)tModel;
			
			RequestParams requestParams = new RequestParams();
			
			SCStudyRecordModel recordModel = (SCStudyRecordModel)tModel;
			for (int i = 0; i < recordModel.getStudyRecordAttachFiles().size(); i++) {
				SCStudyRecordAttachModel model = recordModel.getStudyRecordAttachFiles().get(i);
				requestParams.put("File"+i, new File(model.getStudyRecordAttachFileUrl()));
			}
			
			SCNetHttpAPI.getInstance().uploadStudyRecordFile(requestParams, mAvatarJsonHttpResponseHandler, recordModel.getPersonId());
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 上传基本数据
	 * @param tModel
	 * @throws Exception
	 */
	private void addDataToServer(SCBaseModel tModel) throws Exception {
		try {
			StringEntity requestEntity = new StringEntity(JSON.toJSONString(tModel), "UTF-8");
			requestEntity.setContentType("application/json");
			SCNetHttpAPI.getInstance().addStudyRecordData(requestEntity, mAddDataJsonHttpResponseHandler,mContext);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 上传附件服务器返回解析
	 */
	private void analyzeAddFileResponse(JSONObject response) {
		try {
			JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCStudyRecordAttachModel> mStudyRecordAttachModels = new ArrayList<SCStudyRecordAttachModel>();
			for (int i=0; i<array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				SCStudyRecordAttachModel mStudyRecordAttachModel = JSON.parseObject(object.toString(), SCStudyRecordAttachModel.class);
				mStudyRecordAttachModels.add(mStudyRecordAttachModel);
			}
			
			// The record now carries the attachment entries returned by the server in place of the
			// local file paths that were uploaded, and this is what the data request serializes.
			mSCStudyRecordModel.setStudyRecordAttachFiles(mStudyRecordAttachModels);
			
			if (isAddData) {
				addDataToServer(mSCStudyRecordModel);
			} else {
				modifyDataToServer(mSCStudyRecordModel);
			}
			
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}
	
	/**
	 * 服务器返回结果解析
	 * @param response
	 */
	private void analyzeResponse(JSONObject response){
		try {
			JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCStudyRecordModel> list = new ArrayList<SCStudyRecordModel>();
			for (int i=0; i<array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				SCStudyRecordModel mSCStudyRecordModel = JSON.parseObject(object.toString(), SCStudyRecordModel.class);
				list.add(mSCStudyRecordModel);
			}
			
			// The raw array is passed on rather than the parsed list, and the task parses each
			// element again on the executor thread.
			TaskWithResult taskWithResult = new TaskWithResult(array);
			mFuture = mSQLExecutorService.submit(taskWithResult);
			mInterface.onSuccess(list, mScSuccess, null);
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}
	
	/**
	 * Upserts by StudyRecordId: when matching rows exist, the model takes the id of the first
	 * match, so the update overwrites that row; otherwise the model is inserted as a new row. Its
	 * attachments are rewritten afterwards.
	 */
	private void saveInfoToLocal(SCStudyRecordModel tmodel) throws Exception{
		if (tmodel != null) {
			try {
				SCStudyRecordModelDao mSCStudyRecordModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStudyRecordModelDao();
				List<SCStudyRecordModel> list = mSCStudyRecordModelDao.queryBuilder().where(SCStudyRecordModelDao.Properties.StudyRecordId.eq(tmodel.getStudyRecordId())).list();
				if(list != null && list.size() > 0){
					//modify
					for (int i = 0; i < list.size(); i++) {
						tmodel.setId(list.get(0).getId());
						mSCStudyRecordModelDao.update(tmodel);
					}
				}else{
					//insert
					mSCStudyRecordModelDao.insert(tmodel);
				}
				
				//保存附件信息
				saveDetailInfoToLocal(tmodel);
				
			} catch (Exception e) {
				throw e;
			}
		}
	}
	
	
	/**
	 * Existing attachment rows for the record are deleted first, so entries no longer present in
	 * the model do not linger. Each attachment is then linked to its parent and written.
	 */
	private void saveDetailInfoToLocal(SCStudyRecordModel tmodel) throws Exception{
		if (tmodel != null) {
			try {
				List<SCStudyRecordAttachModel> list_detail = tmodel.getStudyRecordAttachFiles();
				deleteDetailAttachFromLocal(tmodel);
				for (int i = 0; i < list_detail.size(); i++) {
					SCStudyRecordAttachModel tmodel_detail = list_detail.get(i);
					// StudyRecordAttachFileId serves as the link to the parent: it holds the
					// parent record's studyRecordId, and getDetailFromLocal and
					// deleteDetailAttachFromLocal query by it.
					tmodel_detail.setStudyRecordAttachFileId(tmodel.getStudyRecordId());
					SCStudyRecordAttachModelDao mSCStudyRecordAttachModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStudyRecordAttachModelDao();
					List<SCStudyRecordAttachModel> list = mSCStudyRecordAttachModelDao.queryBuilder().where(SCStudyRecordAttachModelDao.Properties.StudyRecordAttachFileId.eq(tmodel_detail.getStudyRecordAttachFileId())).list();
					if (list != null && list.size() > i) {
						//modify
						tmodel_detail.setId(list.get(i).getId());
						mSCStudyRecordAttachModelDao.update(tmodel_detail);
					} else {
						//insert
						mSCStudyRecordAttachModelDao.insert(tmodel_detail);
					}
				}
				
			} catch (Exception e) {
				throw e;
			}
		}
	}
	
	/**
	 * 修改数据上传
	 */
	private void modifyDataToServer(SCBaseModel tModel) throws Exception{
		try {
			StringEntity  requestEntity = new StringEntity (JSON.toJSONString(tModel), "UTF-8");
			requestEntity.setContentType("application/json");
			SCStudyRecordModel  tmodel = (SCStudyRecordModel) tModel;
			String recordId = tmodel.getStudyRecordId();
			SCNetHttpAPI.getInstance().modifyStudyRecordData(requestEntity, mModifyDdataJsonHttpResponseHandler,mContext, recordId);
		}  catch (UnsupportedEncodingException e) {
			throw e;
		} catch (SCException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 从本地获取数据
	 * @param page
	 * @param pageSize
	 * @param userId
	 * @throws Exception
	 */
	private void getDataFromLocal(int page, int pageSize, String userId) throws Exception {
		try {
			SCStudyRecordModelDao mSCStudyRecordModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStudyRecordModelDao();
			List<SCStudyRecordModel> list = mSCStudyRecordModelDao.queryBuilder().where(SCStudyRecordModelDao.Properties.PersonId.eq(userId)).orderDesc(SCStudyRecordModelDao.Properties.RecordDate).list();
			List<SCStudyRecordModel> newList  = new ArrayList<SCStudyRecordModel>();
			for (int i = pageSize * (page - 1) ; i < pageSize * page; i++) {
				// Stops the last page from reading past the end of the list.
				if (i < list.size()) {
					newList.add(list.get(i));
				}
			}
			//查询详细信息
			newList = getDetailFromLocal(newList);
			
			mInterface.onSuccess(newList, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}
	
	//查询详细信息
	private List<SCStudyRecordModel> getDetailFromLocal(List<SCStudyRecordModel>list) throws Exception{
		List<SCStudyRecordModel> list_r = new ArrayList<SCStudyRecordModel>();
		try {
			for (int i = 0; i < list.size(); i++) {
				SCStudyRecordModel tModel = list.get(i);
				SCStudyRecordAttachModelDao mSCStudyRecordAttachModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStudyRecordAttachModelDao();
				List<SCStudyRecordAttachModel> list_detail = mSCStudyRecordAttachModelDao.queryBuilder().where(SCStudyRecordAttachModelDao.Properties.StudyRecordAttachFileId.eq(tModel.getStudyRecordId())).list();
				tModel.setStudyRecordAttachFiles(list_detail);
				list_r.add(tModel);
			}
			return list_r;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 从服务器获取数据
	 * @param page
	 * @param pageSize
	 * @param userId
	 * @throws Exception
	 */
	private void getDataFromServer(int page, int pageSize, String userId) throws Exception {
		try {
			if(!SCUtil.isNetworkConnected(mContext)){
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(page, pageSize, userId);
	        } else {
	        	RequestParams requestParams = new RequestParams();
				// The server parameters are personId, page and count, and pageSize is sent as
				// count.
				requestParams.put("personId", userId);
				requestParams.put("page", page);
				requestParams.put("count", pageSize);
				SCNetHttpAPI.getInstance().getStudyRecordData(requestParams, mGetDataJsonHttpResponseHandler);
	        }
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 检测待删除数据合法性*
	 * @param tModel
	 * @throws Exception
	 */
	private void checkDeleteDataValue(SCBaseModel tModel) throws Exception{
		try {
			SCStudyRecordModel mStudyRecordModel = (SCStudyRecordModel) tModel;
			if (mStudyRecordModel.getStudyRecordId() == null || TextUtils.isEmpty(mStudyRecordModel.getStudyRecordId())) {
				mScError.setErrorCode(1082);
				throw new SCException(SCConstants.SCErrorCode.get(1082).toString());
			}
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 从服务器删除数据
	 * @param tModel
	 * @throws Exception
	 */
	private void deleteDataFromServer(SCBaseModel tModel) throws Exception{
		try {
			mSCStudyRecordModel = (SCStudyRecordModel)tModel;
			String studyRecordId = ((SCStudyRecordModel)tModel).getStudyRecordId();
			if (studyRecordId == null || TextUtils.isEmpty(studyRecordId)) {
				mScError.setErrorCode(1082);
				throw new SCException(SCConstants.SCErrorCode.get(1082).toString());
			}
			SCNetHttpAPI.getInstance().deleteStudyRecordData(mDeleteDataJsonHttpResponseHandler, mContext, studyRecordId);
		} catch (SCException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * 删除数据服务器返回处理
	 * @param response
	 */
	private void checkDeleteResponse(JSONObject response){
		try {
			String status = response.getString("syb_status");
			if (status != null && status.equals("000")) {
				if (status.equals("000")) {
					deleteDataFromLocal(mSCStudyRecordModel);
					mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
					mScSuccess.setSuccessCode(3000);
					mInterface.onSuccess(null, mScSuccess, null);
				}
			} else {
				int errorCode = Integer.parseInt(status);
				mScError.setErrorCode(errorCode);
				throw new SCException(SCConstants.SCErrorCode.get(errorCode).toString());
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
	 * 从本地删除数据
	 * @param tmodel
	 * @throws Exception
	 */
	private void deleteDataFromLocal(SCStudyRecordModel tmodel) throws Exception{
		if (tmodel != null) {
			try {
				SCStudyRecordModelDao mSCStudyRecordModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStudyRecordModelDao();
				String studyRecordId = tmodel.getStudyRecordId();
				List<SCStudyRecordModel> list = mSCStudyRecordModelDao.queryBuilder().where(SCStudyRecordModelDao.Properties.StudyRecordId.eq(studyRecordId)).list();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						mSCStudyRecordModelDao.delete(list.get(i));
					}
				}
				//删除附属文件信息
				deleteDetailAttachFromLocal(tmodel);
				
			} catch (Exception e) {
				throw e;
			}
		}
	}
	
	//从本地删除详细信息
		private void deleteDetailAttachFromLocal(SCStudyRecordModel tmodel) throws Exception{
			if (tmodel != null) {
				try {
					SCStudyRecordAttachModelDao mSCStudyRecordAttachModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCStudyRecordAttachModelDao();
					String studyRecordId = tmodel.getStudyRecordId();
					List<SCStudyRecordAttachModel> list = mSCStudyRecordAttachModelDao.queryBuilder().where(SCStudyRecordAttachModelDao.Properties.StudyRecordAttachFileId.eq(studyRecordId)).list();
					if (list != null && list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							
							mSCStudyRecordAttachModelDao.delete(list.get(i));
						}
					}
					
				} catch (Exception e) {
					throw e;
				}
			}
		}
	
	/**
	 * Runs on mSQLExecutorService so database writes happen off the response callback. It upserts
	 * each element in order. An exception stops the loop, leaving the remaining elements unsaved,
	 * and the failure shows up only through mFuture, not through errorHappen.
	 */
	private class TaskWithResult implements Callable<String> {
		private JSONArray mArray;
		public TaskWithResult(JSONArray array) {
			this.mArray = array;
		}
		
		@Override
		public String call() throws Exception {
			try {
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject object = mArray.getJSONObject(i);
					SCStudyRecordModel tmodel = JSON.parseObject(object.toString(), SCStudyRecordModel.class);
					saveInfoToLocal(tmodel);
					SCLog.i(getClass().toString(), "保存基本症状信息到本地数据库");
				}
				}catch (JSONException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
			return null;
		}
	}
	
	/**
	 * Only a non-empty attachment list triggers the upload step; an empty list behaves like null,
	 * and the data request goes straight out as add or modify according to isAddData.
	 */
	private void addAllDataToServer(SCBaseModel tModel) throws Exception{
		SCStudyRecordModel mStudyRecordModel = (SCStudyRecordModel) tModel;
		if (mStudyRecordModel.getStudyRecordAttachFiles() != null && mStudyRecordModel.getStudyRecordAttachFiles().size() != 0) {
			addFileToServer(tModel);
		} else if (isAddData) {
			addDataToServer(mStudyRecordModel);
		} else {
			modifyDataToServer(mStudyRecordModel);
		}
	}
	
	/**
	 * Handles the upload reply. A JSON object reply continues to the data request, but a plain
	 * string reply reports success straight away, and in that case the record data is never sent.
	 */
	private JsonHttpResponseHandler mAvatarJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				JSONObject response) {
			analyzeAddFileResponse(response);
		}

		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				String response, Throwable error) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};
	
	/**
	 * Handles the reply to an add: JSON object replies are parsed by analyzeResponse, which also
	 * queues the local save.
	 */
	private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				String response, Throwable error) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};
	
	/**
	 * Handles the reply to a modify in the same way as the add handler, so a modified record is
	 * stored locally through the same upsert.
	 */
	private JsonHttpResponseHandler mModifyDdataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				String response, Throwable error) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};
	
	/**
	 * Handles the reply to a server page request: analyzeResponse delivers the page and caches it
	 * locally.
	 */
	private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				JSONObject response) {
			analyzeResponse(response);
		}

		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				String response, Throwable error) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};
	
	/**
	 * Handles the reply to a delete: only a JSON object reply goes through checkDeleteResponse and
	 * removes local rows, while a string reply reports success without touching local data.
	 */
	private JsonHttpResponseHandler mDeleteDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				JSONObject response) {
			checkDeleteResponse(response);
		}

		@Override
		public void onSuccess(int httpResultCode, Header[] headers,
				String response) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				String response, Throwable error) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONArray errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFailure(int httpErrorCode, Header[] headers,
				Throwable error, JSONObject errorResponse) {
			mInterface.onFailure(null, mScError, error);
		}

		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};

	/**
	 * Empty body: the date-range query does nothing and fires no callback.
	 */
	@Override
	public void getHealthData(SCBaseModel tModel, int page, int pageSize,
			String startTime, String endTime, SCEnum.STYLE_GETDATA style) {
		
	}

}
