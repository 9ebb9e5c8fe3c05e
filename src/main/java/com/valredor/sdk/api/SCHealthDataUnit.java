/*
 * Adds, modifies and deletes unit records on the server, and pages through a user's unit records
 * from a local database table, the server, or both. Results go to the caller through the
 * SCResultInterface callback, not through return values. Writes are validated first and then sent
 * through SCNetHttpAPI with one of four response handlers. The add, modify and get handlers parse
 * returned rows, deliver them to the caller and also queue them on mSQLExecutorService for local
 * upsert. A delete remembers its model in mScUnitModel so that the local row can be removed once
 * the server confirms.
 */
package com.valredor.sdk.api;

import static com.valredor.sdk.constants.SCConstants.SCErrorCode;
import static com.valredor.sdk.constants.SCConstants.SCSuccessCode;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCUnitModel;
import com.valredor.sdk.model.SCUnitModelDao;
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

/**
 * 健康数据-{单位}接口实现.
 * <p>
 * 添加、修改、删除只支持服务器方式，本地方式会报错；查询支持本地和服务器两种方式。
 */
public class SCHealthDataUnit extends SCBaseAPI implements SCHealthDataInterface
{
	/**
	 * Set by deleteDataFromServer and read later by checkDeleteResponse to remove the matching
	 * local row once the server confirms the delete; only the most recent delete's model is held
	 * here.
	 */
	private SCUnitModel mScUnitModel;
	/**
	 * A JSON-object body goes to analyzeResponse, which delivers the parsed unit models and caches
	 * them locally. A plain-string body gives onSuccess with a null list. Every failure overload
	 * reports the current mScError with the throwable, and onFinish passes both status objects.
	 */
	private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler ()
	{

		@Override
		public void onSuccess (int statusCode, Header[] headers, JSONObject response)
		{
			analyzeResponse (response);
		}

		@Override
		public void onSuccess (int statusCode, Header[] headers, String responseString)
		{
			mInterface.onSuccess (null, mScSuccess, null);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, String responseString, Throwable throwable)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFinish ()
		{
			mInterface.onFinish (mScSuccess, mScError);
		}
	};

	/**
	 * Behaves exactly like the add handler and is used for modify requests.
	 */
	private JsonHttpResponseHandler mModifyDdataJsonHttpResponseHandler = new JsonHttpResponseHandler ()
	{

		@Override
		public void onSuccess (int statusCode, Header[] headers, JSONObject response)
		{
			analyzeResponse (response);
		}

		@Override
		public void onSuccess (int statusCode, Header[] headers, String responseString)
		{
			mInterface.onSuccess (null, mScSuccess, null);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, String responseString, Throwable throwable)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFinish ()
		{
			mInterface.onFinish (mScSuccess, mScError);
		}
	};;

	/**
	 * Behaves exactly like the add handler and is used for paged server reads, so every page
	 * fetched from the server is also written into the local table.
	 */
	private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler ()
	{

		@Override
		public void onSuccess (int statusCode, Header[] headers, JSONObject response)
		{
			analyzeResponse (response);
		}

		@Override
		public void onSuccess (int statusCode, Header[] headers, String responseString)
		{
			mInterface.onSuccess (null, mScSuccess, null);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, String responseString, Throwable throwable)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFinish ()
		{
			mInterface.onFinish (mScSuccess, mScError);
		}
	};;

	/**
	 * Differs from the other handlers only in the JSON-object success path, which goes to
	 * checkDeleteResponse to read a status code instead of a data array.
	 */
	private JsonHttpResponseHandler mDeleteDataJsonHttpResponseHandler = new JsonHttpResponseHandler ()
	{

		@Override
		public void onSuccess (int statusCode, Header[] headers, JSONObject response)
		{
			checkDeleteResponse (response);
		}

		@Override
		public void onSuccess (int statusCode, Header[] headers, String responseString)
		{
			mInterface.onSuccess (null, mScSuccess, null);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, String responseString, Throwable throwable)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFailure (int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse)
		{
			mInterface.onFailure (null, mScError, throwable);
		}

		@Override
		public void onFinish ()
		{
			mInterface.onFinish (mScSuccess, mScError);
		}
	};

