/*
 * Adds, modifies, deletes and pages through a user's dose records, each holding a list of drug
 * detail entries. It validates input, sends JSON to the server through SCNetHttpAPI and mirrors
 * the server's reply into local tables of dose rows and detail rows. Each public entry first runs
 * checkContextAndCallBack, then validates, and reports results or SCException failures to the
 * SCResultInterface given to setScResultInterface. Replies to add, modify and fetch go through
 * analyzeResponse, which hands parsed records to the caller and queues a TaskWithResult on the SQL
 * executor to upsert them locally. Reads come from the local store, the server or both, and local
 * paging is done in memory.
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
import com.valredor.sdk.model.SCUserDoseDetailModel;
import com.valredor.sdk.model.SCUserDoseDetailModelDao;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserDoseModelDao;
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
 * Per-request state is kept in instance fields: the deleted-detail list of a modify and the target
 * of a delete. Overlapping modify or delete calls on one instance therefore share that state.
 */
public class SCHealthDataUserDose extends SCBaseAPI implements SCHealthDataInterface{

    
    public SCHealthDataUserDose(Context context) {
        super(context);
    }

    @Override
    public void setScResultInterface(SCResultInterface resultInterface) {
        // The stored interface receives every success, failure and finish callback issued by this
        // class and by its three HTTP handlers.
        this.mInterface = resultInterface;
    }

