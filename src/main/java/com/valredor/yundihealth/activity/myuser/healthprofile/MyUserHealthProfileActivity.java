/*
 * Shows one member's health profile to a staff user. The screen reads a user id from the launching
 * intent, fetches that user's record from the server, and only then fetches the general symptom
 * summary that fills a paged view of glucose, pressure and BMI cards. A grid and a popup menu open
 * detail screens; most of them receive the fetched user model under "userinfo". The title menu
 * button shows the follow state and toggles it through a user-modify request. Two broadcast
 * receivers registered in startInvoke refetch symptom data or replace the user model, and
 * onDestroy unregisters both.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.activity.ChatActivity;
import com.valredor.easemob.chatui.db.UserDao;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.exception.SCException;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCGeneralSymptomsModel;
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.MyUserGeneralSymptomPagerAdapter;
import com.valredor.yundihealth.activity.adapter.MyUserGeneralSymptomPagerAdapter.OnPageClickListener;
import com.valredor.yundihealth.activity.adapter.MyUserHealthProfileAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.QueryMyUserInfomationActivity;
import com.valredor.yundihealth.activity.myuser.QueryUserInfoActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.MyUserBGActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodpressure.MyUserBPActivity;
import com.valredor.yundihealth.activity.myuser.manage.bmi.MyUserBmiActivity;
import com.valredor.yundihealth.activity.myuser.manage.control.ControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.DosageScheduleActivity;
import com.valredor.yundihealth.activity.myuser.manage.medicinerecord.MedicineRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.medicinereminders.MedicineRemindersActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitor.MonitorSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorRemindersActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MyMonitorSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.purchaserecord.PurchaseRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.service.UserServiceActivity;
import com.valredor.yundihealth.activity.myuser.manage.usertasks.UserTasksActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.SCPopMenu;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

public class MyUserHealthProfileActivity extends BaseFragmentActivity implements OnClickListener
{
    /**
     * Scratch bundle: it first holds the launching extras, and is later overwritten by grid clicks
     * and by the user-info broadcast.
     */
    private Bundle mBundle;

    protected static final String TAG = MyUserHealthProfileActivity.class.getSimpleName();

    /**
     * 默认为空
     */
    private String userId = "";

    /**
     * Taken from the fetched user model and set to "" when absent, so the string comparisons in
     * userTypeUpdate never meet null; personId is reused when a follow change is confirmed.
     */
    private String attentionType, personId;

    /**
     * Null until getUserInfoData succeeds; the grid and menu handlers put it into extras as is,
     * and the user-info broadcast can replace it.
     */
    private SCUserModel mScUserModel;

    private Button mBackBtn;

    private TextView mTitleTextView;

    private GridView mGridView;

    private MyUserHealthProfileAdapter mMyUserHealthProfileAdapter;

    private Button mMenuBtn;

    private SCPopMenu mPopMenu;

    /**
     * First element of the symptom list returned by the server; it is the only data given to the
     * pager adapter.
     */
    private SCGeneralSymptomsModel mGeneralSymptomModel;

    /**
     * Only getUserSymptomInfoList appends to this list; nothing here clears it.
     */
    private List<SCBasicSymptomsModel> mSCSymptomModelsList = new ArrayList<SCBasicSymptomsModel>();

    private Animation rotateAnimation, antiRotateAnimation;

    private ViewPager mGeneralSymptomViewPager;
    
    private MyUserGeneralSymptomPagerAdapter mSymptomPageAdapter;
    
    /**
     * Shared by the grid cases that build their intent by hand; each such click replaces it.
     */
    private Intent mIntent;

    private CirclePageIndicator mPageIndicator;

    @Override
    protected void initFragments()
    {
    }

    @Override
    protected void initWidget()
    {
        // All view lookups share one try block, so an exception stops the remaining lookups and is
        // only printed.
        try
        {
            mGridView = (GridView) findViewById(R.id.gridview_healthprofile);
            mGridView.setOnItemClickListener(classifyGridItemClickListener);
            mBackBtn = (Button) findViewById(R.id.activity_title_layout_btn_back);
            mTitleTextView = (TextView) findViewById(R.id.activity_title_layout_title_textview);
            mMenuBtn = (Button) findViewById(R.id.activity_title_layout_btn_menu);
            mMenuBtn.setTextSize(16);
            mGeneralSymptomViewPager = (ViewPager) findViewById(R.id.activity_myuser_healthprofile_viewpager);
            mPageIndicator = (CirclePageIndicator) findViewById(R.id.activity_myuser_healthprofile_pagerindicator);
            // Builds the menu labels and their listeners together; the two lists are matched by
            // index.
            initPopMenu();
            rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_clockwise);
            LinearInterpolator lin = new LinearInterpolator();
            // A linear interpolator keeps the rotation at a constant speed; each animation gets
            // its own instance.
            rotateAnimation.setInterpolator(lin);
            antiRotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anticlockwise);
            LinearInterpolator lin2 = new LinearInterpolator();
            antiRotateAnimation.setInterpolator(lin2);
        }
        catch (Exception e)
        {
            errorHappen(e);
        }
    }
    
    /**
     * Works in two phases. If the chat SDK is not logged in, it shows a problem toast, starts an
     * asynchronous login with the staff member's stored chat credentials, and returns without
     * opening a chat, so the user has to tap again once login completes.
     */
    private void chatWithMember(){
        SCStaffModel mStaffModel = Utils.getStaffInfo(MyUserHealthProfileActivity.this);
        if(!HXSDKHelper.getInstance().isLogined()){
            Toast.makeText(MyUserHealthProfileActivity.this, R.string.ease_problem, Toast.LENGTH_LONG).show();
            String easeId = Utils.convertEmptyOrNull(mStaffModel.getEase_user(), null);
            String easePwd = Utils.convertEmptyOrNull(mStaffModel.getEase_pwd(), null);
            // Missing staff chat credentials end the attempt after the toast, and no login is
            // tried.
            if(Utils.isEmpty(easeId) || Utils.isEmpty(easePwd)){
                return;
            }else{
                easeLogin(easeId, easePwd);
                return;
            }
        }
        
        // This needs the user record to be loaded already; a member without a chat id gets the
        // problem toast instead of a chat.
        String mUserEaseId = mScUserModel.getEase_user();
        if(Utils.isEmpty(mUserEaseId)){
            Toast.makeText(MyUserHealthProfileActivity.this, R.string.ease_problem, Toast.LENGTH_LONG).show();
            return;
        }else{
            User myUser;
            // Reuses the cached contact entry for this chat id when one exists, otherwise builds a
            // fresh User keyed by the chat id.
            if(BanTingApplication.getInstance().getContactList().get(mUserEaseId) == null) {
                myUser = new User(mUserEaseId);
            }else{
                myUser = BanTingApplication.getInstance().getContactList().get(mUserEaseId);
             }
            // Defaults to true, so if the contact lookup throws, the member is still treated as a
            // contact and may be put into the cache.
            Boolean isMyFriend = true;
            try
            {
                isMyFriend = EMContactManager.getInstance().getContactUserNames().contains(myUser.getUsername());
            }
            catch (EaseMobException e)
            {
                e.printStackTrace();
            }
            //更新user数据
            if(myUser.getAccount() == null || Utils.isEmpty(myUser.getAccount())){
                myUser.setUsername(mUserEaseId);
                myUser.setAvatar(mScUserModel.getAvatar());
                myUser.setAccount(mScUserModel.getUserId());
                myUser.setUserType("2");
                myUser.setEaseUser(mScUserModel.getEase_user());
                myUser.setName(mScUserModel.getName());
                myUser.setGender(mScUserModel.getGender());
                myUser.setBirth(mScUserModel.getBirth());
                myUser.setNick(mScUserModel.getNickname());
                myUser.setBirth(mScUserModel.getBirth());
                myUser.setUsername(mScUserModel.getUsername());
                setUserHearder(mUserEaseId, myUser);
                // The entry is cached only when it is not there already and the member is in the
                // SDK contact list.
                if (!BanTingApplication.getInstance().getContactList().containsKey(mUserEaseId) && isMyFriend) {
                    BanTingApplication.getInstance().getContactList().put(mUserEaseId, myUser);
                }
            }
            
            UserDao dao = new UserDao(this);
            //开始跳转
            Bundle bundle = new Bundle();
            // This local intent hides the mIntent field. The chat screen gets the chat id as
            // "userId" and the display name as "username".
            Intent mIntent = new Intent(this, ChatActivity.class);
            bundle.putString("userId", mUserEaseId);
            bundle.putString("username",mScUserModel.getName());
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
        
    }
    
    /**
     * Picks the index letter from the name, or from the username when the name is empty.
     * "item_new_friends" gets an empty header and a leading digit gives "#". Otherwise the first
     * character goes through HanziToPinyin, and the first letter of its target is kept only if it
     * is a-z after lowercasing, else "#". Example: the name "9lives" gives "#". The chosen string
     * must be non-empty, because charAt(0) is read.
     */
    protected static void setUserHearder(String username, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getName())) {
            headerName = user.getName();
        } else {
            headerName = user.getUsername();
        }
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1));
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }
    
    
    /**
     * Login is asynchronous. On success it stores the credentials in the application, updates the
     * nickname, and loads local groups and conversations; progress and errors are ignored.
     */
    private static void easeLogin(final String easeUser, final String easePwd){
        EMChatManager.getInstance().login(easeUser, easePwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                // ** 登录后加载所有本地群和会话
                SCLog.e(TAG, "环信登录成功");
                BanTingApplication.getInstance().setUserName(easeUser);
                BanTingApplication.getInstance().setPassword(easePwd);
                // The application's current nickname must be non-null here, because it is trimmed
                // before use.
                EMChatManager.getInstance().updateCurrentUserNick(BanTingApplication.currentUserNick.trim());
                try {
                    EMGroupManager.getInstance().loadAllGroups();
                    EMChatManager.getInstance().loadAllConversations();
                } catch (Exception e) {
                    // Reached only after a successful login, when loading groups or conversations
                    // throws; the exception is only logged.
                    SCLog.e(TAG, "环信登录失败");
                }
            }
            @Override
            public void onProgress(int progress, String status) {}
            @Override
            public void onError(int code, String message) {}
        });    
    }
    
    /**
     * When the member's service person is not the current staff member, the button shows "Vip" for
     * type "2" and is blank otherwise, and no click action is set here. For the service staff
     * member, the label follows the type: "" or "0" gives "关注", "1" gives "已关注", "2" gives "Vip".
     * The width is then set to 100dp and a click calls modifyUserInfo. Example: a personId of ""
     * never equals a staff id, so the first branch is taken.
     */
    private void userTypeUpdate(String attentionType, String personId)
    {
        SCStaffModel scStaffModel = Utils.getStaffInfo(getApplicationContext());
        if (!personId.equals(scStaffModel.getPersonID())) {
            if (attentionType.equals("2")) {
                mMenuBtn.setText("Vip");
                // A null background removes the button's drawable, so only the text is shown.
                mMenuBtn.setBackground(null);
            } else {
                mMenuBtn.setText(null);
                mMenuBtn.setBackground(null);
            }}
        else {
                if (attentionType.isEmpty() || attentionType.equals("0")) {
                    mMenuBtn.setText("关注");
                } else if (attentionType.equals("1")) {
                    mMenuBtn.setText("已关注");
                } else if (attentionType.equals("2")) {
                    mMenuBtn.setText("Vip");
                    mMenuBtn.setBackground(null);
                }
                mMenuBtn.setWidth(dip2px(MyUserHealthProfileActivity.this, 100));
                mMenuBtn.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                modifyUserInfo();
                            }
                        });
            }
    }
    
    /** * 根据手机的分辨率从 dp 的单位 转成为 px(像素) */
    public static int dip2px(Context context, float dpValue) {  
        // The result is rounded to the nearest pixel for positive values. Example: 100dp at
        // density 2.0 gives 100*2+0.5 = 200.5, which truncates to 200; at density 1.5 it gives
        // 150.5, which becomes 150.
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);
    }

    private void initPopMenu()
    {
        mPopMenu = new SCPopMenu(this);
        String myUserInfo = getResources().getString(R.string.myuser_health_userinfo);
        String myuserDosageScheme = getResources().getString(R.string.myuser_health_dosage_scheme);
        String myuserDrugRemind = getResources().getString(R.string.myuser_health_drugremind);
        String myuserMonitorRemind = getResources().getString(R.string.myuser_health_monitorremind);
        String myuserMonitorScheme = getResources().getString(R.string.monitor_scheme);
        String myuserDrugInfo = getResources().getString(R.string.myuser_health_druginfo);
        String myUserAddProfile = getResources().getString(R.string.myuser_health_add_profile);

        // The seven labels are in the same order as the seven listeners from getOnClickListeners:
        // user info, dosage schedule, drug reminder, monitor reminder, monitor scheme, drug info,
        // add profile. Changing one list means changing the other.
        mPopMenu.addItems(new String[] { myUserInfo, myuserDosageScheme, myuserDrugRemind, myuserMonitorRemind, myuserMonitorScheme
                , myuserDrugInfo , myUserAddProfile
                });
        mPopMenu.setOnItemClickListener(getOnClickListeners());
    }

    /**
     * Each listener opens its screen through openNextActivity, which also dismisses the popup; the
     * list index is the menu item index.
     */
    private List<OnClickListener> getOnClickListeners()
    {
        List<OnClickListener> clickListeners = new ArrayList<OnClickListener>();
        clickListeners.add(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                openNextActivity(QueryMyUserInfomationActivity.class);
            }

        });
        clickListeners.add(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openNextActivity(DosageScheduleActivity.class);
            }
        });
        clickListeners.add(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openNextActivity(MedicineRemindersActivity.class);
            }
        });
        clickListeners.add(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openNextActivity(MonitorRemindersActivity.class);
            }
        });
        clickListeners.add(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openNextActivity(MyMonitorSchemeActivity.class);
            }
        });
        clickListeners.add(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openNextActivity(MedicineRecordActivity.class);
            }
        });
        clickListeners.add(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                openNextActivity(MyUserAddSymptomActivity.class);
            }
        });
        return clickListeners;
    }

    @SuppressWarnings("unused")
    private void errorHappen(Exception e)
    {
        // A null exception is ignored; otherwise the exception is only printed.
        if (e != null)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void setContenView() throws SCException
    {
        // Registers this activity with the application's activity stack. Automatic activity
        // duration tracking is turned off because onResume and onPause report the page to the
        // analytics SDK by hand.
        BanTingApplication.getInstance().pushActivity(this);
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_healthprofile2);
        // The incoming "userinfo" extra is a string user id, while the intents this screen sends
        // put a serialized user model under the same key.
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            mBundle = getIntent().getExtras();
            if (mBundle != null)
            {
                if (mBundle.getString("userinfo") != null)
                {
                    userId = mBundle.getString("userinfo");
                }
            }

        }
        // The progress dialog stays up across both chained requests and is dismissed by the
        // symptom callback or by a failure path.
        showProgressDialog();
        getUserInfoData();
    }

    private void getUserInfoData()
    {
        // Always queries the server; on success only the first model of the returned list is used.
        // The callback touches views from initWidget, so those views must exist before the
        // response arrives.
        ValredorAPIImpl.getInstance(this).getUserInfo(userId, new SCResultInterface()
        {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
            {
                @SuppressWarnings("unchecked")
                List<SCUserModel> userModel = (List<SCUserModel>) t;
                if (t != null)
                {
                    mScUserModel = userModel.get(0);
                    if (mScUserModel != null)
                    {
                        mTitleTextView.setText(mScUserModel.getName());
                    }
                    else
                    {
                        dismissProgressDialog();
                        return;
                    }

                    // Both values are set to "" when absent before the button is labelled.
                    attentionType = mScUserModel.getAttentionType() == null ? "" : mScUserModel.getAttentionType().toString();
                    personId = mScUserModel.getServicePersonId() == null ? "" : mScUserModel.getServicePersonId().toString();
                    userTypeUpdate(attentionType, personId);

                    // The symptom fetch starts only after the user record has loaded, so the two
                    // requests run in sequence.
                    getGeneralSymptomData();
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError)
            {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
            {
                dismissProgressDialog();
                // The failure message is built from the error object and shown as a short toast.
                String errorMsg = ErrorOperation.getResponseMessage(scError, 3);
                Toast.makeText(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError)
            {

            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Takes the next follow state from the current button label: "关注" sets "1" and "已关注" sets "0".
     * Any other label, such as "Vip", sends the model unchanged. The change is made on the held
     * model before the request is sent.
     */
    private void modifyUserInfo()
    {
        boolean networkavaiable = Utils.isNetWorkConnected(this);
        if (!networkavaiable)
        {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        }
        else
        {
            String mUserTypeStr = mMenuBtn.getText().toString().trim();

            if (mUserTypeStr.equals("关注"))
            {
                mScUserModel.setAttentionType("1");

            }
            else if (mUserTypeStr.equals("已关注"))
            {
                mScUserModel.setAttentionType("0");
            }
            SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, modifyUserTypeInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    /**
     * Acts only when the success code equals 3000. It reads the attention type from the returned
     * model and relabels the button: "1" shows a follow toast, "0" shows an unfollow toast, and
     * any other value is ignored.
     */
    private SCResultInterface modifyUserTypeInfo()
    {
        return new SCResultInterface()
        {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
            {
                if (scInformation != null && scInformation.getSuccessCode() == 3000)
                {
                    SCUserModel scUserModel = new SCUserModel();
                    scUserModel = (SCUserModel) t;
                    String attentionTypeStr = scUserModel.getAttentionType();

                    if (attentionTypeStr.equals("1"))
                    {
                        // Passes the personId from the first load. This flow starts only from the
                        // service-staff branch's button, so the relabel stays in that branch.
                        userTypeUpdate(attentionTypeStr, personId);
                        Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();

                    }
                    else if (attentionTypeStr.equals("0"))
                    {
                        userTypeUpdate(attentionTypeStr, personId);
                        Toast.makeText(getApplicationContext(), "取消关注", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
            {
                // Uses the error's own message when it is non-empty, otherwise a generic failure
                // string.
                String errorMsg = ErrorOperation.getErrorMessage(scError, MyUserHealthProfileActivity.this);
                if (!Utils.isEmpty(errorMsg))
                {
                    Toast.makeText(MyUserHealthProfileActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError)
            {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError)
            {

            }
        };
    }

    @Override
    protected void startInvoke()
    {
        // Registration here is balanced by onDestroy, which unregisters both receivers;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        mMyUserHealthProfileAdapter = new MyUserHealthProfileAdapter(this);
        mGridView.setAdapter(mMyUserHealthProfileAdapter);
        mBackBtn.setOnClickListener(this);
        // Any of these six blood glucose, blood pressure or BMI chart and data actions makes the
        // screen refetch the symptom summary.
        IntentFilter generalSymptomUpdateFilter = new IntentFilter("com.valredor.broadcast.refreshbgchart");
        generalSymptomUpdateFilter.addAction("com.valredor.broadcast.updatebg");
        generalSymptomUpdateFilter.addAction("com.valredor.broadcast.refreshbpchart");
        generalSymptomUpdateFilter.addAction("com.valredor.broadcast.refreshbmichart");
        generalSymptomUpdateFilter.addAction("com.valredor.broadcast.updatebp");
        generalSymptomUpdateFilter.addAction("com.valredor.broadcast.updatebmi");
        registerReceiver(mUpdateGeneralSymptomBroadcastReceiver, generalSymptomUpdateFilter);
        IntentFilter usersymptomFilter = new IntentFilter("com.valredor.broadcast.updateusersymptom");
        IntentFilter modifyUserInfoFilter = new IntentFilter("com.valredor.broadcast.modifyuserinfo");
        // Only this one filter is registered for user-info changes.
        registerReceiver(refreshUserInfoBroadcastReceiver, modifyUserInfoFilter);
        initUserView();

    }

    private void initUserView()
    {
        if (mScUserModel != null)
        {
            if (mScUserModel.getAvatar() != null)
            {
                String personicon = mScUserModel.getAvatar().toString().trim();
            }
        }
    }

    private OnClickListener showPopMenu()
    {
        return new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                mPopMenu.showAsDropDown(arg0);
            }
        };
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.activity_title_layout_btn_back:
            finish();
            break;
        }
    }

    private void getUserSymptomInfoList(List<SCBasicSymptomsModel> list)
    {
        // A null list is ignored; otherwise every element is appended to what is already there.
        if (list != null)
        {
            for (SCBasicSymptomsModel symptomModel : list)
            {
                mSCSymptomModelsList.add(symptomModel);
            }
        }
    }

    /**
     * Positions are bare indices into the grid, so reordering the grid items needs matching
     * changes to these cases.
     */
    private OnItemClickListener classifyGridItemClickListener = new OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            switch (position)
            {
            case 0:// 用户详情
                openNextActivity(QueryUserInfoActivity.class);
                break;
            case 1:// 用户健康数据统计
                // Cases that build their intent by hand send only "userinfo", without the monitor
                // scheme extra that openNextActivity adds.
                mIntent = new Intent(MyUserHealthProfileActivity.this, MyUserHealthDataActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case 2://跳转会话
            	 chatWithMember();
            	 break;
            case 3:// 监测方案
                openNextActivity(MonitorSchemeActivity.class);
                break;
            case 4:// 控制方案
                openNextActivity(ControlSchemeActivity.class);
                break;
            case 5:// 服药时间表
                openNextActivity(DosageScheduleActivity.class);
                break;
            case 6:// 用药记录
                openNextActivity(MedicineRecordActivity.class);
                break;
            case 7:// 购药记录
                openNextActivity(PurchaseRecordActivity.class);
                break;
            case 8:// 健康评估
                mIntent = new Intent(MyUserHealthProfileActivity.this, HealthAssessActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case 9:// 用户服务
                openNextActivity(UserServiceActivity.class);
                break;
            case 10:
                mIntent = new Intent(MyUserHealthProfileActivity.this, UserTasksActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case 11:
                mIntent = new Intent(MyUserHealthProfileActivity.this, MyUserMemberRemindActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
                break;
            case 12:
                mIntent = new Intent(MyUserHealthProfileActivity.this, MyUserRiskAssessmentActivity.class);
                mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                mIntent.putExtras(mBundle);
                startActivity(mIntent);
            // Case 12 falls through into default, which only breaks.
            default:
                break;
            }
        }
    };

    /**
     * Each matching broadcast refetches the summary from the server; exceptions are printed so the
     * receiver returns normally.
     */
    BroadcastReceiver mUpdateGeneralSymptomBroadcastReceiver = new BroadcastReceiver()
    {
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                Log.e(TAG, "update General SymptomBroadcastReceiver receive: " + intent.getAction());
                getGeneralSymptomData();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * On success it dismisses the dialog and uses the result only when it is non-null and its
     * runtime class is exactly ArrayList. It then takes the first element and rebuilds the pager.
     * A null result or any other list class leaves the pager as it was.
     */
    private void getGeneralSymptomData()
    {
        SCResultInterface resultInterface = new SCResultInterface()
        {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
            {
                dismissProgressDialog();
                // Generic types are erased, so this check compares only the raw ArrayList class
                // and does not check the element type; a subclass of ArrayList fails it.
                if (t != null && t.getClass().equals(new ArrayList<SCGeneralSymptomsModel>().getClass()))
                {
                    mGeneralSymptomModel = ((List<SCGeneralSymptomsModel>) t).get(0);
                    Log.e("fdsfdsf", "s" + mGeneralSymptomModel);
                    refreshGeneralSymptomView();
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError)
            {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
            {
                dismissProgressDialog();
                String errorMsg = ErrorOperation.getErrorMessage(scError, MyUserHealthProfileActivity.this);
                if (!Utils.isEmpty(errorMsg))
                {
                    Toast.makeText(MyUserHealthProfileActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                }
                else
                {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError)
            {

            }
        };
        // Queries with the id from the launching intent rather than the loaded model.
        ValredorAPIImpl.getInstance(this).getGeneralSymptomData(userId, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    protected void refreshGeneralSymptomView()
    {
        // A new adapter is built on every refresh, so the pages are fully replaced with the latest
        // model.
        mSymptomPageAdapter = new MyUserGeneralSymptomPagerAdapter(mGeneralSymptomModel, this);
        mSymptomPageAdapter.setPageClickListener(new OnPageClickListener()
        {

            @Override
            public void OnPageClick(View view)
            {
                switch (view.getId())
                {
                case R.id.view_glucose:
                    openNextActivity(MyUserBGActivity.class);
                    break;
                case R.id.view_pressure:
                    openNextActivity(MyUserBPActivity.class);
                    break;
                case R.id.view_bmi:
                    openNextActivity(MyUserBmiActivity.class);
                    break;
                }
            }
        });
        mGeneralSymptomViewPager.setAdapter(mSymptomPageAdapter);
        // The indicator is bound after the adapter is set, because CirclePageIndicator throws
        // IllegalStateException for a pager without an adapter.
        mPageIndicator.setViewPager(mGeneralSymptomViewPager);
    }

    private void openNextActivity(Class<?> pClass)
    {
        // Every launch carries the held user model under "userinfo" and a monitor scheme model
        // built here with fixed values under "monitorschememodel". The popup is dismissed
        // afterwards, when it exists.
        Intent intent = new Intent(this, pClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", mScUserModel);

        SCPressureMonitorSchemeModel mScMonitorSchemeModel = new SCPressureMonitorSchemeModel();
        mScMonitorSchemeModel.setPressureMonitorId("12");
        mScMonitorSchemeModel.setPressureMonitorName("testtt");
        mScMonitorSchemeModel.setPressureMonitorContent("fsdefewfr");
        mScMonitorSchemeModel.setMorningFrequency("5");
        mScMonitorSchemeModel.setAfternoonFrequency("3");
        mScMonitorSchemeModel.setNightFrequency("4");
        bundle.putSerializable("monitorschememodel", mScMonitorSchemeModel);
        intent.putExtras(bundle);
        startActivity(intent);
        if (mPopMenu != null)
        {
            mPopMenu.dismiss();
        }
    }

    BroadcastReceiver refreshUserInfoBroadcastReceiver = new BroadcastReceiver()
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A wrong extra type or a null model causes an exception, which is caught and printed.
            // Only the model and title change; the symptom pager and menu button are not
            // refreshed.
            try
            {
                if (intent != null && intent.getExtras() != null)
                {
                    mBundle = intent.getExtras();
                    mScUserModel = (SCUserModel) mBundle.get("userinfo");
                    mTitleTextView.setText(mScUserModel.getName() == null ? "" : mScUserModel.getName());
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume()
    {
        super.onResume();
        // The page name must match the one passed to onPageEnd in onPause, so the analytics SDK
        // pairs start and end.
        MobclickAgent.onPageStart("查看会员信息"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("查看会员信息");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Both receivers were registered in startInvoke, so this relies on startInvoke having run.
        unregisterReceiver(mUpdateGeneralSymptomBroadcastReceiver);
        unregisterReceiver(refreshUserInfoBroadcastReceiver);
    }
}
