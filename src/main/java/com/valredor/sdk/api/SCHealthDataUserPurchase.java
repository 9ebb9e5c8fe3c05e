/*
 * Saves, deletes and pages user drug-purchase records, sending adds and deletes to the server and
 * keeping a local database copy in step. Records added or fetched from the server are parsed from
 * the JSON reply and given matching rows from the local drug table. They are then handed to the
 * caller and saved to the database on a background executor. A delete keeps its model in
 * mScUserDoseModel and removes the matching local rows only once the server replies with status
 * "000". Paged reads come from the local table, the server or both, with a local fallback when
 * there is no network. Add, delete and paged get report results through mInterface and send their
 * failures to errorHappen.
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
import com.valredor.sdk.model.SCUserPurchaseDetailModel;
import com.valredor.sdk.model.SCUserPurchaseDetailModelDao;
import com.valredor.sdk.model.SCUserPurchaseModel;
import com.valredor.sdk.model.SCUserPurchaseModelDao;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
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
 * 用户购药记录的保存、删除和获取
 */
public class SCHealthDataUserPurchase extends SCBaseAPI implements SCHealthDataInterface {


    /**
     * 当前要删除的购药记录模型
     */
    private SCUserPurchaseModel mScUserDoseModel;

    /**
     * 要删除的方案详情模型
     */
    private List<SCUserPurchaseDetailModel> mDeleteDetailModels;

    /**
     * The context goes to SCBaseAPI and is used later as mContext for the database helper, the
     * network check and the HTTP calls.
     */
    public SCHealthDataUserPurchase(Context context) {
        super(context);
    }

    /**
     * Add, delete and paged get deliver every result and error through mInterface, so it has to be
     * set before any of them is called.
     */
    @Override
    public void setScResultInterface(SCResultInterface scResultInterface) {
        this.mInterface = scResultInterface;
    }

