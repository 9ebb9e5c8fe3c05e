/*
 * Builds the REST endpoint strings the SDK requests, all under one services root formed from a
 * base address plus a fixed path. The single instance computes every endpoint in its constructor
 * through reload(), and the getters then return those stored strings, so after SCURL_BASEIP
 * changes, reload() must run before the endpoint getters show the new base. Methods that take ids
 * or paths assemble page and file addresses on each call: the page builders use the services root
 * stored by the last reload(), while getARTICLE_GET reads SCURL_BASEIP directly.
 */
package com.valredor.sdk.constants;

import android.net.Uri;

/**
 * 服务器地址：所有接口地址都由 SCURL_BASEIP 拼出，reload() 在 SCURL_BASEIP 改变后重新计算。
 * Every address the SDK calls, built from SCURL_BASEIP (no trailing slash).
 */
public class SCNetUrl {

    /**
     * Public and mutable so the base can be switched at run time; it is read by reload(),
     * getSCBASISURL() and getARTICLE_GET(). Because SCURL_SERVICES starts with a slash, a base
     * that ends with one would give a double slash in every endpoint.
     */
    public static String SCURL_BASEIP = "http://127.0.0.1:8080";

    /**
     * Starts and ends with a slash, so the suffixes in reload() are appended without one; with
     * base B the staff add endpoint becomes B/services/RestServices/yundihealth/staffs.
     */
    private static final String SCURL_SERVICES = "/services/RestServices/yundihealth/";

    /**
     * Created lazily by getInstance(); the constructor is private, so this class builds no other
     * instance.
     */
    private static SCNetUrl instance = null;

