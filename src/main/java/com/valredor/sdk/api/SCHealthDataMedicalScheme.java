/*
 * Manages medication schemes: it validates scheme models, sends add, modify and delete requests to
 * the server, pages through schemes stored in the local DAO-backed database, and copies server
 * results into that database. Each public entry point first checks the context and callback, then
 * validates its input, then picks a path from the STYLE_GETDATA value. Every outcome, validation
 * errors included, reaches the caller through mInterface together with the shared mScSuccess and
 * mScError objects. Add, modify and paged-read replies all pass through analyzeResponse, which
 * answers the caller at once and hands the database writes to an executor task. Delete and modify
 * keep part of the request in fields so the later response can finish the local work.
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
import com.valredor.sdk.model.SCDrugModel;
import com.valredor.sdk.model.SCDrugModelDao;
import com.valredor.sdk.model.SCMedicalSchemeDetailModel;
import com.valredor.sdk.model.SCMedicalSchemeDetailModelDao;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCMedicalSchemeModelDao;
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

import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance keeps request state in fields between sending a request and handling its response,
 * so the result of one call can depend on fields set by the call made just before it.
 */
public class SCHealthDataMedicalScheme extends SCBaseAPI implements SCHealthDataInterface
{
    /**
     * Set by deleteDataFromServer before the delete request is sent, and read by
     * checkDeleteResponse when the reply arrives. It therefore holds the model of the most recent
     * delete request, and that is the model whose local rows get removed.
     */
    private SCMedicalSchemeModel mScMedicalSchemeModel;
    /**
     * Detail rows the caller asked to remove, taken from getMedicalSchemeDetailDel in
     * modifyDataToServer. saveInfoToLocal reads this field on the executor thread after a modify
     * reply and deletes the matching local detail rows. A null value means there is nothing to
     * remove.
     */
    private List<SCMedicalSchemeDetailModel> mSchemeDetailModels;

    public SCHealthDataMedicalScheme(Context context)
    {
        // The context is kept by the base class as mContext and is used for every database and
        // network call below.
        super(context);
    }

    @Override
    public void setScResultInterface(SCResultInterface scResultInterface)
    {
        // Every success, failure and finish report in this class goes through this callback, so it
        // must be set before any add, modify, delete or get call.
        mInterface = scResultInterface;
    }

