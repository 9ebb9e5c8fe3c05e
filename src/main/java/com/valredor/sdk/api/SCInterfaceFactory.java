/*
 * Single place where callers obtain an operation object for each business area. Every method
 * builds a new implementation with the given context and returns it typed as one of seven
 * interfaces, so callers depend only on the interface. Many unrelated areas share
 * SCHealthDataInterface and three share SCAccountInterface, so the factory method called, not the
 * returned type, decides which implementation runs.
 */
package com.valredor.sdk.api;

import android.content.Context;

import com.valredor.sdk.api.inter.SCAccountInterface;
import com.valredor.sdk.api.inter.SCAppointmentInterface;
import com.valredor.sdk.api.inter.SCEaseInterface;
import com.valredor.sdk.api.inter.SCFeedBackInterface;
import com.valredor.sdk.api.inter.SCFilterInterface;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.api.inter.SCMessageInterface;

/**
 * 按业务创建各操作接口的实现；每次调用都创建新对象，回调互不影响
 */
public class SCInterfaceFactory {

    /**
     * 用户账号
     */
    public static SCAccountInterface getUserAccountInterface(Context context) {
        // A new instance per call, so a result callback set on one object never reaches another.
        return new SCAccountUser(context);
    }

    /**
     * 医护人员账号
     */
    public static SCAccountInterface getStaffAccountInterface(Context context) {
        // Staff and user accounts share SCAccountInterface; only the implementation differs.
        return new SCAccountStaff(context);
    }

    /**
     * 关注用户
     */
    public static SCAccountInterface getAddCollectUserInterface(Context context) {
        // Following a user is also exposed through the account interface, so its methods come from
        // SCAccountInterface.
        return new SCCollectUser(context);
    }

    /**
     * 预约
     */
    public static SCAppointmentInterface getAppointmentInterface(Context context) {
        // Appointments and staff tasks share SCAppointmentInterface.
        return new SCAppointment(context);
    }

    /**
     * 医护人员任务
     */
    public static SCAppointmentInterface getStaffTaskDataInterface(Context context) {
        // Same interface as getAppointmentInterface but a separate implementation for staff tasks.
        return new SCStaffTaskData(context);
    }

    /**
     * 环信账号
     */
    public static SCEaseInterface getEaseInterface(Context context) {
        // Chat account operations have their own interface, separate from the app account ones.
        return new SCEase(context);
    }

    /**
     * 意见反馈
     */
    public static SCFeedBackInterface getSCFeedBackDataInterface(Context context) {
        // Feedback has its own interface type.
        return new SCFeedBack(context);
    }

    /**
     * 药品筛选条件
     */
    public static SCFilterInterface getMedicalFilterDataInterface(Context context) {
        // Filter conditions come back through SCFilterInterface.
        return new SCFilter(context);
    }

    /**
     * 消息
     */
    public static SCMessageInterface getMessageInterface(Context context) {
        // Messages have their own interface type.
        return new SCMessage(context);
    }

    /**
     * 血糖
     */
    public static SCHealthDataInterface getGlucoseHealthDataInterface(Context context) {
        // Glucose readings; the control plan below shares this return type but not this
        // implementation.
        return new SCHealthDataGlucose(context);
    }

    /**
     * 控糖方案
     */
    public static SCHealthDataInterface getSCGlucoseDataInterface(Context context) {
        // Separate implementation from glucose readings despite the same interface.
        return new SCHealthDataGlucoseControl(context);
    }

    /**
     * 血压
     */
    public static SCHealthDataInterface getPressureHealthDataInterface(Context context) {
        return new SCHealthDataPressure(context);
    }

    /**
     * 体重/BMI
     */
    public static SCHealthDataInterface getBMIHealthDataInterface(Context context) {
        return new SCHealthDataBMI(context);
    }

    /**
     * 血糖评估
     */
    public static SCHealthDataInterface getMeasurementHealthDataInterface(Context context) {
        // Evaluation gets its own implementation, distinct from the readings returned by
        // getGlucoseHealthDataInterface.
        return new SCHealthDataMeasurement(context);
    }

