/*
 * Gives the app one shared object through which it reaches the SDK's account, health record,
 * reminder, messaging, appointment, image and URL services. The usual path for a remote operation
 * has three steps. It fetches a handler for that kind of data from SCInterfaceFactory, gives it
 * the caller's SCResultInterface, and then starts an add, modify, delete or get call with the
 * caller's STYLE_GETDATA, so results arrive through that callback rather than as return values.
 * Other methods pass the callback straight to ValredorAPIImpl as an argument. A few return values
 * directly: account info read synchronously, lists from SCHealthDataLocal, and URL strings from
 * SCNetUrl. The Context given to the first getInstance call is kept and reused by every later
 * call, and each handler field is overwritten by every call that uses it.
 */
package com.valredor.sdk.openapi;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.valredor.sdk.api.SCHealthDataLocal;
import com.valredor.sdk.api.SCInterfaceFactory;
import com.valredor.sdk.api.SCNetHttpAPI;
import com.valredor.sdk.api.inter.SCAccountInterface;
import com.valredor.sdk.api.inter.SCAppointmentInterface;
import com.valredor.sdk.api.inter.SCEaseInterface;
import com.valredor.sdk.api.inter.SCFeedBackInterface;
import com.valredor.sdk.api.inter.SCFilterInterface;
import com.valredor.sdk.api.inter.SCHealthDataInterface;
import com.valredor.sdk.api.inter.SCMessageInterface;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.base.SCBaseModel;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.file.SCImageLoader;
import com.valredor.sdk.model.SCAddEaseFriendModel;
import com.valredor.sdk.model.SCArticleCateModel;
import com.valredor.sdk.model.SCArticleModel;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCCheckProjectNameModel;
import com.valredor.sdk.model.SCCollectUserModel;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCExamModel;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCHeaderModel;
import com.valredor.sdk.model.SCMeasurementModel;
import com.valredor.sdk.model.SCMedicalEffectModel;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCMedicineReminderModel;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCModifyTaskModel;
import com.valredor.sdk.model.SCMonitorReminderModel;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCStudyRecordModel;
import com.valredor.sdk.model.SCTargetModel;
import com.valredor.sdk.model.SCUnitModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserInfoListModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.model.SCUserPurchaseModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;

import java.util.List;

/**
 * @discription Entry point of the SDK's open APIs
 */
public class SCSDKOpenAPI {
    /**
     * instance
     */
    private static SCSDKOpenAPI instance = null;    
    /**
     * Holds the Context from the first getInstance call. Every factory, ValredorAPIImpl,
     * SCHealthDataLocal and SCImageLoader call in this class receives this same object, so a
     * Context passed to a later getInstance call has no effect.
     */
    private Context mContext;
    
    /**
     * Account handler, shared by the user and staff account methods. Each of those methods fills
     * it from getUserAccountInterface, getStaffAccountInterface or getAddCollectUserInterface on
     * entry before reading it, so it only ever holds the handler of the latest account call.
     */
    private SCAccountInterface mScAccountInterface = null;
    /**
     * Filled and read only by getMedicalFilterData, which assigns it before use like the other
     * handler fields.
     */
    private SCFilterInterface mScFilterInterface = null;
    /**
     * Health data handler, the most widely reused field. Each method picks its own factory method
     * (glucose, measurement, pressure, dose, BMI, target, unit, reminders and others) and assigns
     * it before calling, so no method relies on a value left by an earlier call.
     */
    private SCHealthDataInterface mScHealthDataInterface = null;
    /**
     * Used by getMessage and deleteMessage, both of which reassign it from getMessageInterface
     * before use.
     */
    private SCMessageInterface mScMessageInterface = null;
    /**
     * Used by the two getEaseData overloads, each reassigning it from getEaseInterface first.
     */
    private SCEaseInterface mScEaseInterface = null;
    /**
     * Used only by addFeedBackData, which assigns it from getSCFeedBackDataInterface before
     * calling.
     */
    private SCFeedBackInterface mScFeedBackInterface = null;
    /**
     * Used by getStaffTaskData and modifyStaffTaskData, which fill it from
     * getStaffTaskDataInterface, and by addAppointment and modifyAppointment, which fill it from
     * getAppointmentInterface. The field therefore holds whichever of the two handler kinds was
     * fetched last.
     */
    private SCAppointmentInterface mScAppointmentInterface = null;
    
    /**
     * getInstance
     * 
     * @param context
     * @return 因为此方法不需要耗时，因此可以在主线程直接执行
     */
    public static SCSDKOpenAPI getInstance(Context context) {
        // The first check, outside the lock, lets calls made after creation return without taking
        // the class lock. The second check, inside the lock, keeps two threads that both saw null
        // from each building an instance.
        if (SCSDKOpenAPI.instance == null) {
            synchronized (SCSDKOpenAPI.class) {
                if (SCSDKOpenAPI.instance == null) {
                    // The only place the context is stored. On every later call the context
                    // argument is ignored and the existing object is returned.
                    SCSDKOpenAPI.instance = new SCSDKOpenAPI(context);
                }
            }
        }
        // Once created, the same object is returned to every caller in the process, so all state
        // in its fields is shared among them.
        return SCSDKOpenAPI.instance;
    }

    /**
     * @discription Construction method
     * @param context
     */
    private SCSDKOpenAPI(Context context) {
        // The reference is kept exactly as given for the life of the shared object, with no switch
        // to the application context.
        mContext = context;
    }

    /**
     * @discription Singleton mode register static instance
     */
    public Object readResolve() {
        // Returns the static field rather than this object. The result is null if getInstance has
        // not yet been called.
        return instance;
    }

    /**
     * @discription to add user
     */
    public void userAdd(SCUserModel aScUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        // Overwrites whatever type the caller put on the model with the fixed value "4" before
        // sending. The caller's own model object is changed by this call.
        aScUserModel.setType("4");
        // The callback is set before addAccount is started, so the handler holds this caller's
        // listener when the operation begins rather than one left from an earlier call.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.addAccount(aScUserModel, aScStyleGetData);
    }
    
    /**
     * @discription to modify user info
     */
    public void userInfoModify(SCUserModel aScUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Unlike userAdd, the model is passed on unchanged. Any field values, including type, are
        // whatever the caller set.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.modifyAccount(aScUserModel, aScStyleGetData);
    }
    
    /**
     * Uses getAddCollectUserInterface rather than the plain user account factory method, then
     * calls the generic addAccount with a collect-user model.
     */
    public void addCollectUser(SCCollectUserModel aScCollectAccountModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        mScAccountInterface = SCInterfaceFactory.getAddCollectUserInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.addAccount(aScCollectAccountModel, aScStyleGetData);
    }
    
    /**
     * Fetches the same kind of handler as addCollectUser but calls deleteAccount, so the two
     * methods form an add/remove pair for the same model type.
     */
    public void moverCollectUser(SCCollectUserModel aScCollectAccountModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        mScAccountInterface = SCInterfaceFactory.getAddCollectUserInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.deleteAccount(aScCollectAccountModel, aScStyleGetData);
    }
    