    /**
     * The outer test skips locking once the instance exists; the inner test, under the class lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static SCNetUrl getInstance() {
        if (instance == null) {
            synchronized (SCNetUrl.class) {
                if (instance == null) {
                    instance = new SCNetUrl();
                }
            }
        }
        return instance;
    }

    /**
     * Services root, SCURL_BASEIP plus SCURL_SERVICES, as computed by the last reload(); the page
     * builders near the end append to it.
     */
    private String mServices;
    /**
     * Each endpoint field below is assigned only in reload() and returned unchanged by its getter,
     * so none of them changes between two reload() calls.
     */
    private String SCURL_STAFF_ADD;
    private String SCURL_STAFF_LOGIN;
    private String SCURL_STAFF_REGISTER;
    private String SCURL_STAFF_RESETPASSWORD;
    private String SCURL_STAFF_AVATAR_UPLOAD;
    private String SCURL_STAFF_GETINFO;
    private String SCURL_STAFF_SEARCH;
    private String SCURL_STAFF_FINDUSRES;
    private String SCURL_STAFF_MODIFY;
    private String SCURL_STAFF_ORDERS_USER;
    private String SCURL_USER_ADD;
    private String SCURL_USER_LOGIN;
    private String SCURL_USER_REGISTER;
    private String SCURL_USER_RESETPASSWORD;
    private String SCURL_USER_AVATAR_UPLOAD;
    private String SCURL_USER_GETINFO;
    private String SCURL_USER_SEARCH;
    private String SCURL_USER_MODIFY;
    private String SCURL_USER_ORDERS_STAFF;
    private String SCURL_HEALTHDATA_GLUCOSE;
    private String SCURL_HEALTHDATA_GLUCOSE_SINGLE;
    private String SCURL_HEALTHDATA_MEASUREMENT_ADD;
    private String SCURL_HEALTHDATA_MEASUREMENT_EDIT;
    private String SCURL_HEALTHDATA_MEASUREMENT_DELETE;
    private String SCURL_HEALTHDATA_MEASUREMENT_SELECT;
    private String SCURL_MEDICALEFFACT_SELECT;
    private String SCURL_MEDICALSCHEME_ADD;
    private String SCURL_MEDICALSCHEME_GET;
    private String SCURL_MEDICALSCHEME_DELETE;
    private String SCURL_HEALTHDATA_PRESSURE_ADD;
    private String SCURL_HEALTHDATA_PRESSURE_MODIFY;
    private String SCURL_HEALTHDATA_PRESSURE_DELETE;
    private String SCURL_HEALTHDATA_PRESSURE_GET;
    private String SCURL_USERDOSE_ADD;
    private String SCURL_USERDOSE_MODIFY;
    private String SCURL_USERDOSE_DELETE;
    private String SCURL_USERDOSE_GET;
    private String SCURL_USERPURCHASE_ADD;
    private String SCURL_USERPURCHASE_DELETE;
    private String SCURL_USERPURCHASE_GET;
    private String SCURL_HEALTHDATA_BMI_ADD;
    private String SCURL_HEALTHDATA_BMI_GET;
    private String SCURL_TARGET_ADD;
    private String SCURL_TARGET_MODIFY;
    private String SCURL_TARGET_DELETE;
    private String SCURL_TARGET_GET;
    private String SCURL_UNIT_ADD;
    private String SCURL_UNIT_MODIFY;
    private String SCURL_UNIT_DELETE;
    private String SCURL_UNIT_GET;
    private String SCURL_SYMPTOM_ADD;
    private String SCURL_SYMPTOM_MODIFY;
    private String SCURL_SYMPTOM_DELETE;
    private String SCURL_SYMPTOM_GET;
    private String SCURL_SYMPTOM_FILE_UPLOAD;
    private String SCURL_GENERAL_SYMPTOM_GET;
    private String SCURL_APPOINTMENT_ADD;
    private String SCURL_APPOINTMENT_MODIFY;
    private String SCURL_APPOINTMENT_DELETE;
    private String SCURL_APPOINTMENT_GET;
    private String SCURL_MESSAGE_GET;
    private String SCURL_MESSAGE_DELETE;
    private String SCURL_EASE_GET;
    private String SCURL_EASE_SEARCH;
    private String SCURL_DRUG_GET;
    private String SCURL_MEDICAL_FILTER_GET;
    private String SCURL_MEDICINEREMIND_ADD;
    private String SCURL_MEDICINEREMIND_MODIFY;
    private String SCURL_MEDICINEREMIND_DELETE;
    private String SCURL_MEDICINEREMIND_SELECT;
    private String SCURL_MONITORSCHME_ADD;
    private String SCURL_MONITORSCHME_MODIFY;
    private String SCURL_MONITORSCHME_GET;
    private String SCURL_STUDY_RECORD_ADD;
    private String SCURL_STUDY_RECORD_MODIFY;
    private String SCURL_STUDY_RECORD_DELETE;
    private String SCURL_STUDY_RECORD_GET;
    private String SCURL_STUDY_RECORD_FILE_UPLOAD;
    private String SCURL_ARTICLE_CATE_GET;
    private String SCURL_ARTICLE_GET;
    private String SCURL_EXAM_GET;
    private String SCURL_HEALTHDATA_MEDICALRECORD_GET;
    private String SCURL_FEED_BACK;
    private String SCURL_CHECK_CLASSNAME;
    private String SCURL_CHECK_PROJECTNAME;
    private String SCURL_GLUCOSECONTROL_ADD;
    private String SCURL_GLUCOSECONTROL_MODIFY;
    private String SCURL_GLUCOSECONTROL_GET;
    private String SCURL_STAFF_TASK_GET;
    private String SCURL_STAFF_TASK_MODIFY;
    private String SCURL_TASK_COUNT_GET;
    private String SCURL_USER_INFO_LIST_GET;
    private String SCURL_USER_INFO_GET;
    private String SCURL_ADD_COLLECT_USER_GET;
    private String SCURL_CLAUSEINFO;

    /**
     * Because all endpoints are computed here, the first getInstance() call fixes them from
     * whatever SCURL_BASEIP holds at that moment.
     */
    private SCNetUrl() {
        reload();
    }

