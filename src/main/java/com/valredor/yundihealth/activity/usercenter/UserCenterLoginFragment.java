/*
 * A login screen that checks the phone and password fields and passes them to the SDK staff login.
 * When the success code is 3000, it reads the stored staff record for the chat account name,
 * password and nickname, logs into the EaseMob chat service and then calls onLogin on the shared
 * change interface. The static interface set by newInstance must exist before onCreate runs, and
 * startInvoke relies on the widgets that initWidget looked up. The class also builds and persists
 * a chat contact list with index headers, and offers a static factory for a non-cancelable loading
 * dialog.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.db.UserDao;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.listener.SCFragementChangeInterface;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ClearEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 个人中心登录页面，提供登录和忘记密码注册账号帮助
 */
public class UserCenterLoginFragment extends BaseFragment implements View.OnClickListener
{
    protected static final String TAG = "UserCenterLoginFragment";

    private TextView mRegisterTextView;
    private Button mSubmitButton;
    private TextView mForgetPasswordTextView;
    private ClearEditText mPhoneClearEditText;
    private ClearEditText mPasswordClearEditText;
    /**
     * Set by setActivity; the login flow itself works through getActivity() instead.
     */
    private FragmentActivity mActivity;

    /**
     * Handles the staff login result; only onSuccess moves the flow on, and onFailure shows a
     * toast with the message mapped from the SDK error.
     */
    private SCResultInterface mLoginResultInterface = new SCResultInterface()
    {

        @Override
        public <T> void onSuccess(T result, SCSuccess Information, SCError Error)
        {
            // Any other success code is ignored, so the chat login does not start.
            if (3000 == Information.getSuccessCode())
            {
                // The staff record is read back from local storage through Utils rather than taken
                // from the result argument, so the SDK call is expected to have stored it before
                // this callback runs.
                SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());
                if (null == scStaffModel.getEase_user() && TextUtils.isEmpty(scStaffModel.getEase_user()) 
                        && null == scStaffModel.getEase_pwd() && TextUtils.isEmpty(scStaffModel.getEase_pwd()) )
                    Toast.makeText(getActivity(), R.string.huanxin_code_01, Toast.LENGTH_SHORT).show();
                else
                {
                    // Kept in fields because easeLogin takes no parameters and reads these two
                    // values.
                    mEaseUser = scStaffModel.getEase_user();
                    mEasePwd = scStaffModel.getEase_pwd();
                    // The nickname falls back to the chat account name when the person name is
                    // null or empty, e.g. person name "" with chat user "u100" gives "u100".
                    if (null == scStaffModel.getPersonName() || TextUtils.isEmpty(scStaffModel.getPersonName()))
                    {
                        BanTingApplication.currentUserNick = scStaffModel.getEase_user();
                    }
                    else
                    {
                        BanTingApplication.currentUserNick = scStaffModel.getPersonName();
                    }
                    // The chat login starts only when a non-empty nickname was found, which also
                    // lets easeLogin call trim() on it without a null check.
                    if (null != BanTingApplication.currentUserNick && !TextUtils.isEmpty(BanTingApplication.currentUserNick)) easeLogin();
                }
            }

        }

        @Override
        public void onFinish(SCSuccess Information, SCError Error)
        {
            SCLog.sysout(Information);
        }

