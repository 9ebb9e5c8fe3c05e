/*
 * Connects a caller's result callback to glucose records kept on a remote service and in a local
 * database. Each public add, modify, delete or get call checks context and callback, then
 * validates its input. It then picks a local query, a server request or both from the
 * STYLE_GETDATA value. Validation failures set a code on mScError and throw, and the public method
 * catches the exception and passes it to errorHappen. Server replies arrive on JSON handlers that
 * report through mInterface and save fetched records on mSQLExecutorService.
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
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCGlucoseModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.AsyncHttpResponseHandler;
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

/**
 * One instance shares a single mInterface and the same mScSuccess and mScError objects across all
 * calls, so overlapping calls report through one callback and overwrite each other's codes.
 */
public class SCHealthDataGlucose extends SCBaseAPI implements SCHealthDataInterface{
	/**
	 * Holds the record most recently passed to deleteDataFromServer. checkDeleteResponse reads it
	 * to remove the local copy once the server confirms, so a second delete started before the
	 * first reply replaces it.
	 */
	private SCGlucoseModel mScGlucoseModel;
	/**
	 * This byte-level handler reports success with no data and does not parse the body. It passes
	 * failures on with the current mScError and always ends with onFinish.
	 */
	private AsyncHttpResponseHandler mAsyncHttpResponseHandler = new AsyncHttpResponseHandler()
	{
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			mInterface.onSuccess(null, mScSuccess, null);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers,
				byte[] responseBody, Throwable error) {
			mInterface.onFailure(null, mScError, error);
		}
		
