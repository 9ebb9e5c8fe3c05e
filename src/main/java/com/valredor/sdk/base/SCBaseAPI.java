/*
 * Base class for the SDK's API classes. The constructor looks up the logged-in account's request
 * header in the local database, once. checkContextAndCallBack and errorHappen share one mutable
 * SCError, so a code set by the check carries over into the report. The static executor is common
 * to every instance, so database work submitted from any API object is queued on the same thread.
 */
package com.valredor.sdk.base;

import android.content.Context;

import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.DaoSession;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.model.SCHeaderModelDao;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCStaffModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.model.SCUserModelDao;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.utils.SCLog;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * SDK中所有API操作类的基类：上下文、回调、成功/错误信息，以及保存本地数据的线程
 */
public class SCBaseAPI {

    /**
     * 所有API共用的本地数据库写线程，按提交顺序执行
     */
    protected static final ExecutorService mSQLExecutorService = Executors.newSingleThreadExecutor();

    protected Future<?> mFuture;

    protected Context mContext;

    protected SCResultInterface mInterface;

    /**
     * This object is reused for every error of this instance. errorHappen keeps any nonzero code,
     * so after checkContextAndCallBack sets 1007, errorHappen reports 1007 rather than 900.
     */
    protected SCError mScError = new SCError();

    protected SCSuccess mScSuccess = SCSuccess.defaultSuccess();

    /**
     * 当前登录账号的请求头
     */
    protected SCHeaderModel mHeaderModel;

    /**
     * The header is read only here, so a login recorded after construction is not seen until a new
     * instance is created.
     */
    public SCBaseAPI(Context context) {
        mContext = context;
        mHeaderModel = loadHeader();
    }

    /**
     * 检查上下文及回调
     */
    protected void checkContextAndCallBack() throws SCException {
        if (mContext == null || mInterface == null) {
            mScError.setErrorCode(1007);
            throw new SCException(SCConstants.SCErrorCode.get(1007));
        }
    }

    /**
     * 出错时通过回调通知调用者
     */
    protected void errorHappen(Exception e) {
        if (mScError.getErrorCode() == 0) {
            mScError.setErrorCode(900);
        }
        // An exception message always replaces the reason. Otherwise an existing reason is kept,
        // and failing that the code's table text is used: errorHappen(null) on a fresh error gives
        // code 900 with the text stored for 900.
        if (e != null && e.getMessage() != null) {
            mScError.setStrErrorReason(e.getMessage());
        } else if (mScError.getStrErrorReason() == null) {
            mScError.setStrErrorReason(SCConstants.SCErrorCode.get(mScError.getErrorCode()));
        }
        SCLog.e(getClass().getSimpleName(), mScError.toString());
        if (mInterface != null) {
            mInterface.onFailure(null, mScError, e);
        }
    }

    /**
     * 从本地数据库读取已登录的医护人员（或用户）的请求头
     */
    private SCHeaderModel loadHeader() {
        if (mContext == null) {
            return null;
        }
        try {
            DaoSession daoSession = SCDBHelper.getmInstance(mContext).getmDaoSession();
            String operatorCode = null;
            // Staff are checked first, so if a staff row and a user row are both marked logged in,
            // the staff personID becomes the operator code.
            List<SCStaffModel> staffList = daoSession.getSCStaffModelDao().queryBuilder()
                    .where(SCStaffModelDao.Properties.IsLogin.eq(true)).list();
            if (staffList != null && staffList.size() > 0) {
                operatorCode = staffList.get(0).getPersonID();
            } else {
                List<SCUserModel> userList = daoSession.getSCUserModelDao().queryBuilder()
                        .where(SCUserModelDao.Properties.IsLogin.eq(true)).list();
                if (userList != null && userList.size() > 0) {
                    operatorCode = userList.get(0).getUserId();
                }
            }
            if (operatorCode == null) {
                return null;
            }
            List<SCHeaderModel> headerList = daoSession.getSCHeaderModelDao().queryBuilder()
                    .where(SCHeaderModelDao.Properties.Syb_operatorCode.eq(operatorCode)).list();
            if (headerList != null && headerList.size() > 0) {
                // When several header rows share the operator code, the last row the query returns
                // is used.
                return headerList.get(headerList.size() - 1);
            }
        } catch (Exception e) {
            // Any database failure is logged and yields a null header, so this lookup never makes
            // the constructor throw.
            SCLog.e(getClass().getSimpleName(), String.valueOf(e.getMessage()));
        }
        return null;
    }
}