    /**
     * @discription to request verify message
     */
    public void userRequestVerfityMsg(String aStrAccount, String aStrAreaCode, SCResultInterface aScResultInterface){
        // The third argument is fixed to "0001" here, as it is in userRegisteredRequestVerfityMsg,
        // userRegister and their staff counterparts, so callers cannot choose it.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.requestVerifyCode(aStrAccount, aStrAreaCode, "0001");
    }

    /**
     * @discription to request verify message
     */
    public void userRegisteredRequestVerfityMsg(String aStrAccount, String aStrAreaCode, SCResultInterface aScResultInterface){
        // Differs from userRequestVerfityMsg only by calling requestVerifyCodeRegistered instead
        // of requestVerifyCode. The account, area code and the fixed "0001" are passed the same
        // way.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.requestVerifyCodeRegistered(aStrAccount, aStrAreaCode, "0001");
    }
    
    /**
     * @discription to register user
     */
    public void userRegister(String aStrAccount, String aStrPassword, String aVerifyMsg, String aDeviceToken, SCResultInterface aScResultInterface){
        // The argument order changes from this method's parameters: account, password, then the
        // fixed "0001", then the verify code and device token.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.register(aStrAccount, aStrPassword, "0001", aVerifyMsg, aDeviceToken);
    }
    
    /**
     * @discription to get user login info
     */
    public void userLogin(String aStrAccount, String aStrPassword, String aStrDeviceToken, SCResultInterface aScResultInterface){
        // Here "0001" goes last, after the device token, whereas register takes it in third place.
        // The order must match each handler method's signature.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.login(aStrAccount, aStrPassword, aStrDeviceToken, "0001");
    }
    
    /**
     * @discription to reset user password
     */
    public void userResetPassword(String aStrAccount, String aStrNewPassword, String aStrVerifyCode, SCResultInterface aScResultInterface){
        // No fixed code is added for a reset. The account, new password and verify code pass
        // through unchanged.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.resetPassword(aStrAccount, aStrNewPassword, aStrVerifyCode);
    }
    
    /**
     * @discription to user search
     */
    public void userSearch(String aText, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Page and count are forwarded as given. This layer checks no range, so zero or negative
        // values reach the handler unchanged.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.getAccount(aText, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to user upload avater
     */
    public void userUploadAvater(String aPath, String aUserId, SCResultInterface aScResultInterface){
        // The path and user id go unchanged to uploadAvatar. Whatever reading of the path happens,
        // it happens inside the handler.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.uploadAvatar(aPath, aUserId);
    }
    
    /**
     * @discription to get my(user) info
     */
    public SCUserModel getUserInfo(SCResultInterface aScResultInterface){
        // This call is synchronous: getAccountInfo returns a list right away. The callback is
        // still registered first, for whatever the handler reports through it.
        mScAccountInterface = SCInterfaceFactory.getUserAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        List<?> listScUserModels = mScAccountInterface.getAccountInfo();
        
        // A null or empty list makes the method return null, so callers must check for it. Only
        // the first element is used, and the cast assumes the user account handler lists
        // SCUserModel objects.
        if(listScUserModels != null && listScUserModels.size() > 0){
            return (SCUserModel)listScUserModels.get(0);
        }
        
        return null;
    }
    
    /**
     * @discription to get UserInfo list data
     */
    public void getUserInfo(SCUserInfoListModel aScUserInfoListModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // This overload goes to a health data handler from getUserInfoListDataInterface, not to
        // the account handler, and returns nothing. Its result comes only through the callback.
        mScHealthDataInterface = SCInterfaceFactory.getUserInfoListDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserInfoListModel, aScStyleGetData);
    }
    
    /**
     * @discription to get staff login info
     */
    public void staffLogin(String aStrAccount, String aStrPassword, SCResultInterface aScResultInterface){
        // Supplies a fixed device token of "123456" and a fixed app type of "1001", then delegates
        // to the five-argument overload below.
        String strDeviceToken = "123456";
        String strAppType = "1001";
        
        staffLogin(aStrAccount, aStrPassword, strDeviceToken, strAppType, aScResultInterface);
    }

    /****上传应用信息***/
    public void staffLoginWithAppInfo(String aStrAccount, String aStrPassword, String aStrDeviceToken, SCResultInterface aScResultInterface){
        // Passes the account, password and device token to loginWithAppInfo. No app type is passed
        // here, unlike the five-argument staffLogin.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.loginWithAppInfo(aStrAccount, aStrPassword, aStrDeviceToken);

    }

    /**
     * @discription to get staff login info
     */
    public void staffLogin(String aStrAccount, String aStrPassword, String aStrDeviceToken, String aStrAppType, SCResultInterface aScResultInterface){
        // The only login path where the caller's own app type reaches the handler. userLogin puts
        // the fixed "0001" in that position instead.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.login(aStrAccount, aStrPassword, aStrDeviceToken, aStrAppType);
    }

    /**
     * @discription to get staff login info
     */
    public void staffLogin(String aStrAccount, String aStrPassword, String aStrDeviceToken, SCResultInterface aScResultInterface){
        // Calls the three-argument login with no app type, so this overload and the five-argument
        // one reach different handler methods.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.login(aStrAccount, aStrPassword, aStrDeviceToken);
    }
    
    /**
     * @discription to log out staff
     */
    public void staffLogout(SCResultInterface aScResultInterface){
        // logoutAccount takes no arguments. The callback registered just before is the only input
        // this method supplies.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.logoutAccount();
    }
    
    /**
     * @discription to get my(staff) info
     */
    public SCStaffModel getStaffInfo(SCResultInterface aScResultInterface){
        // Works like getUserInfo but on the staff handler: the list is read synchronously and its
        // first element is cast to SCStaffModel.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        List<?> listScStaffModes = mScAccountInterface.getAccountInfo();
        
        // Null or empty returns null, and only the first element is used.
        if(listScStaffModes != null && listScStaffModes.size() > 0){
            return (SCStaffModel)listScStaffModes.get(0);
        }
        
        return null;
    }
    
    /**
     * @discription to get staff header info
     */
    public SCHeaderModel getHeader(SCResultInterface aScResultInterface){
        // The header comes back directly from the handler's return value, not through the
        // callback. It is the same SCHeaderModel type that registerApp fills with an app id and
        // key.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        return mScAccountInterface.getHeader();
    }
    
    /**
     * @discription get staff info
     */
    public void getStaffInfo(SCResultInterface aScResultInterface, String aSPersonId , STYLE_GETDATA aScStyleGetData){
        // This overload returns nothing. It passes a person id and style to getAccountInfo, and
        // the result arrives through the callback.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.getAccountInfo(aSPersonId, aScStyleGetData);
    }
    
    /**
     * @discription register for staff
     */
    public void staffRegister(String aStrAccount, String aStrPassword, String aVerifyMsg, String aDeviceToken, SCResultInterface aScResultInterface){
        // Same argument layout as userRegister, including the fixed "0001" in third place, but
        // sent through the staff handler.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.register(aStrAccount, aStrPassword, "0001", aVerifyMsg, aDeviceToken);
    }
    
    /**
     * @discription to modify staff info
     */
    public void staffInfoModify(SCStaffModel aScUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // The parameter is named aScUserModel but typed SCStaffModel. It reaches modifyAccount
        // unchanged, with no fields set here.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.modifyAccount(aScUserModel, aScStyleGetData);
    }
    