		@Override
		public void onFinish() {
			mInterface.onFinish(mScSuccess, mScError);
		}
	};
	 /**
	  * Handler for add requests. A JSON object body goes through analyzeResponse, which parses and
	  * stores the returned records, while a plain string body counts as success with no data. Each
	  * failure overload hands mScError and the throwable to the callback, and onFinish follows
	  * either path.
	  */
	 private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler= new JsonHttpResponseHandler() {
			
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
				// Only this overload, for a JSON object error body, sets code 1099 before
				// reporting. The other failure paths keep whatever code mScError already holds.
				mScError.setErrorCode(1099);
				mInterface.onFailure(null, mScError, throwable);
			}
			
			@Override
			public void onFinish() {
				mInterface.onFinish(mScSuccess, mScError);
			}

		};
		
		/**
		 * Same shape as the add handler, except that a JSON object error body leaves the error
		 * code unchanged.
		 */
		private JsonHttpResponseHandler mModifyDdataJsonHttpResponseHandler= new JsonHttpResponseHandler() {
			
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
		 * Handler for deletes. Unlike the others, a JSON object reply is not parsed for records;
		 * checkDeleteResponse checks its status field instead.
		 */
		private JsonHttpResponseHandler mDeleteDataJsonHttpResponseHandler= new JsonHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,JSONObject response) {
				checkDeleteResponse(response);
			}
			
			@Override
			public void onSuccess(int statusCode, Header[] headers, String response) {
				mInterface.onSuccess(null, mScSuccess, null);
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,String responseString, Throwable throwable) {
				mInterface.onFailure(null, mScError, throwable);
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
			public void onFinish() {
				mInterface.onFinish(mScSuccess, mScError);
			}

		};
		
		/**
		 * Every server fetch uses this handler, whether paged, time-ranged or by id. Records in a
		 * JSON object reply are reported and saved locally through analyzeResponse.
		 */
		private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler= new JsonHttpResponseHandler() {
			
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
	public SCHealthDataGlucose(Context context) {
		super(context);
	}

	@Override
	public void setScResultInterface(SCResultInterface mInterface) {
		this.mInterface = mInterface;
	}

	/**
	 * Adding one record only goes to the server: SERVERONLY and LOCALANDSERVER both call
	 * addDataToServer, and the local copy is written later from the server's reply. LOCALONLY and
	 * any other style end in addError, code 1011. checkDataValue runs before the switch, so a
	 * missing field is reported before the style is looked at.
	 */
	@Override
	public void addHealthData(SCBaseModel obj, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
		try {
			checkContextAndCallBack();
			checkDataValue(obj);
			switch (sTYLE_GETDATA) {
			case LOCALONLY:
				addError();
				break;
	            case SERVERONLY:
	            	addDataToServer(obj);
	                break;
	            case LOCALANDSERVER:
	            	addDataToServer(obj);
	            	break;
			default:
				addError();
				break;
			}
		} catch (SCException e) {
			errorHappen(e);
		}catch(UnsupportedEncodingException e){
			errorHappen(e);
		}catch(Exception e){
			errorHappen(e);
		}

	}

	/**
	 * The list overload only checks context and callback and starts no request.
	 */
	@Override
	public void addHealthData(List<?> mList, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
		try {
			checkContextAndCallBack();
		} catch (SCException e) {
			errorHappen(e);
		}
	}

	/**
	 * Follows the add pattern: both server styles send the record through modifyDataToServer, and
	 * local-only or unknown styles end in modifyError, code 1010.
	 */
	@Override
	public void modifyHealthData(SCBaseModel obj, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
		try {
			checkContextAndCallBack();
			checkDataValue(obj);
			switch (sTYLE_GETDATA) {
			case LOCALONLY:
				modifyError();
				break;
			case SERVERONLY:
				modifyDataToServer(obj);
	            break;
			case LOCALANDSERVER:
				modifyDataToServer(obj);
				break;
			default:
				modifyError();
				break;
			}
		} catch (SCException e) {
			errorHappen(e);
		}catch(UnsupportedEncodingException e){
			errorHappen(e);
		}catch(Exception e){
			errorHappen(e);
		}
	}

	@Override
	public void modifyHealthData(List<?> mList, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
		try {
			checkContextAndCallBack();
		} catch (SCException e) {
			errorHappen(e);
		}

	}

	/**
	 * Delete validates the whole record like add, not just its id. A record lacking user id,
	 * value, status or measure time is rejected with 1012 to 1015 before the id is checked.
	 * LOCALONLY and unknown styles end in deleteError, code 1016, and the local row is removed
	 * only after the server confirms.
	 */
	@Override
	public void deleteHealthData(SCBaseModel obj, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
		try {
			checkContextAndCallBack();
			checkDataValue(obj);
			switch (sTYLE_GETDATA) {
			case LOCALONLY:
				deleteError();
				break;
			case SERVERONLY:
				deleteDataFromServer(obj);;
				break;
			case LOCALANDSERVER:
				deleteDataFromServer(obj);
				break;
			default:
				deleteError();
				break;
			}
		} catch (SCException e) {
			errorHappen(e);
		}catch(UnsupportedEncodingException e){
			errorHappen(e);
		}catch(Exception e){
			errorHappen(e);
		}
	}

	@Override
	public void deleteHealthData(List<?> mList, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
		try {
			checkContextAndCallBack();
		} catch (SCException e) {
			errorHappen(e);
		}
	}

	/**
	 * obj must be an SCGlucoseModel with a non-null glucose id, or code 1009 is thrown. A
	 * different model type throws ClassCastException at the cast, which the generic catch passes
	 * to errorHappen.
	 */
	@Override
	public void getHealthData(SCBaseModel obj, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
		try {
			checkContextAndCallBack();
	        if(null ==obj || ((SCGlucoseModel)obj).getGlucoseId() == null){
	        	mScError.setErrorCode(1009);
	        	throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
			}
			String id = ((SCGlucoseModel)obj).getGlucoseId();
	        // A null style reads from the local database, the same as LOCALONLY and the default
	        // branch.
	        if(null == sTYLE_GETDATA){
	    	    getDataFromLocal(id);
	    	    return;
			}
			switch (sTYLE_GETDATA) {
		    case LOCALONLY:
		    	getDataFromLocal(id);
		    	break;
		    case SERVERONLY:
		    	getGlucoseDataFromServer(id);
	            break;
		    // Local results are reported first and a server request is then started. With a
		    // network, onSuccess can therefore be called twice: once with local rows and once with
		    // the server's.
		    case LOCALANDSERVER:
		    	getDataFromLocal(id);
	            getGlucoseDataFromServer(id);
	            break;
	        default:
	        	getDataFromLocal(id);
	            break;
			}
		} catch (SCException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	/**
	 * Paged fetch for one user. Here obj is cast to SCUserModel rather than SCGlucoseModel, and a
	 * missing user id gives code 1008.
	 */
	@Override
	public void getHealthData(SCBaseModel obj, int pageIndex, int limitSize,
			SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
	 try {
		checkContextAndCallBack();
		if(null ==obj || ((SCUserModel)obj).getUserId() == null){
        	mScError.setErrorCode(1008);
        	throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
		}
		String id = ((SCUserModel)obj).getUserId();
		// A zero page index or page size is treated as an empty request: onSuccess gets a null
		// list and no query or request runs.
		if(pageIndex==0||limitSize==0){
			mInterface.onSuccess(null, mScSuccess, null);
		}else{
			if(null == sTYLE_GETDATA){
				getDataFromLocal(pageIndex, limitSize, id);
				return;
			}
	        switch (sTYLE_GETDATA) {
	        case LOCALONLY:
	        	getDataFromLocal(pageIndex, limitSize, id);
	            break;
	        case SERVERONLY:
	           	getDataFromServer(pageIndex, limitSize, id);
	            break;
	        case LOCALANDSERVER:
	        	getDataFromLocal(pageIndex, limitSize, id);
	            getDataFromServer(pageIndex, limitSize, id);
	            break;
	        default:
	        	getDataFromLocal(pageIndex, limitSize, id);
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
	 * Same as the paged fetch but with optional start and end times; a null or empty bound leaves
	 * that side open.
	 */
	@Override
	public void getHealthData(SCBaseModel obj, int pageIndex, int limitSize,
			String startTime, String endTime, SCEnum.STYLE_GETDATA sTYLE_GETDATA) {
	 try {
			checkContextAndCallBack();
			if(null ==obj || ((SCUserModel)obj).getUserId() == null){
	        	mScError.setErrorCode(1008);
	        	throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
			}
			String id = ((SCUserModel)obj).getUserId();
			if(pageIndex==0||limitSize==0){
				mInterface.onSuccess(null, mScSuccess, null);
			}else{
				// Each bound's format is checked only when it is given. A bad start gives 1090 and
				// a bad end 1091, and both checks run before any local or server work.
				if(!SCUtil.isNullOrEmpty(startTime) && !SCUtil.isDateFormatCurrect(startTime)){
		        	mScError.setErrorCode(1090);
		        	throw new SCException(SCConstants.SCErrorCode.get(1090).toString());
				}
				if(!SCUtil.isNullOrEmpty(endTime) && !SCUtil.isDateFormatCurrect(endTime)){
		        	mScError.setErrorCode(1091);
		        	throw new SCException(SCConstants.SCErrorCode.get(1091).toString());
				}
				if(null == sTYLE_GETDATA){
					getDataFromLocal(pageIndex, limitSize, startTime, endTime, id);
					return;
				}
		        switch (sTYLE_GETDATA) {
		        case LOCALONLY:
		        	getDataFromLocal(pageIndex, limitSize, startTime, endTime, id);
		            break;
		        case SERVERONLY:
		        	getDataFromServer(pageIndex, limitSize, startTime, endTime, id);
		            break;
		        case LOCALANDSERVER:
		        	getDataFromLocal(pageIndex, limitSize, startTime, endTime, id);
		            getDataFromServer(pageIndex, limitSize, startTime, endTime, id);
		            break;
		        default:
		        	getDataFromLocal(pageIndex, limitSize, startTime, endTime, id);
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
	 * Each of these helpers sets its code on mScError and throws with the matching text from
	 * SCErrorCode. The calling public method's catch then reports it through errorHappen.
	 */
	private void modifyError() throws SCException{
		mScError.setErrorCode(1010);
		throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
	}

	private void addError() throws SCException{
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
	}
	
	private void deleteError() throws SCException{
		mScError.setErrorCode(1016);
		throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
	}
	
	/**
	 * Loads every record of the user, newest first, then cuts one page out in memory. Pages start
	 * at 1: with pageIndex 2 and limitSize 10 the loop visits indices 10 to 19. Indices past the
	 * end of the list are skipped, so the last page can be short or empty.
	 */
	private void getDataFromLocal(int pageIndex, int limitSize,String uid) throws Exception {
		try {
			SCGlucoseModelDao mGlucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGlucoseModelDao();
			List<SCGlucoseModel> mList = mGlucoseModelDao.queryBuilder()
	    			.where(SCGlucoseModelDao.Properties.UserId.eq(uid))
	    			.orderDesc(SCGlucoseModelDao.Properties.MeasureTime)
	    			.list();
			List<SCGlucoseModel> newGlucoseModelsList = new ArrayList<SCGlucoseModel>();
			for (int i = (limitSize * (pageIndex-1)); i < (limitSize * (pageIndex-1)+limitSize); i++) {
				if(i<mList.size()){
					newGlucoseModelsList.add(mList.get(i));
				}
			}
			
			mInterface.onSuccess(newGlucoseModelsList, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}

	private void getDataFromLocal(int pageIndex, int limitSize, String startTime,
			String endTime,String uid) throws Exception {
		try {
			SCGlucoseModelDao mGlucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGlucoseModelDao();
			// An empty bound is replaced by a repeat of the user-id condition, which adds no
			// restriction. A given bound becomes an inclusive MeasureTime comparison against the
			// string passed in.
			List<SCGlucoseModel> mList = mGlucoseModelDao.queryBuilder()
	    			.where(SCGlucoseModelDao.Properties.UserId.eq(uid),
	    			SCUtil.isNullOrEmpty(startTime) ? SCGlucoseModelDao.Properties.UserId.eq(uid) : SCGlucoseModelDao.Properties.MeasureTime.ge(startTime),
					SCUtil.isNullOrEmpty(endTime) ? SCGlucoseModelDao.Properties.UserId.eq(uid) : SCGlucoseModelDao.Properties.MeasureTime.le(endTime))
	    			.orderDesc(SCGlucoseModelDao.Properties.MeasureTime)
				.list();
				List<SCGlucoseModel> newGlucoseModelsList = new ArrayList<SCGlucoseModel>();
				// Pages the filtered rows the same way as the user-only overload.
				for (int i = (limitSize * (pageIndex-1)); i < (limitSize * (pageIndex-1)+limitSize); i++) {
					if(i<mList.size()){
						newGlucoseModelsList.add(mList.get(i));
					}
				}
				
				mInterface.onSuccess(newGlucoseModelsList, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Without a network, code 1005 is recorded on mScError, yet the local page is still delivered
	 * through onSuccess.
	 */
	private void getDataFromServer(int pageIndex, int limitSize,String uid) throws Exception {
		try {
			if (!SCUtil.isNetworkConnected(mContext)) {
				this.mScError.setErrorCode(1005);
				this.mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(pageIndex, limitSize, uid);
			} else {
				RequestParams params = new RequestParams();
				params.put("uid", uid); 
				params.put("page", pageIndex);
				params.put("count", limitSize);
				// The type parameter is "0" for this page-only request and "1" for the time-range
				// request below.
				params.put("type", "0");
				SCNetHttpAPI.getInstance().getGlucoseData(params,mGetDataJsonHttpResponseHandler);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Time-range counterpart of the paged request. The start and end times go into the params
	 * unchanged, even when null or empty.
	 */
	private void getDataFromServer(int pageIndex, int limitSize, String startTime,
			String endTime,String uid) throws Exception {
		try {
			if (!SCUtil.isNetworkConnected(mContext)) {
				this.mScError.setErrorCode(1005);
				this.mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(pageIndex, limitSize, startTime, endTime, uid);
			} else {
				RequestParams params = new RequestParams();
				params.put("uid", uid); 
				params.put("page", pageIndex);
				params.put("count", limitSize);
				params.put("begintime", startTime);
				params.put("endtime", endTime);
				params.put("type", "1");
				SCNetHttpAPI.getInstance().getGlucoseData(params,mGetDataJsonHttpResponseHandler);
			}
		} catch (Exception e) {
			throw e;
		}
		
	}

	/**
	 * Returns all rows with this glucose id, newest first, with no paging.
	 */
	private void getDataFromLocal(String id) throws Exception {
		try {
			SCGlucoseModelDao mGlucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGlucoseModelDao();
			List<SCGlucoseModel> mList = mGlucoseModelDao.queryBuilder()
	    			.where(SCGlucoseModelDao.Properties.GlucoseId.eq(id))
	    			.orderDesc(SCGlucoseModelDao.Properties.MeasureTime)
				.list();		
				mInterface.onSuccess(mList, mScSuccess, null);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Uses the same no-network fallback as the paged fetch: code 1005 is recorded and the local
	 * lookup is reported instead.
	 */
	private void getGlucoseDataFromServer(String id) throws Exception{
		try {
			if (!SCUtil.isNetworkConnected(mContext)) {
				this.mScError.setErrorCode(1005);
				this.mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(id);
			} else {
				SCNetHttpAPI.getInstance().getGlucoseData(id,mGetDataJsonHttpResponseHandler);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	private void addDataToServer(SCBaseModel obj) throws Exception {
		try {
			// Serializing to JSON and parsing back turns any SCBaseModel into an SCGlucoseModel
			// carrying only the properties fastjson writes. That copy is serialized again as the
			// UTF-8 JSON request body.
			SCGlucoseModel object = JSON.parseObject(JSON.toJSONString(obj), SCGlucoseModel.class);
			StringEntity entity = new StringEntity(JSON.toJSONString(object), "UTF-8");;
			entity.setContentType("application/json");
			SCNetHttpAPI.getInstance().addGlucoseData(entity, mAddDataJsonHttpResponseHandler, mContext);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch(Exception e){
			throw e;
		}
	}
	
	private void modifyDataToServer(SCBaseModel obj) throws Exception{
		try {
			// The body is built from obj directly, without the round trip used by add. The glucose
			// id is checked only afterwards, and an empty one gives 1009 before any request is
			// sent.
			StringEntity entity = new StringEntity(JSON.toJSONString(obj), "UTF-8");;
			entity.setContentType("application/json");
			String strId =((SCGlucoseModel)obj).getGlucoseId();
			if(strId==null || TextUtils.isEmpty(strId)){
				mScError.setErrorCode(1009);
				throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
			}
			SCNetHttpAPI.getInstance().modifyGlucoseData(entity, mModifyDdataJsonHttpResponseHandler, mContext,strId);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (SCException e) {
			throw e;
		}catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Checks fields in a fixed order and stops at the first one missing, so a record lacking both
	 * user id and value reports only 1012. The codes are: null model 1009, user id 1012, value
	 * 1013, status 1014, measure time 1015.
	 */
	private void checkDataValue(SCBaseModel obj) throws Exception{
		try {
			if(null ==obj){
				mScError.setErrorCode(1009);
				throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
			}
			// A model of another type fails here with ClassCastException, which the callers'
			// generic catch passes to errorHappen.
			SCGlucoseModel object = (SCGlucoseModel)obj;
			if(object.getUserId() == null ||TextUtils.isEmpty(object.getUserId())){
				mScError.setErrorCode(1012);
				throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
			}else if(object.getValue() == null ||TextUtils.isEmpty(object.getValue())){
				mScError.setErrorCode(1013);
				throw new SCException(SCConstants.SCErrorCode.get(1013).toString());
			}else if(object.getStatus() == null ||TextUtils.isEmpty(object.getStatus())){
				mScError.setErrorCode(1014);
				throw new SCException(SCConstants.SCErrorCode.get(1014).toString());
			}
			else if(object.getMeasureTime() == null ||TextUtils.isEmpty(object.getMeasureTime())){
				mScError.setErrorCode(1015);
				throw new SCException(SCConstants.SCErrorCode.get(1015).toString());
			}

		} catch (SCException e) {
			throw e;
		}catch(Exception e){
			throw e;
		}
	}
	
	/**
	 * TaskWithResult calls this inside its transaction; a null model is ignored.
	 */
	private void saveInfoToLocal(SCGlucoseModel mGlucoseModel) throws Exception{
		if(mGlucoseModel!=null){
			try {
				// Update the stored row with the same glucose id, or insert a new one
				SCGlucoseModelDao mGlucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGlucoseModelDao();
				List<SCGlucoseModel> mList = mGlucoseModelDao.queryBuilder().where(SCGlucoseModelDao.Properties.GlucoseId.eq(mGlucoseModel.getGlucoseId())).list();
				if(mList!=null&&mList.size()>0){
					// Copying the stored row's primary key into the incoming model makes update
					// overwrite that row. Only the first match is used when several rows share the
					// glucose id.
					mGlucoseModel.setId(mList.get(0).getId());
					mGlucoseModelDao.update(mGlucoseModel);
				}else{
					mGlucoseModelDao.insert(mGlucoseModel);
				}
			} catch (Exception e) {
				throw e;
			}

		}
		
	}
	

	/**
	 * The array from getSybDataFromResponseToJsonArray is parsed twice: here for the callback
	 * list, and again in TaskWithResult for saving. Any exception, including one from a malformed
	 * element, goes to errorHappen, and then no onSuccess is sent.
	 */
	private void analyzeResponse(JSONObject response){
		try { 
			JSONArray mArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
			List<SCGlucoseModel> glucoseList  = new ArrayList<SCGlucoseModel>();
			for (int i = 0; i < mArray.length(); i++) {
				JSONObject jsonObject = mArray.getJSONObject(i);
				SCGlucoseModel myPojo = JSON.parseObject(jsonObject.toString(), SCGlucoseModel.class);
				glucoseList.add(myPojo);
			}
			
			// Store the received records in the background
			TaskWithResult task = new TaskWithResult(mArray);
			// onSuccess runs right after the task is submitted without waiting on mFuture, so the
			// records may not be in the database yet. Each reply replaces the previous mFuture.
			mFuture = mSQLExecutorService.submit(task);
			mInterface.onSuccess(glucoseList, mScSuccess, null);
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}
		
	private void deleteDataFromServer(SCBaseModel obj) throws Exception {
		try {
			// The model is stored before the id check, so even a rejected delete replaces
			// mScGlucoseModel.
			mScGlucoseModel = (SCGlucoseModel)obj;
			String strId =((SCGlucoseModel)obj).getGlucoseId();
			if(strId==null || TextUtils.isEmpty(strId)){
				mScError.setErrorCode(1009);
				throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
			}
			SCNetHttpAPI.getInstance().deleteGlucoseData(mDeleteDataJsonHttpResponseHandler, mContext, strId);
		} catch (SCException e) {
			throw e;
		}catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Removes only the first stored row with the model's glucose id; a null model does nothing.
	 */
	private void deleteGlucoseFromLocal(SCBaseModel obj) throws Exception{
		if(obj!=null){
			try {
				SCGlucoseModelDao mGlucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGlucoseModelDao();
				String strGlucoseId = ((SCGlucoseModel)obj).getGlucoseId();
				List<SCGlucoseModel> mList = mGlucoseModelDao.queryBuilder().where(SCGlucoseModelDao.Properties.GlucoseId.eq(strGlucoseId)).list();
				if(mList != null && mList.size()>0){
					mGlucoseModelDao.delete(mList.get(0));
				}
			} catch (Exception e) {
				throw e;
			}

		}
	}
	/**
	 * Status "000" means the delete succeeded: the local row is removed and success code 3000 is
	 * reported. Any other status is parsed as an integer and used as the error code, so a
	 * non-numeric status ends in NumberFormatException. A reply without syb_status throws
	 * JSONException, and every case goes to errorHappen.
	 */
	private void checkDeleteResponse(JSONObject response){
		try {
			String strStatus = response.getString("syb_status");
			// A null status also takes this branch, where parseInt(null) throws
			// NumberFormatException.
			if (strStatus == null || !strStatus.equals("000")) {
				int nStatus = Integer.parseInt(strStatus);
				this.mScError.setErrorCode(nStatus);
				throw new SCException(SCConstants.SCErrorCode.get(nStatus).toString());
			} else if (strStatus.equals("000")) {
				// The local row is deleted before the success report, so the callback sees the
				// database already updated.
				deleteGlucoseFromLocal(mScGlucoseModel);
				mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
				mScSuccess.setSuccessCode(3000);
				mInterface.onSuccess(null, mScSuccess, null);
			}
		} catch (NumberFormatException e) {
			errorHappen(e);
		}catch(JSONException e)
		{
			errorHappen(e);
		}catch (SCException e) {
			errorHappen(e);
		}catch (Exception e) {
			errorHappen(e);
		}
	}
	
	/**
	 * Saves one reply's records in a single database transaction on the executor; the returned
	 * string is always null.
	 */
	private class TaskWithResult implements Callable<String> {

		private JSONArray mArray;  
		public TaskWithResult(JSONArray array) {
			mArray = array;
		}

		@Override
		public String call() throws Exception {
			SCDBHelper.getmInstance(mContext).getmDaoSession().runInTx(new Runnable() {
						@Override
						public void run() {
							// Exceptions are caught inside the runnable and only printed. The loop
							// stops at the first failing element, and rows saved before it stay
							// because the transaction sees a normal return.
							try {
							for (int i = 0; i < mArray.length(); i++) {
								JSONObject jsonObject = mArray.getJSONObject(i);
								SCGlucoseModel mGlucoseModel = JSON.parseObject(jsonObject.toString(), SCGlucoseModel.class);
								saveInfoToLocal(mGlucoseModel);
								// Logs each stored value under the runnable's class name.
								SCLog.i(getClass().toString(), mGlucoseModel.getValue());
							}
							} catch (JSONException e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
			                                              }});
			return null;
		}
		
	  }
}