    /**
     * 根据 SCURL_BASEIP 重新计算所有地址
     */
    public void reload() {
        // The root must be recomputed first because every assignment below appends to it; with the
        // order reversed, the endpoints would be built from the previous root.
        mServices = SCURL_BASEIP + SCURL_SERVICES;
        SCURL_STAFF_ADD = mServices + "staffs";
        SCURL_STAFF_LOGIN = mServices + "staffs/login";
        SCURL_STAFF_REGISTER = mServices + "staffs/register";
        SCURL_STAFF_RESETPASSWORD = mServices + "staffs/resetPassword";
        // Upload and single-item values end with a slash while collection values such as staffs do
        // not; the staff avatar upload value is the root plus staffs/avatar/.
        SCURL_STAFF_AVATAR_UPLOAD = mServices + "staffs/avatar/";
        // Several fields hold the same string: staff get-info and modify are both staffs/, user
        // get-info and modify are both users/, and the edit or modify and delete pairs of
        // measurement, pressure, user dose, target, unit, symptoms, booking, medical reminder and
        // study record match too. Likewise the add and get values of most resources are the same
        // string without the slash.
        SCURL_STAFF_GETINFO = mServices + "staffs/";
        SCURL_STAFF_SEARCH = mServices + "staffs/search";
        SCURL_STAFF_FINDUSRES = mServices + "staffs/findUsers";
        SCURL_STAFF_MODIFY = mServices + "staffs/";
        SCURL_STAFF_ORDERS_USER = mServices + "staffs/orderUsers";
        SCURL_USER_ADD = mServices + "users";
        SCURL_USER_LOGIN = mServices + "users/login";
        SCURL_USER_REGISTER = mServices + "users/register";
        SCURL_USER_RESETPASSWORD = mServices + "users/resetPassword";
        SCURL_USER_AVATAR_UPLOAD = mServices + "users/avatar/";
        SCURL_USER_GETINFO = mServices + "users/";
        SCURL_USER_SEARCH = mServices + "users/search";
        SCURL_USER_MODIFY = mServices + "users/";
        SCURL_USER_ORDERS_STAFF = mServices + "users/orderStaffs";
        // Glucose has one collection value and one slash-ended single-item value, with no separate
        // add, modify or delete fields.
        SCURL_HEALTHDATA_GLUCOSE = mServices + "glucose";
        SCURL_HEALTHDATA_GLUCOSE_SINGLE = mServices + "glucose/";
        SCURL_HEALTHDATA_MEASUREMENT_ADD = mServices + "measurement";
        SCURL_HEALTHDATA_MEASUREMENT_EDIT = mServices + "measurement/";
        SCURL_HEALTHDATA_MEASUREMENT_DELETE = mServices + "measurement/";
        SCURL_HEALTHDATA_MEASUREMENT_SELECT = mServices + "measurement";
        SCURL_MEDICALEFFACT_SELECT = mServices + "medicalEffect";
        SCURL_MEDICALSCHEME_ADD = mServices + "medicalScheme";
        SCURL_MEDICALSCHEME_GET = mServices + "medicalScheme";
        SCURL_MEDICALSCHEME_DELETE = mServices + "medicalScheme/";
        SCURL_HEALTHDATA_PRESSURE_ADD = mServices + "pressure";
        SCURL_HEALTHDATA_PRESSURE_MODIFY = mServices + "pressure/";
        SCURL_HEALTHDATA_PRESSURE_DELETE = mServices + "pressure/";
        SCURL_HEALTHDATA_PRESSURE_GET = mServices + "pressure";
        SCURL_USERDOSE_ADD = mServices + "userDose";
        SCURL_USERDOSE_MODIFY = mServices + "userDose/";
        SCURL_USERDOSE_DELETE = mServices + "userDose/";
        SCURL_USERDOSE_GET = mServices + "userDose";
        SCURL_USERPURCHASE_ADD = mServices + "userPurchase";
        SCURL_USERPURCHASE_DELETE = mServices + "userPurchase/";
        SCURL_USERPURCHASE_GET = mServices + "userPurchase";
        SCURL_HEALTHDATA_BMI_ADD = mServices + "bmi";
        SCURL_HEALTHDATA_BMI_GET = mServices + "bmi";
        SCURL_TARGET_ADD = mServices + "target";
        SCURL_TARGET_MODIFY = mServices + "target/";
        SCURL_TARGET_DELETE = mServices + "target/";
        SCURL_TARGET_GET = mServices + "target";
        SCURL_UNIT_ADD = mServices + "unit";
        SCURL_UNIT_MODIFY = mServices + "unit/";
        SCURL_UNIT_DELETE = mServices + "unit/";
        SCURL_UNIT_GET = mServices + "unit";
        SCURL_SYMPTOM_ADD = mServices + "basicsymptoms";
        SCURL_SYMPTOM_MODIFY = mServices + "basicsymptoms/";
        SCURL_SYMPTOM_DELETE = mServices + "basicsymptoms/";
        SCURL_SYMPTOM_GET = mServices + "basicsymptoms";
        SCURL_SYMPTOM_FILE_UPLOAD = mServices + "basicsymptoms/attach/";
        SCURL_GENERAL_SYMPTOM_GET = mServices + "basicsymptoms/health";
        SCURL_APPOINTMENT_ADD = mServices + "booking";
        SCURL_APPOINTMENT_MODIFY = mServices + "booking/";
        SCURL_APPOINTMENT_DELETE = mServices + "booking/";
        SCURL_APPOINTMENT_GET = mServices + "booking";
        SCURL_MESSAGE_GET = mServices + "messageCenter";
        SCURL_MESSAGE_DELETE = mServices + "messageCenter/";
        SCURL_EASE_GET = mServices + "ease/list";
        SCURL_EASE_SEARCH = mServices + "ease/search";
        SCURL_DRUG_GET = mServices + "drug";
        SCURL_MEDICAL_FILTER_GET = mServices + "medicalFilter";
        // This path starts with an upper-case M, unlike the other resources, and is sent exactly
        // as written.
        SCURL_MEDICINEREMIND_ADD = mServices + "Medicalremind";
        SCURL_MEDICINEREMIND_MODIFY = mServices + "Medicalremind/";
        SCURL_MEDICINEREMIND_DELETE = mServices + "Medicalremind/";
        SCURL_MEDICINEREMIND_SELECT = mServices + "Medicalremind";
        SCURL_MONITORSCHME_ADD = mServices + "monitorScheme";
        SCURL_MONITORSCHME_MODIFY = mServices + "monitorScheme/";
        SCURL_MONITORSCHME_GET = mServices + "monitorScheme";
        SCURL_STUDY_RECORD_ADD = mServices + "studyRecord";
        SCURL_STUDY_RECORD_MODIFY = mServices + "studyRecord/";
        SCURL_STUDY_RECORD_DELETE = mServices + "studyRecord/";
        SCURL_STUDY_RECORD_GET = mServices + "studyRecord";
        SCURL_STUDY_RECORD_FILE_UPLOAD = mServices + "studyRecord/attach/";
        SCURL_ARTICLE_CATE_GET = mServices + "articleCate";
        SCURL_ARTICLE_GET = mServices + "article";
        SCURL_EXAM_GET = mServices + "exam";
        SCURL_HEALTHDATA_MEDICALRECORD_GET = mServices + "medicalRecord";
        SCURL_FEED_BACK = mServices + "feedback";
        SCURL_CHECK_CLASSNAME = mServices + "checkClass";
        SCURL_CHECK_PROJECTNAME = mServices + "checkProject";
        SCURL_GLUCOSECONTROL_ADD = mServices + "glucoseControl";
        SCURL_GLUCOSECONTROL_MODIFY = mServices + "glucoseControl/";
        SCURL_GLUCOSECONTROL_GET = mServices + "glucoseControl";
        SCURL_STAFF_TASK_GET = mServices + "taskInfo";
        SCURL_STAFF_TASK_MODIFY = mServices + "taskInfo/";
        SCURL_TASK_COUNT_GET = mServices + "taskInfo/count";
        SCURL_USER_INFO_LIST_GET = mServices + "users/infoList";
        SCURL_USER_INFO_GET = mServices + "users/info/";
        SCURL_ADD_COLLECT_USER_GET = mServices + "collectUser";
        // The clause page sits under the same page/ subpath that the page builders at the end of
        // the class use.
        SCURL_CLAUSEINFO = mServices + "page/clause";
    }