        @Override
        public void onFailure(SCSuccess Information, SCError Error, Throwable t)
        {
            Toast.makeText(getActivity(), ErrorOperation.getErrorMessage(Error, getActivity()), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancle(SCSuccess Information, SCError Error)
        {
            SCLog.sysout(Information);
        }
    };

    /**
     * Static, so it is shared by every instance and replaced by each newInstance call; onCreate
     * and the chat login success path both call onLogin on it.
     */
    private static SCFragementChangeInterface mChangeInterface;

    /**
     * The content and type arguments are not used; the only effect besides creating the fragment
     * is storing the change interface.
     */
    public static UserCenterLoginFragment newInstance(String content, int type, SCFragementChangeInterface changeInterface)
    {
        mChangeInterface = changeInterface;
        UserCenterLoginFragment userCenterLoginFragment = new UserCenterLoginFragment();
        return userCenterLoginFragment;
    }

    /**
     * Caches the input fields and tappable views from the inflated layout; onClick and startInvoke
     * use these fields.
     */
    @Override
    protected void initWidget(View rootView)
    {
        mPhoneClearEditText = (ClearEditText) rootView.findViewById(R.id.fragment_usercenter_login_phone_clearedittext);
        mPasswordClearEditText = (ClearEditText) rootView.findViewById(R.id.fragment_usercenter_login_password_clearedittext);
        mForgetPasswordTextView = (TextView) rootView.findViewById(R.id.fragment_usercenter_login_forget_password_textview);
        mSubmitButton = (Button) rootView.findViewById(R.id.fragment_usercenter_login_submit_button);
        mRegisterTextView = (TextView) rootView.findViewById(R.id.fragment_usercenter_login_register_textview);
    }

    /**
     * Register and forgot password open separate activities; the submit button runs the checks
     * below and then the login request.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.fragment_usercenter_login_register_textview:
            openActivity(RegisterActivity.class);
            break;
        case R.id.fragment_usercenter_login_forget_password_textview:
            openActivity(ForgetPasswordActivity.class);
            break;
        case R.id.fragment_usercenter_login_submit_button:
            // Each check returns early with a toast, so no request is sent without a network
            // connection or with a blank field.
            if(!Utils.isNetWorkConnected(getActivity())){
                Toast.makeText(getActivity(), R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                return;
            }
            // Input made only of spaces counts as empty because it is trimmed first; both blank
            // fields show the same code_208 message.
            if (null == mPhoneClearEditText.getText() || TextUtils.isEmpty(mPhoneClearEditText.getText().toString().trim()))
            {
                Toast.makeText(getActivity(), R.string.code_208, Toast.LENGTH_SHORT).show();
                return;
            }
            if (null == mPasswordClearEditText.getText() || TextUtils.isEmpty(mPasswordClearEditText.getText().toString().trim()))
            {
                Toast.makeText(getActivity(), R.string.code_208, Toast.LENGTH_SHORT).show();
                return;
            }
            // The trimmed values are sent, so leading or trailing spaces in the password are
            // dropped.
            String phone = mPhoneClearEditText.getText().toString().trim();
            String password = mPasswordClearEditText.getText().toString().trim();
            // The result arrives through mLoginResultInterface, which goes on to the chat login on
            // success.
            SCSDKOpenAPI.getInstance(getActivity()).staffLoginWithAppInfo(phone, password, "123456", mLoginResultInterface);
            break;
        default:
            break;
        }
    }

    /**
     * If the chat helper already reports a login, the fragment sets autoLogin and calls onLogin at
     * once. This needs newInstance to have set mChangeInterface first. The layout is still
     * inflated and returned.
     */
    @Override
    protected View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        if (HXSDKHelper.getInstance().isLogined())
        {
            autoLogin = true;
            mChangeInterface.onLogin();
        }
        // The layout is inflated with a null parent.
        return inflater.inflate(R.layout.fragment_usercenter_login, null);
    }

    @Override
    public void setActivity(BaseFragmentActivity mContainActivity)
    {
        mActivity = mContainActivity;
    }

    /**
     * Attaches the shared click handler; it must run after initWidget, or these fields are still
     * null.
     */
    @Override
    protected void startInvoke(View rootView)
    {
        mSubmitButton.setOnClickListener(this);
        mRegisterTextView.setOnClickListener(this);
        mForgetPasswordTextView.setOnClickListener(this);
    }

    /**
     * Written by the async callback below and read by processContactsAndGroups; mScEaseModel holds
     * the first element last copied from it.
     */
    private List<SCEaseModel> mScEaseModels;
    private SCEaseModel mScEaseModel;
    /**
     * Stores the fetched chat profile list only when the code is 3000 and the result's runtime
     * class is exactly ArrayList; any other list type is ignored.
     */
    private SCResultInterface mGetEaseInfoResultInterface = new SCResultInterface()
    {

        @Override
        public <T> void onSuccess(T result, SCSuccess Information, SCError Error)
        {
            if (3000 == Information.getSuccessCode())
            {
                if (null != result && result.getClass().equals(new ArrayList<SCEaseModel>().getClass()))
                {
                    mScEaseModels = (List<SCEaseModel>) result;

                }
            }
        }

        @Override
        public void onFinish(SCSuccess Information, SCError Error)
        {
        }

        @Override
        public void onFailure(SCSuccess Information, SCError Error, Throwable t)
        {
            SCLog.sysout(Error);
        }

        @Override
        public void onCancle(SCSuccess Information, SCError Error)
        {
        }
    };