    /**
     * @discription to staff request verify message
     */
    public void staffRequestVerfityMsg(String aStrAccount, String aStrAreaCode, SCResultInterface aScResultInterface){
        // Staff counterpart of userRequestVerfityMsg, with the same fixed "0001" as the third
        // argument.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.requestVerifyCode(aStrAccount, aStrAreaCode, "0001");
    }

    /**
     * @discription to staff request verify message
     */
    public void staffRegisteredRequestVerfityMsg(String aStrAccount, String aStrAreaCode, SCResultInterface aScResultInterface){
        // Staff counterpart of userRegisteredRequestVerfityMsg, calling
        // requestVerifyCodeRegistered on the staff handler.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.requestVerifyCodeRegistered(aStrAccount, aStrAreaCode, "0001");
    }

    /**
     * @discription to staff reset password
     */
    public void staffResetPassword(String aStrAccount, String aStrNewPassword, String aStrVerifyCode, SCResultInterface aScResultInterface){
        // Same three-value reset as userResetPassword, sent through the staff handler.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.resetPassword(aStrAccount, aStrNewPassword, aStrVerifyCode);
    }
    
    /**
     * @discription to staff upload avater
     */
    public void staffUploadAvater(String aPath, String aUserId, SCResultInterface aScResultInterface){
        // Same upload call as userUploadAvater, but the staff handler receives it.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.uploadAvatar(aPath, aUserId);
    }
    
    /**
     * @discription to staff search
     */
    public void staffSearch(String aText, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Uses the same getAccount overload as userSearch, differing only in which factory method
        // supplies the handler.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.getAccount(aText, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to find user for staff
     */
    public void staffFindUsers(String aText, SCStaffModel aScSearchAccount, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Calls the getAccount overload that takes a staff model first, followed by the search
        // text and paging. The model and the text are both passed to that one call.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.getAccount(aScSearchAccount, aText, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get user for staff
     */
    public void staffGetUsers(SCStaffModel aScStaffModel, SCResultInterface aScResultInterface, int aPage, int aCount){
        // getOrderAccount receives no STYLE_GETDATA argument, unlike the search methods. Only the
        // staff model and paging are supplied.
        mScAccountInterface = SCInterfaceFactory.getStaffAccountInterface(mContext);
        mScAccountInterface.setScResultInterface(aScResultInterface);
        mScAccountInterface.getOrderAccount(aScStaffModel, aPage, aCount);
    }

    /**
     * @discription to get UserInfoListData
     */
    public void getUserInfoListData(SCStaffModel aScStaffModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Uses the same factory method as the SCUserInfoListModel overload of getUserInfo, but
        // queries with a staff model plus page and count.
        mScHealthDataInterface = SCInterfaceFactory.getUserInfoListDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScStaffModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get glucose data
     */
    public void getGlucoseData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Queries glucose records for a user with paging. The records arrive through the callback.
        mScHealthDataInterface = SCInterfaceFactory.getGlucoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get glucose data
     */
    public void getGlucoseData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, int aPage, int aCount, String aStartTime, String aEndTime, STYLE_GETDATA aScStyleGetData){
        // The start and end times are strings forwarded as given. Their format is neither parsed
        // nor checked in this class.
        mScHealthDataInterface = SCInterfaceFactory.getGlucoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aStartTime, aEndTime, aScStyleGetData);
    }
    
    /**
     * @discription to get glucose data
     */
    public void getGlucoseData(SCGlucoseModel aScGlucoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Here the query is a glucose model instead of a user model, and no paging is applied.
        mScHealthDataInterface = SCInterfaceFactory.getGlucoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScGlucoseModel, aScStyleGetData);
    }
    