    /**
     * Reads the static base directly, so unlike the endpoint getters it shows a new SCURL_BASEIP
     * even before reload() runs.
     */
    public String getSCBASISURL() {
        return SCURL_BASEIP;
    }

    /**
     * The getters from here on only return the strings stored by the last reload(); none of them
     * rebuilds anything.
     */
    public String getSCURL_STAFF_ADD() {
        return SCURL_STAFF_ADD;
    }

    public String getSCURL_STAFF_LOGIN() {
        return SCURL_STAFF_LOGIN;
    }

    public String getSCURL_STAFF_REGISTER() {
        return SCURL_STAFF_REGISTER;
    }

    public String getSCURL_STAFF_RESETPASSWORD() {
        return SCURL_STAFF_RESETPASSWORD;
    }

    public String getSCURL_STAFF_AVATAR_UPLOAD() {
        return SCURL_STAFF_AVATAR_UPLOAD;
    }

    public String getSCURL_STAFF_GETINFO() {
        return SCURL_STAFF_GETINFO;
    }

    public String getSCURL_STAFF_SEARCH() {
        return SCURL_STAFF_SEARCH;
    }

    public String getSCURL_STAFF_FINDUSRES() {
        return SCURL_STAFF_FINDUSRES;
    }

    /**
     * Returns the same string as getSCURL_STAFF_GETINFO().
     */
    public String getSCURL_STAFF_MODIFY() {
        return SCURL_STAFF_MODIFY;
    }