    @Override
    public void addHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {
        try
        {
            // Validation runs before the style switch, so a bad model is reported with its
            // specific error code even when the chosen style would fail anyway.
            checkContextAndCallBack();
            checkAddDataValue(scBaseModel);

            switch (style)
            {
                // Schemes cannot be added only locally: this style sets error 1011 and throws, and
                // the exception ends in errorHappen like any other failure.
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    addMedicalSchemeToServer(scBaseModel);
                    break;
                // LOCALANDSERVER behaves exactly like SERVERONLY here. The local copy is written
                // later, by the executor task started from analyzeResponse once the server
                // replies.
                case LOCALANDSERVER:
                    addMedicalSchemeToServer(scBaseModel);
                    break;

                // A null style never reaches this branch: switching on a null enum throws
                // NullPointerException, and that exception falls into the generic catch below.
                default:
                    addError();
                    break;
            }
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    @Override
    public void addHealthData(List<?> list, SCEnum.STYLE_GETDATA style)
    {

    }

    @Override
    public void modifyHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {
        try
        {
            checkContextAndCallBack();
            // checkModifyDataValue differs from the add check in two ways: it allows an empty
            // detail list without any content, and it also validates the list of details to
            // remove.
            checkModifyDataValue(scBaseModel);

            switch (style)
            {
                // Like add, modify has no local-only form. It sets error 1010 and throws.
                case LOCALONLY:
                    modifyError();
                    break;
                case SERVERONLY:
                    modifyDataToServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    modifyDataToServer(scBaseModel);
                    break;
                default:
                    modifyError();
                    break;
            }
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    @Override
    public void modifyHealthData(List<?> list, SCEnum.STYLE_GETDATA style)
    {

    }

    @Override
    public void deleteHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {
        try
        {
            // Only the model and its MedicalSchemeId are checked here. deleteDataFromServer checks
            // the id a second time before it sends the request.
            checkContextAndCallBack();
            checkDeleteDataValue(scBaseModel);

            switch (style)
            {
                // Local-only deletion is refused with error 1016. Local rows are removed only
                // after the server confirms the delete, in checkDeleteResponse.
                case LOCALONLY:
                    deleteError();
                    break;
                case SERVERONLY:
                    deleteDataFromServer(scBaseModel);
                    break;
                case LOCALANDSERVER:
                    deleteDataFromServer(scBaseModel);
                    break;
                default:
                    deleteError();
                    break;
            }
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    @Override
    public void deleteHealthData(List<?> list, SCEnum.STYLE_GETDATA style)
    {

    }

    @Override
    public void getHealthData(SCBaseModel scBaseModel, SCEnum.STYLE_GETDATA style)
    {

    }

    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int count, SCEnum.STYLE_GETDATA style)
    {
        try
        {
            checkContextAndCallBack();
            // These checks repeat the first part of the add validation, but status, person and
            // name are not required for reading.
            if (scBaseModel == null)
            {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
            }

            SCMedicalSchemeModel schemeModel = (SCMedicalSchemeModel) scBaseModel;
            if (schemeModel.getMedicalSchemeType() == null || TextUtils.isEmpty(schemeModel.getMedicalSchemeType()))
            {
                mScError.setErrorCode(1027);
                throw new SCException(SCConstants.SCErrorCode.get(1027).toString());
            }
            // Scheme type "0", compared ignoring case, needs a userId; other types may be read
            // with no user at all.
            if ("0".equalsIgnoreCase(schemeModel.getMedicalSchemeType()))
            {
                if (schemeModel.getUserId() == null || TextUtils.isEmpty(schemeModel.getUserId()))
                {
                    mScError.setErrorCode(1036);
                    throw new SCException(SCConstants.SCErrorCode.get(1036).toString());
                }

            }

            // A page or count of zero means an empty request: the caller gets a success with a
            // null list, no query runs, and no onFinish is sent.
            if (page == 0 || count == 0)
            {
                mInterface.onSuccess(null, mScSuccess, null);
                return;
            }

            // A null userId is turned into "" so that the local UserId equality query and the
            // server parameter both get a value instead of null.
            String userId;
            if (schemeModel.getUserId() == null)
            {
                userId = "";
            }
            else
            {
                userId = schemeModel.getUserId();
            }
            String medicalSchemeType = schemeModel.getMedicalSchemeType();

            // A null style is handled before the switch because switching on a null enum throws
            // NullPointerException. Reading from the local database is the fallback for a null or
            // unknown style.
            if (style == null)
            {
                getDataFromLocal(page, count, userId, medicalSchemeType);
                return;
            }

            switch (style)
            {
                case LOCALONLY:
                    getDataFromLocal(page, count, userId, medicalSchemeType);
                    break;
                case SERVERONLY:
                    getDataFromServer(page, count, userId, medicalSchemeType);
                    break;
                // Both reads run, so the caller can receive onSuccess twice: first with the local
                // page, then with the server page once the reply arrives. The local result comes
                // first because getDataFromLocal runs synchronously.
                case LOCALANDSERVER:
                    getDataFromLocal(page, count, userId, medicalSchemeType);
                    getDataFromServer(page, count, userId, medicalSchemeType);
                    break;
                default:
                    getDataFromLocal(page, count, userId, medicalSchemeType);
                    break;
            }
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    @Override
    public void getHealthData(SCBaseModel scBaseModel, int page, int count, String startTime, String endTime, SCEnum.STYLE_GETDATA style)
    {

    }

    // ======================================================================================//
    // ================================ ADD MEDICAL SCHEME ===================================//
    // ======================================================================================//

    private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {

        // The reply to an add request is parsed and stored the same way as a read reply. isModify
        // is false, so no detail rows are removed for an add.
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
        {
            analyzeResponse(response, false);
        }

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString)
        {
            // A plain-text reply carries no scheme data, so the caller gets a success with a null
            // list and nothing is written locally.
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable)
        {
            // All three failure overloads report the shared mScError, so the caller sees whatever
            // error code was last set on it, together with the throwable from the HTTP layer.
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONArray errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish()
        {
            // onFinish is sent after the success or failure callback, so the caller sees two calls
            // for every server request that completes.
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    private void addMedicalSchemeToServer(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            // The whole model is serialized with fastjson and sent as a UTF-8 JSON body. Any field
            // the model exposes to fastjson, including the detail list, goes to the server.
            StringEntity stringEntity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            stringEntity.setContentType("application/json");
            // The request is asynchronous; the result arrives later in
            // mAddDataJsonHttpResponseHandler.
            SCNetHttpAPI.getInstance().addMedicalSchemeData(stringEntity, mAddDataJsonHttpResponseHandler, mContext);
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
     * Turns a server reply into scheme models for the caller and starts the local save. isModify
     * is true only for modify replies; it tells the save step to also remove the details listed in
     * mSchemeDetailModels.
     */
    private void analyzeResponse(JSONObject response, boolean isModify)
    {
        try
        {
            // The SDK core extracts the data array from the reply and may fill in mScError or
            // mScSuccess. An error status in the reply is expected to surface as an exception that
            // ends in errorHappen.
            JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);
            List<SCMedicalSchemeModel> schemeModels = new ArrayList<SCMedicalSchemeModel>();
            for (int i = 0; i < array.length(); i++)
            {
                JSONObject jsonObject = array.getJSONObject(i);
                SCMedicalSchemeModel schemeModel = JSON.parseObject(jsonObject.toString(), SCMedicalSchemeModel.class);
                // Each scheme's details are given their drug model from the local drug table
                // before being handed to the caller. A detail whose drug is not stored locally is
                // kept, but without a drug model.
                schemeModel = getDrugDetail(schemeModel);
                schemeModels.add(schemeModel);
            }
            // The task gets the raw JSONArray and builds its own model objects from it. The list
            // passed to the caller below is therefore not the same object that is written to the
            // database.
            TaskWithResult taskWithResult = new TaskWithResult(array, isModify);
            // The save runs on the SQL executor and is not waited for, so onSuccess can reach the
            // caller before the rows are in the database. Only the latest Future is kept in
            // mFuture.
            mFuture = mSQLExecutorService.submit(taskWithResult);
            mInterface.onSuccess(schemeModels, mScSuccess, null);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (JSONException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    /**
     * Background job that writes each scheme in the reply, with its details, to the local
     * database. It returns null because no result is needed, and any exception is rethrown into
     * the Future and not passed to mInterface.
     */
    private class TaskWithResult implements Callable<String>
    {
        private JSONArray mArray;
        private boolean isModify;

        public TaskWithResult(JSONArray array, boolean isModify)
        {
            this.mArray = array;
            this.isModify = isModify;
        }

        @Override
        public String call() throws Exception
        {
            try
            {
                for (int i = 0; i < mArray.length(); i++)
                {
                    JSONObject jsonObject = mArray.getJSONObject(i);
                    SCMedicalSchemeModel schemeModel = JSON.parseObject(jsonObject.toString(), SCMedicalSchemeModel.class);
                    // The drug lookup is repeated here because these are fresh objects parsed from
                    // the array, not the enriched ones sent to the caller.
                    schemeModel = getDrugDetail(schemeModel);
                    // Saving happens one scheme at a time. If a scheme fails, the loop stops, and
                    // schemes already saved stay in the database.
                    saveInfoToLocal(schemeModel, isModify);
                    SCLog.i(getClass().toString(), "保存用药方案到本地数据库");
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

    /**
     * Builds a new detail list in the same order, attaching the first drug row whose DrugId
     * matches each detail. The same detail objects are reused, so the input model is also changed.
     * A null detail list leaves the model as it is.
     */
    private SCMedicalSchemeModel getDrugDetail(SCMedicalSchemeModel schemeModel)
    {
        SCDrugModelDao scDrugModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCDrugModelDao();
        List<SCMedicalSchemeDetailModel> medicalSchemeDetailModels = schemeModel.getMedicalSchemeDetail();
        List<SCMedicalSchemeDetailModel> newDetailModels = new ArrayList<SCMedicalSchemeDetailModel>();
        if (medicalSchemeDetailModels != null)
        {
            for (SCMedicalSchemeDetailModel scMedicalSchemeDetailModel : medicalSchemeDetailModels)
            {
                // Each detail costs one query, so a scheme with five details runs five drug
                // lookups.
                List<SCDrugModel> drugModel = scDrugModelDao.queryBuilder().where(SCDrugModelDao.Properties.DrugId.eq(scMedicalSchemeDetailModel.getDrugId())).list();
                if (drugModel != null && drugModel.size() > 0)
                {
                    scMedicalSchemeDetailModel.setDrugModel(drugModel.get(0));
                }
                newDetailModels.add(scMedicalSchemeDetailModel);
            }
            schemeModel.setMedicalSchemeDetail(newDetailModels);
        }
        return schemeModel;
    }

    /**
     * save into local db
     *
     * @param scMedicalSchemeModel
     * @param isModify
     * @throws Exception
     */
    private void saveInfoToLocal(SCMedicalSchemeModel scMedicalSchemeModel, boolean isModify) throws Exception
    {
        // Stores the scheme as an upsert keyed on MedicalSchemeId, then upserts each of its
        // details. A null model does nothing.
        if (scMedicalSchemeModel != null)
        {
            try
            {
                SCMedicalSchemeModelDao glucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeModelDao();
                List<SCMedicalSchemeModel> list = glucoseModelDao.queryBuilder().where(SCMedicalSchemeModelDao.Properties.MedicalSchemeId.eq(scMedicalSchemeModel.getMedicalSchemeId())).list();
                if (list != null && list.size() > 0)
                {
                    // Copying the local primary key from the existing row is what turns the update
                    // into an overwrite of that row instead of an insert. When several rows share
                    // the id, only the first is updated.
                    scMedicalSchemeModel.setId(list.get(0).getId());
                    glucoseModelDao.update(scMedicalSchemeModel);
                }
                else
                {
                    glucoseModelDao.insert(scMedicalSchemeModel);
                }

                List<SCMedicalSchemeDetailModel> schemeDetailModels = scMedicalSchemeModel.getMedicalSchemeDetail();
                for (int i = 0; schemeDetailModels != null && i < schemeDetailModels.size(); i++)
                {
                    SCMedicalSchemeDetailModel schemeDetailModel = schemeDetailModels.get(i);
                    // The details from the server are linked to their scheme by setting
                    // MedicalSchemeId before saving. getDataFromLocal later uses that column to
                    // gather a scheme's details.
                    schemeDetailModel.setMedicalSchemeId(scMedicalSchemeModel.getMedicalSchemeId());
                    savaDetailInfoToLocal(schemeDetailModel);
                }

                // delete drug must after save .
                if (isModify && mSchemeDetailModels != null)
                {
                    // Removal matches on SchemeDetailId alone. If an id appears both in the saved
                    // detail list and in the removal list, the row is saved above and then deleted
                    // here.
                    SCMedicalSchemeDetailModelDao schemeDetailModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeDetailModelDao();
                    for (int i = 0; i < mSchemeDetailModels.size(); i++)
                    {
                        SCMedicalSchemeDetailModel schemeDetailModel = mSchemeDetailModels.get(i);
                        // Setting MedicalSchemeId on the removal items changes the objects in the
                        // shared list, but it does not affect the query, which uses SchemeDetailId
                        // only.
                        schemeDetailModel.setMedicalSchemeId(scMedicalSchemeModel.getMedicalSchemeId());
                        List<SCMedicalSchemeDetailModel> list2 = schemeDetailModelDao.queryBuilder().where(SCMedicalSchemeDetailModelDao.Properties.SchemeDetailId.eq(schemeDetailModel
                                .getSchemeDetailId())).list();
                        for (int j = 0; j < list2.size(); j++)
                        {
                            schemeDetailModelDao.delete(list2.get(j));
                        }
                    }
                }
            }
            catch (Exception e)
            {
                throw e;
            }
        }
    }

    private void savaDetailInfoToLocal(SCMedicalSchemeDetailModel schemeDetailModel) throws Exception
    {
        if (schemeDetailModel != null)
        {
            try
            {
                // Works the same way as the scheme upsert, keyed on SchemeDetailId: if a matching
                // row exists, its local id is reused and that row is updated; otherwise a new row
                // is inserted.
                SCMedicalSchemeDetailModelDao glucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeDetailModelDao();
                List<SCMedicalSchemeDetailModel> list = glucoseModelDao.queryBuilder().where(SCMedicalSchemeDetailModelDao.Properties.SchemeDetailId.eq(schemeDetailModel
                        .getSchemeDetailId())).list();
                if (list != null && list.size() > 0)
                {
                    schemeDetailModel.setId(list.get(0).getId());
                    glucoseModelDao.update(schemeDetailModel);
                }
                else
                {
                    glucoseModelDao.insert(schemeDetailModel);
                }
            }
            catch (Exception e)
            {
                throw e;
            }
        }
    }

    /**
     * Get data from local db. The first page lists schemes with status "1" before the others.
     *
     * @param page
     * @param count
     * @param userId
     * @param strMedicalSchemeType
     * @throws Exception
     */
    private void getDataFromLocal(int page, int count, String userId, String strMedicalSchemeType) throws Exception
    {
        try
        {
            SCMedicalSchemeModelDao scMedicalSchemeModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeModelDao();
            // On page 1, every status "1" scheme for this user and type is listed first, newest
            // RecordDate first. Other statuses then fill the page. Later pages skip the
            // other-status rows already shown on earlier pages.
            if (page == 1)
            {
                List<SCMedicalSchemeModel> listFirst = scMedicalSchemeModelDao.queryBuilder()
                        .where(SCMedicalSchemeModelDao.Properties.UserId.eq(userId),
                                SCMedicalSchemeModelDao.Properties.MedicalSchemeType.eq(strMedicalSchemeType),
                                SCMedicalSchemeModelDao.Properties.Status.eq("1"))
                        .orderDesc(SCMedicalSchemeModelDao.Properties.RecordDate).list();
                List<SCMedicalSchemeModel> list = scMedicalSchemeModelDao.queryBuilder()
                        .where(SCMedicalSchemeModelDao.Properties.UserId.eq(userId),
                                SCMedicalSchemeModelDao.Properties.MedicalSchemeType.eq(strMedicalSchemeType),
                                SCMedicalSchemeModelDao.Properties.Status.notEq("1"))
                        .orderDesc(SCMedicalSchemeModelDao.Properties.RecordDate).list();
                List<SCMedicalSchemeModel> newList = new ArrayList<SCMedicalSchemeModel>();
                if (listFirst != null && listFirst.size() > 0)
                {
                    for (SCMedicalSchemeModel scMedicalSchemeModel : listFirst)
                    {
                        newList.add(scMedicalSchemeModel);
                    }
                }
                // Example: count 10 and three status "1" rows give end = 10*1 - 3 = 7, so
                // other-status rows at indices 0 through 6 are added. If there are ten or more
                // status "1" rows, end is zero or less: page 1 holds all of them and none of the
                // others, and may contain more than count items.
                int end = count * page - newList.size();
                for (int i = count * (page - 1); i < end; i++)
                {
                    // The loop stops at the end of the list, so the last page can be shorter than
                    // count.
                    if (i < list.size())
                    {
                        newList.add(list.get(i));
                    }
                    else
                    {
                        break;
                    }
                }
                SCMedicalSchemeDetailModelDao schemeDetailModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeDetailModelDao();
                for (int i = 0; i < newList.size(); i++)
                {
                    SCMedicalSchemeModel schemeModel = newList.get(i);
                    // Details are read from the local detail table by MedicalSchemeId. Unlike the
                    // server path, no drug model is attached to them here.
                    List<SCMedicalSchemeDetailModel> detailModels = schemeDetailModelDao.queryBuilder().where(SCMedicalSchemeDetailModelDao.Properties.MedicalSchemeId.eq(schemeModel
                            .getMedicalSchemeId())).list();
                    schemeModel.setMedicalSchemeDetail(detailModels);
                }
                mInterface.onSuccess(newList, mScSuccess, null);
            }
            else
            {
                List<SCMedicalSchemeModel> list = scMedicalSchemeModelDao.queryBuilder()
                        .where(SCMedicalSchemeModelDao.Properties.UserId.eq(userId),
                                SCMedicalSchemeModelDao.Properties.MedicalSchemeType.eq(strMedicalSchemeType),
                                SCMedicalSchemeModelDao.Properties.Status.notEq("1"))
                        .orderDesc(SCMedicalSchemeModelDao.Properties.RecordDate).list();
                // first is the number of page-1 slots taken by status "1" rows, capped at count.
                // That keeps later pages in line with what page 1 actually showed.
                int first = (int) Math.min(count, scMedicalSchemeModelDao.queryBuilder()
                        .where(SCMedicalSchemeModelDao.Properties.UserId.eq(userId),
                                SCMedicalSchemeModelDao.Properties.MedicalSchemeType.eq(strMedicalSchemeType),
                                SCMedicalSchemeModelDao.Properties.Status.eq("1")).count());
                List<SCMedicalSchemeModel> newList = new ArrayList<SCMedicalSchemeModel>();
                // Continuing the example with three status "1" rows, page 2 reads other-status
                // indices 10-3 = 7 up to 20-3 = 17, exclusive, which is rows 7 through 16. With
                // twelve status "1" rows, first is capped at 10, so page 2 starts at index 0.
                for (int i = count * (page - 1) - first; i < (count * page - first); i++)
                {
                    if (i < list.size())
                    {
                        newList.add(list.get(i));
                    }
                    else
                    {
                        break;
                    }
                }
                SCMedicalSchemeDetailModelDao schemeDetailModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeDetailModelDao();
                for (int i = 0; i < newList.size(); i++)
                {
                    SCMedicalSchemeModel schemeModel = newList.get(i);
                    List<SCMedicalSchemeDetailModel> detailModels = schemeDetailModelDao.queryBuilder().where(SCMedicalSchemeDetailModelDao.Properties.MedicalSchemeId.eq(schemeModel
                            .getMedicalSchemeId())).list();
                    schemeModel.setMedicalSchemeDetail(detailModels);
                }
                mInterface.onSuccess(newList, mScSuccess, null);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    /**
     * Get data from server.
     *
     * @param page
     * @param count
     * @param userId
     * @param strMedicalSchemeType
     * @throws Exception
     */
    private void getDataFromServer(int page, int count, String userId, String strMedicalSchemeType) throws Exception
    {
        try
        {
            // With no network, the request is answered from the local database, and error 1005
            // with its reason is left on mScError. The caller gets a success callback whose
            // mScError still carries that code.
            if (!SCUtil.isNetworkConnected(mContext))
            {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                // For LOCALANDSERVER with no network, the local read runs twice, so the caller
                // receives the same local page twice.
                getDataFromLocal(page, count, userId, strMedicalSchemeType);
            }
            else
            {
                RequestParams params = new RequestParams();
                // The server gets the same paging values as the local query. userId here is ""
                // when the caller gave none.
                params.put("userId", userId);
                params.put("medicalSchemeType", strMedicalSchemeType);
                params.put("page", page);
                params.put("count", count);
                SCNetHttpAPI.getInstance().getMedicalSchemeData(params, mGetDataJsonHttpResponseHandler);
            }
        }
        catch (Exception e)
        {
            throw e;
        }
    }

    private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
        {
            // A read reply is also saved locally with isModify false. Each paged read therefore
            // updates or inserts the returned schemes in the local database.
            analyzeResponse(response, false);
        }

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString)
        {
            // A text reply yields a null list and no local save, the same as for add.
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONArray errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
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
     * Error 1011 is used for adding with an unsupported style.
     */
    private void addError() throws SCException
    {
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
    }

    /**
     * Checks run in a fixed order, and the first missing field decides the error code. For
     * example, a model missing both status and name gets 1028, not 1035.
     */
    private void checkAddDataValue(SCBaseModel scBaseModel) throws SCException
    {
        if (scBaseModel == null)
        {
            mScError.setErrorCode(1009);
            throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
        }

        SCMedicalSchemeModel schemeModel = (SCMedicalSchemeModel) scBaseModel;
        if (schemeModel.getMedicalSchemeType() == null || TextUtils.isEmpty(schemeModel.getMedicalSchemeType()))
        {
            mScError.setErrorCode(1027);
            throw new SCException(SCConstants.SCErrorCode.get(1027).toString());
        }
        if (schemeModel.getStatus() == null || TextUtils.isEmpty(schemeModel.getStatus()))
        {
            mScError.setErrorCode(1028);
            throw new SCException(SCConstants.SCErrorCode.get(1028).toString());
        }
        if (schemeModel.getPersonId() == null || TextUtils.isEmpty(schemeModel.getPersonId()))
        {
            mScError.setErrorCode(1029);
            throw new SCException(SCConstants.SCErrorCode.get(1029).toString());
        }
        if (schemeModel.getUserId() == null || TextUtils.isEmpty(schemeModel.getUserId()))
        {
            mScError.setErrorCode(1036);
            throw new SCException(SCConstants.SCErrorCode.get(1036).toString());
        }
        if (schemeModel.getMedicalSchemeName() == null || TextUtils.isEmpty(schemeModel.getMedicalSchemeName()))
        {
            mScError.setErrorCode(1035);
            throw new SCException(SCConstants.SCErrorCode.get(1035).toString());
        }

        // The detail list must not be null, because size() is called on it directly. An empty list
        // is allowed only if the scheme has non-empty content; otherwise the error is 1030.
        List<SCMedicalSchemeDetailModel> medicalSchemeDetailModels = schemeModel.getMedicalSchemeDetail();
        if (medicalSchemeDetailModels.size() == 0)
        {
            if (schemeModel.getMedicalSchemeContent() == null || schemeModel.getMedicalSchemeContent().length() == 0)
            {
                mScError.setErrorCode(1030);
                throw new SCException(SCConstants.SCErrorCode.get(1030).toString());
            }
        }
        // Each detail must be non-null and carry a drug id, a dose, dose times and a time
        // schedule. These give codes 1030 through 1034, in the order they are checked.
        for (int i = 0; i < medicalSchemeDetailModels.size(); i++)
        {
            SCMedicalSchemeDetailModel schemeDetailModel = medicalSchemeDetailModels.get(i);
            if (schemeDetailModel == null)
            {
                mScError.setErrorCode(1030);
                throw new SCException(SCConstants.SCErrorCode.get(1030).toString());
            }
            if (schemeDetailModel.getDrugId() == null || TextUtils.isEmpty(schemeDetailModel.getDrugId()))
            {
                mScError.setErrorCode(1031);
                throw new SCException(SCConstants.SCErrorCode.get(1031).toString());
            }
            if (schemeDetailModel.getDrugDose() == null || TextUtils.isEmpty(schemeDetailModel.getDrugDose()))
            {
                mScError.setErrorCode(1032);
                throw new SCException(SCConstants.SCErrorCode.get(1032).toString());
            }
            if (schemeDetailModel.getDrugDoseTimes() == null || TextUtils.isEmpty(schemeDetailModel.getDrugDoseTimes()))
            {
                mScError.setErrorCode(1033);
                throw new SCException(SCConstants.SCErrorCode.get(1033).toString());
            }
            if (schemeDetailModel.getDrugTimeSchedule() == null || TextUtils.isEmpty(schemeDetailModel.getDrugTimeSchedule()))
            {
                mScError.setErrorCode(1034);
                throw new SCException(SCConstants.SCErrorCode.get(1034).toString());
            }

        }
    }

    // ======================================================================================//
    // ================================ DELETE MEDICAL SCHEME ================================//
    // ======================================================================================//

    private void checkDeleteResponse(JSONObject response)
    {
        // Handles the delete reply itself rather than going through analyzeResponse. Only
        // syb_status "000" counts as success; any other status is parsed as an integer and used as
        // the error code.
        try
        {
            String strStatus = response.getString("syb_status");
            if (strStatus == null || !strStatus.equals("000"))
            {
                // A status that is not a number throws NumberFormatException, which is caught
                // below and passed to errorHappen.
                int status = Integer.parseInt(strStatus);
                mScError.setErrorCode(status);
                throw new SCException(SCConstants.SCErrorCode.get(status).toString());
            }
            if (strStatus.equals("000"))
            {
                // The local rows are removed only after the server confirms, and the model used is
                // the one stored in mScMedicalSchemeModel by the latest delete request.
                deleteDataFromLocal(mScMedicalSchemeModel);
                // On success, code 3000 and its message replace whatever was on the shared success
                // object before onSuccess is called.
                mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
                mScSuccess.setSuccessCode(3000);
                mInterface.onSuccess(null, mScSuccess, null);
            }
        }
        catch (NumberFormatException e)
        {
            errorHappen(e);
        }
        catch (JSONException e)
        {
            errorHappen(e);
        }
        catch (SCException e)
        {
            errorHappen(e);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }

    private JsonHttpResponseHandler mDeleteGlucoseJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {
        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
        {
            // Only the JSON-object reply is checked for a status. A plain-text reply is reported
            // as success without removing anything locally.
            checkDeleteResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString)
        {
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONArray errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish()
        {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };

    private void deleteError() throws SCException
    {
        // Error 1016 is used for deleting with an unsupported style.
        mScError.setErrorCode(1016);
        throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
    }

    private void deleteDataFromLocal(SCBaseModel scBaseModel) throws Exception
    {
        if (scBaseModel != null)
        {
            try
            {
                SCMedicalSchemeModelDao scMedicalSchemeModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeModelDao();
                String strId = ((SCMedicalSchemeModel) scBaseModel).getMedicalSchemeId();
                // Every local scheme row with this MedicalSchemeId is removed, along with the
                // detail rows linked to it. If nothing matches, the method does nothing.
                List<SCMedicalSchemeModel> list = scMedicalSchemeModelDao.queryBuilder().where(SCMedicalSchemeModelDao.Properties.MedicalSchemeId.eq(strId)).list();
                for (int i = 0; i < list.size(); i++)
                {
                    SCMedicalSchemeModel scMedicalSchemeModel = list.get(i);
                    scMedicalSchemeModelDao.delete(scMedicalSchemeModel);
                    deleteDetailDataFromLocal(scMedicalSchemeModel.getMedicalSchemeId());
                }

            }
            catch (Exception e)
            {
                throw e;
            }
        }
    }

    private void deleteDetailDataFromLocal(String strId) throws Exception
    {
        if (strId != null)
        {
            try
            {
                SCMedicalSchemeDetailModelDao schemeDetailModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMedicalSchemeDetailModelDao();
                // Detail rows are found through the MedicalSchemeId that saveInfoToLocal writes on
                // each detail. A null id removes nothing.
                List<SCMedicalSchemeDetailModel> list = schemeDetailModelDao.queryBuilder().where(SCMedicalSchemeDetailModelDao.Properties.MedicalSchemeId.eq(strId)).list();
                for (int i = 0; i < list.size(); i++)
                {
                    SCMedicalSchemeDetailModel schemeDetailModel = list.get(i);
                    schemeDetailModelDao.delete(schemeDetailModel);
                }

            }
            catch (Exception e)
            {
                throw e;
            }
        }
    }

    private void deleteDataFromServer(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            // The model is stored before the id check, so the field changes even if this request
            // is then refused with 1037.
            mScMedicalSchemeModel = (SCMedicalSchemeModel) scBaseModel;
            String strId = ((SCMedicalSchemeModel) scBaseModel).getMedicalSchemeId();
            if (strId == null || TextUtils.isEmpty(strId))
            {
                mScError.setErrorCode(1037);
                throw new SCException(SCConstants.SCErrorCode.get(1037).toString());
            }
            // The request carries only the id. The outcome arrives in
            // mDeleteGlucoseJsonHttpResponseHandler, which finishes the local delete.
            SCNetHttpAPI.getInstance().deleteMedicalSchemeData(mDeleteGlucoseJsonHttpResponseHandler, mContext, strId);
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
     * A null model gives 1009, and a null or empty MedicalSchemeId gives 1037.
     */
    private void checkDeleteDataValue(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            if (scBaseModel == null)
            {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
            }
            String strId = ((SCMedicalSchemeModel) scBaseModel).getMedicalSchemeId();
            if (strId == null || TextUtils.isEmpty(strId))
            {
                mScError.setErrorCode(1037);
                throw new SCException(SCConstants.SCErrorCode.get(1037).toString());
            }

        }
        catch (Exception e)
        {
            throw e;
        }
    }

    // ======================================================================================//
    // ================================ Modify MEDICAL SCHEME ================================//
    // ======================================================================================//

    private void modifyError() throws SCException
    {
        // Error 1010 is used for modifying with an unsupported style.
        mScError.setErrorCode(1010);
        throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
    }

    private void checkModifyDataValue(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            if (scBaseModel == null)
            {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
            }

            SCMedicalSchemeModel schemeModel = (SCMedicalSchemeModel) scBaseModel;
            if (schemeModel.getMedicalSchemeType() == null || TextUtils.isEmpty(schemeModel.getMedicalSchemeType()))
            {
                mScError.setErrorCode(1027);
                throw new SCException(SCConstants.SCErrorCode.get(1027).toString());
            }
            if (schemeModel.getStatus() == null || TextUtils.isEmpty(schemeModel.getStatus()))
            {
                mScError.setErrorCode(1028);
                throw new SCException(SCConstants.SCErrorCode.get(1028).toString());
            }
            if (schemeModel.getPersonId() == null || TextUtils.isEmpty(schemeModel.getPersonId()))
            {
                mScError.setErrorCode(1029);
                throw new SCException(SCConstants.SCErrorCode.get(1029).toString());
            }
            if (schemeModel.getUserId() == null || TextUtils.isEmpty(schemeModel.getUserId()))
            {
                mScError.setErrorCode(1036);
                throw new SCException(SCConstants.SCErrorCode.get(1036).toString());
            }
            if (schemeModel.getMedicalSchemeName() == null || TextUtils.isEmpty(schemeModel.getMedicalSchemeName()))
            {
                mScError.setErrorCode(1035);
                throw new SCException(SCConstants.SCErrorCode.get(1035).toString());
            }

            List<SCMedicalSchemeDetailModel> medicalSchemeDetailModels = schemeModel.getMedicalSchemeDetail();
            // The detail list must not be null, but unlike add it may be empty even when there is
            // no content. Each entry must pass the same five checks as in add, with codes 1030
            // through 1034.
            for (int i = 0; i < medicalSchemeDetailModels.size(); i++)
            {
                SCMedicalSchemeDetailModel schemeDetailModel = medicalSchemeDetailModels.get(i);
                if (schemeDetailModel == null)
                {
                    mScError.setErrorCode(1030);
                    throw new SCException(SCConstants.SCErrorCode.get(1030).toString());
                }
                if (schemeDetailModel.getDrugId() == null || TextUtils.isEmpty(schemeDetailModel.getDrugId()))
                {
                    mScError.setErrorCode(1031);
                    throw new SCException(SCConstants.SCErrorCode.get(1031).toString());
                }
                if (schemeDetailModel.getDrugDose() == null || TextUtils.isEmpty(schemeDetailModel.getDrugDose()))
                {
                    mScError.setErrorCode(1032);
                    throw new SCException(SCConstants.SCErrorCode.get(1032).toString());
                }
                if (schemeDetailModel.getDrugDoseTimes() == null || TextUtils.isEmpty(schemeDetailModel.getDrugDoseTimes()))
                {
                    mScError.setErrorCode(1033);
                    throw new SCException(SCConstants.SCErrorCode.get(1033).toString());
                }
                if (schemeDetailModel.getDrugTimeSchedule() == null || TextUtils.isEmpty(schemeDetailModel.getDrugTimeSchedule()))
                {
                    mScError.setErrorCode(1034);
                    throw new SCException(SCConstants.SCErrorCode.get(1034).toString());
                }
            }

            // The removal list may be null. Each entry in it needs only a SchemeDetailId, because
            // that is the only field used when deleting local rows.
            List<SCMedicalSchemeDetailModel> medicalSchemeDetailModels2 = schemeModel.getMedicalSchemeDetailDel();
            if (medicalSchemeDetailModels2 != null)
            {
                for (int i = 0; i < medicalSchemeDetailModels2.size(); i++)
                {
                    SCMedicalSchemeDetailModel schemeDetailModel = medicalSchemeDetailModels2.get(i);
                    if (schemeDetailModel == null)
                    {
                        mScError.setErrorCode(1030);
                        throw new SCException(SCConstants.SCErrorCode.get(1030).toString());
                    }
                    if (schemeDetailModel.getSchemeDetailId() == null || TextUtils.isEmpty(schemeDetailModel.getSchemeDetailId()))
                    {
                        mScError.setErrorCode(1038);
                        throw new SCException(SCConstants.SCErrorCode.get(1038).toString());
                    }
                }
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

    private void modifyDataToServer(SCBaseModel scBaseModel) throws Exception
    {
        try
        {
            // The removal list is stored before validation and before the request is sent. If the
            // id check below fails, the field still holds this model's list, and a later modify
            // reply would use it.
            mSchemeDetailModels = ((SCMedicalSchemeModel) scBaseModel).getMedicalSchemeDetailDel();
            // The body is built before the id check, so a missing id is reported as 1037 only
            // after serialization has already run.
            StringEntity stringEntity = new StringEntity(JSON.toJSONString(scBaseModel), "UTF-8");
            stringEntity.setContentType("application/json");
            String strId = ((SCMedicalSchemeModel) scBaseModel).getMedicalSchemeId();
            if (strId == null || TextUtils.isEmpty(strId))
            {
                mScError.setErrorCode(1037);
                throw new SCException(SCConstants.SCErrorCode.get(1037).toString());
            }
            // The reply goes to mModifyDataJsonHttpResponseHandler, which saves the returned
            // scheme and then removes the listed details.
            SCNetHttpAPI.getInstance().modifyMedicalSchemeData(stringEntity, mModifyDataJsonHttpResponseHandler, mContext, strId);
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

    private JsonHttpResponseHandler mModifyDataJsonHttpResponseHandler = new JsonHttpResponseHandler()
    {

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, JSONObject response)
        {
            // isModify true makes saveInfoToLocal delete the detail rows listed in
            // mSchemeDetailModels after saving the returned scheme.
            analyzeResponse(response, true);
        }

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, String responseString)
        {
            // A text reply to a modify means no local save and no removal of the listed details.
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, String responseString, Throwable throwable)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONArray errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, Throwable throwable, JSONObject errorResponse)
        {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFinish()
        {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
}
