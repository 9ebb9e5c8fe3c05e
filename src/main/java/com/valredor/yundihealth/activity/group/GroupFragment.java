/*
 * Hosts two child screens, a chat-history list and a contact list, switched by a top radio group,
 * plus a drop-down menu that opens add-friend or group-chat screens. The view hook builds both
 * children and registers a broadcast receiver. Intents carrying the action
 * "EaseUserListChangeReceiver" then refresh the children or show and hide the history screen's
 * error banner. When the fragment becomes visible, or the contact tab is picked under the
 * conditions in onCheckedChanged, doInBackground logs into the Easemob chat server if needed using
 * the staff account's chat credentials. After login it loads groups and conversations; if already
 * logged in, it fetches groups and refreshes both children.
 */
package com.valredor.yundihealth.activity.group;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.easemob.util.NetUtils;
import com.litesuits.android.async.AsyncTask;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.activity.AddContactActivity;
import com.valredor.easemob.chatui.activity.ChatAllHistoryFragment;
import com.valredor.easemob.chatui.activity.ContactlistFragment;
import com.valredor.easemob.chatui.activity.GroupPickContactsActivity;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.CustomProgressBar;
import com.valredor.yundihealth.activity.widget.SCPopMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener for the menu button and its own listener for tab changes
 * on the radio group.
 */