    public String getSCURL_STAFF_ORDERS_USER() {
        return SCURL_STAFF_ORDERS_USER;
    }

    public String getSCURL_USER_ADD() {
        return SCURL_USER_ADD;
    }

    public String getSCURL_USER_LOGIN() {
        return SCURL_USER_LOGIN;
    }

    public String getSCURL_USER_REGISTER() {
        return SCURL_USER_REGISTER;
    }

    public String getSCURL_USER_RESETPASSWORD() {
        return SCURL_USER_RESETPASSWORD;
    }

    public String getSCURL_USER_AVATAR_UPLOAD() {
        return SCURL_USER_AVATAR_UPLOAD;
    }

    public String getSCURL_USER_GETINFO() {
        return SCURL_USER_GETINFO;
    }

    public String getSCURL_USER_SEARCH() {
        return SCURL_USER_SEARCH;
    }

    /**
     * Returns the same string as getSCURL_USER_GETINFO().
     */
    public String getSCURL_USER_MODIFY() {
        return SCURL_USER_MODIFY;
    }

    public String getSCURL_USER_ORDERS_STAFF() {
        return SCURL_USER_ORDERS_STAFF;
    }

    public String getSCURL_HEALTHDATA_GLUCOSE() {
        return SCURL_HEALTHDATA_GLUCOSE;
    }

    public String getSCURL_HEALTHDATA_GLUCOSE_SINGLE() {
        return SCURL_HEALTHDATA_GLUCOSE_SINGLE;
    }

    public String getSCURL_HEALTHDATA_MEASUREMENT_ADD() {
        return SCURL_HEALTHDATA_MEASUREMENT_ADD;
    }

    public String getSCURL_HEALTHDATA_MEASUREMENT_EDIT() {
        return SCURL_HEALTHDATA_MEASUREMENT_EDIT;
    }

    /**
     * Returns the same string as getSCURL_HEALTHDATA_MEASUREMENT_EDIT().
     */
    public String getSCURL_HEALTHDATA_MEASUREMENT_DELETE() {
        return SCURL_HEALTHDATA_MEASUREMENT_DELETE;
    }

    /**
     * Returns the same string as getSCURL_HEALTHDATA_MEASUREMENT_ADD().
     */
    public String getSCURL_HEALTHDATA_MEASUREMENT_SELECT() {
        return SCURL_HEALTHDATA_MEASUREMENT_SELECT;
    }

