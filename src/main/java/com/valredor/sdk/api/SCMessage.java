/*
 * Gives paged access to stored messages and deletes single messages, reporting every outcome
 * through the SCResultInterface that callers must set first. getMessage picks the local greenDAO
 * table, the server, or both from the style, and server pages come back through
 * mGetDataJsonHttpResponseHandler. That handler passes the list to the callback at once and
 * upserts the rows into the local table on a background executor. deleteMessage only goes to the
 * server, and the local row is removed only after the server confirms. The model being deleted is
 * kept in a shared field between the request and its response.
 */
package com.valredor.sdk.api;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valredor.sdk.api.inter.SCMessageInterface;
import com.valredor.sdk.base.SCBaseAPI;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCMessageModelDao;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.net.base.JsonHttpResponseHandler;
import com.valredor.sdk.net.base.RequestParams;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCUtil;

import de.greenrobot.dao.query.QueryBuilder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SCMessage extends SCBaseAPI implements SCMessageInterface {

    /**
     * Holds the model from the last deleteDataFromServer call so that checkDeleteResponse can
     * remove the matching local row once the server confirms. Only the most recent model is kept.
     */
    private SCMessageModel  mScGlucoseModel;

    public SCMessage(Context context) {
        super(context);
    }

    @Override
    public void setScResultInterface(SCResultInterface scResultInterface) {
        mInterface = scResultInterface;
    }

    /**
     * Needs at least one non-null person ID or user ID. A model of the wrong subclass fails the
     * cast and is reported through errorHappen by the generic catch.
     */
    @Override
    public void getMessage(final SCBaseModel scStaffModel, final SCBaseModel scUserModel, final int page, final int count,
                                final SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            if ((scStaffModel == null || ((SCStaffModel) scStaffModel).getPersonID() == null) && (scUserModel == null || ((SCUserModel)scUserModel).getUserId() == null)) {
                mScError.setErrorCode(1008);
                throw new SCException(SCConstants.SCErrorCode.get(1008).toString());
            }

            String personId = scStaffModel == null ? null : ((SCStaffModel) scStaffModel).getPersonID();
            String userId = scUserModel == null ? null : ((SCUserModel) scUserModel).getUserId();
            // A zero page or count skips every query and reports success with a null list.
            if (page == 0 || count == 0) {
                mInterface.onSuccess(null, mScSuccess, null);
                return;
            }

            if (style == null) {
                getDataFromLocal(page, count, personId, userId);
                return;
            }

            switch (style) {
                case LOCALONLY:
                    getDataFromLocal(page, count, personId, userId);
                    break;
                // Two onSuccess calls follow here: the local page synchronously, then the server
                // page later from the HTTP handler.
                case LOCALANDSERVER:
                    getDataFromLocal(page, count, personId, userId);
                    getDataFromServer(page, count, personId, userId);
                    break;
                case SERVERONLY:
                    getDataFromServer(page, count, personId, userId);
                    break;
                default:
                    getDataFromLocal(page, count, personId, userId);
                    break;
            }
        }
        catch (SCException sce) {
            errorHappen(sce);
        }
        catch (Exception e) {
            errorHappen(e);
        }
    }

    @Override
    public void getMessageByStaff(final SCBaseModel scStaffModel, final int page, final int count,
                                       final SCEnum.STYLE_GETDATA style) {
    }

    @Override
    public void getMessageByUser(final SCBaseModel scUserModel, final int page, final int count,
                                      final SCEnum.STYLE_GETDATA style) {
    }

    /**
     * A null style makes the enum switch throw NullPointerException, which the generic catch
     * passes to errorHappen.
     */
    @Override
    public void deleteMessage(final SCBaseModel scMessageModel,
                              final SCEnum.STYLE_GETDATA style) {
        try {
            checkContextAndCallBack();
            checkDataValue(scMessageModel);

            // Deleting is only possible through the server. LOCALONLY and any other value end in
            // deleteError with code 1016.
            switch (style) {
                case LOCALONLY:
                    deleteError();
                    break;
                case LOCALANDSERVER:
                    deleteDataFromServer(scMessageModel);
                    break;
                case SERVERONLY:
                    deleteDataFromServer(scMessageModel);
                    break;
                default:
                    deleteError();
                    break;
            }
        }
        catch (SCException sce) {
            errorHappen(sce);
        }
        catch (UnsupportedEncodingException uee) {
            errorHappen(uee);
        }
        catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Loads every matching row newest first, then slices the page in memory. When both IDs are
     * given, both where clauses apply together.
     */
    private void getDataFromLocal(int page, int count, String personId, String userId) throws Exception {
        try {
            SCMessageModelDao scGlucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMessageModelDao();
            QueryBuilder<SCMessageModel> daoBuilder = scGlucoseModelDao.queryBuilder();
            if (!SCUtil.isNullOrEmpty(personId)) {
                daoBuilder.where(SCMessageModelDao.Properties.Personid.eq(personId));
            }

            if (!SCUtil.isNullOrEmpty(userId)) {
                daoBuilder.where(SCMessageModelDao.Properties.Userid.eq(userId));
            }

            List<SCMessageModel> list = daoBuilder.orderDesc(SCMessageModelDao.Properties.CreateTime).list();
            List<SCMessageModel> resultList = new ArrayList<>();
            // take the requested page out of the sorted list
            for (int i = count * (page - 1); i < count * page; i++) {
                if (i < list.size()) {
                    resultList.add(list.get(i));
                }
            }

            mInterface.onSuccess(resultList, mScSuccess, null);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * With no network, error code 1005 is recorded on mScError and the local page is delivered
     * instead. No HTTP callbacks, and so no onFinish, happen on that path.
     */
    private void getDataFromServer(int page, int count, String personId, String userId) throws Exception {
        try {
            if (!SCUtil.isNetworkConnected(mContext)) {
                mScError.setErrorCode(1005);
                mScError.setStrErrorReason(SCConstants.SCErrorCode.get(1005).toString());
                getDataFromLocal(page, count, personId, userId);
            } else {
                RequestParams params = new RequestParams();
                if (!SCUtil.isNullOrEmpty(personId)) {
                    params.put("personid", personId);
                }

                if (!SCUtil.isNullOrEmpty(userId)) {
                    params.put("userid", userId);
                }

                // page and count are always sent, while the ID parameters are sent only when
                // non-empty.
                params.put("page", page);
                params.put("count", count);

                SCNetHttpAPI.getInstance().getMessage(params, mGetDataJsonHttpResponseHandler);
            }
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Remembers the model before the request is sent, because checkDeleteResponse needs it to
     * delete the local copy.
     */
    private void deleteDataFromServer(SCBaseModel scBaseModel) throws Exception {
        try {
            mScGlucoseModel = (SCMessageModel) scBaseModel;
            int strId = ((SCMessageModel) scBaseModel).getMessageId();
            if (strId <= 0) {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
            }

            SCNetHttpAPI.getInstance().deleteMessage(mDeleteDataJsonHttpResponseHandler, mContext, strId);
        } catch (SCException sce) {
            throw sce;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Always throws. The caller's catch turns the SCException into an errorHappen report.
     */
    private void deleteError() throws SCException {
        mScError.setErrorCode(1016);
        throw new SCException(SCConstants.SCErrorCode.get(1016).toString());
    }

    /**
     * A null model gives code 1009 and a message ID of zero or less gives 1012. A model that is
     * not an SCMessageModel fails the cast and reaches the caller's generic catch.
     */
    private void checkDataValue(SCBaseModel scBaseModel) throws Exception {
        try {
            if (scBaseModel == null) {
                mScError.setErrorCode(1009);
                throw new SCException(SCConstants.SCErrorCode.get(1009).toString());
            }

            SCMessageModel scGlucoseModel = (SCMessageModel)scBaseModel;
            if (scGlucoseModel.getMessageId() <= 0) {
                mScError.setErrorCode(1012);
                throw new SCException(SCConstants.SCErrorCode.get(1012).toString());
            }
        } catch (SCException sce) {
            throw sce;
        } catch (Exception e){
            throw e;
        }
    }

    /**
     * Handles the server page request. Every failure overload reports mScError as it stands, and
     * onFinish always reports both status objects.
     */
    private JsonHttpResponseHandler mGetDataJsonHttpResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
            analyzeResponse(response);
        }

        // A plain-text body counts as success with a null list, and nothing is stored locally.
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
     * Handles the delete request in the same way as the fetch handler, except that a JSON body
     * goes to checkDeleteResponse.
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
     * A status of "000" means the server deleted the message, which triggers the local delete and
     * success code 3000. Any other status is parsed as an integer and used as the error code. A
     * non-numeric status ends in a NumberFormatException, and a missing key ends in a
     * JSONException, both reported through errorHappen.
     */
    private void checkDeleteResponse(JSONObject response) {
        try {
            String strStatus = response.getString("syb_status");
            if (strStatus != null && strStatus.equals("000")) {
                if (strStatus.equals("000")) {
                    deleteGlucoseFromLocal(mScGlucoseModel);

                    mScSuccess.setSuccessMessage(SCConstants.SCSuccessCode.get(3000).toString());
                    mScSuccess.setSuccessCode(3000);
                    mInterface.onSuccess(null, mScSuccess, null);
                }
            } else {
                int status = Integer.parseInt(strStatus);
                mScError.setErrorCode(status);
                throw new SCException(SCConstants.SCErrorCode.get(status).toString());
            }
        } catch (NumberFormatException e) {
            errorHappen(e);
        } catch (JSONException e) {
            errorHappen(e);
        } catch (SCException sce) {
            errorHappen(sce);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Removes only the first local row whose MessageId matches. When there is no such row, nothing
     * happens.
     */
    private void deleteGlucoseFromLocal(SCBaseModel scBaseModel) throws Exception {
        if (scBaseModel != null) {
            try {
                SCMessageModelDao scGlucoseModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMessageModelDao();
                int strGlucoseId = ((SCMessageModel) scBaseModel).getMessageId();
                List<SCMessageModel> list = scGlucoseModelDao.queryBuilder().where(SCMessageModelDao.Properties.MessageId.eq(strGlucoseId)).list();
                if (list != null && list.size() > 0) {
                    scGlucoseModelDao.delete(list.get(0));
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

    /**
     * Each array element is parsed twice: once here for the immediate callback, and again inside
     * TaskWithResult for storage. The callback therefore fires before the rows are saved.
     */
    private void analyzeResponse(JSONObject response) {
        try {
            // The shared core extracts the data array from the response. It is given both status
            // objects, and an SCException thrown from it is reported through errorHappen.
            JSONArray array = SCSDKCore.getInstance(mContext).getSybDataFromResponseToJsonArray(response, mScError, mScSuccess);

            List<SCMessageModel> glucoseList = new ArrayList<SCMessageModel>();

            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                SCMessageModel scbmiModel = JSON.parseObject(jsonObject.toString(), SCMessageModel.class);
                glucoseList.add(scbmiModel);
            }

            TaskWithResult taskWithResult = new TaskWithResult(array);
            // The Future is kept in the base class field. Any exception raised while saving
            // surfaces only through that Future, not through the callback.
            mFuture = mSQLExecutorService.submit(taskWithResult);
            mInterface.onSuccess(glucoseList, mScSuccess, null);
        }catch(SCException sce){
            errorHappen(sce);
        }catch (JSONException jde){
            errorHappen(jde);
        }catch(Exception e){
            errorHappen(e);
        }
    }

    /**
     * Background job that upserts each server row into the local table. It returns null because
     * only its side effects matter.
     */
    private class TaskWithResult implements Callable<String> {
        private JSONArray mArray;

        public TaskWithResult(JSONArray array) {
            mArray = array;
        }

        @Override
        public String call() throws Exception {
            try {
                for (int i = 0; i < mArray.length(); i++) {
                    JSONObject jsonObject = mArray.getJSONObject(i);
                    SCMessageModel scbmiModel = JSON.parseObject(jsonObject.toString(), SCMessageModel.class);
                    saveInfoToLocal(scbmiModel);
                }
            }catch (JSONException jde){
                throw jde;
            }catch(Exception e){
                throw e;
            }

            return null;
        }
    }

    /**
     * Upserts by MessageId. Copying the existing row's primary key onto the incoming model makes
     * update overwrite that row instead of adding a duplicate. A new MessageId is inserted as a
     * fresh row.
     */
    private void saveInfoToLocal(SCMessageModel scbmiModel) throws Exception {
        if (scbmiModel != null) {
            try {
                SCMessageModelDao scbmiModelDao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCMessageModelDao();
                // search the db to check if the data exist
                List<SCMessageModel> list = scbmiModelDao.queryBuilder().where(SCMessageModelDao.Properties.MessageId.eq(scbmiModel.getMessageId())).list();
                // When several rows share a MessageId, only the first one is overwritten.
                if (list != null && list.size() > 0) {
                    scbmiModel.setId(list.get(0).getId());
                    scbmiModelDao.update(scbmiModel);
                } else {
                    scbmiModelDao.insert(scbmiModel);
                }
            } catch (Exception e) {
                throw e;
            }
        }
    }

}