    /**
     * Keeps the contact name list last read in processContactsAndGroups.
     */
    private List<String> mScEaseModels2;

    /**
     * Builds a User for each chat contact plus two fixed entries, then puts the map in the
     * application's memory and saves it to the database. It also fetches and saves the blacklist
     * and loads groups from the server. The EaseMob calls may throw EaseMobException, which the
     * caller must handle.
     */
    private void processContactsAndGroups() throws EaseMobException
    {
        List<String> usernames = EMContactManager.getInstance().getContactUserNames();
        mScEaseModels2 = usernames;
        SCLog.sysout("----------------" + usernames.toString());
        EMLog.d("roster", "contacts size: " + usernames.size());
        Map<String, User> userlist = new HashMap<String, User>();
        for (String username : usernames)
        {
            // Requests the server profile for this contact; its result is stored by
            // mGetEaseInfoResultInterface, not returned here.
            SCSDKOpenAPI.getInstance(getActivity()).getEaseData(username, mGetEaseInfoResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);

            User user = new User();

            // Profile fields are copied only when a stored list is present and non-empty, and only
            // from its first element. Each null field becomes an empty string, and the nick is set
            // from the name.
            if (null != mScEaseModels && mScEaseModels.size() != 0)
            {

                mScEaseModel = mScEaseModels.get(0);

                user.setAccount(null == mScEaseModel.getAccount() ? "" : mScEaseModel.getAccount());
                user.setUserId(null == mScEaseModel.getUserId() ? "" : mScEaseModel.getUserId());
                user.setAvatar(null == mScEaseModel.getAvatar() ? "" : mScEaseModel.getAvatar());
                user.setUserType(null == mScEaseModel.getUserType() ? "" : mScEaseModel.getUserType());
                user.setEaseUser(null == mScEaseModel.getEaseUser() ? "" : mScEaseModel.getEaseUser());
                user.setName(null == mScEaseModel.getName() ? "" : mScEaseModel.getName());
                user.setGender(null == mScEaseModel.getGender() ? "" : mScEaseModel.getGender());
                user.setEcgDiseaseType(null == mScEaseModel.getEcgDiseaseType() ? "" : mScEaseModel.getEcgDiseaseType());
                user.setPressureDiseaseType(null == mScEaseModel.getPressureDiseaseType() ? "" : mScEaseModel.getPressureDiseaseType());
                user.setGlucoseDiseaseType(null == mScEaseModel.getGlucoseDiseaseType() ? "" : mScEaseModel.getGlucoseDiseaseType());
                user.setBirth(null == mScEaseModel.getBirth() ? "" : mScEaseModel.getBirth());
                user.setNick(null == mScEaseModel.getName() ? "" : mScEaseModel.getName());
            }

            // The username and header are set whether or not profile data was copied, so every
            // entry has an index header.
            user.setUsername(username);
            setUserHearder(username, user);

            userlist.put(username, user);
        }
        // 添加user"申请与通知"
        User newFriends = new User();
        // These two fixed keys share the map with real usernames, so a contact with the same name
        // would be replaced.
        newFriends.setUsername("item_new_friends");
        String strChat = getResources().getString(R.string.Application_and_notify);
        newFriends.setNick(strChat);

        userlist.put("item_new_friends", newFriends);
        // 添加"群聊"
        User groupUser = new User();
        String strGroup = getResources().getString(R.string.group_chat);
        groupUser.setUsername("item_groups");
        groupUser.setNick(strGroup);
        groupUser.setHeader("");
        userlist.put("item_groups", groupUser);

        // 存入内存
        BanTingApplication.getInstance().setContactList(userlist);
        // 存入db
        UserDao dao = new UserDao(getActivity());
        // The database gets the same entries as the in-memory map, the two fixed items included.
        List<User> users = new ArrayList<User>(userlist.values());
        dao.saveContactList(users);

        // 获取黑名单列表
        List<String> blackList = EMContactManager.getInstance().getBlackListUsernamesFromServer();
        // The blacklist is read from the server and then saved through the contact manager.
        EMContactManager.getInstance().saveBlackList(blackList);

        // 获取群聊列表
        EMGroupManager.getInstance().getGroupsFromServer();
    }