public class GroupFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    protected static final String TAG = "GroupFragment1";
    private static final int notifiId = 11;
    private int currentTabIndex;
    /**
     * Holds the index last passed to addFragmentStack: 0 for chat history, 1 for contacts.
     */
    private int mPreCheckPosition;
    private RadioGroup mTopRadioGroup;
    private RadioButton mContactListBtn, mConversationHistoryBtn;
    private CustomProgressBar mCustomProgressBar;
    /**
     * The child fragment currently shown; it starts as an empty placeholder that is never added,
     * so the first hide call has a non-null target.
     */
    private Fragment mContentFragment;
    private FragmentManager mFragmentManager;
    /**
     * Order matters: index 0 is chat history and index 1 is the contact list, matching the indexes
     * onCheckedChanged passes to addFragmentStack.
     */
    private List<Fragment> mGroupFragment = new ArrayList<Fragment>();
    private BaseFragmentActivity mActivity;
    /**
     * Set by startInvoke; lazyLoad does nothing until it is true.
     */
    private boolean mIsPrepared;

    private Bundle bundle1 = new Bundle();

    private SCPopMenu mPopMenu;
    private Button mTopMenu;
    private List<User> mUsers = new ArrayList<User>();
    private List<SCEaseModel> mScEaseModels;
    private List<SCEaseModel> mScEaseModels1;

    /**
     * Chat login name and password read from the stored staff info; a null field becomes an empty
     * string, which makes doInBackground skip the login.
     */
    private String mEaseUser;
    private String mEasePwd;
    private String mUserName;
    private SCEaseModel mScEaseModel = new SCEaseModel();

    private ProgressDialog mPd;
    private ContactlistFragment mContactlistFragment;
    private ChatAllHistoryFragment mChatAllHistoryFragment;
    protected NotificationManager notificationManager;
    private Map<String, User> userlist = new HashMap<String, User>();

    public static GroupFragment newInstance(String s, int index) {
        GroupFragment groupFragment = new GroupFragment();
        return groupFragment;
    }

    @Override
    protected void initWidget(View v) {
        mTopRadioGroup = (RadioGroup) v.findViewById(R.id.fragment_group_top_radiogroup);
        // The listener is attached before the first button is checked, so that check fires
        // onCheckedChanged and shows the matching child at once; this needs initFragments to have
        // run already.
        mTopRadioGroup.setOnCheckedChangeListener(this);
        // 默认点击 RadioButton1
        ((RadioButton) mTopRadioGroup.getChildAt(0)).setChecked(true);
        mContactListBtn = (RadioButton) v.findViewById(R.id.top_contact_list_radiobtn);
        mConversationHistoryBtn = (RadioButton) v.findViewById(R.id.top_conversation_history_radiobtn);
        mCustomProgressBar = (CustomProgressBar) v.findViewById(R.id.loading);
        mTopMenu = (Button) v.findViewById(R.id.top_menu);
        mPopMenu = new SCPopMenu(getActivity());
        String addGroupsString = getActivity().getResources().getString(R.string.group_menu_group_chat);
        String addFriendsString = getActivity().getResources().getString(R.string.group_menu_add_friends);
        // Items go in as add-friends first, then group-chat, matching the order of the listeners
        // built in getOnClickListeners.
        mPopMenu.addItems(new String[] {addFriendsString, addGroupsString});
        mPopMenu.setOnItemClickListener(getOnClickListeners());
        mTopMenu.setOnClickListener(this);
    }

    /**
     * Builds one listener per menu item, in the same order as the items given to addItems; each
     * listener starts its screen and then closes the pop-up menu.
     */
    private List<View.OnClickListener> getOnClickListeners() {
        List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();
        clickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddContactActivity.class));
                if (mPopMenu != null) {
                    mPopMenu.dismiss();
                }
            }
        });
        clickListeners.add(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group-contact picker is started for a result with request code 0.
                startActivityForResult(new Intent(getActivity(), GroupPickContactsActivity.class),
                        0);
                if (mPopMenu != null) {
                    mPopMenu.dismiss();
                }
            }
        });
        return clickListeners;
    }

    @Override
    public void onDestroy() {
        // receiver is set when the field is declared, so this undoes the registerReceiver call
        // made in onCreate.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_menu:
                mPopMenu.showAsDropDown(v);
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the chat manager that the hosting activity is in the foreground again.
        EMChatManager.getInstance().activityResumed();
    }

    @Override
    protected View onCreate(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_group1, null);
        // Creates the child fragments and the child fragment manager before any tab switch can
        // call addFragmentStack, which depends on both.
        initFragments();

        mFilter = new IntentFilter();
        // The action string must match the one checked in EaseUserListChangeReceiver.onReceive.
        mFilter.addAction("EaseUserListChangeReceiver");
        getActivity().registerReceiver(receiver, mFilter);

        return v;
    }

    EaseUserListChangeReceiver receiver = new EaseUserListChangeReceiver();
    private IntentFilter mFilter;

    /**
     * 检查适配器数据更新广播接收器
     */
    public class EaseUserListChangeReceiver extends BroadcastReceiver {
        private static final String TAG = "EaseUserListChangeReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("EaseUserListChangeReceiver")) {
                checkedConnection(intent);
            }
        }
    }

    /**
     * Reads two independent extras, so one intent can both refresh lists and change the error
     * banner. Each value is trimmed and compared ignoring case. For example, " FragmentRefresh "
     * becomes "FragmentRefresh", matches "fragmentrefresh", and both children are refreshed.
     * Children that are still null are skipped.
     */
    private void checkedConnection(Intent intent) {
        if (intent.getStringExtra("fragmenttype") != null) {
            if (intent.getStringExtra("fragmenttype").toString().trim().equalsIgnoreCase("chatHistoryFragment")) {
                if (mChatAllHistoryFragment != null) {
                    mChatAllHistoryFragment.refresh();
                }
            }
            if (intent.getStringExtra("fragmenttype").toString().trim().equalsIgnoreCase("contactListFragment")) {
                if (mContactlistFragment != null) {
                    mContactlistFragment.refresh();
                }
            }
            if (intent.getStringExtra("fragmenttype").toString().trim().equalsIgnoreCase("fragmentrefresh")) {
                if (mChatAllHistoryFragment != null) {
                    mChatAllHistoryFragment.refresh();
                }
                if (mContactlistFragment != null) {
                    mContactlistFragment.refresh();
                }
            }
        }

        if (intent.getStringExtra("fragmenterrortype") != null) {
            // "error1" shows the banner, with the server-connection text when a network exists and
            // the no-network text otherwise.
            if (intent.getStringExtra("fragmenterrortype").toString().trim().equalsIgnoreCase("error1")) {
                String st1 = getResources().getString(R.string.Less_than_chat_server_connection);
                String st2 = getResources().getString(R.string.the_current_network);
                if (mChatAllHistoryFragment != null) {
                    mChatAllHistoryFragment.errorItem.setVisibility(View.VISIBLE);
                    if (NetUtils.hasNetwork(getActivity())) {
                        mChatAllHistoryFragment.errorText.setText(st1);
                    } else {
                        mChatAllHistoryFragment.errorText.setText(st2);
                    }
                }

            }

            // "error2" hides the history screen's error banner.
            if (intent.getStringExtra("fragmenterrortype").toString().trim().equalsIgnoreCase("error2")) {
                if (mChatAllHistoryFragment != null) {
                    mChatAllHistoryFragment.errorItem.setVisibility(View.GONE);
                }
            }
            // "error" shows the not-a-chat-user text and also hides the loading spinner, but only
            // when the history child exists.
            if (intent.getStringExtra("fragmenterrortype").toString().trim().equalsIgnoreCase("error")) {
                getResources().getString(R.string.Less_than_chat_server_connection);
                getResources().getString(R.string.the_current_network);
                String st3 = getResources().getString(R.string.not_ease_user);
                if (mChatAllHistoryFragment != null) {
                    mChatAllHistoryFragment.errorItem.setVisibility(View.VISIBLE);
                    mChatAllHistoryFragment.errorText.setText(st3);
                    mCustomProgressBar.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
    }

    /**
     * Fetches the group list from the chat server on a background thread; a server exception is
     * printed and otherwise ignored, so callers get no failure signal.
     */
    private void testAsyncTask() {
        AsyncTask<Void, Void, Void> mAsyncTask = new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... arg0) {
                try {
                    EMGroupManager.getInstance().getGroupsFromServer();
                } catch (EaseMobException e) {
                    e.printStackTrace();
                }
                return null;
            }

        };
        mAsyncTask.execute();
    }

    /**
     * Assigns the index letter used to group a contact: the nickname if set, otherwise the name,
     * must be non-empty because its first char is read.
     */
    protected void setUserHearder(String username, User user) {
        String headerName = null;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getName();
        }
        // The "new friends" entry gets an empty header, so it sorts apart from the letters.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else if (Character.isDigit(headerName.charAt(0))) {
            user.setHeader("#");
        } else {
            // Converts the first character to pinyin and keeps the first letter of the result. For
            // "Zoe", "Z" yields "Z", and lowercased 'z' lies within a-z, so "Z" stays. A leading
            // symbol falls outside a-z and becomes "#".
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0)
                    .target.substring(0, 1));
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
    }

    /**
     * Uses the child fragment manager, so both lists live inside this fragment's own layout and
     * not in the activity's.
     */
    private void initFragments() {
        mContentFragment = new Fragment();
        mFragmentManager = getChildFragmentManager();
        mChatAllHistoryFragment = ChatAllHistoryFragment.newInstance("chatallhistory",0);
        mContactlistFragment = ContactlistFragment.newInstance("contactlist", 1);
        mGroupFragment.add(mChatAllHistoryFragment);
        mGroupFragment.add(mContactlistFragment);
    }

    @Override
    public void setActivity(BaseFragmentActivity activity) {
        this.mActivity = activity;
    }

    @Override
    protected void startInvoke(View view) {
        this.mIsPrepared = true;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The history tab only switches the view. The contact tab also starts a login or refresh,
        // unless the app already holds more than two contacts or there is no network. For example,
        // two cached contacts with a network connection trigger doInBackground, while three do
        // not.
        switch (checkedId) {
            case R.id.top_conversation_history_radiobtn:
                addFragmentStack(0);
                break;
            case R.id.top_contact_list_radiobtn:
                addFragmentStack(1);
                if ((BanTingApplication.getInstance().getContactList() != null && BanTingApplication.getInstance().getContactList().size() > 2)|| !NetUtils.hasNetwork(getActivity())) {
					return;
				}
                doInBackground();
                break;
        }
    }

    /**
     * 添加fragment到堆栈
     */
    private void addFragmentStack(int fragmentIndex) {
        mPreCheckPosition = fragmentIndex;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment fragment = mGroupFragment.get(fragmentIndex);
        SCLog.sysout("hashcode " + fragment.hashCode());
        // Picking the tab that is already shown still commits, but with an empty transaction.
        if (mContentFragment != fragment) {
            if (!fragment.isAdded()) {
                ft.hide(mContentFragment).add(R.id.fragment_group_content_layout, fragment);
            } else
                ft.hide(mContentFragment).show(fragment);
                // The else has no braces, so this assignment runs after either branch and always
                // records the newly shown child.
                mContentFragment = fragment;
        }
        // Allows the commit even after the host has saved its state; the switch may then be lost
        // if the state is restored.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (this.getView() != null) {
            this.getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void lazyLoad() {
        // Runs only once startInvoke has marked the view ready and the inherited isVisible flag is
        // true.
        if (!mIsPrepared || !isVisible) {
            return;
        }
        doInBackground();
    }

    /**
     * 未登录环信时自动登录，已登录时刷新群组和会话列表
     */
    private void doInBackground() {
        // if not logined,just auto login
        if (!HXSDKHelper.getInstance().isLogined()) {
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // When offline, a visible spinner is hidden early; the login below is
                        // still tried if credentials exist.
                        if (!NetUtils.hasNetwork(getActivity()) && mCustomProgressBar != null && mCustomProgressBar.getVisibility() == View.VISIBLE) {
                            mCustomProgressBar.setVisibility(View.GONE);
                        }

                        SCStaffModel staffModel = Utils.getStaffInfo(getActivity());
                        mEaseUser = staffModel.getEase_user() == null ? "" : staffModel.getEase_user();
                        mEasePwd = staffModel.getEase_pwd() == null ? "" : staffModel.getEase_pwd();
                        SCLog.e(TAG, "环信账户" + ":" + mEaseUser);
                    } catch (Exception e) {
                        SCLog.e(TAG, e == null ? "" : e.toString());
                        SCLog.e(TAG, "环信账户获取失败");
                        getResources().getString(R.string.Less_than_chat_server_connection);
                        getResources().getString(R.string.the_current_network);
                        mCustomProgressBar.setVisibility(View.INVISIBLE);
                    }

                    // Logs in only when both the user name and the password are non-empty.
                    if (!TextUtils.isEmpty(mEasePwd) && !TextUtils.isEmpty(mEaseUser)) {
                        // The callbacks below post their UI changes through runOnUiThread on this
                        // captured activity and do not call getActivity later.
                        final Activity activity = getActivity();
                        EMChatManager.getInstance().login(mEaseUser, mEasePwd, new EMCallBack() {

                            @Override
                            public void onSuccess() {
                                SCLog.e(TAG, "环信登录成功");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomProgressBar.setVisibility(View.INVISIBLE);
                                    }
                                });

                                // The app keeps the credentials that succeeded so that other code
                                // can read them.
                                BanTingApplication.getInstance().setUserName(mEaseUser);
                                BanTingApplication.getInstance().setPassword(mEasePwd);
                                // 更新当前用户的nickname
                                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BanTingApplication.currentUserNick.trim());
                                if (!updatenick) {
                                    SCLog.e(TAG, "update current user nick fail");
                                }
                                // Loads local groups and conversations into memory first, then
                                // fetches groups from the server in the background; any exception
                                // here only hides the spinner.
                                try {
                                    // 加载所有群组
                                    EMGroupManager.getInstance().loadAllGroups();
                                    // load all conversations
                                    EMChatManager.getInstance().loadAllConversations();
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCustomProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                    testAsyncTask();
                                } catch (Exception e) {
                                    SCLog.e(TAG, "环信登录失败");
                                    SCLog.e(TAG, e == null ? "" : e.toString());
                                    activity.getResources().getString(R.string.Less_than_chat_server_connection);
                                    activity.getResources().getString(R.string.the_current_network);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mCustomProgressBar.setVisibility(View.INVISIBLE);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onProgress(int progress, String status) {
                            }

                            @Override
                            public void onError(int code, String message) {
                                // A login error hides the spinner; no message is shown to the user
                                // here.
                                SCLog.e(TAG, "环信登录失败");
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        mCustomProgressBar.setVisibility(View.INVISIBLE);
                                    }
                                });
                            }
                        });
                    }
                }
            });

        } else {
            // Already logged in: the server group fetch starts in the background while both
            // children refresh right away, so they do not wait for it.
            testAsyncTask();

            if (mChatAllHistoryFragment != null) {
                mChatAllHistoryFragment.refresh();
            }
            if (mContactlistFragment != null) {
                mContactlistFragment.refresh();
            }
        }
    }

}