    /**
     * 药效
     */
    public static SCHealthDataInterface getMedicalEffactHealthDataInterface(Context context) {
        // Method name spelling is part of the public API; callers must use it as written.
        return new SCHealthDataMedicalEffect(context);
    }

    /**
     * 用药方案
     */
    public static SCHealthDataInterface getMedicalSchemeHealthDataInterface(Context context) {
        return new SCHealthDataMedicalScheme(context);
    }

    /**
     * 健康报告
     */
    public static SCHealthDataInterface getMedicalRecordInterface(Context context) {
        return new SCHealthDataMedicalRecord(context);
    }

    /**
     * 一般症状
     */
    public static SCHealthDataInterface getGeneralSymptomsHealthDataInterface(Context context) {
        return new SCHealthDataGeneralSymptom(context);
    }

    /**
     * 目标值
     */
    public static SCHealthDataInterface getTargetHealthDataInterface(Context context) {
        return new SCHealthDataTarget(context);
    }

    /**
     * 单位
     */
    public static SCHealthDataInterface getUnitHealthDataInterface(Context context) {
        return new SCHealthDataUnit(context);
    }

    /**
     * 用药记录
     */
    public static SCHealthDataInterface getUserDoseHealthDataInterface(Context context) {
        // Dose records, also queryable locally through SCHealthDataLocal.getUserDoses.
        return new SCHealthDataUserDose(context);
    }

    /**
     * 购药记录
     */
    public static SCHealthDataInterface getUserPurchaseHealthDataInterface(Context context) {
        return new SCHealthDataUserPurchase(context);
    }

    /**
     * 药品
     */
    public static SCHealthDataInterface getDrugInterface(Context context) {
        // Implementation class name is spelled SCHealtDataDrug.
        return new SCHealtDataDrug(context);
    }

    /**
     * 用药提醒
     */
    public static SCHealthDataInterface getMedicineReminderHealthDataInterface(Context context) {
        // Medicine and monitor reminders are separate implementations behind one interface.
        return new SCMedicineReminder(context);
    }

    /**
     * 监测提醒
     */
    public static SCHealthDataInterface getMonitorReminderHealthDataInterface(Context context) {
        return new SCMonitorReminder(context);
    }

    /**
     * 监测方案
     */
    public static SCHealthDataInterface getMonitorSchemeInterface(Context context) {
        return new SCMonitorScheme(context);
    }

    /**
     * 学习记录
     */
    public static SCHealthDataInterface getStudyRecordDataInterface(Context context) {
        // Study records, articles, article categories and exams all use SCHealthDataInterface.
        return new SCStudyRecord(context);
    }

    /**
     * 资讯分类
     */
    public static SCHealthDataInterface getArticleCateDataInterface(Context context) {
        return new SCArticleCate(context);
    }

    /**
     * 资讯
     */
    public static SCHealthDataInterface getArticleDataInterface(Context context) {
        return new SCArticle(context);
    }

    /**
     * 考试
     */
    public static SCHealthDataInterface getExamDataInterface(Context context) {
        return new SCExam(context);
    }

    /**
     * 检查分类
     */
    public static SCHealthDataInterface getCheckClassNameInterface(Context context) {
        // Check classes and check items are separate implementations.
        return new SCHealthCheckClassData(context);
    }

    /**
     * 检查项目
     */
    public static SCHealthDataInterface getCheckProjectNameInterface(Context context) {
        return new SCHealthCheckProjectData(context);
    }

    /**
     * 任务统计
     */
    public static SCHealthDataInterface getTaskCountDataInterface(Context context) {
        return new SCTaskCountData(context);
    }

    /**
     * 用户列表
     */
    public static SCHealthDataInterface getUserInfoListDataInterface(Context context) {
        // User list lookups are exposed as health data, not through SCAccountInterface.
        return new SCUserInfoList(context);
    }
}
