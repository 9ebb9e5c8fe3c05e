/*
 * Synchronous queries over the SDK's local database for one user's glucose, BMI, pressure and dose
 * records within a time window. Each method takes its DAO from the SCDBHelper session, filters by
 * user id and by a time column between begin and end, both inclusive, and returns newest first.
 * The singleton keeps the context from the first call.
 */
package com.valredor.sdk.api;

import android.content.Context;

import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBMIModelDao;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCGlucoseModelDao;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.sdk.model.SCPressureModelDao;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserDoseModelDao;
import com.valredor.sdk.openapi.SCSDKOpenAPI;

import java.util.List;

/**
 * 本地健康数据的同步查询：按用户和时间段（含两端）查询，按时间倒序
 */
public class SCHealthDataLocal {
    private static SCHealthDataLocal instance = null;
    /**
     * Context from the first getInstance call, used by every later query.
     */
    private Context mContext;

    private SCHealthDataLocal(Context context) {
        mContext = context;
    }

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance unchanged.
     */
    public static SCHealthDataLocal getInstance(Context context) {
        if (instance == null) {
            // Locks on SCSDKOpenAPI.class, shared with any other code synchronizing on that class.
            synchronized (SCSDKOpenAPI.class) {
                if (instance == null) {
                    instance = new SCHealthDataLocal(context);
                }
            }
        }
        return instance;
    }

    /**
     * 血糖
     */
    public List<SCGlucoseModel> getBGData(String beginTime, String endTime, String userId) {
        // Bounds go in as strings; ge and le make both ends inclusive, so a reading taken exactly
        // at endTime is returned.
        SCGlucoseModelDao dao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCGlucoseModelDao();
        return dao.queryBuilder()
                .where(SCGlucoseModelDao.Properties.UserId.eq(userId),
                        SCGlucoseModelDao.Properties.MeasureTime.ge(beginTime),
                        SCGlucoseModelDao.Properties.MeasureTime.le(endTime))
                .orderDesc(SCGlucoseModelDao.Properties.MeasureTime)
                .list();
    }

    /**
     * 体重/BMI
     */
    public List<SCBMIModel> getBMIData(String beginTime, String endTime, String userId) {
        // Same filter and order as getBGData, applied to the BMI table.
        SCBMIModelDao dao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCBMIModelDao();
        return dao.queryBuilder()
                .where(SCBMIModelDao.Properties.UserId.eq(userId),
                        SCBMIModelDao.Properties.MeasureTime.ge(beginTime),
                        SCBMIModelDao.Properties.MeasureTime.le(endTime))
                .orderDesc(SCBMIModelDao.Properties.MeasureTime)
                .list();
    }

    /**
     * 血压
     */
    public List<SCPressureModel> getBPData(String beginTime, String endTime, String userId) {
        // Same filter and order as getBGData, applied to the blood pressure table.
        SCPressureModelDao dao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCPressureModelDao();
        return dao.queryBuilder()
                .where(SCPressureModelDao.Properties.UserId.eq(userId),
                        SCPressureModelDao.Properties.MeasureTime.ge(beginTime),
                        SCPressureModelDao.Properties.MeasureTime.le(endTime))
                .orderDesc(SCPressureModelDao.Properties.MeasureTime)
                .list();
    }

    /**
     * 用药记录
     */
    public List<SCUserDoseModel> getUserDoses(String beginTime, String endTime, String userId) {
        // Dose records use DoseTime instead of MeasureTime for both the range and the ordering.
        SCUserDoseModelDao dao = SCDBHelper.getmInstance(mContext).getmDaoSession().getSCUserDoseModelDao();
        return dao.queryBuilder()
                .where(SCUserDoseModelDao.Properties.UserId.eq(userId),
                        SCUserDoseModelDao.Properties.DoseTime.ge(beginTime),
                        SCUserDoseModelDao.Properties.DoseTime.le(endTime))
                .orderDesc(SCUserDoseModelDao.Properties.DoseTime)
                .list();
    }
}