    public String getSCURL_MEDICALEFFACT_SELECT() {
        return SCURL_MEDICALEFFACT_SELECT;
    }

    public String getSCURL_MEDICALSCHEME_ADD() {
        return SCURL_MEDICALSCHEME_ADD;
    }

    public String getSCURL_MEDICALSCHEME_GET() {
        return SCURL_MEDICALSCHEME_GET;
    }

    public String getSCURL_MEDICALSCHEME_DELETE() {
        return SCURL_MEDICALSCHEME_DELETE;
    }

    public String getSCURL_HEALTHDATA_PRESSURE_ADD() {
        return SCURL_HEALTHDATA_PRESSURE_ADD;
    }

    public String getSCURL_HEALTHDATA_PRESSURE_MODIFY() {
        return SCURL_HEALTHDATA_PRESSURE_MODIFY;
    }

    public String getSCURL_HEALTHDATA_PRESSURE_DELETE() {
        return SCURL_HEALTHDATA_PRESSURE_DELETE;
    }

    public String getSCURL_HEALTHDATA_PRESSURE_GET() {
        return SCURL_HEALTHDATA_PRESSURE_GET;
    }

    public String getSCURL_USERDOSE_ADD() {
        return SCURL_USERDOSE_ADD;
    }

    public String getSCURL_USERDOSE_MODIFY() {
        return SCURL_USERDOSE_MODIFY;
    }

    public String getSCURL_USERDOSE_DELETE() {
        return SCURL_USERDOSE_DELETE;
    }

    public String getSCURL_USERDOSE_GET() {
        return SCURL_USERDOSE_GET;
    }

    public String getSCURL_USERPURCHASE_ADD() {
        return SCURL_USERPURCHASE_ADD;
    }

    public String getSCURL_USERPURCHASE_DELETE() {
        return SCURL_USERPURCHASE_DELETE;
    }

    public String getSCURL_USERPURCHASE_GET() {
        return SCURL_USERPURCHASE_GET;
    }

    public String getSCURL_HEALTHDATA_BMI_ADD() {
        return SCURL_HEALTHDATA_BMI_ADD;
    }

    public String getSCURL_HEALTHDATA_BMI_GET() {
        return SCURL_HEALTHDATA_BMI_GET;
    }

    public String getSCURL_TARGET_ADD() {
        return SCURL_TARGET_ADD;
    }

    public String getSCURL_TARGET_MODIFY() {
        return SCURL_TARGET_MODIFY;
    }

    public String getSCURL_TARGET_DELETE() {
        return SCURL_TARGET_DELETE;
    }

    public String getSCURL_TARGET_GET() {
        return SCURL_TARGET_GET;
    }

    public String getSCURL_UNIT_ADD() {
        return SCURL_UNIT_ADD;
    }

    public String getSCURL_UNIT_MODIFY() {
        return SCURL_UNIT_MODIFY;
    }

    public String getSCURL_UNIT_DELETE() {
        return SCURL_UNIT_DELETE;
    }

    public String getSCURL_UNIT_GET() {
        return SCURL_UNIT_GET;
    }

    public String getSCURL_SYMPTOM_ADD() {
        return SCURL_SYMPTOM_ADD;
    }

    public String getSCURL_SYMPTOM_MODIFY() {
        return SCURL_SYMPTOM_MODIFY;
    }

    public String getSCURL_SYMPTOM_DELETE() {
        return SCURL_SYMPTOM_DELETE;
    }

    public String getSCURL_SYMPTOM_GET() {
        return SCURL_SYMPTOM_GET;
    }

    public String getSCURL_SYMPTOM_FILE_UPLOAD() {
        return SCURL_SYMPTOM_FILE_UPLOAD;
    }

    public String getSCURL_GENERAL_SYMPTOM_GET() {
        return SCURL_GENERAL_SYMPTOM_GET;
    }

    public String getSCURL_APPOINTMENT_ADD() {
        return SCURL_APPOINTMENT_ADD;
    }