	public SCHealthDataUnit (Context context)
	{
		super (context);
	}

	@Override
	public void setScResultInterface (SCResultInterface scResultInterface)
	{
		this.mInterface = scResultInterface;
	}

	/**
	 * Validation runs before the style is examined, so a missing field reports its own code even
	 * for a rejected style. LOCALONLY and unmatched styles fail with 1011 because writes only go
	 * to the server, and both server styles send the same request.
	 */
	@Override
	public void addHealthData (SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
	{
		try
		{

			checkContextAndCallBack ();
			checkDataValue (scBaseModel);
			// A null style makes this switch throw NullPointerException, and the final catch
			// passes it to errorHappen.
			switch (style)
			{
			case LOCALONLY:
				addError ();
				break;

			case SERVERONLY:
				addDataToServer (scBaseModel);
				break;

			case LOCALANDSERVER:
				addDataToServer (scBaseModel);
				break;

			default:
				addError ();
				break;
			}
		}
		catch (SCException e)
		{
			errorHappen (e);
		}
		catch (UnsupportedEncodingException e)
		{
			errorHappen (e);
		}
		catch (Exception e)
		{
			errorHappen (e);
		}
	}

	@Override
	public void addHealthData (List<?> lists, SCEnum.STYLE_GETDATA style)
	{
	}

	/**
	 * Follows the same pattern as addHealthData but uses the stricter modify validation, and
	 * rejects local-only writes with 1010.
	 */
	@Override
	public void modifyHealthData (SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
	{
		try
		{

			checkContextAndCallBack ();
			checkModifyDataValue (scBaseModel);
			switch (style)
			{
			case LOCALONLY:
				modifyError ();
				break;

			case SERVERONLY:
				modifyDataToServer (scBaseModel);
				break;

			case LOCALANDSERVER:
				modifyDataToServer (scBaseModel);
				break;

			default:
				modifyError ();
				break;
			}
		}
		catch (SCException e)
		{

			errorHappen (e);
		}
		catch (UnsupportedEncodingException e)
		{
			errorHappen (e);
		}
		catch (Exception e)
		{
			errorHappen (e);
		}
	}

	@Override
	public void modifyHealthData (List<?> lists, SCEnum.STYLE_GETDATA style)
	{
	}

	/**
	 * Only the data id is validated here. Local-only deletes are rejected with 1016, and the local
	 * row is removed later, only after the server answers.
	 */
	@Override
	public void deleteHealthData (SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
	{
		try
		{
			checkContextAndCallBack ();
			checkDeleteDataValue (scBaseModel);
			switch (style)
			{

			case LOCALONLY:
				deleteError ();
				break;

			case SERVERONLY:
				deleteDataFromServer (scBaseModel);
				break;

			case LOCALANDSERVER:
				deleteDataFromServer (scBaseModel);
				break;

			default:
				deleteError ();
				break;
			}

		}
		catch (SCException e)
		{

			errorHappen (e);
		}
		catch (UnsupportedEncodingException e)
		{
			errorHappen (e);
		}
		catch (Exception e)
		{
			errorHappen (e);
		}
	}

	@Override
	public void deleteHealthData (List<?> lists, SCEnum.STYLE_GETDATA style)
	{
	}

	@Override
	public void getHealthData (SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
	{
	}

	/**
	 * 根据uid去获取 {@link SCUnitModel}对应的数据信息,指定查询第几页,每页有多少条数据项
	 *
	 * @param page
	 *          数据的第几页
	 * @param count
	 *          数据每页的条目数
	 * @param style
	 *          请参阅
	 *          {@link SCHealthDataInterface#getHealthData(SCBaseModel, SCEnum.STYLE_GETDATA)}
	 */
	@Override
	public void getHealthData (SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style)
	{

		try
		{
			checkContextAndCallBack ();
			// The model is cast to SCUserModel here, unlike the write paths. A model of another
			// type throws ClassCastException, which the generic catch hands to errorHappen.
			if (scBaseModel == null || ((SCUserModel) scBaseModel).getUserId () == null)
			{
				mScError.setErrorCode (1008);
				throw new SCException (SCErrorCode.get (1008).toString ());
			}
			String uid = ((SCUserModel) scBaseModel).getUserId ();

			// A zero page or count returns at once with onSuccess and a null list, without
			// querying either store.
			if ((page == 0) || (count == 0))
			{
				mInterface.onSuccess (null, mScSuccess, null);
				return;
			}
			// A null style is not rejected; it falls back to a local read.
			if (style == null)
			{
				getDataFromLocal (page, count, uid);
				return;
			}
			switch (style)
			{
			case LOCALONLY:
				getDataFromLocal (page, count, uid);
				break;

			case SERVERONLY:
				getDataFromServer (page, count, uid);
				break;

			// The local page is delivered immediately and the server page arrives later through
			// mGetDataJsonHttpResponseHandler, so onSuccess can fire twice for one call.
			case LOCALANDSERVER:
				getDataFromLocal (page, count, uid);
				getDataFromServer (page, count, uid);
				break;

			default:
				getDataFromLocal (page, count, uid);
				break;
			}
		}
		catch (SCException e)
		{
			errorHappen (e);
		}
		catch (Exception e)
		{
			errorHappen (e);
		}
	}

	/**
	 * Each of the three error helpers sets the code on mScError before throwing, because
	 * errorHappen in the calling method receives only the exception while the callback reads the
	 * code from mScError.
	 */
	private void modifyError () throws SCException
	{
		mScError.setErrorCode (1010);
		throw new SCException (SCErrorCode.get (1010).toString ());
	}

	private void addError () throws SCException
	{
		mScError.setErrorCode (1011);
		throw new SCException (SCErrorCode.get (1011).toString ());
	}

	private void deleteError () throws SCException
	{
		mScError.setErrorCode (1016);
		throw new SCException (SCErrorCode.get (1016).toString ());
	}

	/**
	 * Checks only the data id, since a delete needs nothing else. A non-SCUnitModel argument
	 * throws ClassCastException, which is rethrown to the caller's generic catch.
	 */
	private void checkDeleteDataValue (SCBaseModel scBaseModel) throws Exception
	{
		try
		{
			SCUnitModel scGlucoseModel = (SCUnitModel) scBaseModel;

			if ((scGlucoseModel.getDataId () == null) || (TextUtils.isEmpty (scGlucoseModel.getDataId ())))
			{
				mScError.setErrorCode (1074);
				throw new SCException (SCErrorCode.get (1074).toString ());
			}
		}
		catch (Exception e)
		{
			throw e;
		}

	}

	/**
	 * Runs the full add checks first (1071, 1012, 1072, 1073), then requires a data id (1074) and
	 * a measure unit (1075). The first failing check decides the reported code.
	 */
	private void checkModifyDataValue (SCBaseModel scBaseModel) throws Exception
	{
		try
		{
			checkDataValue (scBaseModel);
			SCUnitModel scGlucoseModel = (SCUnitModel) scBaseModel;
			if ((scGlucoseModel.getDataId () == null) || (TextUtils.isEmpty (scGlucoseModel.getDataId ())))
			{
				mScError.setErrorCode (1074);
				throw new SCException (SCErrorCode.get (1074).toString ());
			}
			if ((scGlucoseModel.getMeasureUnit () == null) || (TextUtils.isEmpty (scGlucoseModel.getMeasureUnit ())))
			{
				mScError.setErrorCode (1075);
				throw new SCException (SCErrorCode.get (1075).toString ());
			}

		}
		catch (Exception e)
		{
			throw e;
		}

	}

	/**
	 * Checks run in a fixed order and stop at the first failure. For example, a model with a user
	 * id but an empty data type and an empty measure unit id reports 1072, not 1073.
	 */
	private void checkDataValue (SCBaseModel scBaseModel) throws Exception
	{

		try
		{

			if (scBaseModel == null)
			{
				mScError.setErrorCode (1071);
				throw new SCException (SCErrorCode.get (1071).toString ());
			}
			SCUnitModel scGlucoseModel = (SCUnitModel) scBaseModel;

			// 检查对象的必传字段是否为空
			if ((scGlucoseModel.getUserId () == null) || (TextUtils.isEmpty (scGlucoseModel.getUserId ())))
			{
				mScError.setErrorCode (1012);
				throw new SCException (SCErrorCode.get (1012).toString ());
			}
			if ((scGlucoseModel.getDataType () == null) || (TextUtils.isEmpty (scGlucoseModel.getDataType ())))
			{
				mScError.setErrorCode (1072);
				throw new SCException (SCErrorCode.get (1072).toString ());
			}

			if ((scGlucoseModel.getMeasureUnitId () == null) || (TextUtils.isEmpty (scGlucoseModel.getMeasureUnitId ())))
			{
				mScError.setErrorCode (1073);
				throw new SCException (SCErrorCode.get (1073).toString ());
			}
		}
		catch (SCException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	private void addDataToServer (SCBaseModel scBaseModel) throws Exception
	{
		try
		{
			// The whole model is serialized with fastjson as the request body, encoded as UTF-8
			// and labelled as JSON.
			StringEntity stringEntity = new StringEntity (JSON.toJSONString (scBaseModel), "UTF-8");
			stringEntity.setContentType ("application/json");
			SCNetHttpAPI.getInstance ().addUnitData (stringEntity, mAddDataJsonHttpResponseHandler, mContext);
		}
		catch (UnsupportedEncodingException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * SCSDKCore extracts the data array and may throw SCException after filling mScError, in which
	 * case nothing is delivered or saved. Otherwise each element becomes an SCUnitModel in the
	 * list passed to onSuccess.
	 */
	private void analyzeResponse (JSONObject response)
	{
		JSONArray sybData;
		try
		{
			sybData = SCSDKCore.getInstance (mContext).getSybDataFromResponseToJsonArray (response, mScError, mScSuccess);
			JSONObject unitObject = null;
			List<SCUnitModel> listBpModel = new ArrayList<SCUnitModel> ();
			for (int i = 0; i < sybData.length (); i++)
			{
				unitObject = sybData.getJSONObject (i);
				SCUnitModel unitModel = JSON.parseObject (unitObject.toString (), SCUnitModel.class);
				listBpModel.add (unitModel);
			}

			// The save task is submitted before onSuccess, so the callback does not wait for the
			// database. Because the task parses the array again, the saved objects are separate
			// instances from the list the caller receives.
			TaskWithResult callable = new TaskWithResult (sybData);
			mFuture = mSQLExecutorService.submit (callable);
			mInterface.onSuccess (listBpModel, mScSuccess, null);
		}
		catch (SCException e)
		{
			errorHappen (e);
		}
		catch (JSONException e)
		{
			errorHappen (e);
		}
		catch (Exception e)
		{
			errorHappen (e);
		}
	}

	/**
	 * Writes each element of the response array to the local table on the executor thread. It
	 * returns null, so any failure surfaces only through mFuture.
	 */
	private class TaskWithResult implements Callable<String>
	{
		private JSONArray mArray;

		public TaskWithResult (JSONArray sybData)
		{
			mArray = sybData;
		}

		@Override
		public String call () throws Exception
		{
			try
			{
				for (int i = 0; i < mArray.length (); i++)
				{
					JSONObject unitObject = mArray.getJSONObject (i);
					SCUnitModel unitModel = JSON.parseObject (unitObject.toString (), SCUnitModel.class);
					saveInfoToLocal (unitModel);
					SCLog.i (getClass ().toString (), "保存单位信息到本地数据库");
				}
			}
			catch (JSONException e)
			{
				throw e;
			}
			catch (Exception e)
			{
				throw e;
			}
			return null;
		}
	}

	// 保存单位数据到本地功能
	private void saveInfoToLocal (SCUnitModel scUnitModel) throws Exception
	{
		// Upserts by DataId. A null model is ignored, an existing row is updated and a new DataId
		// is inserted.
		if (scUnitModel != null)
		{
			try
			{
				SCUnitModelDao unitModelDao = SCDBHelper.getmInstance (mContext).getmDaoSession ().getSCUnitModelDao ();
				List<SCUnitModel> scUnitModels = unitModelDao.queryBuilder ()
						.where (SCUnitModelDao.Properties.DataId.eq (scUnitModel.getDataId ())).list ();
				if ((scUnitModels != null) && (scUnitModels.size () > 0))
				{
					// Copying the existing primary key makes update overwrite that row instead of
					// adding a duplicate. If several rows share the DataId, only the first one
					// returned is updated.
					scUnitModel.setId (scUnitModels.get (0).getId ());
					unitModelDao.update (scUnitModel);
				}
				else
				{
					unitModelDao.insert (scUnitModel);
				}
			}
			catch (Exception e)
			{
				throw e;
			}
		}
	}

	private void modifyDataToServer (SCBaseModel scBaseModel) throws Exception
	{
		try
		{
			StringEntity stringEntity = new StringEntity (JSON.toJSONString (scBaseModel), "UTF-8");
			stringEntity.setContentType ("application/json");
			// The data id was already validated by checkModifyDataValue. It is read again here
			// because the network call takes it as a separate argument alongside the body.
			String measureId = ((SCUnitModel) scBaseModel).getDataId ();
			if ((measureId == null) || TextUtils.isEmpty (measureId))
			{
				mScError.setErrorCode (1074);
				throw new SCException (SCErrorCode.get (1074).toString ());
			}
			SCNetHttpAPI.getInstance ().modifyUnitData (stringEntity, mModifyDdataJsonHttpResponseHandler, mContext, measureId);
		}
		catch (UnsupportedEncodingException e)
		{
			throw e;
		}
		catch (SCException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Loads every row for the user, newest StampTime first, then slices one page in memory. Page
	 * numbers are therefore 1-based.
	 */
	private void getDataFromLocal (int page, int count, String uid) throws Exception
	{
		try
		{
			SCUnitModelDao unitModelDao = SCDBHelper.getmInstance (mContext).getmDaoSession ().getSCUnitModelDao ();
			List<SCUnitModel> glucose1Models = unitModelDao.queryBuilder ().where (SCUnitModelDao.Properties.UserId.eq (uid))
					.orderDesc (SCUnitModelDao.Properties.StampTime).list ();
			List<SCUnitModel> newGlucoseModelsList = new ArrayList<SCUnitModel> ();
			// With page 2 and count 10 the loop visits indexes 10 to 19. If the user has 15 rows,
			// only indexes 10 to 14 exist, so 5 models are returned, and a page beyond the data
			// returns an empty list.
			for (int i = (page - 1) * count; i < (count)*page; i++)
			{
				if (i < glucose1Models.size ())
				{
					newGlucoseModelsList.add (glucose1Models.get (i));
				}
			}
			mInterface.onSuccess (newGlucoseModelsList, mScSuccess, null);
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	private void getDataFromServer (int page, int count, String userId) throws Exception
	{
		try
		{
			// With no network the call does not fail. It records 1005 on mScError, sets the
			// reason, and still delivers the local page through onSuccess, so the caller sees data
			// together with that error. Under LOCALANDSERVER the local page is then delivered
			// twice.
			if (!SCUtil.isNetworkConnected (mContext))
			{
				mScError.setErrorCode (1005);
				mScError.setStrErrorReason (SCErrorCode.get (1005).toString ());
				getDataFromLocal (page, count, userId);
			}
			else
			{
				// The user id, page and count are sent as request parameters, and the server does
				// the paging itself, unlike the in-memory slicing of the local read.
				RequestParams requestParams = new RequestParams ();
				requestParams.put ("uid", userId);
				requestParams.put ("page", page);
				requestParams.put ("count", count);
				SCNetHttpAPI.getInstance ().getUnitData (requestParams, mGetDataJsonHttpResponseHandler);
			}
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	private void deleteDataFromServer (SCBaseModel scBaseModel) throws Exception
	{
		try
		{

			// The model is stored before the request because checkDeleteResponse runs later from
			// the handler and needs it to find the local row.
			mScUnitModel = (SCUnitModel) scBaseModel;
			String deleteId = ((SCUnitModel) scBaseModel).getDataId ();
			if (deleteId == null || TextUtils.isEmpty (deleteId))
			{
				mScError.setErrorCode (1074);
				throw new SCException (SCErrorCode.get (1074).toString ());
			}
			SCNetHttpAPI.getInstance ().deleteUnitData (mDeleteDataJsonHttpResponseHandler, mContext, deleteId);
		}
		catch (SCException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw e;
		}
	}

	/**
	 * Treats "000" in syb_status as success. Any other value is parsed as an integer, set as the
	 * error code and used to look up the message thrown as SCException.
	 */
	private void checkDeleteResponse (JSONObject response)
	{
		try
		{
			String statusCode = response.getString ("syb_status");
			// A missing syb_status key throws JSONException, and a non-numeric status throws
			// NumberFormatException in parseInt. Both reach errorHappen like an SCException does.
			if (statusCode == null || !statusCode.equals ("000"))
			{
				int responseCode = Integer.parseInt (statusCode);
				mScError.setErrorCode (responseCode);
				throw new SCException (SCErrorCode.get (responseCode).toString ());
			}

			if (statusCode.equals ("000"))
			{
				// The local row is removed only after the server confirms. If that removal throws,
				// the success code is never set and errorHappen reports the failure instead.
				deleteDataFromLocal (mScUnitModel);
				mScSuccess.setSuccessMessage (SCSuccessCode.get (3000).toString ());
				mScSuccess.setSuccessCode (3000);
				mInterface.onSuccess (null, mScSuccess, null);
			}
		}
		catch (NumberFormatException e)
		{
			errorHappen (e);
		}
		catch (JSONException e)
		{
			errorHappen (e);
		}
		catch (SCException e)
		{
			errorHappen (e);
		}
		catch (Exception e)
		{
			errorHappen (e);
		}
	}

	/**
	 * Deletes only the first local row with the model's DataId. A null model or an id with no
	 * local row is a no-op.
	 */
	private void deleteDataFromLocal (SCBaseModel scBaseModel) throws Exception
	{
		if (scBaseModel != null)
		{
			try
			{
				SCUnitModelDao unitModelDao = SCDBHelper.getmInstance (mContext).getmDaoSession ().getSCUnitModelDao ();
				String glucoseId = ((SCUnitModel) scBaseModel).getDataId ();
				List<SCUnitModel> scUnitModels = unitModelDao.queryBuilder ()
						.where (SCUnitModelDao.Properties.DataId.eq (glucoseId)).list ();
				if ((scUnitModels != null) && (scUnitModels.size () > 0))
				{
					unitModelDao.delete (scUnitModels.get (0));
				}
			}
			catch (Exception e)
			{
				throw e;
			}
		}
	}

	@Override
	public void getHealthData (SCBaseModel scBaseModel, int page, int count, String startTime, String endTime,
			SCEnum.STYLE_GETDATA style)
	{
	}
}