    /**
     * Set in onCreate when a chat login already exists; onResume checks it but does nothing in
     * either case.
     */
    private boolean autoLogin = false;

    @Override
    public void onResume()
    {
        super.onResume();
        if (autoLogin)
        {
        }
    }

    /**
     * Chooses the index letter for a contact from its nick, or from its username when the nick is
     * empty. The chosen name must be non-empty, since its first character is read.
     */
    protected void setUserHearder(String username, User user)
    {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick()))
        {
            headerName = user.getNick();
        }
        else
        {
            headerName = user.getUsername();
        }
        // The "item_new_friends" entry gets an empty header; a name starting with a digit, e.g.
        // "7abc", gets "#".
        if (username.equals("item_new_friends"))
        {
            user.setHeader("");
        }
        else if (Character.isDigit(headerName.charAt(0)))
        {
            user.setHeader("#");
        }
        else
        {
            // Takes the first character and converts it to pinyin, then keeps the first letter of
            // the target, e.g. a Chinese name starting with 张 gives "z".
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1));
            // If the lowercase form of that letter is outside a to z, such as a symbol, the header
            // becomes "#".
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z')
            {
                user.setHeader("#");
            }
        }
    }

    /**
     * Filled by the staff login callback before easeLogin runs.
     */
    private String mEaseUser, mEasePwd;

    /**
     * Logs into the chat service with the stored account. On success it saves the credentials in
     * the application, shows toasts and calls onLogin on the UI thread, then updates the chat
     * nickname. On error it shows the failure message.
     */
    private void easeLogin()
    {
        EMChatManager.getInstance().login(mEaseUser, mEasePwd, new EMCallBack()
        {
            @Override
            public void onSuccess()
            {
                // The credentials are saved before any UI work, so they are kept even if the
                // fragment has since been detached.
                BanTingApplication.getInstance().setUserName(mEaseUser);
                BanTingApplication.getInstance().setPassword(mEasePwd);
                // getActivity() is null once the fragment is detached, and then the UI work is
                // skipped.
                final FragmentActivity activity = getActivity();
                if (null != activity) activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            Toast.makeText(activity, R.string.list_is_for, Toast.LENGTH_SHORT).show();
                            Toast.makeText(activity, R.string.login_success, Toast.LENGTH_SHORT).show();
                            // If onLogin throws, the catch logs out of the application and shows a
                            // failure toast instead.
                            mChangeInterface.onLogin();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            // This code already runs on the UI thread, so the nested post only
                            // queues the logout to run after the current block.
                            activity.runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    BanTingApplication.getInstance().logout(null);
                                    Toast.makeText(activity, R.string.login_failure_failed, Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                });
                // Runs on the callback's thread right after the UI post, so it does not wait for
                // the toasts or onLogin; a false return is only logged.
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BanTingApplication.currentUserNick.trim());
                if (!updatenick)
                {
                    SCLog.e("UserCenterLoginFragment", "update current user nick fail");
                }
            }

            @Override
            public void onProgress(int progress, String status)
            {
            }

            // The error code is ignored; only the message is added to the localized failure text.
            @Override
            public void onError(int code, final String message)
            {
                final FragmentActivity activity = getActivity();
                if (null != activity) activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Toast.makeText(activity, activity.getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    @Override
    protected void lazyLoad()
    {
    }

    /**
     * Builds a loading dialog whose image starts its animation at once and whose text shows msg.
     * It cannot be canceled with the back key, so the caller must dismiss it.
     */
    public static Dialog createLoadingDialog(Context context, String msg)
    {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.loading_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);// 提示文字
        // 加载动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_animation);
        // 使用ImageView显示动画
        spaceshipImage.startAnimation(hyperspaceJumpAnimation);
        tipTextView.setText(msg);// 设置加载信息

        // The dialog gets the custom loading_dialog style.
        Dialog loadingDialog = new Dialog(context, R.style.loading_dialog);// 创建自定义样式dialog

        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        // The inner dialog_view layout, not the whole inflated view, becomes the content, and it
        // fills the dialog window.
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;

    }
}