    @Override
    public void addHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {
        // Validation runs before the style switch, so a malformed model is rejected with its own
        // error code even when the style would also be refused.
        try {
            checkContextAndCallBack();
            checkAddDataValue(baseModel);
            // SERVERONLY and LOCALANDSERVER both post to the server, and the local copy is written
            // later from the server's reply. LOCALONLY and the default branch end in addError with
            // code 1011. A null style makes the enum switch throw NullPointerException, which the
            // generic catch reports.
            switch (style) {
            case LOCALONLY:
                addError();
                break;
            case SERVERONLY:
                addDataToServer(baseModel);
                break;
            case LOCALANDSERVER:
                addDataToServer(baseModel);
                break;
            default:
                addError();
                break;
            }
        }
        catch (SCException e) {
            // All three catch clauses hand the exception to errorHappen; the separate clauses do
            // not change the handling.
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } 
        catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void addHealthData(List<?> baseModelList, SCEnum.STYLE_GETDATA style) {
        
    }

    @Override
    public void modifyHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {
        // A modify validates both the new drug list and any entries in drugDelIds before posting.
        // LOCALONLY is refused with code 1010, and a null style fails in the switch as it does for
        // add.
        try {
            checkContextAndCallBack();
            checkModifyDataValue(baseModel);
            switch (style) {
            case LOCALONLY:
                modifyError();
                break;
            case SERVERONLY:
                modifyDataToServer(baseModel);
                break;
            case LOCALANDSERVER:
                modifyDataToServer(baseModel);
                break;
            default:
                modifyError();
                break;
            }
        }
        catch (SCException e) {
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } 
        catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void modifyHealthData(List<?> baseModel, SCEnum.STYLE_GETDATA style) {
        
    }

    @Override
    public void deleteHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {
        // A delete needs only a doseId. LOCALONLY is refused with code 1016, and local rows are
        // removed only after the server answers with status "000".
        try {
            checkContextAndCallBack();
            checkDeleteDataValue(baseModel);
            switch (style) {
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
        }
        catch (SCException e) {
            errorHappen(e);
        }
        catch (UnsupportedEncodingException e) {
            errorHappen(e);
        } 
        catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void deleteHealthData(List<?> baseModel, SCEnum.STYLE_GETDATA style) {
        
    }

    @Override
    public void getHealthData(SCBaseModel baseModel, SCEnum.STYLE_GETDATA style) {
        
    }

    @Override
    public void getHealthData(SCBaseModel baseModel, int pageIndex, int pageCount, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            // The model is cast to SCUserDoseModel before userId is tested, so a different model
            // subtype raises ClassCastException, which the generic catch reports. A null model or
            // null userId gives code 1044, but an empty userId passes this test.
            if(baseModel != null && ((SCUserDoseModel)baseModel).getUserId() != null){
                String userId = ((SCUserDoseModel)baseModel).getUserId();
                // A page index or page size of zero skips every query and reports success with a
                // null list.
                if(pageIndex != 0 && pageCount != 0){
                    // A null style is served from the local store like the default branch, and it
                    // returns before the switch, which would otherwise throw on null.
                    if(style == null){
                        getDataFromLocal(pageIndex,pageCount,userId);
                        return;
                    }
                    
                    switch (style) {
                    case LOCALONLY:
                        getDataFromLocal(pageIndex,pageCount,userId);
                        break;
                    case SERVERONLY:
                        getDataFromServer(pageIndex,pageCount,userId);
                        break;
                    // LOCALANDSERVER delivers the local page at once and the server page when its
                    // reply arrives, so onSuccess can fire twice for one request.
                    case LOCALANDSERVER:
                        getDataFromLocal(pageIndex,pageCount,userId);
                        getDataFromServer(pageIndex,pageCount,userId);
                        break;
                    default:
                        getDataFromLocal(pageIndex,pageCount,userId);
                        break;
                    }
                }else{
                    mInterface.onSuccess(null, mScSuccess, null);
                }
            }else{
                mScError.setErrorCode(1044);
                throw new SCException(SCConstants.SCErrorCode.get(1044).toString());
            }
        }
        catch (SCException e) {
            errorHappen(e);
        }
        catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void getHealthData(SCBaseModel baseModel, int pageIndex, int pageCount, String startTime, String endTime, SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            if(baseModel != null && ((SCUserDoseModel)baseModel).getUserId() != null){
                String userId = ((SCUserDoseModel)baseModel).getUserId();
                if(pageIndex != 0 && pageCount != 0){
                    // The date formats are checked only when both paging values are non-zero. The
                    // start is tested first (code 1090), then the end (code 1091), before any
                    // query runs.
                    if(!SCUtil.isDateFormatCurrect(startTime)){
                        mScError.setErrorCode(1090);
                        throw new SCException(SCConstants.SCErrorCode.get(1090).toString());
                    }
                    
                    if(!SCUtil.isDateFormatCurrect(endTime)){
                        mScError.setErrorCode(1091);
                        throw new SCException(SCConstants.SCErrorCode.get(1091).toString());
                    }
                    
                    if(style == null){
                        getDataFromLocal(pageIndex,pageCount,startTime,endTime,userId);
                        return;
                    }
                    
                    switch (style) {
                    case LOCALONLY:
                        getDataFromLocal(pageIndex,pageCount,startTime,endTime,userId);
                        break;
                    case SERVERONLY:
                        getDataFromServer(pageIndex,pageCount,startTime,endTime,userId);
                        break;
                    case LOCALANDSERVER:
                        getDataFromLocal(pageIndex,pageCount,startTime,endTime,userId);
                        getDataFromServer(pageIndex,pageCount,startTime,endTime,userId);
                        break;
                    default:
                        getDataFromLocal(pageIndex,pageCount,startTime,endTime,userId);
                        break;
                    }
                }else{
                    mInterface.onSuccess(null, mScSuccess, null);
                }
            }else{
                mScError.setErrorCode(1044);
                throw new SCException(SCConstants.SCErrorCode.get(1044).toString());
            }
        }
        catch (SCException e) {
            errorHappen(e);
        }
        catch (Exception e) {
            errorHappen(e);
        }
    }
    
    /**
     * Each of these three helpers records its code in mScError and throws an SCException whose
     * message is the SCErrorCode entry for the same code. The public methods' catch blocks then
     * pass the exception to errorHappen.
     */
    private void addError() throws SCException{
        mScError.setErrorCode(1011);
        throw new SCException(SCConstants.SCErrorCode.get(1011).toString());
    }
    
    private void modifyError() throws SCException{
        mScError.setErrorCode(1010);
        throw new SCException(SCConstants.SCErrorCode.get(1010).toString());
    }
    
    private void deleteError() throws SCException{
        mScError.setErrorCode(1016);
        throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
    }

    /**
     * An add needs a userId and a doseClassifyId, plus either a non-empty drug list or a non-empty
     * dose remark; code 1048 is raised when both are missing. For example, a model with an empty
     * drug list and remark "x" passes, and its details loop zero times.
     */
    private void checkAddDataValue(SCBaseModel baseModel) throws Exception{
        try {
            checkBaseInfoValue(baseModel);
            SCUserDoseModel userDoseModel = (SCUserDoseModel)baseModel;
            if((userDoseModel.getDrugList() == null || userDoseModel.getDrugList().size() == 0) && (userDoseModel.getDoseRemark() == null || userDoseModel.getDoseRemark().length() == 0)){
                mScError.setErrorCode(1048);
                throw new SCException(SCConstants.SCErrorCode.get(1048).toString());
            }
            if(userDoseModel.getDrugList() != null){
                checkDetailValue(userDoseModel);
            }
        } catch (SCException e) {
            throw e;
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Entries are checked in list order and the check stops at the first bad one: drugId (1049),
     * then doseVolume (1050), then drugDoseUnit (1051). TextUtils.isEmpty already treats null as
     * empty, so the null test before it changes nothing.
     */
    private void checkDetailValue(SCUserDoseModel userDoseModel) throws SCException{
        for(int i = 0 ; i < userDoseModel.getDrugList().size() ; i++){
            SCUserDoseDetailModel userDoseDetail = userDoseModel.getDrugList().get(i);
            if(userDoseDetail.getDrugId() == null || TextUtils.isEmpty(userDoseDetail.getDrugId())){
                mScError.setErrorCode(1049);
                throw new SCException(SCConstants.SCErrorCode.get(1049).toString());
            }
            if(userDoseDetail.getDoseVolume() == null || TextUtils.isEmpty(userDoseDetail.getDoseVolume())){
                mScError.setErrorCode(1050);
                throw new SCException(SCConstants.SCErrorCode.get(1050).toString());
            }
            if(userDoseDetail.getDrugDoseUnit() == null || TextUtils.isEmpty(userDoseDetail.getDrugDoseUnit())){
                mScError.setErrorCode(1051);
                throw new SCException(SCConstants.SCErrorCode.get(1051).toString());
            }
        }
    }
    
    /**
     * Each entry in drugDelIds needs only a doseDetailId (code 1052). These are the detail rows
     * that the later local save of a modify removes.
     */
    private void checkDeleteDetailValue(SCUserDoseModel userDoseModel) throws SCException{
        for(int i = 0 ; i < userDoseModel.getDrugDelIds().size() ; i++){
            SCUserDoseDetailModel userDoseDetail = userDoseModel.getDrugDelIds().get(i);
            if(userDoseDetail.getDoseDetailId() == null || TextUtils.isEmpty(userDoseDetail.getDoseDetailId())){
                mScError.setErrorCode(1052);
                throw new SCException(SCConstants.SCErrorCode.get(1052).toString());
            }
        }
    }
    
    /**
     * Base check shared by add and modify, tested in this order: a null model gives 1054, a blank
     * userId 1044, and a blank doseClassifyId 1047.
     */
    private void checkBaseInfoValue(SCBaseModel baseModel) throws SCException{
        if(baseModel == null){
            mScError.setErrorCode(1054);
            throw new SCException(SCConstants.SCErrorCode.get(1054).toString());
        }
        
        SCUserDoseModel userDoseModel = (SCUserDoseModel)baseModel;
        if(userDoseModel.getUserId() == null || TextUtils.isEmpty(userDoseModel.getUserId())){
            mScError.setErrorCode(1044);
            throw new SCException(SCConstants.SCErrorCode.get(1044).toString());
        }
        
        if(userDoseModel.getDoseClassifyId() == null || TextUtils.isEmpty(userDoseModel.getDoseClassifyId())){
            mScError.setErrorCode(1047);
            throw new SCException(SCConstants.SCErrorCode.get(1047).toString());
        }
    }
    
    /**
     * Unlike add, modify accepts a model with neither drugs nor a remark. The doseId itself is
     * checked later in modifyDataToServer, with code 1053.
     */
    private void checkModifyDataValue(SCBaseModel baseModel) throws Exception{
        checkBaseInfoValue(baseModel);
        SCUserDoseModel userDoseModel = (SCUserDoseModel)baseModel;
        if(userDoseModel.getDrugList() != null){
            checkDetailValue(userDoseModel);
        }
        if(userDoseModel.getDrugDelIds() != null){
            checkDeleteDetailValue(userDoseModel);
        }
    }
    
    /**
     * Checks only a null model (1054) and a blank doseId (1053); no userId or classify id is
     * required for a delete.
     */
    private void checkDeleteDataValue(SCBaseModel baseModel) throws Exception{
        try {
            if(baseModel == null){
                mScError.setErrorCode(1054);
                throw new SCException(SCConstants.SCErrorCode.get(1054).toString());
            }
            
            String doseId = ((SCUserDoseModel)baseModel).getDoseId();
            if(doseId == null || TextUtils.isEmpty(doseId)){
                mScError.setErrorCode(1053);
                throw new SCException(SCConstants.SCErrorCode.get(1053).toString());
            }
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * The whole model is serialized by fastjson as a UTF-8 JSON body. The reply arrives
     * asynchronously at mAddDataJsonHttpResponseHandler.
     */
    private void addDataToServer(SCBaseModel baseModel) throws Exception{
        try {
            StringEntity entity = new StringEntity(JSON.toJSONString(baseModel),"UTF-8");
            entity.setContentType("application/json");
            SCNetHttpAPI.getInstance().addUserDoseData(entity, mAddDataJsonHttpResponseHandler, mContext);
        } 
        catch (UnsupportedEncodingException e) {
            throw e;
        } 
        catch (Exception e) {
            throw e;
        }
    }

    
    /**
     * A JSON object reply is parsed and stored with isModify false. A plain string reply is
     * reported as success with no data, and each failure variant passes the current mScError
     * together with the throwable.
     */
    private JsonHttpResponseHandler mAddDataJsonHttpResponseHandler = new JsonHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
            analyzeResponse(object,false);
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
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray object) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {
            mInterface.onFailure(null, mScError, throwable);
        }
        
        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    
    /**
     * SCSDKCore pulls the record array out of the reply and fills mScError and mScSuccess. Each
     * element is parsed into a SCUserDoseModel and enriched with local drug data for the caller,
     * and any exception along the way, including one from the extraction, goes to errorHappen.
     */
    private void analyzeResponse(JSONObject responseStr,boolean isModify){
        try {
            JSONArray jsonArray = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(responseStr, mScError, mScSuccess);
            List<SCUserDoseModel> userDoseList = new ArrayList<SCUserDoseModel>();
            for(int i = 0 ; i < jsonArray.length() ;i++){
                JSONObject object = jsonArray.getJSONObject(i);
                SCUserDoseModel baseModel = JSON.parseObject(object.toString(), SCUserDoseModel.class);
                baseModel = getDrugDetailInfo(baseModel);
                userDoseList.add(baseModel);
            }
            
            // The task receives the raw JSON array rather than the built list and parses it again,
            // so the objects given to the caller and the objects saved are separate instances.
            // onSuccess is called right after submit, so the caller can be notified before the
            // local save finishes.
            TaskWithResult result = new TaskWithResult(jsonArray,isModify);
            mFuture = mSQLExecutorService.submit(result);
            mInterface.onSuccess(userDoseList, mScSuccess, null);
        }catch (SCException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        }catch (Exception e) {
            errorHappen(e);
        }
    }
    
    /**
     * Gives each detail the first local SCDrugModel whose DrugId matches; details with no match
     * are kept without a drug model. The list is rebuilt in the same order and set back on the
     * model, which is also returned. A null model or a null drug list is returned unchanged.
     */
    private SCUserDoseModel getDrugDetailInfo(SCUserDoseModel userDoseModel) throws Exception{
        if(userDoseModel != null){
            try{
                List<SCUserDoseDetailModel> userDoseDetails = userDoseModel.getDrugList();
                if(userDoseDetails != null){
                    List<SCUserDoseDetailModel> newDetailList = new ArrayList<SCUserDoseDetailModel>();
                    SCDrugModelDao drugDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCDrugModelDao();
                    for(SCUserDoseDetailModel userDoseDetail : userDoseDetails){
                        List<SCDrugModel> drugModelList = drugDao.queryBuilder().where(SCDrugModelDao.Properties.DrugId.eq(userDoseDetail.getDrugId())).list();
                        if(drugModelList != null && drugModelList.size() > 0){
                            userDoseDetail.setDrugModel(drugModelList.get(0));
                        }
                        newDetailList.add(userDoseDetail);
                    }
                    userDoseModel.setDrugList(newDetailList);
                }
            }catch(Exception e){
                throw e;
            }
        }
        return userDoseModel;
    }
    
    /**
     * Upserts by doseId. When a local row with the same doseId exists, its primary key is copied
     * onto the incoming model so that update overwrites that row; otherwise a new row is inserted.
     * Only the first match is reused, and any further rows with that doseId are left as they are.
     */
    private void saveInfoToLocal(SCUserDoseModel userDoseModel,boolean isModify) throws Exception{
        if(userDoseModel != null){
            try{
                SCUserDoseModelDao userDoseDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseModelDao();
                List<SCUserDoseModel> userList = userDoseDao.queryBuilder().where(SCUserDoseModelDao.Properties.DoseId.eq(userDoseModel.getDoseId())).list();
                if(userList != null && userList.size() > 0){
                    userDoseModel.setId(userList.get(0).getId());
                    userDoseDao.update(userDoseModel);
                }else{
                    userDoseDao.insert(userDoseModel);
                }
                
                List<SCUserDoseDetailModel> userDoseDetails = userDoseModel.getDrugList();
                for(int i = 0 ;userDoseDetails != null && i < userDoseDetails.size() ;i++){
                    SCUserDoseDetailModel detailModel = userDoseDetails.get(i);
                    // Each detail is stamped with the parent doseId before it is saved, because
                    // local reads and deletes find detail rows by DoseId.
                    detailModel.setDoseId(userDoseModel.getDoseId());
                    savaDetailInfoToLocal(detailModel);
                }
                
                // On a modify, the detail rows named in mDeleteDetailModels are removed by
                // doseDetailId. The field is read here on the executor thread, so it holds
                // whatever list the most recent modifyDataToServer call stored.
                if(isModify){
                    if(mDeleteDetailModels != null){
                        SCUserDoseDetailModelDao userDoseDetailDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseDetailModelDao();
                        for(int i = 0 ; i< mDeleteDetailModels.size() ;i++){
                            SCUserDoseDetailModel detail = mDeleteDetailModels.get(i);
                            List<SCUserDoseDetailModel> detailList = userDoseDetailDao.queryBuilder()
                                    .where(SCUserDoseDetailModelDao.Properties.DoseDetailId.eq(detail.getDoseDetailId())).list();
                            for(int j = 0 ; j < detailList.size() ;j++){
                                userDoseDetailDao.delete(detailList.get(j));
                            }
                        }
                    }
                }
                
            }catch(Exception e){
                throw e;
            }
        }
    }
    
    /**
     * Same upsert as for the parent, keyed by doseDetailId: copy the existing row's id and update,
     * or insert when no row matches.
     */
    private void savaDetailInfoToLocal(SCUserDoseDetailModel userDoseDetailModel) throws Exception{
        if(userDoseDetailModel != null){
            try{
                SCUserDoseDetailModelDao userDoseDetailDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseDetailModelDao();
                List<SCUserDoseDetailModel> detailList = userDoseDetailDao.queryBuilder().where(SCUserDoseDetailModelDao.Properties.DoseDetailId.eq(userDoseDetailModel.getDoseDetailId())).list();
                if(detailList != null && detailList.size() > 0){
                    userDoseDetailModel.setId(detailList.get(0).getId());
                    userDoseDetailDao.update(userDoseDetailModel);
                }else{
                    userDoseDetailDao.insert(userDoseDetailModel);
                }
            }catch(Exception e){
                throw e;
            }
        }
    }
    
    // Stores the dose records of a server response in the local database.
    private class TaskWithResult implements Callable<String> {

        /**
         * The raw array from the server reply, parsed again here off the callback thread.
         */
        private JSONArray mArray;
        /**
         * Passed on to saveInfoToLocal, where true enables removal of the deleted detail rows.
         */
        private boolean isModify;
        
        public TaskWithResult(JSONArray array,boolean isModify) {
            this.mArray = array;
            this.isModify = isModify; 
        }

        @Override
        public String call() throws Exception {
            try {
                for(int i = 0 ; i < mArray.length() ;i++){
                    JSONObject object = mArray.getJSONObject(i);
                    SCUserDoseModel baseModel = JSON.parseObject(object.toString(), SCUserDoseModel.class);
                    baseModel = getDrugDetailInfo(baseModel);
                    saveInfoToLocal(baseModel,isModify);
                }
            } catch (JSONException e) {
                throw e;
            }catch (Exception e) {
                throw e;
            }
            return null;
        }
        
    }
    /**
     * Set on each modify request and read by the background save of the reply.
     */
    private List<SCUserDoseDetailModel> mDeleteDetailModels;
    /**
     * The deleted-detail list is stored before the doseId check, so a request rejected with 1053
     * still replaces the stored list. The doseId is passed to modifyUserDoseData separately from
     * the JSON body.
     */
    private void modifyDataToServer(SCBaseModel baseModel) throws Exception{
        try {
            mDeleteDetailModels = ((SCUserDoseModel)baseModel).getDrugDelIds();
            StringEntity entity = new StringEntity(JSON.toJSONString(baseModel),"UTF-8");
            entity.setContentType("application/json");
            
            String doseId = ((SCUserDoseModel)baseModel).getDoseId();
            if(doseId == null || TextUtils.isEmpty(doseId)){
                mScError.setErrorCode(1053);
                throw new SCException(SCConstants.SCErrorCode.get(1053).toString());
            }
            SCNetHttpAPI.getInstance().modifyUserDoseData(entity, mModifyDataJsonHttpResponseHandler, mContext,doseId);
        } 
        catch (UnsupportedEncodingException e) {
            throw e;
        } catch (SCException e) {
            throw e;
        }
        catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Same handling as the add handler, except that replies are stored with isModify true, which
     * turns on removal of the listed detail rows during the local save.
     */
    private JsonHttpResponseHandler mModifyDataJsonHttpResponseHandler = new JsonHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
            analyzeResponse(object,true);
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
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray object) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {
            mInterface.onFailure(null, mScError, throwable);
        }
        
        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    
    
    /**
     * The model is stored before validation so that checkDeleteResponse can remove the same doseId
     * locally once the server confirms. No request body is sent, only the doseId.
     */
    private void deleteDataFromServer(SCBaseModel baseModel) throws Exception{
        try {
            mScUserDoseModel = (SCUserDoseModel)baseModel;
            String doseId = ((SCUserDoseModel)baseModel).getDoseId();
            if(doseId == null || TextUtils.isEmpty(doseId)){
                mScError.setErrorCode(1053);
                throw new SCException(SCConstants.SCErrorCode.get(1053).toString());
            }
            
            SCNetHttpAPI.getInstance().deleteUserDoseData(mDeleteGlucoseJsonHttpResponseHandler, mContext,doseId);
        } catch (SCException e) {
            throw e;
        }
        catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * The model of the latest delete request, read when its reply arrives.
     */
    private SCUserDoseModel mScUserDoseModel;
    /**
     * A JSON reply goes to checkDeleteResponse, which alone decides success from syb_status. A
     * plain string reply is reported as success without touching any local rows.
     */
    private JsonHttpResponseHandler mDeleteGlucoseJsonHttpResponseHandler = new JsonHttpResponseHandler(){

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
            checkDeleteResponse(object);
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
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray object) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {
            mInterface.onFailure(null, mScError, throwable);
        }
        
        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
    
    /**
     * Any syb_status other than "000" is parsed as an int and used both as the error code and as
     * the SCErrorCode lookup key; for example "1053" sets code 1053. A non-numeric status throws
     * NumberFormatException and a missing key throws JSONException, and both go to errorHappen.
     */
    private void checkDeleteResponse(JSONObject response){
        String status = null;
        int statusInt;
        try {
            status = response.getString("syb_status");
            if(status == null || !status.equals("000")){
                statusInt = Integer.parseInt(status);
                mScError.setErrorCode(statusInt);
                throw new SCException(SCConstants.SCErrorCode.get(statusInt).toString());
            }
            
            // On "000" the local rows are deleted before success code 3000 is set, so a database
            // failure here is reported as an error instead of a success.
            if(status.equals("000")){
                deleteDataFromLocal(mScUserDoseModel);
                mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
                mScSuccess.setSuccessCode(3000);
                mInterface.onSuccess(null, mScSuccess, null);
            }
        } catch (NumberFormatException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        }
        catch (SCException e) {
            errorHappen(e);
        }
        catch (Exception e) {
            errorHappen(e);
        }
    }
    
    /**
     * Deletes every local dose row with the doseId and, for each one, the detail rows sharing that
     * doseId. When nothing matches, nothing is changed.
     */
    private void deleteDataFromLocal(SCBaseModel baseModel) throws Exception{
        if(baseModel != null){
            try{
                SCUserDoseModelDao userDoseDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseModelDao();
                String doseId = ((SCUserDoseModel)baseModel).getDoseId();
                List<SCUserDoseModel> userDoseList = userDoseDao.queryBuilder().where(SCUserDoseModelDao.Properties.DoseId.eq(doseId)).list();
                for(int i = 0 ; i < userDoseList.size() ;i++){
                    SCUserDoseModel doseModel = userDoseList.get(i);
                    userDoseDao.delete(doseModel);
                    deleteDetailDataFromLocal(doseModel.getDoseId());
                }
            }catch(Exception e){
                throw e;
            }
        }
    }
    
    private void deleteDetailDataFromLocal(String doseId) throws Exception{
        if(doseId != null){
            try{
                SCUserDoseDetailModelDao userDoseDetailDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseDetailModelDao();
                List<SCUserDoseDetailModel> userDoseDetailList = userDoseDetailDao.queryBuilder().where(SCUserDoseDetailModelDao.Properties.DoseId.eq(doseId)).list();
                for(int i = 0 ; i < userDoseDetailList.size() ;i++){
                    SCUserDoseDetailModel detailModel = userDoseDetailList.get(i); 
                    userDoseDetailDao.delete(detailModel);
                }
            }catch(Exception e){
                throw e;
            }
        }
    }
    
    /**
     * Loads all of the user's doses with the newest CreateTime first and attaches detail rows to
     * every one of them, not only to the requested page, then slices the page in memory. Pages
     * start at 1: for pageIndex 2 and pageCount 10 the loop covers indices 10 to 19 and skips any
     * past the end of the list, so a page beyond the data yields an empty list.
     */
    private void getDataFromLocal(int pageIndex,int pageCount, String userId) throws Exception{
        try{
            SCUserDoseModelDao userDoseDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseModelDao();
            List<SCUserDoseModel> userDoseList = userDoseDao.queryBuilder().where(SCUserDoseModelDao.Properties.UserId.eq(userId)).orderDesc(SCUserDoseModelDao.Properties.CreateTime).list();
            userDoseList = getDetailDataFromLocal(userDoseList);
            List<SCUserDoseModel> newList = new ArrayList<SCUserDoseModel>();
            for(int i = pageCount * (pageIndex-1) ; i < pageCount * pageIndex ;i++){
                if(i < userDoseList.size()){
                    SCUserDoseModel userDoseModel = userDoseList.get(i);
                    userDoseModel = getDrugDetailInfo(userDoseModel);
                    newList.add(userDoseModel);
                }
            }
            mInterface.onSuccess(newList, mScSuccess, null);
        }catch(Exception e){
            throw e;
        }
    }
    
    /**
     * Replaces each model's drug list with the detail rows whose DoseId matches, one query per
     * dose, and returns the models in input order in a new list.
     */
    private List<SCUserDoseModel> getDetailDataFromLocal(List<SCUserDoseModel> userDoseList) throws Exception{
        List<SCUserDoseModel> newList = new ArrayList<SCUserDoseModel>();
        try{
            SCUserDoseDetailModelDao userDoseDetailDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseDetailModelDao();
            for(int i = 0 ; i< userDoseList.size(); i++){
                SCUserDoseModel doseModel = userDoseList.get(i);
                List<SCUserDoseDetailModel> detailList = userDoseDetailDao.queryBuilder().where(SCUserDoseDetailModelDao.Properties.DoseId.eq(doseModel.getDoseId())).list();
                doseModel.setDrugList(detailList);
                newList.add(doseModel);
            }
            return newList;
        }catch(Exception e){
            throw e;
        }
    }
    
    /**
     * Without a network connection, code 1005 is recorded in mScError and the local page is
     * delivered through onSuccess instead of a failure. With LOCALANDSERVER this means the local
     * page arrives twice. Online, the request carries type "0" and no time bounds.
     */
    private void getDataFromServer(int pageIndex,int pageCount, String userId) throws Exception{
        try {
            if(!SCUtil.isNetworkConnected(mContext)){
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(pageIndex,pageCount,userId);
            }else{
                RequestParams params = new RequestParams();
                params.put("uid", userId);
                params.put("page", pageIndex);
                params.put("count", pageCount);
                params.put("type", "0");
                SCNetHttpAPI.getInstance().getUserDoseData(params, mGetDataJsonHttpResponseHandler);
            }
            
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Same paging as the unbounded local read, but rows are limited to DoseTime between startTime
     * and endTime, both ends inclusive, and ordered newest DoseTime first.
     */
    private void getDataFromLocal(int pageIndex,int pageCount,String startTime,String endtime, String userId) throws Exception{
        try{
            SCUserDoseModelDao userDoseDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseModelDao();
            List<SCUserDoseModel> userDoseList = userDoseDao.queryBuilder().where(SCUserDoseModelDao.Properties.UserId.eq(userId),
                    SCUserDoseModelDao.Properties.DoseTime.ge(startTime),SCUserDoseModelDao.Properties.DoseTime.le(endtime)).orderDesc(SCUserDoseModelDao.Properties.DoseTime).list();
            userDoseList = getDetailDataFromLocal(userDoseList);
            List<SCUserDoseModel> newList = new ArrayList<SCUserDoseModel>();
            for(int i = pageCount * (pageIndex-1) ; i < pageCount * pageIndex ;i++){
                if(i < userDoseList.size()){
                    SCUserDoseModel userDoseModel = userDoseList.get(i);
                    userDoseModel = getDrugDetailInfo(userDoseModel);
                    newList.add(userDoseModel);
                }
            }
            mInterface.onSuccess(newList, mScSuccess, null);
        }catch(Exception e){
            throw e;
        }
    }
    
    /**
     * Ranged counterpart of the server fetch: it sends type "1" with begintime and endtime, and
     * falls back to the ranged local read when offline.
     */
    private void getDataFromServer(int pageIndex,int pageCount,String startTime,String endtime, String userId) throws Exception{
        try {
            if(!SCUtil.isNetworkConnected(mContext)){
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(pageIndex,pageCount,startTime,endtime,userId);
            }else{
                RequestParams params = new RequestParams();
                params.put("uid", userId);
                params.put("page", pageIndex);
                params.put("count", pageCount);
                params.put("begintime", startTime);
                params.put("endtime", endtime);
                params.put("type", "1");
                SCNetHttpAPI.getInstance().getUserDoseData(params, mGetDataJsonHttpResponseHandler);
            }
            
        } catch (Exception e) {
            throw e;
        }
    }
    
    /**
     * Fetch replies are parsed and stored like add replies (isModify false), so every fetched
     * record is also upserted into the local store.
     */
    private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler(){
        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject object) {
            analyzeResponse(object,false);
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
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray object) {
            mInterface.onFailure(null, mScError, throwable);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject object) {
            mInterface.onFailure(null, mScError, throwable);
        }
        
        @Override
        public void onFinish() {
            mInterface.onFinish(mScSuccess, mScError);
        }
    };
}