    /**
     * @discription to user add glucose data
     */
    public void addGlucoseData(SCBaseModel aScGlucoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Accepts any SCBaseModel, and no type check is made here. The glucose handler receives
        // whatever model the caller passes.
        mScHealthDataInterface = SCInterfaceFactory.getGlucoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScGlucoseModel, aScStyleGetData);
    }
    
    /**
     * @discription to user modify glucose data
     */
    public void modifyGlucoseData(SCBaseModel aScGlucoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Sends the caller's model unchanged to modifyHealthData on the glucose handler.
        mScHealthDataInterface = SCInterfaceFactory.getGlucoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScGlucoseModel, aScStyleGetData);
    }

    /**
     * @discription to delete
     */
    public void deleteGlucoseData(SCBaseModel scGlucoseModel, SCResultInterface scResultInterface, STYLE_GETDATA scStyleGetData){
        // Sends the caller's model unchanged to deleteHealthData on the glucose handler.
        mScHealthDataInterface = SCInterfaceFactory.getGlucoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(scResultInterface);
        mScHealthDataInterface.deleteHealthData(scGlucoseModel, scStyleGetData);
    }

    /**
     * @discription to add measurement for user
     */
    public void addMeasurement(SCBaseModel aScMeasurementModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        // Measurement handler add. As with glucose, any SCBaseModel is accepted.
        mScHealthDataInterface = SCInterfaceFactory.getMeasurementHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScMeasurementModel, aScStyleGetData);
    }
    
    /**
     * @discription to modify for user
     */
    public void modifyMeasurementData(SCBaseModel aScMeasurementModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        // Measurement modify, with the model passed through unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMeasurementHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScMeasurementModel, aScStyleGetData);
    }
    
    /**
     * @discription to delete for user
     */
    public void deleteMeasurementData(SCBaseModel aScMeasurementModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        // Measurement delete, with the model passed through unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMeasurementHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScMeasurementModel, aScStyleGetData);
    }

    /**
     * @discription to get measurement for user by data type
     */
    public void getMeasurementData(String aUserId, String aPersonId, String aDataType, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // The handler is given a fresh SCMeasurementModel with only the user id, person id and
        // data type set from the arguments. All other fields keep a new model's defaults.
        mScHealthDataInterface = SCInterfaceFactory.getMeasurementHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        SCMeasurementModel scMeasurementModel = new SCMeasurementModel();
        scMeasurementModel.setUserId(aUserId);
        scMeasurementModel.setPersonId(aPersonId);
        scMeasurementModel.setDataType(aDataType);
        mScHealthDataInterface.getHealthData(scMeasurementModel, aScStyleGetData);
    }
    
    /**
     * @discription to get measurement for user by data type
     */
    public void getMeasurementData(String aUserId, String aPersonId, String aDataType, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Builds the same three-field model as the overload above and adds paging. In this
        // signature the style comes before page and count, unlike getGlucoseData.
        mScHealthDataInterface = SCInterfaceFactory.getMeasurementHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        SCMeasurementModel scMeasurementModel = new SCMeasurementModel();
        scMeasurementModel.setUserId(aUserId);
        scMeasurementModel.setPersonId(aPersonId);
        scMeasurementModel.setDataType(aDataType);
        mScHealthDataInterface.getHealthData(scMeasurementModel, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription to get medical effect monitor for user by medical effect class
     */
    public void getMedicalEffactData(String aMedicalEffactClass, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // A fresh SCMedicalEffectModel carries only the effect class string. The method name is
        // spelled "Effact" as it stands.
        mScHealthDataInterface = SCInterfaceFactory.getMedicalEffactHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        SCMedicalEffectModel scMedicalEffectModel = new SCMedicalEffectModel();
        scMedicalEffectModel.setMedicalEffectClass(aMedicalEffactClass);
        mScHealthDataInterface.getHealthData(scMedicalEffectModel, aScStyleGetData);
    }
    
    /**
     * Passes null as the query model, so the handler receives only page, count and style, with no
     * filter values.
     */
    public void getMeicalEffectData(SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        mScHealthDataInterface = SCInterfaceFactory.getMedicalEffactHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(null, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription to add medical scheme for user
     */
    public void addMedicalSchemeData(SCBaseModel aScMedicalSchemeModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a medical scheme. The caller's model is passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMedicalSchemeHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScMedicalSchemeModel, aScStyleGetData);
    }

    /**
     * @discription to get medical scheme for user
     */
    public void getMedicalSchemeData(String aUserId, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Sets the user id and scheme type "0" on a fresh model. The standard variant below sets
        // "1" and no user id, so that type string is what separates the two queries on the same
        // handler.
        mScHealthDataInterface = SCInterfaceFactory.getMedicalSchemeHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        SCMedicalSchemeModel scMedicalSchemeModel = new SCMedicalSchemeModel();
        scMedicalSchemeModel.setUserId(aUserId);
        scMedicalSchemeModel.setMedicalSchemeType("0");
        mScHealthDataInterface.getHealthData(scMedicalSchemeModel, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription to get standard medical scheme for user
     */
    public void getStandardMedicalSchemeData(SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // No user id is set, so the query carries only scheme type "1" plus paging.
        mScHealthDataInterface = SCInterfaceFactory.getMedicalSchemeHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        SCMedicalSchemeModel scMedicalSchemeModel = new SCMedicalSchemeModel();
        scMedicalSchemeModel.setMedicalSchemeType("1");
        mScHealthDataInterface.getHealthData(scMedicalSchemeModel, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription to delete medical scheme for user
     */
    public void deleteMedicalSchemeData(SCBaseModel aScMedicalSchemeModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a medical scheme. Any SCBaseModel is accepted and forwarded.
        mScHealthDataInterface = SCInterfaceFactory.getMedicalSchemeHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScMedicalSchemeModel, aScStyleGetData);
    }

    /**
     * @discription to modify medical scheme for user
     */
    public void modifyMedicalSchemeData(SCMedicalSchemeModel aScMedicalSchemeModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a medical scheme. This method takes the concrete SCMedicalSchemeModel type
        // rather than SCBaseModel.
        mScHealthDataInterface = SCInterfaceFactory.getMedicalSchemeHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScMedicalSchemeModel, aScStyleGetData);
    }

    /**
     * @discription to add Pressure data for user
     */
    public void addPressureData(SCPressureModel aScMPressureModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a pressure record. The parameter is typed SCPressureModel, unlike the glucose add,
        // which accepts any SCBaseModel.
        mScHealthDataInterface = SCInterfaceFactory.getPressureHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScMPressureModel, aScStyleGetData);
    }

    /**
     * @discription to modify Pressure for user
     */
    public void modifyPressureData(SCPressureModel scPressureModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a pressure record, with the model passed through unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getPressureHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(scPressureModel, aScStyleGetData);
    }

    /**
     * @discription to delete Pressure data for user
     */
    public void deletePressureData(SCPressureModel aScPressureModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a pressure record through the same pressure handler.
        mScHealthDataInterface = SCInterfaceFactory.getPressureHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScPressureModel, aScStyleGetData);
    }

    /**
     * @discription to get Pressure data
     */
    public void getPressureData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Queries pressure records for a user with paging, mirroring getGlucoseData.
        mScHealthDataInterface = SCInterfaceFactory.getPressureHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription to get Pressure data
     */
    public void getPressureData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, int aPage, int aCount, String aStartTime, String aEndTime, STYLE_GETDATA aScStyleGetData){
        // Pressure query with a time window; the two strings are forwarded unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getPressureHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aStartTime, aEndTime, aScStyleGetData);
    }

    /**
     * @discription to uesImageLoader
     */
    public void imageLoader(String aUrl, ImageView aImageView, ImageLoaderConfiguration aImageLoaderConfiguration){
        // Shows the image through the SCImageLoader singleton, using the stored context. Loading
        // and placing the image into the view are done by that loader.
        SCImageLoader.getInstance().displayImage(aUrl, aImageView, mContext);
    }


    /**
     * @discription to uesImageLoader
     */
    public void imageLoader(String aUrl, ImageView aImageView, ImageLoaderConfiguration aImageLoaderConfiguration, int aResource){
        // The int resource is forwarded as the fourth argument to displayImage. The url, view and
        // stored context are passed as in the simpler overload.
        SCImageLoader.getInstance().displayImage(aUrl, aImageView, mContext,aResource);
    }
    /**
     * @discription to uesImageLoader
     */
    public void imageLoader(String aUrl, ImageView aImageView, ImageLoaderConfiguration aImageLoaderConfiguration, ImageLoadingListener aImageLoadingListener){
        // The caller's ImageLoadingListener is passed on, so loading events reach that listener
        // rather than an SCResultInterface.
        SCImageLoader.getInstance().displayImage(aUrl, aImageView, mContext, aImageLoadingListener);
    }
    
    /**
     * @discription to delete image cache
     */
    public void imageLoaderClearCache(String aUrl){
        // Clears cached data for one url only.
        SCImageLoader.getInstance().clearCache(aUrl);
    }
    
    /**
     * @discription to delete all image cache
     */
    public void imageLoaderClearCache(){
        // Clears the whole cache of the shared SCImageLoader, which also affects images that other
        // callers loaded.
        SCImageLoader.getInstance().clearCache();
    }

    /**
     * @discription to add dose data for user
     */
    public void addUserDoseData(SCUserDoseModel aDoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a dose record through the dose handler.
        mScHealthDataInterface = SCInterfaceFactory.getUserDoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aDoseModel, aScStyleGetData);
    }
    
    /**
     * @discription to modify dose data for user
     */
    public void modifyUserDoseData(SCUserDoseModel aDoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a dose record, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getUserDoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aDoseModel, aScStyleGetData);
    }
    
    /**
     * @discription to delete dose data for user
     */
    public void deleteUserDoseData(SCUserDoseModel aDoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a dose record, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getUserDoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aDoseModel, aScStyleGetData);
    }
    
    /**
     * @discription to get dose record by user id
     */
    public void getUserDoseData(SCUserDoseModel aDoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // The dose model itself is the query, with page and count. The style comes before paging
        // in this signature.
        mScHealthDataInterface = SCInterfaceFactory.getUserDoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aDoseModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get dose record by time
     */
    public void getUserDoseData(SCUserDoseModel aDoseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount, String aStartTime, String aEndTime){
        // Same query as above, with a start and end time added. Both times are forwarded as
        // strings.
        mScHealthDataInterface = SCInterfaceFactory.getUserDoseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aDoseModel, aPage, aCount, aStartTime, aEndTime, aScStyleGetData);
    }
    
    /**
     * @discription to get user purchase record
     */
    public void getUserPurchaseData(SCUserPurchaseModel aUserPurchaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Queries purchase records with paging. Purchase records have get, add and delete methods
        // here, but no modify.
        mScHealthDataInterface = SCInterfaceFactory.getUserPurchaseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aUserPurchaseModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to add user purchase record
     */
    public void addUserPurchaseData(SCUserPurchaseModel aUserPurchaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a purchase record through the purchase handler.
        mScHealthDataInterface = SCInterfaceFactory.getUserPurchaseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aUserPurchaseModel, aScStyleGetData);
    }
    
    /**
     * @discription to delete user purchase record
     */
    public void deleteUserPurchaseData(SCUserPurchaseModel aUserPurchaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a purchase record through the same handler.
        mScHealthDataInterface = SCInterfaceFactory.getUserPurchaseHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aUserPurchaseModel, aScStyleGetData);
    }
    
    /**
     * @discription to add user bmi record
     */
    public void addBMIData(SCBMIModel aBMIModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a BMI record through the BMI handler from the factory.
        mScHealthDataInterface = SCInterfaceFactory.getBMIHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aBMIModel, aScStyleGetData);
    }
    
    /**
     * @discription to get bmi record by user
     */
    public void getBMIData(SCUserModel aUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Queries BMI records for a user with paging through the factory handler.
        mScHealthDataInterface = SCInterfaceFactory.getBMIHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aUserModel, aPage, aCount, aScStyleGetData);     
    }
    
    /**
     * @discription to get bmi record by time
     */
    public void getBMIData(SCUserModel aUserModel, SCResultInterface aScResultInterface, int aPage, int aCount, String aStartTime, String aEndTime, STYLE_GETDATA aScStyleGetData){
        // BMI query with a time window. Its parameter order (page, count, times, style) differs
        // from the overload above.
        mScHealthDataInterface = SCInterfaceFactory.getBMIHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aUserModel, aPage, aCount, aStartTime, aEndTime, aScStyleGetData);     
    }

    /**
     * Bypasses the factory and calls ValredorAPIImpl with only the id read from the model. The
     * model must therefore be non-null, and its other fields are ignored.
     */
    public void deleteBMIData(SCBMIModel scbmiModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        ValredorAPIImpl.getInstance(mContext).deleteBMI(scbmiModel.getBmiId(), aScResultInterface, aScStyleGetData);
    }
    
    /**
     * @discription to add target data for user
     */
    public void addTargetData(SCTargetModel aTargetModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a target record through the target handler.
        mScHealthDataInterface = SCInterfaceFactory.getTargetHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aTargetModel, aScStyleGetData);
    }
    
    /**
     * @discription to modify target data for user
     */
    public void modifyTargetData(SCTargetModel aScTargetModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a target record, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getTargetHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScTargetModel, aScStyleGetData);
    }
    
    /**
     * @discription to delete target data for user
     */
    public void deleteTargetData(SCBaseModel aScTargetModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a target record. Any SCBaseModel is accepted.
        mScHealthDataInterface = SCInterfaceFactory.getTargetHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScTargetModel, aScStyleGetData);
    }
    
    /**
     * @discription to get target data by user id
     */
    public void getTargetData(SCUserModel aScUserModel, SCResultInterface aScResultInterface,  STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Queries target records for a user with paging.
        mScHealthDataInterface = SCInterfaceFactory.getTargetHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to add unit data for user
     */
    public void addUnitData(SCUnitModel aScUnitModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a unit record through the unit handler.
        mScHealthDataInterface = SCInterfaceFactory.getUnitHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScUnitModel, aScStyleGetData);
    }
    
    /**
     * @discription to modify unit data for user
     */
    public void modifyUnitData(SCUnitModel aScUnitModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a unit record, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getUnitHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScUnitModel, aScStyleGetData);
    }
    
    /**
     * @discription to get unit data by user id
     */
    public void getUnitData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Queries unit records for a user with paging.
        mScHealthDataInterface = SCInterfaceFactory.getUnitHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to delete unit data by user id
     */
    public void deleteUnitData(SCBaseModel aScUnitModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a unit record. Any SCBaseModel is accepted.
        mScHealthDataInterface = SCInterfaceFactory.getUnitHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScUnitModel, aScStyleGetData);
    }
    
    /**
     * @discription to add symptom data
     */
    public void addSymptomData(SCBasicSymptomsModel aScBasicSymptomsModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Goes straight to ValredorAPIImpl with the callback as an argument. No handler field is
        // touched.
        ValredorAPIImpl.getInstance(mContext).addSymptomData(aScBasicSymptomsModel, aScResultInterface, aScStyleGetData);
    }
    
    /**
     * @discription to get symptom data
     */
    public void getSymptomData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Only the user id is read from the model, so the model must be non-null. Page and count
        // come before the callback in the forwarded call.
        ValredorAPIImpl.getInstance(mContext).getSymptomData(aScUserModel.getUserId(), aPage, aCount, aScResultInterface, aScStyleGetData);
    }
        
    /**
     * @discription to get General Symptom data
     */
    public void getGeneralSymptomData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // General symptoms go through a factory handler instead of ValredorAPIImpl, and take no
        // paging.
        mScHealthDataInterface = SCInterfaceFactory.getGeneralSymptomsHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aScStyleGetData);
    }
    
    /**
     * @discription to get medical filter data
     */
    public void getMedicalFilterData(SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // The only caller of getMedicalFilter. It supplies just the style, with no query model.
        mScFilterInterface = SCInterfaceFactory.getMedicalFilterDataInterface(mContext);
        mScFilterInterface.setScResultInterface(aScResultInterface);
        mScFilterInterface.getMedicalFilter(aScStyleGetData);
    }

    /**
     * @discription to get purchased service data
     */
    public void getPurchasedService(String userId, int page, int count,
                                    SCResultInterface aResultListener,
                                    STYLE_GETDATA aScStyleGetData) {
        // Forwards the user id, paging, callback and style in the same order as this method's
        // parameters.
        ValredorAPIImpl.getInstance(mContext).getPurchasedService(userId,page, count, aResultListener, aScStyleGetData);
    }

    /**
     * @discription to get appointment(task) data
     */
    public void getAppointment(SCStaffModel scUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int page, int count,int status) {
        // The int status becomes a decimal string through concatenation (status 3 gives "3") and
        // fills the third slot. The second slot and the user-name slot stay null. In
        // getAppointmentV2 that third slot carries the caller's TaskType.
        ValredorAPIImpl.getInstance(mContext).getAppointment(scUserModel.getPersonID(),null, status+"",null,page, count, aScResultInterface, aScStyleGetData);
    }

    /**
     * @discription to get appointment(task) data
     */
    public void getAppointment(SCStaffModel scUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int page, int count,int status, String userName) {
        // Same mapping as the overload above, except that the user name now fills the fourth slot
        // instead of null.
        ValredorAPIImpl.getInstance(mContext).getAppointment(scUserModel.getPersonID(),null,status+"",userName, page, count, aScResultInterface, aScStyleGetData);
    }

    /**
     * All four strings are passed exactly as given, so only this variant lets the caller set the
     * second slot, which the two getAppointment overloads leave null.
     */
    public void getAppointmentV2(String personId, String stateType, String TaskType,String userName, int page, int count, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        ValredorAPIImpl.getInstance(mContext).getAppointment(personId,stateType,TaskType,userName, page, count, aScResultInterface, aScStyleGetData);
    }

    /**
     * @discription to get monitor scheme data
     */
    public void getMonitorScheme(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Queries monitor schemes with any SCBaseModel as the query, plus paging.
        mScHealthDataInterface = SCInterfaceFactory.getMonitorSchemeInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(scBaseModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to modify monitor scheme data
     */
    public void modifyMonitorScheme(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        // Modifies a monitor scheme, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMonitorSchemeInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(scBaseModel, aScStyleGetData);
    }
    
    /**
     * @discription to add monitor scheme data
     */
    public void addMonitorScheme(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        // Adds a monitor scheme through the same monitor scheme handler.
        mScHealthDataInterface = SCInterfaceFactory.getMonitorSchemeInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(scBaseModel, aScStyleGetData);
    }
    
    /**
     * @discription to get message
     */
    public void getMessage(SCStaffModel aScStaffModel, SCUserModel scUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Passes both a staff model and a user model to one getMessage call, together with paging.
        mScMessageInterface = SCInterfaceFactory.getMessageInterface(mContext);
        mScMessageInterface.setScResultInterface(aScResultInterface);
        mScMessageInterface.getMessage(aScStaffModel, scUserModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to delete message
     */
    public void deleteMessage(SCMessageModel scStaffModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // The parameter is named scStaffModel but typed SCMessageModel. It is forwarded unchanged
        // to deleteMessage.
        mScMessageInterface = SCInterfaceFactory.getMessageInterface(mContext);
        mScMessageInterface.setScResultInterface(aScResultInterface);
        mScMessageInterface.deleteMessage(scStaffModel, aScStyleGetData);
    }
    
    /**
     * @discription to get doctor ease
     */
    public void getEaseData(String aDoctorId, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Looks up ease data by a single doctor id, with no paging.
        mScEaseInterface = SCInterfaceFactory.getEaseInterface(mContext);
        mScEaseInterface.setScResultInterface(aScResultInterface);
        mScEaseInterface.getEase(aDoctorId, aScStyleGetData);
    }

    /**
     * @discription to add EaseFriend
     */
    public void addEaseFriend(SCAddEaseFriendModel aScInviterInfo, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Goes directly to ValredorAPIImpl with the inviter model and the callback. No handler
        // field is used.
        ValredorAPIImpl.getInstance(mContext).addEaseFriend(aScInviterInfo, aScResultInterface, aScStyleGetData);
    }
    
    /**
     * @discription to get doctor ease
     */
    public void getEaseData(String aKey, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // A paged overload that takes a key where the overload above takes a doctor id, and calls
        // the four-argument getEase.
        mScEaseInterface = SCInterfaceFactory.getEaseInterface(mContext);
        mScEaseInterface.setScResultInterface(aScResultInterface);
        mScEaseInterface.getEase(aKey, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get user drug list
     */
    public void getUserDrugData(SCUserModel aScUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // The drug handler is queried with a user model. getStaffDrugData uses the same factory
        // method with a staff model.
        mScHealthDataInterface = SCInterfaceFactory.getDrugInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get staff drug list
     */
    public void getStaffDrugData(SCStaffModel aScStaffModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Same drug handler as getUserDrugData. Only the model type passed to getHealthData
        // differs.
        mScHealthDataInterface = SCInterfaceFactory.getDrugInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScStaffModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to register the sdk
     */
    public void registerApp(String aAppId, String aAppKey){
        // The header model carries only the app id and key set here. Its other fields keep a new
        // SCHeaderModel's defaults.
        SCHeaderModel scHeaderModel = new SCHeaderModel();
        scHeaderModel.setSyb_appId(aAppId);
        scHeaderModel.setSyb_appKey(aAppKey);
        
        // Any exception from setHeader is logged under the tag "com.valredor.sdk" and not
        // rethrown, so registerApp returns normally and the caller gets no sign that registration
        // failed.
        try {
            SCNetHttpAPI.getInstance().setHeader(scHeaderModel);
        } catch (Exception e) {
            Log.e("com.valredor.sdk", e.getMessage());
        }
    }

    /**
     * @discription to query local BG data
     */
    public List<SCGlucoseModel> getBGData(String aBeginTime, String aEndTime, String aUserId) {
        // Reads local glucose data synchronously and returns the list directly. No callback or
        // STYLE_GETDATA is involved.
        return SCHealthDataLocal.getInstance(mContext).getBGData(aBeginTime, aEndTime, aUserId);
    }

    /**
     * @discription to query local BMI data
     */
    public List<SCBMIModel> getBMIData(String aBeginTime, String aEndTime, String aUserId) {
        // Shares its name with the remote getBMIData overloads. This one is picked by its three
        // String parameters and returns a list instead of using a callback.
        return SCHealthDataLocal.getInstance(mContext).getBMIData(aBeginTime, aEndTime, aUserId);
    }

    /**
     * @discription to query local BP data
     */
    public List<SCPressureModel> getBPData(String aBeginTime, String aEndTime, String aUserId) {
        // Local blood pressure query, returning the list straight from SCHealthDataLocal.
        return SCHealthDataLocal.getInstance(mContext).getBPData(aBeginTime, aEndTime, aUserId);
    }

    /**
     * @discription to query local UserDose data
     */
    public List<SCUserDoseModel> getUserDoses(String aBeginTime, String aEndTime,String aUserId){
        // Local dose query with the same begin, end and user id arguments as the other local
        // reads.
        return  SCHealthDataLocal.getInstance(mContext).getUserDoses(aBeginTime, aEndTime, aUserId);
    }


    /**
     * @discription to add MedicineRemind
     */
    public void addMedicineRemind(SCMedicineReminderModel aScMedicineReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a medicine reminder through the medicine reminder handler.
        mScHealthDataInterface = SCInterfaceFactory.getMedicineReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScMedicineReminderModel, aScStyleGetData);
    }

    /**
     * @discription to modify MedicineRemind
     */
    public void modifyMedicineRemind(SCMedicineReminderModel aScMedicineReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a medicine reminder, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMedicineReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScMedicineReminderModel, aScStyleGetData);
    }

    /**
     * @discription to delete MedicineRemind
     */
    public void deleteMedicineRemind(SCMedicineReminderModel aScMedicineReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a medicine reminder, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMedicineReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScMedicineReminderModel, aScStyleGetData);
    }

    /**
     * @discription to getMedicineRemind
     */
    public void getMedicineRemindData(SCMedicineReminderModel aScMedicineReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // The reminder model itself serves as the query, with page and count.
        mScHealthDataInterface = SCInterfaceFactory.getMedicineReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScMedicineReminderModel, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription to add MonitorRemind
     */
    public void addMonitorRemind(SCMonitorReminderModel aScMonitorReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a monitor reminder through the monitor reminder handler.
        mScHealthDataInterface = SCInterfaceFactory.getMonitorReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScMonitorReminderModel, aScStyleGetData);
    }

    /**
     * @discription to modify MonitorRemind
     */
    public void modifyMonitorRemind(SCMonitorReminderModel aScMonitorReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a monitor reminder, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMonitorReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScMonitorReminderModel, aScStyleGetData);
    }

    /**
     * @discription to delete MonitorRemind
     */
    public void deleteMonitorRemind(SCMonitorReminderModel aScMonitorReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a monitor reminder, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getMonitorReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScMonitorReminderModel, aScStyleGetData);
    }

    /**
     * @discription to getMonitorRemind
     */
    public void getMonitorRemindData(SCMonitorReminderModel aScMonitorReminderModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // The reminder model serves as the query, with page and count.
        mScHealthDataInterface = SCInterfaceFactory.getMonitorReminderHealthDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScMonitorReminderModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get medical record data
     */
    public void getMedicalRecordData(SCUserModel aScUserModel, String aStartTime, String aEndTime, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // The parameters take the times before paging, but the forwarded call reorders them to
        // page, count, start, end, which is the order the other time-window queries use.
        mScHealthDataInterface = SCInterfaceFactory.getMedicalRecordInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScUserModel, aPage, aCount, aStartTime, aEndTime, aScStyleGetData);
    }
    
    /**
     * @discription to get health report detail url
     */
    public String getHealthReportDetailUrl(String aUserId, String aMedicalHistoryId){
        // This class adds nothing to the URL: it returns whatever SCNetUrl builds from the user id
        // and medical history id.
        return SCNetUrl.getInstance().getSCURL_HEALTH_REPORT_DETAIL(aUserId, aMedicalHistoryId);
    }
    
    /**
     * @discription to get the url for modifying health report detail
     */
    public String ModifyHealthReportDetailUrl(String aUserId, String aMedicalHistoryId, String aPersonId){
        // Passes a person id in addition to the two ids used by getHealthReportDetailUrl.
        return SCNetUrl.getInstance().modifySCURL_HEALTH_REPORT_DETAIL(aUserId, aMedicalHistoryId, aPersonId);
    }
    
    /**
     * @discription to add study record data
     */
    public void addStudyRecordData(SCStudyRecordModel aScStudyRecordModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds a study record through the study record handler.
        mScHealthDataInterface = SCInterfaceFactory.getStudyRecordDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(aScStudyRecordModel, aScStyleGetData);
    }
    
    /**
     * @discription to modify study record data
     */
    public void modifyStudyRecordData(SCStudyRecordModel aScStudyRecordModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies a study record, with the model passed unchanged.
        mScHealthDataInterface = SCInterfaceFactory.getStudyRecordDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(aScStudyRecordModel, aScStyleGetData);
    }
    
    /**
     * @discription to get study record data
     */
    public void getStudyRecordData(SCStaffModel aScStaffModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData, int aPage, int aCount){
        // Study records are queried by a staff model with paging.
        mScHealthDataInterface = SCInterfaceFactory.getStudyRecordDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScStaffModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to delete study record data
     */
    public void deleteStudyRecordData(SCStudyRecordModel aScStudyRecordModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Deletes a study record through the same study record handler.
        mScHealthDataInterface = SCInterfaceFactory.getStudyRecordDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.deleteHealthData(aScStudyRecordModel, aScStyleGetData);
    }
    
    /**
     * @discription to get article categories data
     */
    public void getArticleCateData(SCArticleCateModel aScArticleCateModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Queries article categories with paging.
        mScHealthDataInterface = SCInterfaceFactory.getArticleCateDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScArticleCateModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get article data
     */
    public void getArticleData(SCArticleModel aScArticleModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Queries articles with paging, using a handler from a factory method separate from the
        // category one.
        mScHealthDataInterface = SCInterfaceFactory.getArticleDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScArticleModel, aPage, aCount, aScStyleGetData);
    }
    
    /**
     * @discription to get exam data
     */
    public void getExamData(SCExamModel aScExamModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Queries exam data with no paging.
        mScHealthDataInterface = SCInterfaceFactory.getExamDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(aScExamModel, aScStyleGetData);
    }
    
    /**
     * @discription to get exam url
     */
    public String getExamUrl(String aUserId, String aPassword){
        // The user id and password are handed unchanged to SCNetUrl, which builds the returned
        // string.
        return SCNetUrl.getInstance().getSCURL_EXAM(aUserId, aPassword);
    }
    
    /**
     * @discription to get base url
     */
    public String getBaseUrl(String aUrl){
        // Returns what SCNetUrl.getARTICLE_GET builds from the given string. No separate base
        // address is computed here.
        return SCNetUrl.getInstance().getARTICLE_GET(aUrl);
    }
    
    /**
     * @discription to get aticle content url
     */
    public String getAticleUrl(String aId){
        // Returns the URL that SCNetUrl.getARTICLE builds from the article id.
        return SCNetUrl.getInstance().getARTICLE(aId);
    }
    
    /***
     * get service time url
     */
    public String getServiceTimeUrl(String aScStaffModelId){
        // Returns the URL that SCNetUrl builds from the staff id.
        return SCNetUrl.getInstance().getSCURL_SERVICE_TIME(aScStaffModelId);
    }
    
    /**
     * get risk assessment url
     */
    public String getRiskAssessmentUrl(String aId){
        // Returns the URL that SCNetUrl builds from the given id.
        return SCNetUrl.getInstance().getSCURL_RISK_ASSESSMENT(aId);
    }
    
    /**
     * get appointmentUrl
     */
    public String getAppointmentUrl(String aUserId, String aStaffModelId, String aServicetimeId, String aPackageId){
        // All four ids are forwarded in the same order as this method's parameters.
        return SCNetUrl.getInstance().getSCURL_APPOINTMENT_TIME(aUserId, aStaffModelId, aServicetimeId,aPackageId);
    }
    
    /**
     * get Img url
     */
    public String getImageUrl(String aStr){
        // Returns what SCNetUrl.getSCURL_IMGURL builds from the given string.
        return SCNetUrl.getInstance().getSCURL_IMGURL(aStr);
    }
    
    /**
     * get medical detail url
     */
    public String getMedicalDetailUrl(String aMedicalId, String aSecretUserId){
        // The medical id and the secret user id are forwarded unchanged.
        return SCNetUrl.getInstance().getSCURL_MEDICALDETAIL(aMedicalId, aSecretUserId);
    }
    
    /**
     * get clause info url
     */
    public String getClauseInforUrl(){
        // Takes no arguments, so the returned URL depends only on SCNetUrl's own state.
        return SCNetUrl.getInstance().getSCURL_CLAUSEINFO();
    }
    
    /**
     * @discription 添加意见反馈数据
     */
    public void addFeedBackData(SCFeedBackModel aScFeedBackModel , SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData) {
        // The only method that uses the feedback handler. The model and style are passed straight
        // through.
        mScFeedBackInterface = SCInterfaceFactory.getSCFeedBackDataInterface(mContext);
        mScFeedBackInterface.setScResultInterface(aScResultInterface);
        mScFeedBackInterface.addFeedBackData(aScFeedBackModel, aScStyleGetData);
    }

    /**
     * @discription 获取项目名称
     */
    public void getCheckClassNameData(SCUserModel scUserModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Queries check class names by user model, with no paging.
        mScHealthDataInterface = SCInterfaceFactory.getCheckClassNameInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(scUserModel, aScStyleGetData);
    }

    /**
     * @discription 获取检查项目类型列表
     */
    public void getCheckProjectNameData(SCCheckProjectNameModel scCheckProjectNameModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Queries check project names using the caller's project name model.
        mScHealthDataInterface = SCInterfaceFactory.getCheckProjectNameInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(scCheckProjectNameModel, aScStyleGetData);
    }

    /**
     * @discription 获取血糖控制数据
     */
    public void getGlucoseControlData(SCBaseModel scUserModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Uses getSCGlucoseDataInterface, a different factory method from the
        // getGlucoseHealthDataInterface that the glucose record methods use, so glucose control
        // and glucose records go to separate handlers.
        mScHealthDataInterface = SCInterfaceFactory.getSCGlucoseDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(scUserModel, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription 修改血糖控制数据
     */
    public void modifyGlucoseControlData(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Modifies glucose control data on the getSCGlucoseDataInterface handler.
        mScHealthDataInterface = SCInterfaceFactory.getSCGlucoseDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.modifyHealthData(scBaseModel, aScStyleGetData);
    }

    /**
     * @discription 添加血糖控制数据
     */
    public void addGlucoseControlData(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Adds glucose control data on the same handler as its get and modify.
        mScHealthDataInterface = SCInterfaceFactory.getSCGlucoseDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.addHealthData(scBaseModel, aScStyleGetData);
    }

    /**
     * @discription 获取预约列表
     */
    public void getStaffTaskData(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, int aPage, int aCount, STYLE_GETDATA aScStyleGetData){
        // Staff tasks go through the appointment handler from getStaffTaskDataInterface, with
        // paging.
        mScAppointmentInterface = SCInterfaceFactory.getStaffTaskDataInterface(mContext);
        mScAppointmentInterface.setScResultInterface(aScResultInterface);
        mScAppointmentInterface.getAppointment(scBaseModel, aPage, aCount, aScStyleGetData);
    }

    /**
     * @discription  获取staff任务列表
     */
    public void getTaskStaffInfoData(String taskId, String userId,String userName,SCResultInterface aResultListener,
                                     int currentPage, int pageCount,
                                     STYLE_GETDATA aScStyleGetData){
        // Forwards to ValredorAPIImpl, reordering the arguments so that page and count come before
        // the callback and style.
        ValredorAPIImpl.getInstance(mContext).getTaskStaffInfo(taskId,userId,userName,currentPage,pageCount,aResultListener,aScStyleGetData);
    }

    /**
     * @discription  获取staff历史消息
     */
    public void getNewMessage(String from, String to, final SCResultInterface resultListener,
                               int currentPage, int pageCount,
                               STYLE_GETDATA styleGetData){
        // The from and to values go first, and the callback comes before paging in the forwarded
        // call.
        ValredorAPIImpl.getInstance(mContext).getNewMessageData(from,to,resultListener,currentPage,pageCount,styleGetData);
    }
    /**
     * @discription  预约
     */
    public void modifyStaffTaskData(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Calls modifyAppointment on a handler from getStaffTaskDataInterface. modifyAppointment
        // below calls the same method on a handler from getAppointmentInterface.
        mScAppointmentInterface = SCInterfaceFactory.getStaffTaskDataInterface(mContext);
        mScAppointmentInterface.setScResultInterface(aScResultInterface);
        mScAppointmentInterface.modifyAppointment(scBaseModel, aScStyleGetData);
    }

    /**
     * @discription  订单数量
     */
    public void getTaskCountData(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Task counts come from a health data handler rather than the appointment handler.
        mScHealthDataInterface = SCInterfaceFactory.getTaskCountDataInterface(mContext);
        mScHealthDataInterface.setScResultInterface(aScResultInterface);
        mScHealthDataInterface.getHealthData(scBaseModel, aScStyleGetData);
    }

    /**
     * @discription  getTaskAssgin
     */
    public void getTaskAssgin(String personId, SCModifyTaskModel scModifyTaskModel, SCResultInterface callBackListener, STYLE_GETDATA styleGetData){
        // Forwards the person id, task model, callback and style unchanged to ValredorAPIImpl.
        ValredorAPIImpl.getInstance(mContext).getTaskAssgin(personId,scModifyTaskModel,callBackListener,styleGetData);
    }

    /**
     * @discription  getUserInfo
     */
    public void getUserInfo(String easemobId,SCResultInterface resultListener, STYLE_GETDATA styleGetData){
        // A third getUserInfo overload. It looks up by a string id through ValredorAPIImpl and
        // returns nothing.
        ValredorAPIImpl.getInstance(mContext).getUserInfo(easemobId,resultListener,styleGetData);
    }

    /**
     * Forwards to getWeightList with a time window. The callback sits right after the user id in
     * this signature.
     */
    public void getBmiHistoryList(String userId, SCResultInterface scResultInterface,int page,int count, String startTime, String endTime, STYLE_GETDATA aScStyleGetData) {
        ValredorAPIImpl.getInstance(mContext).getWeightList(userId,scResultInterface,page, count, startTime, endTime, aScStyleGetData);
    }

    /**
     * Same as getBmiHistoryList but without start and end times, forwarding to getWeightList2.
     */
    public void getBmiHistoryList2(String userId, SCResultInterface scResultInterface,int page,int count, STYLE_GETDATA aScStyleGetData) {
        ValredorAPIImpl.getInstance(mContext).getWeightList2(userId,scResultInterface,page, count, aScStyleGetData);
    }

    /**
     * @discription to get ease data synchronously
     */
    public List<SCEaseModel> getEaseDataSync(String aKey, int aPage, int aCount) {
        // Returns the list directly instead of through a callback, so the caller receives the
        // result as the return value of this call.
        return ValredorAPIImpl.getInstance(mContext).getEaseDataSync(aKey, aPage, aCount);
    }
    /**
     * @discription SCAppointmentInterface.addAppointment 预约
     */
    public void addAppointment(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Uses getAppointmentInterface, not the getStaffTaskDataInterface that getStaffTaskData
        // uses.
        mScAppointmentInterface = SCInterfaceFactory.getAppointmentInterface(mContext);
        mScAppointmentInterface.setScResultInterface(aScResultInterface);
        mScAppointmentInterface.addAppointment(scBaseModel, aScStyleGetData);
    }
    /**
     * @discription SCAppointmentInterface.modifyAppointment 修改预约
     */
    public void modifyAppointment(SCBaseModel scBaseModel, SCResultInterface aScResultInterface, STYLE_GETDATA aScStyleGetData){
        // Same handler kind as addAppointment. Compare modifyStaffTaskData, which calls
        // modifyAppointment on the staff task handler.
        mScAppointmentInterface = SCInterfaceFactory.getAppointmentInterface(mContext);
        mScAppointmentInterface.setScResultInterface(aScResultInterface);
        mScAppointmentInterface.modifyAppointment(scBaseModel, aScStyleGetData);
    }

    /**
     * getBmiHistoryDetail
     */
    public void getBmiHistoryDetail(String bmiId, SCResultInterface resultListener, STYLE_GETDATA styleGetData){
        // Fetches one BMI history entry by id from ValredorAPIImpl, with the result passed to the
        // callback.
        ValredorAPIImpl.getInstance(mContext).getBMIHistoryDetail(bmiId,resultListener,styleGetData);
    }

}
