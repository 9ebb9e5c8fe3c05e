/*
 * Sends appointment create, update and delete requests to a server through SCNetHttpAPI, and reads
 * appointments from a local greenDAO table, the server or both, reporting every outcome through
 * the SCResultInterface callback held in mInterface. Each public entry point checks the model,
 * picks a path from the STYLE_GETDATA value and routes any thrown exception to errorHappen instead
 * of the caller. Server replies land in one JsonHttpResponseHandler field per operation; these
 * parse the JSON, report the result and have received appointments upserted into the local table
 * on a background executor. The fields mBasicSymptomsModel and isAddData are set when a request
 * starts and read when its response arrives.
 */
package com.valredor.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCAppointmentInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCAppointmentModelDao;
import com.valredor.sdk.model.SCBasicSymptomsAttachModel;
import com.valredor.sdk.model.SCBasicSymptomsAttachModelDao;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;
import com.valredor.sdk.utils.SCUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCAppointment extends SCBaseAPI implements SCAppointmentInterface {
	/**
	 * Set by deleteDataFromServer before the request goes out, so that checkDeleteResponse can
	 * remove the matching local rows once the server confirms; analyzeAddFileResponse also resends
	 * it.
	 */
	private SCAppointmentModel mBasicSymptomsModel;
	/**
	 * True after addAppointment and false after modifyAppointment; analyzeAddFileResponse reads it
	 * to choose between resending as a create or as an update.
	 */
	private boolean isAddData = false;
	private final int mActtachCount = 6;

	public SCAppointment(Context context) {
		super(context);
	}

	@Override
	public void setScResultInterface(SCResultInterface scInterface) {
		// Every result, error and finish notice in this class is delivered through this callback,
		// so it has to be set before any request method runs.
		this.mInterface = scInterface;
	}

	/**
	 * Validation runs before the style is looked at, so a null model or blank user id fails with
	 * 1077 or 1078 whatever the style. Only SERVERONLY and LOCALANDSERVER send anything, and both
	 * just post to the server; LOCALONLY and any other value throw error 1011. Every exception
	 * ends in errorHappen, so the caller sees failures only through the callback.
	 */
	@Override
	public void addAppointment(SCBaseModel model, STYLE_GETDATA getDataStyle) {
		try {
			checkContextAndCallBack();
			checkAddValue(model);
			// Set only after validation passes, so a rejected model leaves the flag from the
			// previous call.
			isAddData = true;
			switch (getDataStyle) {
			case LOCALONLY:
				addError();
				break;
			case SERVERONLY:
				addAllDataToServer(model);
				break;
			case LOCALANDSERVER:
				addAllDataToServer(model);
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
	public void addAppointment(List<?> model, STYLE_GETDATA getDataStyle) {
	}

	/**
	 * Same flow as addAppointment, with error 1010 for LOCALONLY; the update is addressed by the
	 * model's booking id, which is not checked here, only the user id is.
	 */
	@Override
	public void modifyAppointment(SCBaseModel model, STYLE_GETDATA getDataStyle) {
		try {
			checkContextAndCallBack();
			checkModifyValue(model);
			isAddData = false;
			switch (getDataStyle) {
			case LOCALONLY:
				modifyError();
				break;
			case SERVERONLY:
				modifyDataToServer(model);
				break;
			case LOCALANDSERVER:
				modifyDataToServer(model);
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
	public void modifyAppointment(List<?> model, STYLE_GETDATA getDataStyle) {
	}

	/**
	 * Same flow as the other writes, with error 1016 for LOCALONLY; the booking id is checked
	 * later in deleteDataFromServer, which fails with 1082 when it is blank.
	 */
	@Override
	public void deleteAppointment(SCBaseModel model, STYLE_GETDATA getDataStyle) {
		try {
			checkContextAndCallBack();
			checkDeleteDataValue(model);
			switch (getDataStyle) {
			case LOCALONLY:
				deleteError();
				break;
			case SERVERONLY:
				deleteDataFromServer(model);
				break;
			case LOCALANDSERVER:
				deleteDataFromServer(model);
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
	public void deleteAppointment(List<?> model, STYLE_GETDATA getDataStyle) {
	}

	@Override
	public void getAppointment(SCBaseModel model, STYLE_GETDATA getDataStyle) {

	}

	@Override
	public void getAppointment(SCBaseModel model, int page, int count, STYLE_GETDATA getDataStyle) {

	}

	@Override
	public void getAppointment(SCBaseModel model, int page, int count, String startTime, String endTime,
			STYLE_GETDATA getDataStyle) {

	}

	@Override
	public void getAppointment(SCBaseModel staff, int page, int count, STYLE_GETDATA getDataStyle, int status) {

	}

	@Override
	public void getAppointment(SCBaseModel staff, int page, int count, STYLE_GETDATA style, int getClinicStatus,
			String username) {

	}

	/**
	 * Needs at least one of a staff person id or a user id; with neither, error 1008 is raised.
	 * staff must be an SCStaffModel and user an SCUserModel or the cast throws ClassCastException,
	 * which errorHappen also receives.
	 */
	public void getAppointment(SCBaseModel staff, SCBaseModel user, int page, int count, STYLE_GETDATA style,
			int getClinicStatus, String username) {
		try {
			checkContextAndCallBack();
			if ((staff == null || ((SCStaffModel) staff).getPersonID() == null)
					&& (user == null || ((SCUserModel) user).getUserId() == null)) {
				mScError.setErrorCode(1008);
				throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1008))
						.toString());
			}
			String personId = null;
			String userId = null;
			if (staff != null) {
				personId = ((SCStaffModel) staff).getPersonID();
			}
			if (user != null) {
				userId = ((SCUserModel) user).getUserId();
			}

			// A page or count of zero short-circuits to a successful result with a null list,
			// without touching the database or network.
			if (page == 0 || count == 0) {
				mInterface.onSuccess(null, mScSuccess, null);
			} else {
				// A null style cannot go into the switch, since switching on a null enum throws,
				// so it is handled first and treated as local.
				if (style == null) {
					getDataFromLocal(page, count, personId, userId,  getClinicStatus,username);
					return;
				}
				switch (style) {
				case LOCALONLY:
					getDataFromLocal(page, count, personId, userId,  getClinicStatus,username);
					break;
				case SERVERONLY:
					getDataFromServer(page, count, personId, userId, getClinicStatus,username);
					break;
				// Local results are delivered first and server results later, so the callback's
				// onSuccess fires twice for one call.
				case LOCALANDSERVER:
					getDataFromLocal(page, count, personId, userId,  getClinicStatus,username);
					getDataFromServer(page, count, personId, userId, getClinicStatus,username);
					break;
				default:
					getDataFromLocal(page, count, personId, userId,  getClinicStatus,username);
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
	 * Each of these three helpers stores its code on mScError before throwing, so the error object
	 * already carries the code when errorHappen reports it.
	 */
	private void addError() throws SCException {
		mScError.setErrorCode(1011);
		throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1011)).toString());
	}

	private void modifyError() throws SCException {
		mScError.setErrorCode(1010);
		throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1010)).toString());
	}

	private void deleteError() throws SCException {
		mScError.setErrorCode(1016);
		throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1016)).toString());
	}

	/**
	 * Rejects a null model with 1077 and a null or empty user id with 1078; a model that is not an
	 * SCAppointmentModel throws ClassCastException instead.
	 */
	private void checkAddValue(SCBaseModel model) throws Exception {
		try {
			if (model == null) {
				mScError.setErrorCode(1077);
				throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1077))
						.toString());
			} else {
				SCAppointmentModel temp = (SCAppointmentModel) model;
				if (temp.getUserId() == null || TextUtils.isEmpty(temp.getUserId())) {
					mScError.setErrorCode(1078);
					throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1078))
							.toString());
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Identical rules to checkAddValue and checkDeleteDataValue.
	 */
	private void checkModifyValue(SCBaseModel model) throws Exception {
		try {
			if (model == null) {
				mScError.setErrorCode(1077);
				throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1077))
						.toString());
			} else {
				SCAppointmentModel temp = (SCAppointmentModel) model;
				if (temp.getUserId() == null || TextUtils.isEmpty(temp.getUserId())) {
					mScError.setErrorCode(1078);
					throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1078))
							.toString());
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Serialises the whole model with fastjson as a UTF-8 JSON body; the reply is handled by
	 * mAddDataJsonHttpResponseHandler.
	 */
	private void addDataToServer(SCBaseModel model) throws Exception {
		try {
			String value = com.alibaba.fastjson.JSON.toJSONString(model);
			StringEntity entity = new StringEntity(value, "UTF-8");
			entity.setContentType("application/json");
			SCNetHttpAPI.getInstance().addAppointment(entity, mAddDataJsonHttpResponseHandler, mContext);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * A JSON object reply is parsed as a list of appointments; a plain string reply counts as
	 * success with no data; every failure variant passes the shared mScError and the throwable;
	 * onFinish always follows with both status objects.
	 */
	private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			analyzeResponse(response);
		}

		// A non-JSON body still counts as success, with a null list.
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
	 * Logs the reply, parses each array element into an attachment model, then resends
	 * mBasicSymptomsModel as a create or an update depending on isAddData. The parsed list itself
	 * is not passed on.
	 */
	private void analyzeAddFileResponse(JSONObject response) {
		try {
			Log.e("appointment:",response.toString());
			JSONArray mArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError,
					mScSuccess);
			List<SCBasicSymptomsAttachModel> mList = new ArrayList<SCBasicSymptomsAttachModel>();
			for (int i = 0; i < mArray.length(); i++) {
				JSONObject jsonObject = mArray.getJSONObject(i);
				SCBasicSymptomsAttachModel tempModel = JSON.parseObject(jsonObject.toString(),
						SCBasicSymptomsAttachModel.class);
				mList.add(tempModel);
			}
			if (isAddData) {
				addDataToServer(mBasicSymptomsModel);
			} else {
				modifyDataToServer(mBasicSymptomsModel);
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
	 * The SDK core extracts the data array from the reply while filling mScError and mScSuccess;
	 * any exception it throws ends in errorHappen and no list is delivered. Each element is parsed
	 * into an SCAppointmentModel for the callback.
	 */
	private void analyzeResponse(JSONObject response) {
		try {
			JSONArray mArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError,
					mScSuccess);
			List<SCAppointmentModel> mList = new ArrayList<SCAppointmentModel>();
			for (int i = 0; i < mArray.length(); i++) {
				JSONObject jsonObject = mArray.getJSONObject(i);
				SCAppointmentModel tempModel = JSON.parseObject(jsonObject.toString(), SCAppointmentModel.class);
				mList.add(tempModel);
			}
			// Persist the received appointments in the background
			TaskWithResult mTask = new TaskWithResult(mArray);
			// The same raw array is handed to the executor, which parses it again and stores each
			// row, so the UI callback does not wait for database writes.
			mFuture = mSQLExecutorService.submit(mTask);
			// onSuccess runs right after submitting, so the local table may not yet hold these
			// rows when the caller reads it.
			mInterface.onSuccess(mList, mScSuccess, null);
		} catch (SCException e) {
			errorHappen(e);
		} catch (JSONException e) {
			errorHappen(e);
		} catch (Exception e) {
			errorHappen(e);
		}
	}

	/**
	 * Background job for the SQL executor: parses each array element into a model and upserts it
	 * through saveInfoToLocal. An exception stops the loop, leaving earlier rows saved, and
	 * surfaces only through the returned Future.
	 */
	private class TaskWithResult implements Callable<String> {
		private JSONArray mArray;

		public TaskWithResult(JSONArray mArray) {
			this.mArray = mArray;
		}

		@Override
		public String call() throws Exception {
			try {
				for (int i = 0; i < mArray.length(); i++) {
					JSONObject jsonObject = mArray.getJSONObject(i);
					SCAppointmentModel tempModel = JSON.parseObject(jsonObject.toString(),
							SCAppointmentModel.class);
					saveInfoToLocal(tempModel);
					SCLog.i(getClass().toString(), "保存基本症状信息到本地数据库");
				}
			} catch (JSONException e) {
				throw e;
			} catch (Exception e) {
				throw e;
			}
			// The String result carries no data; the Future is only useful for waiting or seeing
			// an exception.
			return null;
		}
	}

	/**
	 * Upserts by booking id: if any row already has this booking id the model takes that row's
	 * primary key and overwrites it, otherwise it is inserted as a new row. A null model is
	 * ignored.
	 */
	private void saveInfoToLocal(SCAppointmentModel model) throws Exception {
		if (model != null) {
			try {
				SCAppointmentModelDao mDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
						.getSCAppointmentModelDao();
				List<SCAppointmentModel> list = mDao.queryBuilder()
						.where(SCAppointmentModelDao.Properties.BookingId.eq(model.getBookingId())).list();
				if (list != null && list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						// Copying the existing key makes update replace that row instead of
						// needing a new one; only the first match's key is used.
						model.setId(list.get(0).getId());
						mDao.update(model);
					}
				} else {
					mDao.insert(model);
				}
			} catch (Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Sends the whole model as a JSON body to the address built from its booking id; an empty
	 * booking id is not rejected here. The reply is handled like an add reply.
	 */
	private void modifyDataToServer(SCBaseModel model) throws Exception {
		try {
			String value = com.alibaba.fastjson.JSON.toJSONString(model);
			StringEntity entity = new StringEntity(value, "UTF-8");
			entity.setContentType("application/json");
			// The model is cast again here, so a non-appointment model throws ClassCastException.
			String id = ((SCAppointmentModel) model).getBookingId();
			SCNetHttpAPI.getInstance().modifyAppointment(entity, mModifyDdataJsonHttpResponseHandler, mContext, id);
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (SCException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same routing as the add handler: JSON replies go to analyzeResponse, string replies count as
	 * success with no data.
	 */
	private JsonHttpResponseHandler mModifyDdataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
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
	 * Narrows rows by each non-empty id or name and always by booking status, sorts newest booking
	 * time first, then cuts out one page. Pages are 1-based.
	 */
	private void getDataFromLocal(int page, int count, String personid, String userId, int status,
			String username) throws Exception {
		try {
			SCAppointmentModelDao mDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
					.getSCAppointmentModelDao();
			QueryBuilder<SCAppointmentModel> qb = mDao.queryBuilder();
			if (!SCUtil.isNullOrEmpty(personid)) {
				qb.where(SCAppointmentModelDao.Properties.Personid.eq(personid));
			}
			if (!SCUtil.isNullOrEmpty(userId)) {
				qb.where(SCAppointmentModelDao.Properties.UserId.eq(userId));
			}
			if (!SCUtil.isNullOrEmpty(username)) {
				qb.where(SCAppointmentModelDao.Properties.UserName.eq(username));
			}
			// Status is always part of the filter, so there is no way to ask for every status at
			// once.
			qb.where(SCAppointmentModelDao.Properties.BookingStatus.eq(status));
			List<SCAppointmentModel> list = qb.orderDesc(SCAppointmentModelDao.Properties.BookingTime).list();
			List<SCAppointmentModel> newList = new ArrayList<SCAppointmentModel>();
			// Takes indexes count*(page-1) up to count*page-1; with page 2 and count 10 that is
			// rows 10 to 19. Indexes past the end are skipped, so the last page can be short or
			// empty.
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

	private void getDataFromServer(int page, int count, String personid, String userId, int clinicStatus,
			String username) throws Exception {
		try {
			// Offline, error 1005 and its reason are recorded on mScError but the caller still
			// gets local data through onSuccess, not a failure.
			if (!SCUtil.isNetworkConnected(mContext)) {
				mScError.setErrorCode(1005);
				mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
				getDataFromLocal(page, count, personid, userId, clinicStatus,username);
			} else {
				RequestParams params = new RequestParams();
				if (!SCUtil.isNullOrEmpty(personid)) {
					params.put("personId", personid);
				}
				if (!SCUtil.isNullOrEmpty(userId)) {
					params.put("userId", userId);
				}
				// Status, page and count are always sent; ids and name only when non-empty.
				params.put("bookingStatus", clinicStatus);
				params.put("page", page);
				params.put("count", count);
				if (!SCUtil.isNullOrEmpty(username)) {
					params.put("userName", username);
				}
				SCNetHttpAPI.getInstance().getAppointment(params, mGetDataJsonHttpResponseHandler);
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Same routing as the add handler; a JSON reply is parsed, reported and stored locally.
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
	 * Same rules as checkAddValue: a non-null model with a non-empty user id.
	 */
	private void checkDeleteDataValue(SCBaseModel model) throws Exception {
		try {
			if (model == null) {
				mScError.setErrorCode(1077);
				throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1077))
						.toString());
			} else {
				SCAppointmentModel temp = (SCAppointmentModel) model;
				if (temp.getUserId() == null || TextUtils.isEmpty(temp.getUserId())) {
					mScError.setErrorCode(1078);
					throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1078))
							.toString());
				}
			}
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Stores the model first so the response handler knows which rows to delete locally, then
	 * requires a non-empty booking id, failing with 1082 otherwise.
	 */
	private void deleteDataFromServer(SCBaseModel model) throws Exception {
		try {
			mBasicSymptomsModel = (SCAppointmentModel) model;
			String bookid = ((SCAppointmentModel) model).getBookingId();
			if (bookid == null || TextUtils.isEmpty(bookid)) {
				mScError.setErrorCode(1082);
				throw new SCException(SCConstants.SCErrorCode.get(Integer.valueOf(1082)).toString());
			}
			SCNetHttpAPI.getInstance().deleteAppointment(mDeleteDataJsonHttpResponseHandler, mContext,  bookid);
		} catch (SCException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Unlike the other handlers, a JSON reply goes to checkDeleteResponse, which reads the status
	 * code rather than a data array.
	 */
	private JsonHttpResponseHandler mDeleteDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {
		@Override
		public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
			checkDeleteResponse(response);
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
	 * The syb_status value "000" means success: the local rows for mBasicSymptomsModel are removed
	 * and success code 3000 is reported. Any other value is taken as a numeric error code; a
	 * missing key throws JSONException and a non-numeric value throws NumberFormatException, and
	 * both go to errorHappen.
	 */
	private void checkDeleteResponse(JSONObject jsonObject) {
		try {
			String id = jsonObject.getString("syb_status");
			if (id == null || !id.equals("000")) {
				// The server status string doubles as the error code, so "1016" becomes code 1016
				// and is looked up for its message.
				int errorCode = Integer.parseInt(id);
				mScError.setErrorCode(errorCode);
				throw new SCException(SCConstants.SCErrorCode.get(errorCode).toString());
			} else {
				if (id.equals("000")) {
					// The local delete runs before onSuccess; if it throws, the caller gets
					// errorHappen even though the server already deleted the booking.
					deleteDataFromLocal(mBasicSymptomsModel);
					mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
					mScSuccess.setSuccessCode(3000);
					mInterface.onSuccess(null, mScSuccess, null);
				}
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
	 * Deletes every local row sharing the model's booking id, so duplicates are all removed; a
	 * null model does nothing.
	 */
	private void deleteDataFromLocal(SCAppointmentModel model) throws Exception {
		if (model != null) {
			try {
				SCAppointmentModelDao mDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
						.getSCAppointmentModelDao();
				String id = model.getBookingId();
				List<SCAppointmentModel> mList = mDao.queryBuilder()
						.where(SCAppointmentModelDao.Properties.BookingId.eq(id)).list();
				if (mList != null && mList.size() > 0) {
					for (int i = 0; i < mList.size(); i++) {
						mDao.delete(mList.get(i));
					}
				}
			} catch (Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Deletes every local attachment row whose basic-symptoms id matches the given model's; a null
	 * model does nothing.
	 */
	private void deleteDetailAttachFromLocal(SCBasicSymptomsModel model) throws Exception {
		if (model != null) {
			try {
				SCBasicSymptomsAttachModelDao mDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
						.getSCBasicSymptomsAttachModelDao();
				String id = model.getBasicSymptomsId();
				List<SCBasicSymptomsAttachModel> mList = mDao.queryBuilder()
						.where(SCBasicSymptomsAttachModelDao.Properties.BasicSymptomsId.eq(id)).list();
				if (mList != null && mList.size() > 0) {
					for (int i = 0; i < mList.size(); i++) {
						mDao.delete(mList.get(i));
					}
				}
			} catch (Exception e) {
				throw e;
			}
		}
	}

	/**
	 * Casts to SCAppointmentModel so a wrong model type fails here, before any serialisation, then
	 * posts it through addDataToServer.
	 */
	private void addAllDataToServer(SCBaseModel model) throws Exception {
		SCAppointmentModel _model = (SCAppointmentModel) model;
		addDataToServer(_model);
	}

}
