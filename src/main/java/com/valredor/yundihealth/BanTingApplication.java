/*
 * Keeps one process-wide instance of the app, a stack of the open activities and wrappers around
 * the chat SDK helper and login state. onCreate stores the instance, initializes the SDK agent,
 * creates the storage folders, builds the activity stack and initializes the chat helper.
 * Activities join the stack through pushActivity and leave it through removeActivity, which
 * BaseActivity calls in its onCreate and onDestroy. AllLogout starts a staff logout, and only a
 * success code of 3000 in mLogoutInterface then resets the push alias and logs out of chat.
 */
package com.valredor.yundihealth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.EaseHXSDKHelper;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.easemob.chatui.utils.CommonUtils;
import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.activity.CrashHandler;
import com.valredor.yundihealth.activity.common.Constants;
import com.valredor.yundihealth.activity.utils.Utils;

import java.io.File;
import java.util.Map;
import java.util.Stack;

public class BanTingApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null until the application has been created.
     */
    private static BanTingApplication mApplication;
    private static final String TAG = BanTingApplication.class.getSimpleName();

    /**
     * Crash handler registration in onCreate runs only when this is true, and it is declared
     * false.
     */
    private static boolean mIsLog = false;
    public static Context applicationContext;

    public static String currentUserNick = "";
    public final String PREF_USERNAME = "username";
    /**
     * Created when the class loads and shared statically, but usable only after onCreate has
     * called onInit on it.
     */
    public static EaseHXSDKHelper hxSDKHelper = new EaseHXSDKHelper();

    /**
     * Activities in the order pushActivity added them; the top is the last added. It is created in
     * onCreate, so before that push and remove do nothing, while getTopActivity and
     * removeTopActivity throw NullPointerException.
     */
    private Stack<Activity> mActivityStack;
    /**
     * Result callback for staffLogout; only onSuccess does any work, and the remaining callbacks
     * are empty.
     */
    private SCResultInterface mLogoutInterface = new SCResultInterface() {

        @Override
        public <T> void onSuccess(T result, SCSuccess success, SCError error) {
            // 3000: 员工退出登录成功
            if(3000 == success.getSuccessCode())
            {
                // The push alias is reset before the chat logout begins.
                clearJPush();
                easeLogout();
            }
        }

        @Override
        public void onFinish(SCSuccess success, SCError error) {

        }

        @Override
        public void onFailure(SCSuccess success, SCError error, Throwable e) {

        }

        @Override
        public void onCancle(SCSuccess success, SCError error) {

        }

    };
    /**
     * The lock guards only this read; the field is written in onCreate without it.
     */
    public synchronized static BanTingApplication getInstance() {
        return mApplication;
    }

    // 完全退出APP时，干掉activity
    public void finishAllActivity() {
        // Goes from the bottom of the stack to the top and stops at the first null entry, so any
        // entries after it are not finished. Entries stay in the stack here and leave it only
        // through removeActivity.
        if (mActivityStack != null) {
            int count = mActivityStack.size();
            for (int i = 0; i < count; i++) {
                Activity activity = mActivityStack.get(i);
                if (activity == null) {
                    return;
                }
                activity.finish();
            }
        }
    }

    // 获取当前activity
    public Activity getTopActivity() {
        // Throws NoSuchElementException when the stack is empty.
        Activity mActivity = mActivityStack.lastElement();
        return mActivity;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApplication = this;
        ValredorSDKAgent.init(this);
        // Runs before the stack exists, so a failure here happens before any activity can
        // register.
        createAppFolderIfNeeded();
        if (mActivityStack == null) {
            mActivityStack = new Stack<Activity>();
        }
        // Auto-login is set on the chat SDK before the helper is initialized further down.
        EMChat.getInstance().setAutoLogin(true);
        applicationContext = this;
        mApplication = this;
        if (mIsLog) {
            CrashHandler crashHandler = CrashHandler.getInstance();
            // 注册crashHandler
            crashHandler.init(
                    getApplicationContext());
        }
        // Uses applicationContext, which was assigned above, so this call must stay after that
        // line.
        hxSDKHelper.onInit(applicationContext);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        // Runs in attachBaseContext, before onCreate, so classes in the secondary dex files can
        // load before any SDK init.
        MultiDex.install(this);
    }

    public void pushActivity(Activity activity) {
        // The contains check keeps an activity from being added twice; it is a linear scan of the
        // stack.
        if (mActivityStack != null && !mActivityStack.contains(activity)) {
            mActivityStack.add(activity);
            System.err.println("add--" + activity.getClass().getName());
        }
    }

    public void removeActivity(Activity activity) {
        if (mActivityStack != null && mActivityStack.contains(activity)) {
            mActivityStack.remove(activity);
            System.err.println("remove --" + activity.getClass().getName());
        }
    }

    public void removeTopActivity() {
        // Drops the most recent activity from the stack without finishing it; throws on an empty
        // or null stack.
        Activity mActivity = mActivityStack.lastElement();
        removeActivity(mActivity);
    }

    public Boolean isAllLogin(Context context) {
        Boolean isLogin = false;
        // True only when both the chat helper and Utils.isLogin report a login; either one alone
        // gives false.
        if ((HXSDKHelper.getInstance().isLogined()) && Utils.isLogin(context)) {
            isLogin = true;
        } else {
            isLogin = false;
        }
        return isLogin;
    }

    public Map<String, User> getContactList() {
        return hxSDKHelper.getContactList();
    }

    public void setContactList(Map<String, User> contactList) {
        hxSDKHelper.setContactList(contactList);
    }

    public String getUserName() {
        return hxSDKHelper.getHXId();
    }

    public String getPassword() {
        return hxSDKHelper.getPassword();
    }

    public void setUserName(String username) {
        hxSDKHelper.setHXId(username);
    }

    public void setPassword(String pwd) {
        hxSDKHelper.setPassword(pwd);
    }
    
    
    public void logout(final EMCallBack emCallBack) {
    	hxSDKHelper.logout(emCallBack);// 调用从SDK的退出接口
    }
    
    
    public void AllLogout(Context context)
    {
        // The local cleanup happens later, in mLogoutInterface.onSuccess, and only when the
        // success code is 3000.
        SCSDKOpenAPI.getInstance(context).staffLogout(mLogoutInterface);
    }

    private void easeLogout()
    {
        // Passes no callback, so nothing here learns when the chat logout completes.
        HXSDKHelper.getInstance().logout(null);

    }

    private void clearJPush()
    {
        Log.e(TAG, "clearJPush");
        // Sets the alias to an empty string and registers no callback for the result.
        JPushInterface.setAlias(getApplicationContext(), "", null);
    }

    public void createAppFolderIfNeeded() {
        // Nothing is created without an SD card. The base folder uses mkdir, which makes one
        // level, while the subfolders use mkdirs. With SD_PATH ending in "/", the crash folder is
        // SD_PATH + "yundihealth/crash".
        if (CommonUtils.isExitsSdcard()) {
            // 在sd卡上创建文件根目录
            String appBasePath = Constants.SD_PATH + "yundihealth";
            File file = new File(appBasePath);
            if (!file.exists()) {
                file.mkdir();
            }
            // 在sd卡上创建崩溃日志文件夹
            String crashPath = Constants.SD_PATH + "yundihealth/crash";
            File crashFile = new File(crashPath);
            if (!crashFile.exists()) {
                crashFile.mkdirs();
            }

            // 在sd卡上创建缓存数据文件夹
            String cachePath = Constants.SD_PATH + "yundihealth/image";
            File cacheFile = new File(cachePath);
            if (!cacheFile.exists()) {
                cacheFile.mkdirs();
            }
        }
    }


    /**
     * Reads versionName for this package; on any exception it prints the trace and returns a
     * string resource instead.
     */
    public String getVersion()
    {
        String version = null;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            version = getString(R.string.usercenter_version_ok);
        }
        return version;
    }
}