    /**
     * Validates the record, then posts it to the server; nothing is written locally until the
     * server's JSON reply is parsed in analyzeResponse.
     */
    @Override
    public void addHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {

        try {
            // Validation runs before the style is looked at, so an invalid record is rejected with
            // its own error code even when the style would be refused anyway.
            checkContextAndCallBack();
            checkAddDataValue(baseModel);

            switch (style) {
                // Creating a record locally alone is refused with code 1011, because local rows
                // are only ever written from a server reply.
                case LOCALONLY:
                    addError();
                    break;
                case SERVERONLY:
                    addDataToServer(baseModel);
                    break;
                // Both server styles send the same request; the local copy comes from the
                // background save that follows the server's answer.
                case LOCALANDSERVER:
                    addDataToServer(baseModel);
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
    public void addHealthData(List<?> dataList, SCEnum.STYLE_GETDATA style) {

    }

    /**
     * Unlike add and delete, this throws an unchecked exception straight to the caller instead of
     * reporting through mInterface.
     */
    @Override
    public void modifyHealthData(SCBaseModel baseModel,
                                 SCEnum.STYLE_GETDATA style) {
        throw new UnsupportedOperationException("modify purchase record not supported");
    }

    @Override
    public void modifyHealthData(List<?> dataList, SCEnum.STYLE_GETDATA style) {
        throw new UnsupportedOperationException("modify purchase record not supported");
    }

    /**
     * Validates that a purchase id is present, then asks the server to delete; local rows are
     * removed only in checkDeleteResponse after the server confirms.
     */
    @Override
    public void deleteHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            checkDeleteDataValue(baseModel);

            switch (style) {
                // A local-only delete is refused with code 1016 so that the local table never
                // drops a record the server still holds.
                case LOCALONLY:
                    deleteError();
                    break;
                case SERVERONLY:
                    deleteDataFromServer(baseModel);
                    break;
                case LOCALANDSERVER:
                    deleteDataFromServer(baseModel);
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
    public void deleteHealthData(List<?> dataList, SCEnum.STYLE_GETDATA style) {

    }

    @Override
    public void getHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {

    }

    /**
     * Returns one page of a user's records, newest first, from the local table, the server or
     * both, depending on the style.
     */
    @Override
    public void getHealthData(SCBaseModel baseModel, int page, int pageCount, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();


            // A model of another type fails the cast with ClassCastException, which the last catch
            // passes to errorHappen. Only a null user id is rejected here; an empty one goes on to
            // the query and matches nothing.
            if (baseModel == null || ((SCUserPurchaseModel) baseModel).getUserId() == null) {
                mScError.setErrorCode(1044);
                throw new SCException(SCConstants.SCErrorCode.get(1044).toString());
            }
            String strId = ((SCUserPurchaseModel) baseModel).getUserId();

            // A zero page or page size skips every lookup and reports success with a null list.
            if (page == 0 || pageCount == 0) {
                mInterface.onSuccess(null, mScSuccess, null);
            } else {
                // A switch on a null enum would throw NullPointerException, so a null style is
                // treated as local-only here.
                if (style == null) {
                    getDataFromLocal(page, pageCount, strId);
                    return;
                }

                switch (style) {
                    case LOCALONLY:
                        getDataFromLocal(page, pageCount, strId);
                        break;
                    case SERVERONLY:
                        getDataFromServer(page, pageCount, strId);
                        break;
                    // The caller gets onSuccess twice: first the local page at once, then the
                    // server page when the asynchronous request answers (or the local page again
                    // if offline).
                    case LOCALANDSERVER:
                        getDataFromLocal(page, pageCount, strId);
                        getDataFromServer(page, pageCount, strId);
                        break;
                    default:
                        getDataFromLocal(page, pageCount, strId);
                        break;
                }
            }

        } catch (SCException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }

    }

    @Override
    public void getHealthData(SCBaseModel baseModel, int page,
                              int pageCount, String startDateTime, String endDateTime, SCEnum.STYLE_GETDATA style) {
        throw new UnsupportedOperationException("get purchase record with time parameter not supported");
    }

    /**
     * Don't support operation,error
     */
    private void addError() throws SCException {
        // Sets the error code before throwing so that errorHappen, reached through the caller's
        // catch, reports code 1011 together with the message looked up for it.
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode
                .get(1011).toString());
    }

    private void deleteError() throws SCException {
        mScError.setErrorCode(1016);
        throw new SCException(SCConstants.SCErrorCode
                .get(1016).toString());
    }

    /**
     * 验证保存数据中的参数
     *
     * @throws SCException
     */
    private void checkAddDataValue(SCBaseModel baseModel) throws Exception {
        try {
            // Checks run in this order: null model and user id, then a non-empty detail list, then
            // each detail. The first failure wins.
            checkBaseInfoValue(baseModel);
            SCUserPurchaseModel doseModel = (SCUserPurchaseModel) baseModel;
            // A record with no detail list, or with an empty one, is rejected with 1048 before any
            // detail is examined.
            if (doseModel.getUserPurchaseDetail() == null || doseModel.getUserPurchaseDetail().size() == 0) {
                mScError.setErrorCode(1048);
                throw new SCException(SCConstants.SCErrorCode.get(1048)
                        .toString());
            }
            checkDetailValue(doseModel);

        } catch (SCException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * 验证保存数据中方案详情中的参数
     *
     * @throws SCException
     */
    private void checkDetailValue(SCUserPurchaseModel scUserDoseModel) throws SCException {

        // Stops at the first bad detail. For example, if detail 0 is complete and detail 1 has a
        // drug id but an empty purchase volume, code 1050 is set and the remaining details are
        // never checked.
        for (int i = 0; i < scUserDoseModel.getUserPurchaseDetail().size(); i++) {
            SCUserPurchaseDetailModel scUserDoseDetailModel = (SCUserPurchaseDetailModel) scUserDoseModel.getUserPurchaseDetail().get(i);
            if (scUserDoseDetailModel.getDrugId() == null || TextUtils.isEmpty(scUserDoseDetailModel.getDrugId())) {
                mScError.setErrorCode(1049);
                throw new SCException(SCConstants.SCErrorCode.get(1049)
                        .toString());
            }

            if (scUserDoseDetailModel.getPurchaseVolume() == null || TextUtils.isEmpty(scUserDoseDetailModel.getPurchaseVolume())) {
                mScError.setErrorCode(1050);
                throw new SCException(SCConstants.SCErrorCode.get(1050)
                        .toString());
            }
        }
    }

    /**
     * 验证删除数据中方案详情中的参数
     *
     * @throws SCException
     */
    private void checkDeleteDetailValue(SCUserPurchaseModel scMedicalConfigureModel) throws SCException {

        for (int i = 0; i < scMedicalConfigureModel.getDrugDelIds().size(); i++) {
            SCUserPurchaseDetailModel scUserDoseDetailModel = (SCUserPurchaseDetailModel) scMedicalConfigureModel.getDrugDelIds().get(i);
            if (scUserDoseDetailModel.getPurchaseDetailId() == null || TextUtils.isEmpty(scUserDoseDetailModel.getPurchaseDetailId())) {
                mScError.setErrorCode(1052);
                throw new SCException(SCConstants.SCErrorCode.get(1052)
                        .toString());
            }
        }
    }

    /**
     * 验证保存数据中方案中的基本信息参数
     *
     * @throws SCException
     */
    private void checkBaseInfoValue(SCBaseModel baseModel) throws SCException {

        // A null model gets code 1054 here, before the cast, so it never reaches a
        // NullPointerException.
        if (baseModel == null) {
            mScError.setErrorCode(1054);
            throw new SCException(SCConstants.SCErrorCode.get(1054)
                    .toString());
        }

        SCUserPurchaseModel scUserDoseModel = (SCUserPurchaseModel) baseModel;

        // Null and empty user ids are both rejected with 1044.
        if (scUserDoseModel.getUserId() == null || TextUtils.isEmpty(scUserDoseModel.getUserId())) {
            mScError.setErrorCode(1044);
            throw new SCException(SCConstants.SCErrorCode.get(1044)
                    .toString());
        }

    }

    /**
     * 验证删除数据中的传入参数
     *
     * @param baseModel
     * @throws SCException
     */
    private void checkDeleteDataValue(SCBaseModel baseModel) throws Exception {
        try {
            // A delete needs only the purchase id. User id and details are not checked, because
            // the server request and the local removal both key on the purchase id.
            if (baseModel == null) {
                mScError.setErrorCode(1054);
                throw new SCException(SCConstants.SCErrorCode.get(1054)
                        .toString());
            }

            String strId = ((SCUserPurchaseModel) baseModel).getPurchaseId();

            if (strId == null || TextUtils.isEmpty(strId)) {
                mScError.setErrorCode(1053);
                throw new SCException(SCConstants.SCErrorCode
                        .get(1053).toString());
            }

        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * 把购药数据保存到服务器
     *
     * @param baseModel
     * @throws Exception
     */
    private void addDataToServer(SCBaseModel baseModel)
            throws Exception {
        try {
            StringEntity entity = null;

            // fastjson serializes the whole model, including its detail list, into a UTF-8 JSON
            // body; the content type must be set to match.
            entity = new StringEntity(JSON.toJSONString(baseModel), "UTF-8");
            entity.setContentType("application/json");

            // The call is asynchronous; the outcome arrives later in
            // mAddDataJsonHttpResponseHandler, not in this method.
            SCNetHttpAPI.getInstance().addUserPurchaseData(
                    entity,
                    mAddDataJsonHttpResponseHandler, mContext);

        } catch (UnsupportedEncodingException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 保存数据返回JSON
     */
    private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {


        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            // A JSON reply to an add is parsed exactly like a fetch reply, so the saved record
            // comes back to the caller with drug info attached and is stored locally.
            analyzeResponse(response, false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // A plain-text reply counts as success but carries no data, and nothing is saved
            // locally.
            mInterface.onSuccess(null, mScSuccess, null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              String responseString, Throwable throwable) {
            // Failures pass the shared mScError as it stands, together with the throwable from the
            // HTTP layer.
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
            // Called as the handler's final step; it passes both status objects so the caller can
            // see whichever one was filled in.
            mInterface.onFinish(mScSuccess, mScError);
        }
    };


    /**
     * 解析保存和获取返回的JSON
     *
     * @param isModify
     */
    private void analyzeResponse(JSONObject object, boolean isModify) {
        JSONArray array;
        try {

            // The record array is pulled out of the reply by SCSDKCore, which gets mScError and
            // mScSuccess. Any exception from it or from the parsing below goes to errorHappen, and
            // onSuccess is not called.
            array = SCSDKCore.getInstance(this.mContext).getSybDataFromResponseToJsonArray(object, mScError,
                    mScSuccess);

            List<SCUserPurchaseModel> userModels = new ArrayList<SCUserPurchaseModel>();

            for (int i = 0; i < array.length(); i++) {

                JSONObject jsonObject = array.getJSONObject(i);
                // Each element becomes its own model, and drug rows already stored locally are
                // attached to its details before it goes into the result list.
                SCUserPurchaseModel scUserDoseModel = JSON.parseObject(jsonObject.toString(), SCUserPurchaseModel.class);
                scUserDoseModel = getDrugDetailInfo(scUserDoseModel);
                userModels.add(scUserDoseModel);
            }

            // The database write is queued on mSQLExecutorService and the caller is answered
            // without waiting. TaskWithResult parses the array again, so the rows it saves are
            // separate objects from those handed to onSuccess.
            TaskWithResult task = new TaskWithResult(array, isModify);
            mFuture = mSQLExecutorService.submit(task);

            mInterface.onSuccess(userModels, mScSuccess, null);

        } catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }

    }

    /**
     * Enriches a record in place, using only the local drug table; no network is involved.
     */
    private SCUserPurchaseModel getDrugDetailInfo(SCUserPurchaseModel scUserDoseModel) throws Exception {

        if (scUserDoseModel != null) {

            try {

                // A record whose detail list is null is returned unchanged.
                List<SCUserPurchaseDetailModel> doseDetailModels = scUserDoseModel.getUserPurchaseDetail();
                if (doseDetailModels != null) {

                    List<SCUserPurchaseDetailModel> doseDetailModels1 = new ArrayList<SCUserPurchaseDetailModel>();

                    SCDrugModelDao drugModelDao = SCDBHelper.getmInstance(mContext)
                            .getmDaoSession().getSCDrugModelDao();

                    for (SCUserPurchaseDetailModel curDetailModel : doseDetailModels) {

                        // Looks up the drug by the detail's drug id and attaches the first match.
                        // A detail with no match keeps whatever drug model it already had and
                        // stays in the list.
                        List<SCDrugModel> drugModelList = drugModelDao
                                .queryBuilder()
                                .where(SCDrugModelDao.Properties.DrugId
                                        .eq(curDetailModel.getDrugId()))
                                .list();
                        if (drugModelList != null && drugModelList.size() > 0) {
                            SCDrugModel drugModel = drugModelList.get(0);
                            curDetailModel.setDrugModel(drugModel);
                        }
                        doseDetailModels1.add(curDetailModel);
                    }

                    // The rebuilt list has the same details in the same order; only their drug
                    // models may have changed.
                    scUserDoseModel.setUserPurchaseDetail(doseDetailModels1);
                }

            } catch (Exception e) {
                throw e;
            }
        }

        // A null record is passed straight back as null.
        return scUserDoseModel;
    }


    /**
     * 添加到本地数据库操作
     * <p/>
     * 每次从网络库中获取数据后，储存到本地数据库
     *
     * @throws Exception
     */
    private void saveInfoToLocal(SCUserPurchaseModel scUserDoseModel,
                                 boolean isModify) throws Exception {

        if (scUserDoseModel != null) {

            try {
                SCUserPurchaseModelDao scUserDoseModelDao = SCDBHelper
                        .getmInstance(mContext).getmDaoSession()
                        .getSCUserPurchaseModelDao();

                // Upsert keyed on purchase id. If purchase "p1" is already stored with primary key
                // 7, the incoming model takes id 7 and updates that row instead of inserting a
                // second copy.
                List<SCUserPurchaseModel> HemoglobinModels = scUserDoseModelDao
                        .queryBuilder()
                        .where(SCUserPurchaseModelDao.Properties.PurchaseId
                                .eq(scUserDoseModel.getPurchaseId())).list();

                if (HemoglobinModels != null && HemoglobinModels.size() > 0) {

                    scUserDoseModel.setId(HemoglobinModels.get(0).getId());

                    scUserDoseModelDao.update(scUserDoseModel);
                } else {

                    scUserDoseModelDao.insert(scUserDoseModel);
                }

                // Details are saved after the parent row so that each one can carry the parent's
                // purchase id.
                List<SCUserPurchaseDetailModel> scUserDoseDetailModels = scUserDoseModel.getUserPurchaseDetail();

                for (int i = 0; scUserDoseDetailModels != null && i < scUserDoseDetailModels.size(); i++) {

                    SCUserPurchaseDetailModel scMedicalSchemeDetailModel = scUserDoseDetailModels.get(i);
                    // Stamping the parent id is what lets getDetailDataFromLocal and
                    // deleteDetailDataFromLocal find these details later.
                    scMedicalSchemeDetailModel.setPurchaseId(scUserDoseModel.getPurchaseId());
                    savaDetailInfoToLocal(scMedicalSchemeDetailModel);
                }

                if (isModify) {
                    if (mDeleteDetailModels != null) {

                        SCUserPurchaseDetailModelDao scMedicalSchemeDetailModelDao = SCDBHelper
                                .getmInstance(mContext).getmDaoSession()
                                .getSCUserPurchaseDetailModelDao();

                        for (int i = 0; i < mDeleteDetailModels.size(); i++) {

                            SCUserPurchaseDetailModel scMedicalSchemeDetailModel = mDeleteDetailModels.get(i);

                            List<SCUserPurchaseDetailModel> tmpDetailModels = scMedicalSchemeDetailModelDao
                                    .queryBuilder()
                                    .where(SCUserPurchaseDetailModelDao.Properties.PurchaseDetailId
                                            .eq(scMedicalSchemeDetailModel.getPurchaseDetailId())).list();

                            for (int j = 0; j < tmpDetailModels.size(); j++) {
                                scMedicalSchemeDetailModelDao
                                        .delete(tmpDetailModels.get(j));
                            }

                        }

                    }
                }

            } catch (Exception e) {
                throw e;
            }
        }

    }

    /**
     * 保存到方案详情本地
     *
     * @param scMedicalSchemeDetailModel
     * @throws Exception
     */
    private void savaDetailInfoToLocal(SCUserPurchaseDetailModel scMedicalSchemeDetailModel) throws Exception {

        if (scMedicalSchemeDetailModel != null) {
            try {
                SCUserPurchaseDetailModelDao scUserDoseDetailModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession()
                        .getSCUserPurchaseDetailModelDao();
                List<SCUserPurchaseDetailModel> drugDetailModels = scUserDoseDetailModelDao
                        .queryBuilder()
                        .where(SCUserPurchaseDetailModelDao.Properties.PurchaseDetailId.eq(scMedicalSchemeDetailModel.getPurchaseDetailId())).list();

                // Same upsert rule for details, keyed on purchase detail id: an existing row lends
                // its primary key and is updated, otherwise a new row is inserted.
                if (drugDetailModels != null && drugDetailModels.size() > 0) {

                    scMedicalSchemeDetailModel.setId(drugDetailModels.get(0).getId());
                    scUserDoseDetailModelDao.update(scMedicalSchemeDetailModel);
                } else {

                    scUserDoseDetailModelDao.insert(scMedicalSchemeDetailModel);
                }

            } catch (Exception e) {
                throw e;
            }
        }
    }


    /**
     * 删除数据操作
     *
     * @param baseModel
     * @throws Exception
     */
    private void deleteDataFromServer(SCBaseModel baseModel) throws Exception {
        try {


            // Kept in a field because the delete reply handler has no other way to know which
            // record to remove locally. A second delete issued before the first reply replaces it,
            // so the local cleanup follows the latest request.
            mScUserDoseModel = (SCUserPurchaseModel) baseModel;

            String strId = ((SCUserPurchaseModel) baseModel).getPurchaseId();

            if (strId == null || TextUtils.isEmpty(strId)) {
                mScError.setErrorCode(1053);
                throw new SCException(SCConstants.SCErrorCode
                        .get(1053).toString());
            }

            // Asynchronous; the purchase id travels in the request, and the reply is handled by
            // mDeleteGlucoseJsonHttpResponseHandler.
            SCNetHttpAPI.getInstance().deleteUserPurchaseData(
                    mDeleteGlucoseJsonHttpResponseHandler, mContext, strId);

        } catch (SCException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }


    /**
     * 删除操作服务器返回数据处理
     */
    private JsonHttpResponseHandler mDeleteGlucoseJsonHttpResponseHandler = new JsonHttpResponseHandler() {


        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            // Only a JSON reply is checked for a status code and leads to local deletion.
            checkDeleteResponse(response);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // A plain-text reply reports success, but the local rows are left in place.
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
     * 解析删除返回的JSON
     */
    private void checkDeleteResponse(JSONObject object) {

        try {

            // A reply without "syb_status" makes getString throw JSONException, which goes to
            // errorHappen with no local change.
            String strError = object.getString("syb_status");

            // Any status other than "000" is read as a number and becomes the error code. A status
            // of "12" sets code 12 and throws; a non-numeric status throws NumberFormatException
            // and is reported by errorHappen.
            if (strError == null || !strError.equals("000")) {
                int error = Integer.parseInt(strError);
                mScError.setErrorCode(error);
                throw new SCException(SCConstants.SCErrorCode.get(error)
                        .toString());
            }

            // The local delete runs before success is reported. If it throws, errorHappen reports
            // the failure and success code 3000 is not sent.
            if (strError.equals("000")) {

                //删除本地数据库数据
                deleteDataFromLocal(mScUserDoseModel);

                mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode
                        .get(3000).toString());
                mScSuccess.setSuccessCode(3000);
                mInterface.onSuccess(null, mScSuccess, null);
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
     * 从数据库中删除数据
     *
     * @param baseModel
     * @throws Exception
     */
    private void deleteDataFromLocal(SCBaseModel baseModel) throws Exception {

        if (baseModel != null) {

            try {
                SCUserPurchaseModelDao scUserDoseModelDao = SCDBHelper
                        .getmInstance(mContext).getmDaoSession()
                        .getSCUserPurchaseModelDao();

                // Deletes every stored row with this purchase id, along with each row's details.
                // If nothing is stored locally, the loops do nothing and success is still
                // reported.
                String strId = ((SCUserPurchaseModel) baseModel).getPurchaseId();

                List<SCUserPurchaseModel> configureModels = scUserDoseModelDao
                        .queryBuilder()
                        .where(SCUserPurchaseModelDao.Properties.PurchaseId
                                .eq(strId)).list();

                for (int i = 0; i < configureModels.size(); i++) {
                    SCUserPurchaseModel scMedicalSchemeModel = configureModels.get(i);
                    scUserDoseModelDao.delete(scMedicalSchemeModel);
                    deleteDetailDataFromLocal(scMedicalSchemeModel.getPurchaseId());
                }
            } catch (Exception e) {
                throw e;
            }

        }

    }


    /**
     * 从本地数据库删除方案详情
     *
     * @throws Exception
     */
    private void deleteDetailDataFromLocal(String strId) throws Exception {

        // A null id skips the query, so a record without a purchase id leaves the detail table
        // untouched.
        if (strId != null) {
            try {
                SCUserPurchaseDetailModelDao scUserDoseDetailModelDao =
                        SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserPurchaseDetailModelDao();

                List<SCUserPurchaseDetailModel> scMedicalSchemeDetailModels = scUserDoseDetailModelDao.queryBuilder()
                        .where(SCUserPurchaseDetailModelDao.Properties.PurchaseId.eq(strId))
                        .list();

                for (int i = 0; i < scMedicalSchemeDetailModels.size(); i++) {
                    SCUserPurchaseDetailModel scMedicalSchemeDetailModel = scMedicalSchemeDetailModels.get(i);
                    scUserDoseDetailModelDao.delete(scMedicalSchemeDetailModel);
                }
            } catch (Exception e) {
                throw e;
            }
        }

    }


    //从本地数据库获取数据
    private void getDataFromLocal(int page, int pageCount, String strId) throws Exception {
        try {
            SCUserPurchaseModelDao scUserDoseModelDao = SCDBHelper
                    .getmInstance(mContext).getmDaoSession()
                    .getSCUserPurchaseModelDao();

            // Loads all of the user's records at once, newest first by create time, before any
            // paging.
            List<SCUserPurchaseModel> scMedicalSchemeModels = scUserDoseModelDao
                    .queryBuilder()
                    .where(SCUserPurchaseModelDao.Properties.UserId
                            .eq(strId)).orderDesc(SCUserPurchaseModelDao.Properties.CreateTime).list();


            // Details are attached to every loaded record, not just the requested page.
            scMedicalSchemeModels = getDetailDataFromLocal(scMedicalSchemeModels);

            List<SCUserPurchaseModel> scMedicalSchemeModels2 = new ArrayList<SCUserPurchaseModel>();

            // Pages start at 1. For page 2 with a page size of 10, indices 10 to 19 are tried;
            // with 14 stored records only 10 to 13 exist, so 4 come back, and a page past the end
            // gives an empty list.
            for (int i = pageCount * (page - 1); i < pageCount * page; i++) {

                if (i < scMedicalSchemeModels.size()) {

                    SCUserPurchaseModel scUserDoseModel = scMedicalSchemeModels.get(i);
                    // Drug lookups are done only for the records that are returned.
                    scUserDoseModel = getDrugDetailInfo(scUserDoseModel);
                    scMedicalSchemeModels2.add(scUserDoseModel);
                }

            }

            // Local reads report straight from this thread, with no onFinish call.
            mInterface.onSuccess(scMedicalSchemeModels2, mScSuccess, null);

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 从本地数据获取方案详情
     *
     * @param getDataModels
     * @return
     * @throws Exception
     */
    private List<SCUserPurchaseModel> getDetailDataFromLocal(
            List<SCUserPurchaseModel> getDataModels) throws Exception {
        // Builds a new list in the same order but fills in details on the same record objects it
        // was given.
        List<SCUserPurchaseModel> dataModels = new ArrayList<SCUserPurchaseModel>();
        try {
            SCUserPurchaseDetailModelDao scMedicalSchemeDetailModelDao = SCDBHelper
                    .getmInstance(mContext).getmDaoSession()
                    .getSCUserPurchaseDetailModelDao();
            for (int i = 0; i < getDataModels.size(); i++) {

                SCUserPurchaseModel scUserDoseModel = getDataModels.get(i);

                // Details are matched to their parent by purchase id, the field saveInfoToLocal
                // stamps on each one.
                List<SCUserPurchaseDetailModel> scMedicalSchemeDetailModels = scMedicalSchemeDetailModelDao
                        .queryBuilder()
                        .where(SCUserPurchaseDetailModelDao.Properties.PurchaseId.eq(scUserDoseModel.getPurchaseId()))
                        .list();
                scUserDoseModel.setUserPurchaseDetail(scMedicalSchemeDetailModels);
                dataModels.add(scUserDoseModel);
            }

        } catch (Exception e) {
            throw e;
        }
        return dataModels;
    }


    //从服务器获取数据，无网络时改为读取本地数据
    private void getDataFromServer(int page, int pageCount, String strId) throws Exception {
        try {
            // With no network, code 1005 and its reason are written to mScError, yet the local
            // page is still delivered through onSuccess.
            if (!SCUtil.isNetworkConnected(mContext)) {

                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005)
                        .toString());
                getDataFromLocal(page, pageCount, strId);
            } else {
                RequestParams params = new RequestParams();
                // The server takes the user id as "uid", the page number as "page" and the page
                // size as "count".
                params.put("uid", strId);
                params.put("page", page);
                params.put("count", pageCount);

                // The reply goes to mGetDataJsonHttpResponseHandler and then through
                // analyzeResponse, which also refreshes the local copy.
                SCNetHttpAPI.getInstance().getUserPurchaseData(params, mGetDataJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 线程中只做数据存贮
     *
     */
    private class TaskWithResult implements Callable<String> {
        /**
         * Holds the raw server array and the modify flag for the background save.
         */
        private JSONArray mArray;
        private boolean isModify;

        public TaskWithResult(JSONArray array, boolean isModify) {
            this.mArray = array;
            this.isModify = isModify;
        }

        /**
         * 请求服务器返回结果JSONArray存贮到数据库
         */
        @Override
        public String call() throws Exception {
            try {
                // Parses, enriches and saves one element at a time. A failure ends the loop at
                // that element, leaving earlier ones saved, and is thrown from call(), so it shows
                // up only through the Future in mFuture, not through mInterface.
                for (int i = 0; i < mArray.length(); i++) {

                    JSONObject jsonObject = mArray.getJSONObject(i);
                    SCUserPurchaseModel scUserDoseModel = JSON.parseObject(jsonObject.toString(), SCUserPurchaseModel.class);
                    scUserDoseModel = getDrugDetailInfo(scUserDoseModel);
                    saveInfoToLocal(scUserDoseModel, isModify);
                }
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                throw e;
            }
            // The null result only marks that the task has finished.
            return null;
        }

    }


    /**
     * 获取服务器数据返回JSONObject
     */
    private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {


        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              JSONObject response) {
            // Fetch replies share the add path's parsing, enrichment and background save.
            analyzeResponse(response, false);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              String responseString) {
            // A plain-text reply reports success with no records.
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
            // Called as the handler's final step, so a caller using LOCALANDSERVER sees it only
            // after the server part, never after the local page.
            mInterface.onFinish(mScSuccess, mScError);
        }

    };

}