    public String getSCURL_APPOINTMENT_MODIFY() {
        return SCURL_APPOINTMENT_MODIFY;
    }

    public String getSCURL_APPOINTMENT_DELETE() {
        return SCURL_APPOINTMENT_DELETE;
    }

    public String getSCURL_APPOINTMENT_GET() {
        return SCURL_APPOINTMENT_GET;
    }

    public String getSCURL_MESSAGE_GET() {
        return SCURL_MESSAGE_GET;
    }

    public String getSCURL_MESSAGE_DELETE() {
        return SCURL_MESSAGE_DELETE;
    }

    public String getSCURL_EASE_GET() {
        return SCURL_EASE_GET;
    }

    public String getSCURL_EASE_SEARCH() {
        return SCURL_EASE_SEARCH;
    }

    public String getSCURL_DRUG_GET() {
        return SCURL_DRUG_GET;
    }

    public String getSCURL_MEDICAL_FILTER_GET() {
        return SCURL_MEDICAL_FILTER_GET;
    }

    public String getSCURL_MEDICINEREMIND_ADD() {
        return SCURL_MEDICINEREMIND_ADD;
    }

    public String getSCURL_MEDICINEREMIND_MODIFY() {
        return SCURL_MEDICINEREMIND_MODIFY;
    }

    public String getSCURL_MEDICINEREMIND_DELETE() {
        return SCURL_MEDICINEREMIND_DELETE;
    }

    public String getSCURL_MEDICINEREMIND_SELECT() {
        return SCURL_MEDICINEREMIND_SELECT;
    }

    public String getSCURL_MONITORSCHME_ADD() {
        return SCURL_MONITORSCHME_ADD;
    }

    public String getSCURL_MONITORSCHME_MODIFY() {
        return SCURL_MONITORSCHME_MODIFY;
    }

    public String getSCURL_MONITORSCHME_GET() {
        return SCURL_MONITORSCHME_GET;
    }

    public String getSCURL_STUDY_RECORD_ADD() {
        return SCURL_STUDY_RECORD_ADD;
    }

    public String getSCURL_STUDY_RECORD_MODIFY() {
        return SCURL_STUDY_RECORD_MODIFY;
    }

    public String getSCURL_STUDY_RECORD_DELETE() {
        return SCURL_STUDY_RECORD_DELETE;
    }

    public String getSCURL_STUDY_RECORD_GET() {
        return SCURL_STUDY_RECORD_GET;
    }

    public String getSCURL_STUDY_RECORD_FILE_UPLOAD() {
        return SCURL_STUDY_RECORD_FILE_UPLOAD;
    }

    public String getSCURL_ARTICLE_CATE_GET() {
        return SCURL_ARTICLE_CATE_GET;
    }

    public String getSCURL_ARTICLE_GET() {
        return SCURL_ARTICLE_GET;
    }

    public String getSCURL_EXAM_GET() {
        return SCURL_EXAM_GET;
    }

    public String getSCURL_HEALTHDATA_MEDICALRECORD_GET() {
        return SCURL_HEALTHDATA_MEDICALRECORD_GET;
    }

    public String getSCURL_FEED_BACK() {
        return SCURL_FEED_BACK;
    }

    public String getSCURL_CHECK_CLASSNAME() {
        return SCURL_CHECK_CLASSNAME;
    }

    public String getSCURL_CHECK_PROJECTNAME() {
        return SCURL_CHECK_PROJECTNAME;
    }

    public String getSCURL_GLUCOSECONTROL_ADD() {
        return SCURL_GLUCOSECONTROL_ADD;
    }

    public String getSCURL_GLUCOSECONTROL_MODIFY() {
        return SCURL_GLUCOSECONTROL_MODIFY;
    }

    public String getSCURL_GLUCOSECONTROL_GET() {
        return SCURL_GLUCOSECONTROL_GET;
    }

    public String getSCURL_STAFF_TASK_GET() {
        return SCURL_STAFF_TASK_GET;
    }

    public String getSCURL_STAFF_TASK_MODIFY() {
        return SCURL_STAFF_TASK_MODIFY;
    }

