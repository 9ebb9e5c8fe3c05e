package com.valredor.yundihealth.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.GroupChangeListener;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.activity.ChatActivity;
import com.valredor.easemob.chatui.activity.GroupsActivity;
import com.valredor.easemob.chatui.db.InviteMessgeDao;
import com.valredor.easemob.chatui.db.UserDao;
import com.valredor.easemob.chatui.domain.InviteMessage;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.easemob.chatui.utils.UserUtils;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCTaskCountModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.group.GroupFragment;
import com.valredor.yundihealth.activity.myuser.MyUserFragment;
import com.valredor.yundihealth.activity.service.ServiceFragment;
import com.valredor.yundihealth.activity.tasks.TaskFragment;
import com.valredor.yundihealth.activity.tips.TipsFragment;
import com.valredor.yundihealth.activity.usercenter.UserCenterFragment;
import com.valredor.yundihealth.activity.usercenter.UserCenterLoginFragment;
import com.valredor.yundihealth.activity.utils.CheckUpdate;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener,
		View.OnClickListener, EMEventListener {
	public static final String KEY_EXTRAS = "extras";
	public static final String KEY_MESSAGE = "message";
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	private static final String TAG = MainActivity.class.getSimpleName();
	/**
	 * This is static, so it reflects whichever MainActivity instance last resumed or paused.
	 */
	public static boolean isForeground = false;

	private RadioGroup mMainBottomRadioGroup;
	private View mMainFragmentContentLayout;

	private RadioButton mMainMyUserRadioBtn;
	private RadioButton mMainServiceRadioBtn;
	private RadioButton mMainGroupRadioBtn;
	private RadioButton mMainTipsRadioBtn;
	private RadioButton mMainUserCenterRadioBtn;
	private View mParentView;

	private FragmentManager mFragmentManager;
	private Fragment mContent;
	private MyUserFragment mMyUserFragment;
	private ServiceFragment mServiceFragment;
	private TaskFragment mTaskFragment;
	private TipsFragment mTipsFragment;
	private GroupFragment mGroupFragment;
	protected List<SCEaseModel> mScEaseModels;
	private UserCenterFragment mUserCenterFragment;
	private UserCenterLoginFragment mUserCenterLoginFragment;
	private List<Fragment> mFragmentLists = new ArrayList<Fragment>();
	private long mWaitTime = 2000;
	private long mTouchTime = 0;
	private boolean mIsLogin = false;
	private List<String> mScEaseModelNames = new ArrayList<String>();
	/**
	 * mIntent is one shared Intent reused for every broadcast in this class. Each send sets the
	 * action and overwrites only the extras it puts, so extras such as "fragmenttype" or
	 * "fragmenterrortype" from earlier sends stay attached.
	 */
	private Intent mIntent = new Intent();
	private Bundle bundle = new Bundle();
	private SCStaffModel mScStaffModel;
	private List<SCTaskCountModel> mTaskCountModels = new ArrayList<SCTaskCountModel>();
	private String mEaseUser;
	private String mEasePwd;
	private SCEaseModel mScEaseModel;
	private int taskCount;

	public boolean isConflict = false;

	private boolean isCurrentAccountRemoved = false;

	private Map<String, User> userlist = new HashMap<String, User>();

	private AlertDialog.Builder conflictBuilder;
	private AlertDialog.Builder accountRemovedBuilder;
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	private UserDao userDao;
	private List<SCEaseModel> mScEaseModelsBackup;
	private CheckUpdate checkUpdate;

	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	/**
	 * The tab's fragment is shown by hiding the current one and adding or showing the target.
	 * Fragments are kept rather than replaced, so their views and state survive tab switches.
	 * fragmentIndex must be 0 to 4. mPreCheckPosition is updated even when the same tab is
	 * reselected.
	 */
	private void addFragmentStack(int fragmentIndex) {
		mPreCheckPosition = fragmentIndex;
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		Fragment fragment = mFragmentLists.get(fragmentIndex);
		// Reselecting the current tab commits an empty transaction.
		if (mContent != fragment) {

			if (!fragment.isAdded()) { // first time: add it to the container
				// On the first switch mContent is still the placeholder Fragment from
				// initFragments, which is never added. The tag is the fragment's class name.
				ft.hide(mContent).add(R.id.main_fragment_content_layout, fragment, fragment.getClass().getName());
			} else {
				ft.hide(mContent).show(fragment); // already added: just show it
			}
			mContent = fragment;
		}
		ft.commit();
	}

	@Override
	protected void initFragments() {
		mIsLogin = getIntent().getExtras().getBoolean("is_login");

		// The placeholder gives addFragmentStack something to hide before any tab has been shown.
		mContent = new Fragment();
		// The index passed to newInstance matches the fragment's position in mFragmentLists.
		mMyUserFragment = MyUserFragment.newInstance("myuser", 0);
		mTaskFragment = TaskFragment.newInstance("Task", 1);
		mTipsFragment = TipsFragment.newInstance("tips", 2);
		mGroupFragment = GroupFragment.newInstance("group", 3);
		mUserCenterFragment = UserCenterFragment.newInstance("usercenter", 4);
		mMyUserFragment.setActivity(this);
		mGroupFragment.setActivity(this);

		mFragmentManager = getSupportFragmentManager();
		mMainMyUserRadioBtn = (RadioButton) findViewById(R.id.main_myuser_tab_radiobtn);
		mMainServiceRadioBtn = (RadioButton) findViewById(R.id.main_service_tab_radiobtn);
		mMainGroupRadioBtn = (RadioButton) findViewById(R.id.main_group_tab_radiobtn);
		mMainTipsRadioBtn = (RadioButton) findViewById(R.id.main_tips_tab_radiobtn);
		mMainUserCenterRadioBtn = (RadioButton) findViewById(R.id.main_usercenter_tab_radiobtn);

		// The order of this list defines the indices used by addFragmentStack and
		// onCheckedChanged. They are 0 my users, 1 task (shown by the service tab), 2 tips, 3
		// group and 4 user center. NewMessageBroadcastReceiver relies on 3 being the group tab.
		mFragmentLists.add(mMyUserFragment);
		mFragmentLists.add(mTaskFragment);
		mFragmentLists.add(mTipsFragment);
		mFragmentLists.add(mGroupFragment);
		mFragmentLists.add(mUserCenterFragment);

		// This shows the first fragment only through onCheckedChanged. It needs the listener from
		// initWidget to be registered and mFragmentLists to be filled first.
		mMainMyUserRadioBtn.setChecked(true);

	}

	@Override
	protected void initWidget() {
		mParentView = findViewById(R.id.main_parent_layout);
		mMainFragmentContentLayout = findViewById(R.id.main_fragment_content_layout);
		mMainBottomRadioGroup = (RadioGroup) findViewById(R.id.main_bottom_radio_group);
		mMainBottomRadioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onBackPressed() {
		long currentTime = System.currentTimeMillis();
		// The first press, or any press at least mWaitTime (2000 ms) after the last counted one,
		// shows a hint and restarts the window. For example, presses at t=0 and t=1500 exit, while
		// presses at t=0 and t=2500 show the hint twice. Because mTouchTime starts at 0, the first
		// press always shows the hint.
		if ((currentTime - mTouchTime) >= mWaitTime) {
			Toast.makeText(this, getString(R.string.main_activity_back_exit_text), Toast.LENGTH_SHORT).show();
			mTouchTime = currentTime;
		} else {
			// second press within the wait time: close every activity
			BanTingApplication.getInstance().finishAllActivity();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.main_myuser_tab_radiobtn:
			mMainMyUserRadioBtn.setTextColor(getResources().getColor(R.color.blue));
			mMainServiceRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainTipsRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainGroupRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainUserCenterRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			addFragmentStack(0);

			break;
		case R.id.main_service_tab_radiobtn:
			mMainMyUserRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainServiceRadioBtn.setTextColor(getResources().getColor(R.color.blue));
			mMainTipsRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainGroupRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainUserCenterRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			// The task list is asked to update before its fragment is shown. The broadcast is sent
			// through the activity of the fragment shown before the switch.
			mIntent.setAction("com.valredor.broadcast.updatetask");
			mContent.getActivity().sendBroadcast(mIntent);
			addFragmentStack(1);
			break;
		case R.id.main_tips_tab_radiobtn:
			mMainMyUserRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainServiceRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainTipsRadioBtn.setTextColor(getResources().getColor(R.color.blue));
			mMainGroupRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainUserCenterRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			addFragmentStack(2);
			break;
		case R.id.main_group_tab_radiobtn:
			mMainMyUserRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainServiceRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainTipsRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainGroupRadioBtn.setTextColor(getResources().getColor(R.color.blue));
			mMainUserCenterRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			addFragmentStack(3);

			// This is sent only when chat is available. The "chatHistoryFragment" value asks the
			// receiver to reload chat history.
			if (mGroupFragment != null) {
				if (Utils.isHaveEase(getApplicationContext())) {
					mIntent.setAction("EaseUserListChangeReceiver");
					mIntent.putExtra("fragmenttype", "chatHistoryFragment");
					this.sendBroadcast(mIntent);
				}
			}

			break;
		case R.id.main_usercenter_tab_radiobtn:

			mMainMyUserRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainServiceRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainTipsRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainGroupRadioBtn.setTextColor(getResources().getColor(R.color.gray_normal));
			mMainUserCenterRadioBtn.setTextColor(getResources().getColor(R.color.blue));

			addFragmentStack(4);

			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.e(TAG, "onCreate");
		super.onCreate(savedInstanceState);

		try {
			OnlineConfigAgent.getInstance().setDebugMode(true);
			OnlineConfigAgent.getInstance().updateOnlineConfig(this);
			checkUpdate = new CheckUpdate(this);

			if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
				Log.e(TAG, "onCreate->showConflictDialog");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showConflictDialog();
					}
				});

			} else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						showAccountRemovedDialog();
					}
				});

			} else {

				// Chat login is attempted before the restored-state checks below, so it also runs
				// when this instance is about to redirect to login.
				SCStaffModel scStaffModel = Utils.getStaffInfo(getApplicationContext());
				easeManager(scStaffModel);

				// The flags come from onSaveInstanceState. A recreated activity after a removal or
				// conflict goes back to LoginActivity instead of registering receivers. Only the
				// removal path calls AllLogout here, because showConflictDialog already logged out
				// before isConflict was set.
				if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
					BanTingApplication.getInstance().AllLogout(getApplication());
					BanTingApplication.getInstance().finishAllActivity();
					startActivity(new Intent(this, LoginActivity.class));
				} else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
					BanTingApplication.getInstance().finishAllActivity();
					startActivity(new Intent(this, LoginActivity.class));
				} else {
					// These DAOs exist only on this path. MyContactListener and
					// mGetEaseInfoResultInterface use them, and in the other branches they stay
					// null.
					inviteMessgeDao = new InviteMessgeDao(this);
					userDao = new UserDao(this);

					// new chat messages
					msgReceiver = new NewMessageBroadcastReceiver();
					IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
					// These are ordered broadcasts, and priority 3 puts these receivers ahead of
					// lower-priority ones. Their abortBroadcast calls stop delivery to anything
					// behind them.
					intentFilter.setPriority(3);
					registerReceiver(msgReceiver, intentFilter);

					// read receipts
					IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
							.getAckMessageBroadcastAction());
					ackMessageIntentFilter.setPriority(3);
					registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

					// pass-through (cmd) messages
					IntentFilter cmdMessageIntentFilter = new IntentFilter(EMChatManager.getInstance()
							.getCmdMessageBroadcastAction());
					cmdMessageIntentFilter.setPriority(3);
					registerReceiver(cmdMessageReceiver, cmdMessageIntentFilter);

					IntentFilter mIntentFilter = new IntentFilter();
					mIntentFilter.addAction("HXMessageReceriver");
					registerReceiver(mHXMessageReceriver, mIntentFilter);

					// The connection and group listeners are added here and removed in onDestroy.
					// The contact listener is set rather than added, and onDestroy does not clear
					// it.
					EMContactManager.getInstance().setContactListener(new MyContactListener());
					connectionListener = new MyConnectionListener();
					EMChatManager.getInstance().addConnectionListener(connectionListener);
					groupChangeListener = new MyGroupChangeListener();
					EMGroupManager.getInstance().addGroupChangeListener(groupChangeListener);

					// tells the SDK the UI is ready to receive events
					EMChat.getInstance().setAppInited();

					jpushInit(scStaffModel);

				}
			}
		} catch (Exception e) {
			SCLog.e(TAG, e == null ? "" : e.toString());
			SCLog.e(TAG, "\u73af\u4fe1\u8d26\u6237\u83b7\u53d6\u5931\u8d25");
		}
	}

	/**
	 * Logs in to the chat service with the staff member's chat account, if not logged in yet.
	 */
	private void easeManager(SCStaffModel scStaffModel) {
		if (!HXSDKHelper.getInstance().isLogined()) {
			mEaseUser = scStaffModel.getEase_user() == null ? "" : scStaffModel.getEase_user();
			mEasePwd = scStaffModel.getEase_pwd() == null ? "" : scStaffModel.getEase_pwd();
			if (mEaseUser.length() > 0 && mEasePwd.length() > 0) {
				EMChatManager.getInstance().login(mEaseUser, mEasePwd, emCallback());
			} else {
				SCLog.e(TAG, "\u73af\u4fe1\u8d26\u6237\u6c38\u8fdc\u83b7\u53d6\u4e0d\u5230\u5566\uff01");
				runOnUiThread(new Runnable() {
					public void run() {
						if (mGroupFragment != null) {
							if (Utils.isHaveEase(getApplicationContext())) {
								mIntent.setAction("EaseUserListChangeReceiver");
								mIntent.putExtra("fragmenterrortype", "error");
								MainActivity.this.sendBroadcast(mIntent);
							}
						}
					}
				});
			}
			SCLog.e(TAG, "\u73af\u4fe1\u8d26\u6237:" + mEaseUser);
		} else {
			SCLog.e(TAG, "\u73af\u4fe1\u8d26\u6237\u83b7\u53d6\u5931\u8d25");
		}
	}

	/**
	 * On success the credentials are stored in the application before groups and conversations
	 * load. A load failure is only logged and does not undo the login. On error the group fragment
	 * gets fragmenterrortype "error1" on the UI thread.
	 */
	private EMCallBack emCallback() {

		return new EMCallBack() {
			@SuppressWarnings("unused")
			public void onSuccess() {
				SCLog.e(TAG, "\u73af\u4fe1\u767b\u5f55\u6210\u529f");
				BanTingApplication.getInstance().setUserName(mEaseUser);
				BanTingApplication.getInstance().setPassword(mEasePwd);

				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(
						BanTingApplication.currentUserNick.trim());
				if (!updatenick) {
					SCLog.e(TAG, "update current user nick fail");
				}
				try {
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
				} catch (Exception e) {
					SCLog.e(TAG, e == null ? "\u672c\u5730\u804a\u5929\u4fe1\u606f\u62c9\u53d6\u5931\u8d25"
							: "\u672c\u5730\u804a\u5929\u4fe1\u606f\u62c9\u53d6\u5931\u8d25" + e.toString());
				}
			}

			public void onProgress(int progress, String status) {
			}

			public void onError(int code, String message) {
				MainActivity.this.runOnUiThread(new Runnable() {
					public void run() {
						SCLog.e(TAG, "\u73af\u4fe1\u767b\u5f55\u5931\u8d25");
						if (mGroupFragment != null) {
							if (Utils.isHaveEase(getApplicationContext())) {
								mIntent.setAction("EaseUserListChangeReceiver");
								mIntent.putExtra("fragmenterrortype", "error1");
								MainActivity.this.sendBroadcast(mIntent);
								SCLog.e(TAG, code + message.toString());
							}
						}
					}
				});
			}
		};
	}

	/**
	 * Registers with JPush using the staff id as alias and each prefix level of the company code as tags.
	 */
	@SuppressWarnings("unused")
	private void jpushInit(SCStaffModel scStaffModel) {
		// The alias is the person id, and tags are every 4-character prefix level of the company
		// code. For example, "010102030405" (length 12) gives "0101", "01010203" and
		// "010102030405". Lengths other than 4, 8, 12 or 16 add no company tags, but the fixed
		// tags below are always added. The HashSet collapses duplicates.
		String comCode = scStaffModel.getComCode();
		Set<String> tagSet = new HashSet<String>();
		if (comCode != null && comCode.length() > 0) {
			switch (comCode.length()) {
			case 4:
				tagSet.add(comCode);
				break;

			case 8:
				tagSet.add(comCode.substring(0, 4));
				tagSet.add(comCode);
				break;
			case 12:
				tagSet.add(comCode.substring(0, 4));
				tagSet.add(comCode.substring(0, 8));
				tagSet.add(comCode);
				break;
			case 16:
				tagSet.add(comCode.substring(0, 4));
				tagSet.add(comCode.substring(0, 8));
				tagSet.add(comCode.substring(0, 12));
				tagSet.add(comCode);
				break;
			default:
				break;
			}
		}
		JPushInterface.init(getApplicationContext());
		tagSet.add("02");
		tagSet.add("\u4e13\u5458");
		tagSet.add("\u4e91di\u4e13\u5458");
		tagSet.add("\u4e91di");
		JPushInterface.setAliasAndTags(getApplicationContext(), scStaffModel.getPersonID(), tagSet);
		JPushInterface.setDebugMode(false);
	}

	/**
	 * This is the last index passed to addFragmentStack. NewMessageBroadcastReceiver compares it
	 * with 3, the group tab.
	 */
	@SuppressWarnings("unused")
	private int mPreCheckPosition;

	@Override
	protected void onResumeFragments() {
		Log.e(TAG, "onResumeFragments");
		super.onResumeFragments();
	}

	/**
	 * New messages pass through the SDK notifier before the refresh, while offline messages only
	 * refresh.
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		Log.e(TAG, "onEvent");
		switch (event.getEvent()) {
		case EventNewMessage:
		{
			EMMessage message = (EMMessage) event.getData();
			HXSDKHelper.getInstance().getNotifier().onNewMsg(message);
			refreshUI();
			break;
		}

		case EventOfflineMessage:
			refreshUI();
			break;

		default:
			break;
		}
	}

	/**
	 * Updates the unread badge and asks the chat history list to reload.
	 */
	private void refreshUI() {
		runOnUiThread(new Runnable() {
			public void run() {
				updateUnreadLabel();

				if (mGroupFragment != null) {
					if (Utils.isHaveEase(getApplicationContext())) {
						mIntent.setAction("EaseUserListChangeReceiver");
						mIntent.putExtra("fragmenttype", "chatHistoryFragment");
						MainActivity.this.sendBroadcast(mIntent);
					}
				}

			}
		});
	}

	/**
	 * Each unregister is wrapped because unregisterReceiver throws IllegalArgumentException for a
	 * receiver that was never registered. That happens whenever onCreate took the dialog or
	 * restored-state path and skipped registration.
	 */
	@Override
	protected void onDestroy() {
		Log.e(TAG, "onDestroy");
		super.onDestroy();
		getTaskCountData();

		try {
			unregisterReceiver(msgReceiver);
		} catch (Exception e) {
		}
		try {
			unregisterReceiver(ackMessageReceiver);

		} catch (Exception e) {
		}
		try {
			unregisterReceiver(cmdMessageReceiver);

		} catch (Exception e) {
		}

		try {
			unregisterReceiver(mHXMessageReceriver);
		} catch (Exception e) {
		}
		if (connectionListener != null) {
			EMChatManager.getInstance().removeConnectionListener(connectionListener);
			connectionListener = null;
		}
		if (groupChangeListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);
			groupChangeListener = null;
		}
		if (conflictBuilder != null) {
			conflictBuilder.create().dismiss();
			conflictBuilder = null;
		}

	}

	@Override
	protected void setContenView() {
		setContentView(R.layout.activity_main);
		// mScStaffModel must be loaded before getTaskCountData, which sends it.
		mScStaffModel = Utils.getStaffInfo(MainActivity.this);
		getTaskCountData();
	}

	@Override
	protected void startInvoke() {
	}

	/**
	 * The count is always fetched from the server, and resultInterface updates the service tab.
	 * This is called from setContenView, onResume and onDestroy.
	 */
	private void getTaskCountData() {
		SCSDKOpenAPI.getInstance(MainActivity.this).getTaskCountData(mScStaffModel, resultInterface,
				SCEnum.STYLE_GETDATA.SERVERONLY);

	}

	private InviteMessgeDao inviteMessgeDao;

	/**
	 * The result is expected to be a List of SCTaskCountModel, and only the first element's count
	 * is used. It is parsed as an integer: "3" shows the task badge background, while "0" restores
	 * the normal one.
	 */
	SCResultInterface resultInterface = new SCResultInterface() {
		@SuppressWarnings("unchecked")
		@Override
		public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
			if (result != null) {
				mTaskCountModels = (List<SCTaskCountModel>) result;
				taskCount = Integer.parseInt(mTaskCountModels.get(0).getTaskCount());
				if (taskCount > 0) {
					mMainServiceRadioBtn.setBackgroundResource(R.drawable.tab_task_count_bg);
				} else {
					mMainServiceRadioBtn.setBackgroundResource(R.drawable.tab_servicemanage_bg);
				}
			}
		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {

		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {
		}
	};

	/**
	 * The result is accepted only with success code 3000 and a result whose class is exactly
	 * java.util.ArrayList. Other List implementations are ignored. A User is built from the first
	 * model, with every null field turned into "".
	 */
	private SCResultInterface mGetEaseInfoResultInterface = new SCResultInterface() {
		@SuppressWarnings("unchecked")
		@Override
		public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
			if (3000 == scInformation.getSuccessCode() && result != null
					&& result.getClass().equals(new ArrayList<SCEaseModel>().getClass())) {
				Map<String, User> mLocalUsers = new HashMap<String, User>();
				Map<String, User> mToAddUsers = new HashMap<String, User>();
				mScEaseModels = (List<SCEaseModel>) result;
				mLocalUsers = BanTingApplication.getInstance().getContactList();
				User user = new User();
				String easeuser = "";
				if (mScEaseModels != null && mScEaseModels.size() >= 0) {
					mScEaseModel = mScEaseModels.get(0);
					user.setAccount(mScEaseModel.getAccount() == null ? "" : mScEaseModel.getAccount());
					user.setUserId(mScEaseModel.getUserId() == null ? "" : mScEaseModel.getUserId());
					user.setAvatar(mScEaseModel.getAvatar() == null ? "" : mScEaseModel.getAvatar());
					user.setUserType(mScEaseModel.getUserType() == null ? "" : mScEaseModel.getUserType());
					user.setEaseUser(mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
					easeuser = (mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
					user.setName(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
					String name = mScEaseModel.getName() == null ? "" : mScEaseModel.getName();
					user.setGender(mScEaseModel.getGender() == null ? "" : mScEaseModel.getGender());
					user.setEcgDiseaseType(mScEaseModel.getEcgDiseaseType() == null ? "" : mScEaseModel.getEcgDiseaseType());
					user.setPressureDiseaseType(mScEaseModel.getPressureDiseaseType() == null ? "" : mScEaseModel.getPressureDiseaseType());
					user.setGlucoseDiseaseType(mScEaseModel.getGlucoseDiseaseType() == null ? "" : mScEaseModel.getGlucoseDiseaseType());
					user.setBirth(mScEaseModel.getBirth() == null ? "" : mScEaseModel.getBirth());
					user.setNick(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
					setUserHearder(name, user);
					user.setUsername(easeuser);
				}
				// A contact already in the local map is not written to the database again, but its
				// map entry is still replaced with the new User.
				if (!mLocalUsers.containsKey(easeuser)) {
					userDao.saveContact(user);
				}
				mToAddUsers.put(easeuser, user);
				mLocalUsers.putAll(mToAddUsers);

				if (mGroupFragment != null) {
					if (Utils.isHaveEase(getApplicationContext())) {
						mIntent.setAction("EaseUserListChangeReceiver");
						mIntent.putExtra("fragmenttype", "contactListFragment");
						MainActivity.this.sendBroadcast(mIntent);
					}
				}
			}
		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {
		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			SCLog.e(TAG, scError == null ? "" : scError.toString());
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {
		}
	};

	/**
	 * Shows the red dot on the group tab when there are unread messages or invitations.
	 */
	public void updateUnreadLabel() {
		int count = getUnreadMsgCountTotal();
		if (count > 0) {
			mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_red_porint_bg);
		} else {
			mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_bg);

		}
	}

	/**
	 * Unread chat messages plus unread contact invitations.
	 */
	public int getUnreadMsgCountTotal() {
		int unreadMsgCountTotal = 0;
		unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
		unreadMsgCountTotal = unreadMsgCountTotal + getUnreadAddressCountTotal();
		return unreadMsgCountTotal;
	}

	/**
	 * Unread count of the "new friends" entry.
	 */
	public int getUnreadAddressCountTotal() {
		int unreadAddressCountTotal = 0;
		if (BanTingApplication.getInstance().getContactList() != null
				&& BanTingApplication.getInstance().getContactList().get("item_new_friends") != null)
			unreadAddressCountTotal = BanTingApplication.getInstance().getContactList().get("item_new_friends")
					.getUnreadMsgCount();
		return unreadAddressCountTotal;
	}

	/**
	 * Sets the contact list index letter from the pinyin of the nick (or username).
	 */
	@SuppressWarnings("deprecation")
	protected void setUserHearder(String username, User user) {
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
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
	 * Usernames are joined with a trailing comma, so ["a","b"] gives "a,b," and an empty list
	 * gives "".
	 */
	private String generateIds(List<String> usernames) {
		StringBuilder ids = new StringBuilder();
		for (String username : usernames) {
			ids.append(username).append(",");
		}
		return ids.toString();
	}

	/**
	 * Saves the invitation, plays the notification and refreshes the contact list.
	 */
	private void notifyNewIviteMessage(InviteMessage msg) {
		saveInviteMsg(msg);
		EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
		if (mGroupFragment != null) {
			if (Utils.isHaveEase(getApplicationContext())) {
				mIntent.setAction("EaseUserListChangeReceiver");
				mIntent.putExtra("fragmenttype", "contactListFragment");
				this.sendBroadcast(mIntent);
			}
		}

	}

	/**
	 * Stores the invitation and increments the unread count of the "new friends" entry.
	 *
	 * @param msg
	 */
	private void saveInviteMsg(InviteMessage msg) {
		inviteMessgeDao.saveMessage(msg);
		User user = BanTingApplication.getInstance().getContactList().get("item_new_friends");
		user.setUnreadMsgCount(user.getUnreadMsgCount() + 1);
		if (user.getUnreadMsgCount() > 0) {
			mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_red_porint_bg);
		} else {
			mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_bg);

		}

	}

	  /**
	   * Applies the same header rules as setUserHearder to a new User that carries only the
	   * username.
	   */
	  User setUserHead(String username) {
		User user = new User();
		user.setUsername(username);
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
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
		return user;
	}

	@Override
	protected void onResume() {

		Log.e(TAG, "onResume");
		isForeground = true;
		checkUpdate.checkUpdate(this, false, true, false, false, null);
		getTaskCountData();

		super.onResume();
		if (!isConflict || !isCurrentAccountRemoved) {
			updateUnreadLabel();
			EMChatManager.getInstance().activityResumed();
		}
	}

	/**
	 * These flags are read back in onCreate to send a recreated activity to login.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		Log.e(TAG, "onSaveInstanceState");
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isCurrentAccountRemoved);

	}

	/**
	 * Logs out and tells the user the account was signed in on another device.
	 */
	private void showConflictDialog() {
		Log.e(TAG, "showConflictDialog: ");
		isConflictDialogShow = true;
		BanTingApplication.getInstance().AllLogout(getApplication());
		String logoffTitle = getResources().getString(R.string.Logoff_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (conflictBuilder == null)
					conflictBuilder = new AlertDialog.Builder(MainActivity.this);
				conflictBuilder.setTitle(logoffTitle);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						conflictBuilder = null;
						BanTingApplication.getInstance().finishAllActivity();
						startActivity(new Intent(MainActivity.this, LoginActivity.class));
					}
				});
				conflictBuilder.setCancelable(false);
				Log.e(TAG, "prepare to showConflictDialog: ");
				conflictBuilder.create().show();
				isConflict = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color conflictBuilder error" + e.getMessage());
			}

		}
	}

	/**
	 * Logs out and tells the user the account was removed.
	 */
	private void showAccountRemovedDialog() {
		isAccountRemovedDialogShow = true;
		BanTingApplication.getInstance().AllLogout(getApplication());
		String removeTitle = getResources().getString(R.string.Remove_the_notification);
		if (!MainActivity.this.isFinishing()) {
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new AlertDialog.Builder(MainActivity.this);
				accountRemovedBuilder.setTitle(removeTitle);
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						accountRemovedBuilder = null;
						BanTingApplication.getInstance().finishAllActivity();
						startActivity(new Intent(MainActivity.this, LoginActivity.class));
					}
				});
				accountRemovedBuilder.setCancelable(false);
				accountRemovedBuilder.create().show();
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				EMLog.e(TAG, "---------color userRemovedBuilder error" + e.getMessage());
			}

		}

	}

	/**
	 * setIntent makes the getIntent calls below read this intent's extras. The dialog checks and
	 * the "activity" check are independent. Checking the service tab runs onCheckedChanged, which
	 * switches to the task fragment.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		Log.e(TAG, "onNewIntent");
		super.onNewIntent(intent);
		this.setIntent(intent);

		if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
			Log.e(TAG, "onNewIntent->showConflictDialog");
			showConflictDialog();
		} else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
			showAccountRemovedDialog();
		}

		if (getIntent().getBooleanExtra("activity", false)) {
			Log.e(TAG, "jump from messagecenter....");
			mMainServiceRadioBtn.setChecked(true);
		} else {
			Log.e(TAG, "opps!!!....");

		}
	}

	@Override
	protected void onPause() {
		Log.e(TAG, "onPause");
		isForeground = false;
		super.onPause();

	}

	/**
	 * Handles new chat messages that are not for the conversation currently open.
	 */
	private class NewMessageBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String from = intent.getStringExtra("from");
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);

			// the open chat screen handles its own messages
			if (ChatActivity.activityInstance == null) {
			} else {
				if (message.getChatType() == EMMessage.ChatType.GroupChat) {
					if (message.getTo().equals(ChatActivity.activityInstance.getToChatUsername()))
						return;
				} else {
					if (from.equals(ChatActivity.activityInstance.getToChatUsername()))
						return;
				}
			}

			updateUnreadLabel();

			abortBroadcast();

			notifyNewMessage(message);

			if (mPreCheckPosition == 3) {
				if (mGroupFragment != null) {
					if (Utils.isHaveEase(getApplicationContext())) {
						mIntent.setAction("EaseUserListChangeReceiver");
						mIntent.putExtra("fragmenttype", "chatHistoryFragment");
						MainActivity.this.sendBroadcast(mIntent);
					}
				}
			}
		}
	}

	/**
	 * Marks a message as read-acknowledged unless it belongs to the single chat currently open.
	 */
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");

			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				EMMessage msg = conversation.getMessage(msgid);

				if (msg != null) {
					if (ChatActivity.activityInstance != null) {
						if (msg.getChatType() == EMMessage.ChatType.Chat) {
							if (from.equals(ChatActivity.activityInstance.getToChatUsername()))
								return;
						}
					}
					msg.isAcked = true;
				}
			}

		}
	};

	/**
	 * Shows a toast with the action of a received pass-through (cmd) message.
	 */
	private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			abortBroadcast();

			EMLog.d(TAG, "\u6536\u5230\u900f\u4f20\u6d88\u606f");
			String msgid = intent.getStringExtra("msgid");
			EMMessage message = intent.getParcelableExtra("message");
			CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
			String action = cmdMsgBody.action;

			EMLog.d(TAG, String.format("\u900f\u4f20\u6d88\u606f\uff1aaction:%s,message:%s", action, message.toString()));
			String passthroughTitle = getResources().getString(R.string.receive_the_passthrough);
			Toast.makeText(MainActivity.this, passthroughTitle + action, Toast.LENGTH_SHORT).show();
		}
	};
	/**
	 * Only turns on the group tab red dot. It is registered in onCreate's normal path.
	 */
	public class HXMessageReceriver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("HXMessageReceriver")) {
				mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_red_porint_bg);
				;
			}

		}
	}

	HXMessageReceriver mHXMessageReceriver = new HXMessageReceriver();
	private NewMessageBroadcastReceiver msgReceiver;
	private MyConnectionListener connectionListener;
	private MyGroupChangeListener groupChangeListener;

	/**
	 * Keeps the local contact list in sync with contact changes and invitations.
	 */
	private class MyContactListener implements EMContactListener {
		@Override
		public void onContactAdded(List<String> usernameList) {
			if (usernameList != null && usernameList.size() > 0) {
				List<SCEaseModel> scEaseModelsList = SCSDKOpenAPI.getInstance(MainActivity.this).getEaseDataSync(
						generateIds(usernameList), 1, usernameList.size());
				if (scEaseModelsList != null && !scEaseModelsList.isEmpty()) {
					int scEaseModelsSize = scEaseModelsList.size();
					if (scEaseModelsSize > 0) {
						Map<String, User> mLocalUsers = new HashMap<String, User>();
						Map<String, User> mToAddUsers = new HashMap<String, User>();
						mScEaseModels = scEaseModelsList;
						mLocalUsers = BanTingApplication.getInstance().getContactList();
						User user = new User();
						String easeuser = "";
						if (mScEaseModels != null && mScEaseModels.size() >= 0) {
							mScEaseModel = mScEaseModels.get(0);
							user.setAccount(mScEaseModel.getAccount() == null ? "" : mScEaseModel.getAccount());
							user.setUserId(mScEaseModel.getUserId() == null ? "" : mScEaseModel.getUserId());
							user.setAvatar(mScEaseModel.getAvatar() == null ? "" : mScEaseModel.getAvatar());
							user.setUserType(mScEaseModel.getUserType() == null ? "" : mScEaseModel.getUserType());
							user.setEaseUser(mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
							easeuser = (mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
							user.setName(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
							String name = mScEaseModel.getName() == null ? "" : mScEaseModel.getName();
							user.setGender(mScEaseModel.getGender() == null ? "" : mScEaseModel.getGender());
							user.setEcgDiseaseType(mScEaseModel.getEcgDiseaseType() == null ? "" : mScEaseModel.getEcgDiseaseType());
							user.setPressureDiseaseType(mScEaseModel.getPressureDiseaseType() == null ? "" : mScEaseModel.getPressureDiseaseType());
							user.setGlucoseDiseaseType(mScEaseModel.getGlucoseDiseaseType() == null ? "" : mScEaseModel.getGlucoseDiseaseType());
							user.setBirth(mScEaseModel.getBirth() == null ? "" : mScEaseModel.getBirth());
							user.setNick(mScEaseModel.getNickName() == null ? "" : mScEaseModel.getNickName());
							setUserHearder(name, user);
							user.setUsername(easeuser);

						}
						if (!mLocalUsers.containsKey(easeuser)) {
							userDao.saveContact(user);
						}
						mToAddUsers.put(easeuser, user);
						mLocalUsers.putAll(mToAddUsers);

						if (mGroupFragment != null) {
							if (Utils.isHaveEase(getApplicationContext())) {
								mIntent.setAction("EaseUserListChangeReceiver");
								mIntent.putExtra("fragmenttype", "contactListFragment");
								MainActivity.this.sendBroadcast(mIntent);
							}
						}
					}
				}
			}

		}

		@Override
		public void onContactDeleted(final List<String> usernameList) {
			// Each removed contact is dropped from the local map, the database and stored
			// invitations before the UI refresh.
			Map<String, User> localUsers = BanTingApplication.getInstance().getContactList();
			for (String username : usernameList) {
				localUsers.remove(username);
				userDao.deleteContact(username);
				inviteMessgeDao.deleteMessage(username);
			}
			runOnUiThread(new Runnable() {
				public void run() {
					// close the chat screen if it is open with a removed contact
					String removedTitle = getResources().getString(R.string.have_you_removed);
					if (ChatActivity.activityInstance != null && usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
						Toast.makeText(MainActivity.this, ChatActivity.activityInstance.getToChatUserName() + removedTitle, Toast.LENGTH_SHORT).show();
						ChatActivity.activityInstance.finish();
					}
					updateUnreadLabel();
					if (mGroupFragment != null && Utils.isHaveEase(getApplicationContext())) {
						mIntent.setAction("EaseUserListChangeReceiver");
						mIntent.putExtra("fragmenttype", "fragmentrefresh");
						MainActivity.this.sendBroadcast(mIntent);
					}
				}
			});

		}

		/**
		 * Only contact invitations (null group id) from the same user are removed, and group
		 * applications are kept. The red dot cleared here is set again by saveInviteMsg through
		 * notifyNewIviteMessage.
		 */
		@Override
		public void onContactInvited(String username, String reason) {
			// drop older, unhandled invitations from the same user
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();

			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
					mMainGroupRadioBtn.setBackgroundResource(R.drawable.tab_group_bg);
					inviteMessgeDao.deleteMessage(username);
				}
			}
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			Log.d(TAG, username + "\u8bf7\u6c42\u52a0\u4f60\u4e3a\u597d\u53cb,reason: " + reason);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewIviteMessage(msg);

		}

		/**
		 * If any stored invitation from this user exists, whatever its status or group, nothing
		 * new is recorded.
		 */
		@Override
		public void onContactAgreed(String username) {
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					return;
				}
			}
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			Log.d(TAG, username + "\u540c\u610f\u4e86\u4f60\u7684\u597d\u53cb\u8bf7\u6c42");
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			notifyNewIviteMessage(msg);

		}

		/**
		 * Nothing is recorded for a refusal in either case.
		 */
		@Override
		public void onContactRefused(String username) {
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList();
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					return;
				}
			}

		}

	}

	/**
	 * Handles group invitations, applications and membership changes.
	 */
	private class MyGroupChangeListener implements GroupChangeListener {

		/**
		 * Invitations for groups not in the local group list are ignored. For known groups, a
		 * local received text message with a random UUID id is saved into the group conversation,
		 * so its id does not collide with server ids.
		 */
		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {

			boolean hasGroup = false;
			for (EMGroup group : EMGroupManager.getInstance().getAllGroups()) {
				if (group.getGroupId().equals(groupId)) {
					hasGroup = true;
					break;
				}
			}
			if (!hasGroup)
				return;

			// add a local message to the group conversation announcing the invitation
			String inviteTitle = getResources().getString(R.string.Invite_you_to_join_a_group_chat);
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(inviter);

			String usernameString = UserUtils.getUserInfo(MainActivity.this, inviter).getName();
			String useravatarString = UserUtils.getUserInfo(MainActivity.this, inviter).getAvatar();
			msg.setTo(groupId);
			msg.setAttribute("username", usernameString);
			msg.setAttribute("useravatar", useravatarString);

			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(usernameString + inviteTitle));
			EMChatManager.getInstance().saveMessage(msg);
			EMNotifier.getInstance(MainActivity.this.getApplicationContext()).notifyOnNewMsg();

			runOnUiThread(new Runnable() {
				public void run() {
					updateUnreadLabel();
					if (mGroupFragment != null) {
						if (Utils.isHaveEase(getApplicationContext())) {
							mIntent.setAction("EaseUserListChangeReceiver");
							mIntent.putExtra("fragmenttype", "chatHistoryFragment");
							MainActivity.this.sendBroadcast(mIntent);

						}
					}

					// refresh the group list if it is on screen
					String topActivity = Utils.getTopActivity(MainActivity.this);
					if (topActivity.equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}

				}
			});

		}

		@Override
		public void onInvitationAccpted(String groupId, String inviter, String reason) {

		}

		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {

		}

		@Override
		public void onUserRemoved(String groupId, String groupName) {
			// The refresh is wrapped so a failure is only logged. Unlike most handlers, this
			// broadcast is not gated by Utils.isHaveEase.
			runOnUiThread(new Runnable() {

				public void run() {
					try {
						updateUnreadLabel();
						if (mGroupFragment != null) {
							mIntent.setAction("EaseUserListChangeReceiver");
							mIntent.putExtra("fragmenttype", "chatHistoryFragment");
							MainActivity.this.sendBroadcast(mIntent);

						}

						String topActivity = Utils.getTopActivity(MainActivity.this);
						if (topActivity.equals(GroupsActivity.class.getName())) {
							GroupsActivity.instance.onResume();
						}
					} catch (Exception e) {
						EMLog.e(TAG, "refresh exception " + e.getMessage());
					}
				}
			});

		}

		@Override
		public void onGroupDestroy(String groupId, String groupName) {
			runOnUiThread(new Runnable() {
				public void run() {
					updateUnreadLabel();
					if (mGroupFragment != null) {
						mIntent.setAction("EaseUserListChangeReceiver");
						mIntent.putExtra("fragmenttype", "chatHistoryFragment");
						MainActivity.this.sendBroadcast(mIntent);

					}

					String topActivity = Utils.getTopActivity(MainActivity.this);
					if (topActivity.equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}

				}
			});
		}

		/**
		 * The application is stored with its group id, so onContactInvited's cleanup, which only
		 * touches entries with a null group id, never deletes it.
		 */
		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
			// someone applied to join a group we own
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);

			String usernameString = UserUtils.getUserInfo(MainActivity.this, applyer).getName();
			String useravatarString = UserUtils.getUserInfo(MainActivity.this, applyer).getAvatar();
			msg.setFromAvatar(useravatarString);
			msg.setFromWho(usernameString);

			Log.d(TAG, applyer + " \u7533\u8bf7\u52a0\u5165\u7fa4\u804a\uff1a" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
			notifyNewIviteMessage(msg);

		}

		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {

			String agreedTitle = getResources().getString(R.string.Agreed_to_your_group_chat_application);
			// add a local message to the group conversation announcing the acceptance
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(accepter);

			String usernameString = UserUtils.getUserInfo(MainActivity.this, accepter).getName();
			String useravatarString = UserUtils.getUserInfo(MainActivity.this, accepter).getAvatar();
			msg.setTo(groupId);
			// The attribute key here is "usernick", while onInvitationReceived uses "username".
			// The body starts with the accepter id, not the looked-up name.
			msg.setAttribute("usernick", usernameString);
			msg.setAttribute("useravatar", useravatarString);
			msg.setTo(groupId);

			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new TextMessageBody(accepter + agreedTitle));
			EMChatManager.getInstance().saveMessage(msg);
			EMNotifier.getInstance(MainActivity.this.getApplicationContext()).notifyOnNewMsg();
			runOnUiThread(new Runnable() {
				public void run() {
					updateUnreadLabel();
					if (mGroupFragment != null) {
						mIntent.setAction("EaseUserListChangeReceiver");
						mIntent.putExtra("fragmenttype", "chatHistoryFragment");
						MainActivity.this.sendBroadcast(mIntent);

					}

					String topActivity = Utils.getTopActivity(MainActivity.this);
					if (topActivity.equals(GroupsActivity.class.getName())) {
						GroupsActivity.instance.onResume();
					}
				}
			});
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {

		}

	}

	/**
	 * Reacts to chat server connection changes.
	 */
	private class MyConnectionListener implements EMConnectionListener {

		/**
		 * The group fragment is told through fragmenterrortype "error2".
		 */
		@Override
		public void onConnected() {
			runOnUiThread(new Runnable() {
				public void run() {
					if (mGroupFragment != null) {
						if (Utils.isHaveEase(getApplicationContext())) {
							mIntent.setAction("EaseUserListChangeReceiver");
							mIntent.putExtra("fragmenterrortype", "error2");
							MainActivity.this.sendBroadcast(mIntent);

						}
					}

				}
			});

		}

		@Override
		public void onDisconnected(final int error) {
			final String st1 = getResources().getString(R.string.Less_than_chat_server_connection);
			final String st2 = getResources().getString(R.string.the_current_network);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (error == -1023) {
						// account removed
						showAccountRemovedDialog();
					} else if (error == -1014) {
						// signed in on another device
						Log.e(TAG, "onDisconnected->showConflictDialog");
						showConflictDialog();
					} else {
						// Any other disconnect reports "error1", the same value used for a failed
						// login. This broadcast is not gated by Utils.isHaveEase.
						if (mGroupFragment != null) {

							mIntent.setAction("EaseUserListChangeReceiver");
							mIntent.putExtra("fragmenterrortype", "error1");
							MainActivity.this.sendBroadcast(mIntent);

						}
					}

				}
			});
		}
	}
}