    public String getSCURL_TASK_COUNT_GET() {
        return SCURL_TASK_COUNT_GET;
    }

    public String getSCURL_USER_INFO_LIST_GET() {
        return SCURL_USER_INFO_LIST_GET;
    }

    public String getSCURL_USER_INFO_GET() {
        return SCURL_USER_INFO_GET;
    }

    public String getSCURL_ADD_COLLECT_USER_GET() {
        return SCURL_ADD_COLLECT_USER_GET;
    }

    public String getSCURL_CLAUSEINFO() {
        return SCURL_CLAUSEINFO;
    }

    /** 图片等文件的地址：服务器返回的相对路径拼上基地址 */
    public String getARTICLE_GET(String url) {
        // A null path gives the base plus a slash rather than null, so callers always get a
        // string.
        if (url == null) {
            return SCURL_BASEIP + "/";
        }
        // Absolute addresses in either scheme are returned unchanged, since adding the base in
        // front would break them.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        // Exactly one slash joins base and path whichever form the server sent: with base B, both
        // /img/a.png and img/a.png give B/img/a.png.
        return SCURL_BASEIP + "/" + (url.startsWith("/") ? url.substring(1) : url);
    }

    /**
     * Delegates to getARTICLE_GET(), so image addresses follow the same null, absolute and
     * leading-slash rules.
     */
    public String getSCURL_IMGURL(String str) {
        return getARTICLE_GET(str);
    }

    /** 文章内容页 */
    public String getARTICLE(String id) {
        // Uses the root from the last reload(), so a base change shows here only after reload();
        // the id is appended without encoding.
        return mServices + "page/article?articleId=" + id;
    }

    /** 健康报告详情页 */
    public String getSCURL_HEALTH_REPORT_DETAIL(String userId, String medicalHistoryId) {
        // Joins the two ids as query parameters; userId 7 and record 12 give the root plus
        // page/healthReport?userId=7&medicalRecordId=12.
        return mServices + "page/healthReport?userId=" + userId + "&medicalRecordId=" + medicalHistoryId;
    }

    /** 健康报告修改页 */
    public String modifySCURL_HEALTH_REPORT_DETAIL(String userId, String medicalHistoryId, String personId) {
        // Extends the detail address instead of building its own, so both pages share the same
        // path and first two parameters, with personId and edit=1 appended.
        return getSCURL_HEALTH_REPORT_DETAIL(userId, medicalHistoryId) + "&personId=" + personId + "&edit=1";
    }

    /** 在线答题页 */
    public String getSCURL_EXAM(String userId, String password) {
        // Only the password goes through Uri.encode, which percent-escapes characters such as & or
        // = that would otherwise split the query; userId is inserted as given.
        return mServices + "page/exam?userId=" + userId + "&password=" + Uri.encode(password);
    }

    /** 服务时间页 */
    public String getSCURL_SERVICE_TIME(String staffId) {
        // The staff id is sent under the parameter name personId.
        return mServices + "page/serviceTime?personId=" + staffId;
    }

    /** 风险评估页 */
    public String getSCURL_RISK_ASSESSMENT(String id) {
        // The id fills the userId parameter of the risk assessment page.
        return mServices + "page/riskAssessment?userId=" + id;
    }

    /** 预约时间页 */
    public String getSCURL_APPOINTMENT_TIME(String personId, String serviceProductId, String orderServiceId, String userId) {
        // Parameters are appended in the order personId, serviceProductId, orderServiceId, userId;
        // a null argument is concatenated as the text null.
        return mServices + "page/jumpToMakeAppointmentPhone.do?personId=" + personId + "&serviceProductId=" + serviceProductId
                + "&orderServiceId=" + orderServiceId + "&userId=" + userId;
    }

    /** 病历详情页 */
    public String getSCURL_MEDICALDETAIL(String medicalId, String secretUserId) {
        // The second argument is sent as the userId parameter.
        return mServices + "page/medicalDetail?medicalRecordId=" + medicalId + "&userId=" + secretUserId;
    }
}
