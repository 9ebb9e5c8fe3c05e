/*
 * Drives the phone-and-password sign-in screen: it validates input, submits it to the staff login
 * API through mLoginResultInterface, and on a success code of 3000 stores the credentials, opens
 * MainActivity and requests drug data. Saved credentials or an "info" extra prefill the fields at
 * start, and results from the register and forgot-password screens refill them. A separate
 * chat-server login and contact loader (easeLogin, processContactsAndGroups) share the progress
 * dialog pd and the progressShow and autoLogin flags with the main login path. It also records
 * page analytics and starts an update check when the layout is set.
 */
package com.valredor.yundihealth.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.litesuits.android.async.Log;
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
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.usercenter.ForgetPasswordActivity;
import com.valredor.yundihealth.activity.usercenter.RegisterActivity;
import com.valredor.yundihealth.activity.utils.CheckUpdate;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ClearEditText;
import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	protected static final String TAG = "LoginActivity";
	/**
	 * Request codes passed to startActivityForResult so onActivityResult can tell which screen
	 * returned; they must stay distinct.
	 */
	public static final int REGISTER = 1;
	public static final int FORGETPWD = 2;
	//Account
	private ClearEditText mPhoneClearEditText;
	private ClearEditText mPasswordClearEditText;
	//LogIn Button
	private Button mSubmitButton;
	//register TextView
	private TextView mRegisterTextView;
	//Forget Password TextView
	private TextView mForgetPasswordTextView;
	
	/**
	 * Created anew on each submit click; every callback that dismisses it assumes a submit has
	 * happened first.
	 */
	private ProgressDialog pd;
	/**
	 * Set true when the dialog opens and false if the user cancels it; easeLogin's success path
	 * stops early when it is false.
	 */
	private boolean progressShow;
	/**
	 * Passed as the "is_login" extra to MainActivity; set true only on the success paths before
	 * navigating.
	 */
	private boolean autoLogin = false;
	
	private Bundle mBundle;
	/**
	 * Filled by mGetEaseInfoResultInterface and read by processContactsAndGroups, which copies
	 * profile fields from its first entry.
	 */
	private List<SCEaseModel> mScEaseModels;
	private List<String> mScEaseModels2;
	private SCEaseModel mScEaseModel;
	
	/**
	 * Credentials handed to the chat-server login in easeLogin and stored on the application
	 * object when that login succeeds.
	 */
	private String mEaseUser;
	private String mEasePwd;
	
	@Override
	protected void setContentView() {
		
		// With automatic activity tracking turned off, the onPageStart and onPageEnd calls in
		// onResume and onPause record this screen's duration instead.
		MobclickAgent.openActivityDurationTrack(false);
		
		setContentView(R.layout.activity_login);
		
		//CheckUpdate
		OnlineConfigAgent.getInstance().setDebugMode(true);
		OnlineConfigAgent.getInstance().updateOnlineConfig(this);
		CheckUpdate checkUpdate = new CheckUpdate(this);
		checkUpdate.checkUpdate(this, false, true, false, false, null);
		
	}
	
	private void openActivityLocal(Class<?> pClass,Boolean islogin) {
		
		Intent intent = new Intent(this, pClass);
		
		// This local Bundle shadows the mBundle field, so the incoming extras read in initWidget
		// are left untouched.
		Bundle mBundle = new Bundle();
		mBundle.putBoolean("is_login", islogin);
		
		intent.putExtras(mBundle);
		
		startActivity(intent);
	}

	@Override
	protected void initWidget() {
		//phone
		mPhoneClearEditText = (ClearEditText) this.findViewById(R.id.fragment_usercenter_login_phone_clearedittext);
		//password
		mPasswordClearEditText = (ClearEditText) this.findViewById(R.id.fragment_usercenter_login_password_clearedittext);
		
		//forgetpassword
		mForgetPasswordTextView = (TextView) this.findViewById(R.id.fragment_usercenter_login_forget_password_textview);
		//submit
		mSubmitButton = (Button) this.findViewById(R.id.fragment_usercenter_login_submit_button);
		//register
		mRegisterTextView = (TextView) this.findViewById(R.id.fragment_usercenter_login_register_textview);
		
		//Bundle
		if (LoginActivity.this.getIntent() != null && LoginActivity.this.getIntent().getExtras() != null) {
			// Kept only when the launching intent carries extras; otherwise mBundle stays null and
			// no prefill happens.
			mBundle = LoginActivity.this.getIntent().getExtras();
		}
		
		if (mBundle != null && mBundle.getSerializable("info") != null) {
			mPhoneClearEditText.setText(mBundle.getSerializable("info").toString());
		}
		
		// Runs after the "info" prefill, so a saved account replaces that phone number whenever
		// both saved values are non-empty.
		loadAccount();
	}

	@Override
	protected void startInvoke() {
		//submit
		mSubmitButton.setOnClickListener(this);
		//register
		mRegisterTextView.setOnClickListener(this);
		//forgetpassword
		mForgetPasswordTextView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		//注册页面
		case R.id.fragment_usercenter_login_register_textview:
			Intent intentForReg = new Intent(this, RegisterActivity.class);
			startActivityForResult(intentForReg, REGISTER);
			break;
		//忘记密码
		case R.id.fragment_usercenter_login_forget_password_textview:
			Intent intentForPwd = new Intent(this, ForgetPasswordActivity.class);
			startActivityForResult(intentForPwd, FORGETPWD);
			break;
		//登录
		case R.id.fragment_usercenter_login_submit_button:
			// A fresh dialog per attempt; the cancel listener only clears progressShow and does
			// not stop the request already sent.
			pd = new ProgressDialog(this);
			progressShow = true;
			pd.setCanceledOnTouchOutside(false);
			pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					progressShow = false;
				}
			});
			//waiting
			pd.setMessage(getString(R.string.Is_landing));
			pd.show();
			
			//没有网络
			if (!Utils.isNetWorkConnected(this)) {
				// Duration 0 is Toast.LENGTH_SHORT. Each failed check below dismisses the dialog
				// and returns before any request is made.
				Toast.makeText(this, R.string.network_isnot_available, 0).show();
				pd.dismiss();
				return;
			}
			
			//Account不能为空
			if (mPhoneClearEditText.getText() == null || TextUtils.isEmpty(mPhoneClearEditText.getText().toString().trim())) {
				// Empty account and empty password show the same message; text that is only
				// whitespace counts as empty because of trim.
				Toast.makeText(this, R.string.code_208, 0).show();
				pd.dismiss();
				return;
			}
			
			//Password不能为空
			if (mPasswordClearEditText.getText() == null || TextUtils.isEmpty(mPasswordClearEditText.getText().toString().trim())) {
				Toast.makeText(this, R.string.code_208, 0).show();
				pd.dismiss();
				return;
			} 
			
			//检查手机号的合法性
			if (!isMobileNO(mPhoneClearEditText.getText().toString().trim())) {
				
				Toast.makeText(this, R.string.login_isphone_error, 0).show();
				pd.dismiss();
				return;
			}
			
			// The trimmed values are sent, and saveAccount later re-reads and trims the same
			// fields, so stored and submitted values match unless the fields are edited while the
			// request runs.
			String account = mPhoneClearEditText.getText().toString().trim();
			String password = mPasswordClearEditText.getText().toString().trim();
			SCLog.e(getClass().toString(), "8");
			//登录服务器
			SCSDKOpenAPI.getInstance(LoginActivity.this).staffLoginWithAppInfo(account, password, "123456", mLoginResultInterface);
			
			break;

		default:
			break;
		}
	}
	
	 /**
     * 验证手机格式
     */
   private static boolean isMobileNO(String mobiles) {
       // The whole string must be a 1 followed by exactly ten digits, so "13812345678" (11
       // characters) matches while "1381234567" (10) or "+8613812345678" fails.
       String regex = "1([\\d]{10})";  
       Pattern mPattern = Pattern.compile(regex);  
       Matcher mMatcher = mPattern.matcher(mobiles);  
       return mMatcher.matches();        
   }   

	private SCResultInterface mLoginResultInterface = new SCResultInterface() {
		
		@Override
		public <T> void onSuccess(T pT, SCSuccess pScInformation, SCError pScError) {
			
			// Only code 3000 proceeds; any other code returns here without dismissing the dialog
			// or showing a message.
			if (3000 == pScInformation.getSuccessCode()) {
				
				SCLog.e(TAG, "示例服务器登录成功");
				// Stores what is currently in the two fields, then navigates with is_login true.
				saveAccount();
				autoLogin = true;
				openActivityLocal(MainActivity.class, autoLogin);
				
				pd.dismiss();
				
				getDrugData();
				
				// Called after MainActivity has been started, so the login screen and earlier
				// activities tracked by the application are closed once the new screen is
				// requested.
				BanTingApplication.getInstance().finishAllActivity();
			}
			
		}
		
		@Override
		public void onFinish(SCSuccess pScInformation, SCError pScError) {
			
		}
		
		@Override
		public void onFailure(SCSuccess pScInformation, SCError pScError, Throwable throwable) {
			
			pd.dismiss();
			SCLog.e(TAG, "示例服务器登录失败");
			
			SCLog.e(TAG, pScError == null ? "" : pScError.toString());
			
			// A non-empty message derived from the error is shown; otherwise the generic
			// Login_failed text is used.
			String errorMessage = ErrorOperation.getResponseMessage(pScError, 0);
			if (!Utils.isEmpty(errorMessage)) {
				Toast.makeText(LoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(LoginActivity.this, getString(R.string.Login_failed), Toast.LENGTH_SHORT).show();
			}
		}
		
		@Override
		public void onCancle(SCSuccess pScInformation, SCError pScError) {
			
			SCLog.sysout(pScInformation);
			
		}
	};

	private SCResultInterface mGetEaseInfoResultInterface = new SCResultInterface() {
		
		@Override
		public <T> void onSuccess(T pT, SCSuccess pScInformation, SCError pScError) {
			
			if (3000 == pScInformation.getSuccessCode()) {
				
				// Accepts only a java.util.ArrayList exactly; another List implementation or a
				// subclass leaves mScEaseModels unchanged.
				if (pT != null && pT.getClass().equals(new ArrayList<SCEaseModel>().getClass())) {
					
					mScEaseModels = (List<SCEaseModel>) pT;
				}
			}
			
		}
		
		@Override
		public void onFinish(SCSuccess pScInformation, SCError pScError) {
			
		}
		
		@Override
		public void onFailure(SCSuccess pScInformation, SCError pScError, Throwable throwable) {
			
			pd.dismiss();
			
			SCLog.sysout(pScError);
			
		}
		
		@Override
		public void onCancle(SCSuccess pScInformation, SCError pScError) {
			
		}
	};
	
	/**
	 * 手机回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Looks the phone field up again, while the password field relies on the reference set in
		// initWidget.
		mPhoneClearEditText = (ClearEditText) findViewById(R.id.fragment_usercenter_login_phone_clearedittext);
		
		// With RESULT_OK the returned Intent must be non-null, since its extras are read without a
		// check.
		if (resultCode == RESULT_OK) {
			
			String mobile;
			switch (requestCode) {
			case REGISTER:
				// After registration both fields are filled so the user can submit at once; after
				// a password reset only the mobile is kept and the password is cleared.
				mobile = data.getStringExtra("mobile");
				String password = data.getStringExtra("password");
				mPhoneClearEditText.setText(mobile);
				mPasswordClearEditText.setText(password);
				break;
			case FORGETPWD:
				mobile = data.getStringExtra("mobile");
				mPhoneClearEditText.setText(mobile);
				mPasswordClearEditText.setText("");
				break;
			default:
				break;
			}
		}
	}
	
	private void saveAccount() {
		
		Log.i(TAG, "saveAccount");
		
		String account = mPhoneClearEditText.getText().toString().trim();
		String passoword = mPasswordClearEditText.getText().toString().trim();
		// Private preferences file shared with loadAccount; the two key names must match there.
		SharedPreferences sp = getSharedPreferences("sharedpreference_account", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString("sharedpreference_account_username", account);
		editor.putString("sharedpreference_account_password", passoword);
		// commit writes synchronously, so the values are on disk before the log line below.
		editor.commit();
		
		Log.i(TAG, "saveAccount successfully");
	}
	
	private void loadAccount() {
		
		SharedPreferences sp = getSharedPreferences("sharedpreference_account", MODE_PRIVATE);
		
		String account = sp.getString("sharedpreference_account_username", "");
		String passoword = sp.getString("sharedpreference_account_password", "");
		
		//如果用户名和密码都不为空那么执行赋值操作
		if (!Utils.isEmpty(account) && !Utils.isEmpty(passoword)) {
			
			mPhoneClearEditText.setText(account);
			mPasswordClearEditText.setText(passoword);
			
			Log.i(TAG, "loadAccount successfully");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// The page name must be identical in onPageStart and onPageEnd for the two calls to pair
		// up.
		MobclickAgent.onPageStart("登录");
		MobclickAgent.onResume(this);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("登录");
		MobclickAgent.onPause(this);
		
	}
	
	/**
	 * easemob 登录
	 */
	private void easeLogin() {
		
		// 调用sdk登陆方法登陆聊天服务器
		EMChatManager.getInstance().login(mEaseUser, mEasePwd, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				
				// If the user cancelled the dialog, the chat login result is dropped: no
				// credentials are stored and no navigation occurs.
				if (!progressShow) {
					return;
				}
				// 登陆成功，保存用户名密码
				BanTingApplication.getInstance().setUserName(mEaseUser);
				BanTingApplication.getInstance().setPassword(mEasePwd);
				// 加载所有本地群和会话
				try {
					// Loads local groups and conversations; any exception here aborts the login,
					// logs out through the application object and shows a failure toast on the UI
					// thread instead of opening the main screen.
					EMGroupManager.getInstance().loadAllGroups();
					EMChatManager.getInstance().loadAllConversations();
					// 取群聊或会话失败，不让进入主页面
				} catch (Exception e) {
					e.printStackTrace();
					runOnUiThread(new Runnable () {
						
						@Override
						public void run() {
							pd.dismiss();
							BanTingApplication.getInstance().AllLogout(getApplicationContext());
							Toast.makeText(getApplicationContext(), R.string.login_failure_failed, Toast.LENGTH_LONG).show();
						}
					});
					return;
				}
				

				// 环信昵称存储
				boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(BanTingApplication.currentUserNick.trim());
				// A failed nickname update is only logged and does not block navigation.
				if (!updatenick) {
					SCLog.e("LoginActivity", "update current user nick fail");
				}

				// autoLogin becomes true only while this activity is not finishing; otherwise the
				// previous value is passed on.
				if (!LoginActivity.this.isFinishing()) {
					autoLogin = true;
				}
				//跳转
				pd.dismiss();
				openActivityLocal(MainActivity.class, autoLogin);
				
				BanTingApplication.getInstance().finishAllActivity();
			}
			

			@Override
			public void onProgress(int progress, String status) {
			}

			@Override
			public void onError(int code, final String message) {
				// Dismissing the dialog and showing the toast are posted to the UI thread; the
				// server message is appended to the generic failure text.
				runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
						Toast.makeText(LoginActivity.this, getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
					}
				});
			}
		});
	}
	
	/**
	 * 加载环信联系人和群组
	 * @throws EaseMobException 
	 */
	private void processContactsAndGroups() throws EaseMobException {
		// The returned names are also kept in mScEaseModels2; an EaseMobException from this call
		// propagates to the caller.
		List<String> usernames = EMContactManager.getInstance().getContactUserNames();
		//取环信数据
		mScEaseModels2 = usernames;
		
		SCLog.sysout("----------------" + usernames.toString());
		EMLog.d("roster", "contacts size: " + usernames.size());
		Map<String, User> userlist = new HashMap<String, User>();
		for (String username : usernames) {
			
			// The profile request for each contact uses mGetEaseInfoResultInterface; the fields
			// below are copied from the first entry of mScEaseModels as it stands when the loop
			// reaches this point.
			SCSDKOpenAPI.getInstance(this).getEaseData(username, mGetEaseInfoResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
			
			User user = new User();
			// With no stored profile list only username and header are set, leaving the other
			// fields at the User defaults.
			if (mScEaseModels != null && mScEaseModels.size() > 0) {
				mScEaseModel = mScEaseModels.get(0);
				user.setAccount(mScEaseModel.getAccount() == null ? "" : mScEaseModel.getAccount());
				user.setUserId(mScEaseModel.getUserId() == null ? "" : mScEaseModel.getUserId());
				user.setAvatar(mScEaseModel.getAvatar() == null ? "" : mScEaseModel.getAvatar());
				user.setUserType(mScEaseModel.getUserType() == null ? "" : mScEaseModel.getUserType());
				user.setEaseUser(mScEaseModel.getEaseUser() == null ? "" : mScEaseModel.getEaseUser());
				user.setName(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
				user.setGender(mScEaseModel.getGender() == null ? "" : mScEaseModel.getGender());
				user.setEcgDiseaseType(mScEaseModel.getEcgDiseaseType() == null ? "" : mScEaseModel.getEcgDiseaseType());
				user.setPressureDiseaseType(mScEaseModel.getPressureDiseaseType() == null ? "" : mScEaseModel.getPressureDiseaseType());
				user.setGlucoseDiseaseType(mScEaseModel.getGlucoseDiseaseType() == null ? "" : mScEaseModel.getGlucoseDiseaseType());
				user.setBirth(mScEaseModel.getBirth() == null ? "" : mScEaseModel.getBirth());
				// The nickname is taken from the profile name, so setUserHearder derives the index
				// letter from that name when it is non-empty.
				user.setNick(mScEaseModel.getName() == null ? "" : mScEaseModel.getName());
				
			}
			
			user.setUsername(username);
			// Username is set first because setUserHearder falls back to it when the nickname is
			// empty.
			setUserHearder(username, user);
			userlist.put(username, user);
		}
		// 添加user"申请与通知"
		User newFriends = new User();
		// Reserved key for the "applications and notifications" row; put below replaces any real
		// contact with the same name.
		newFriends.setUsername("item_new_friends");
		String strChat = getResources().getString(R.string.Application_and_notify);
		newFriends.setNick(strChat);
		newFriends.setAccount("");
		newFriends.setUserId("");
		newFriends.setAvatar("");
		newFriends.setUserType("");
		newFriends.setEaseUser("");
		newFriends.setName("");
		newFriends.setGender("");
		newFriends.setEcgDiseaseType("");
		newFriends.setPressureDiseaseType("");
		newFriends.setGlucoseDiseaseType("");
		newFriends.setBirth("");
		
		userlist.put("item_new_friends", newFriends);
		// 添加"群聊"
		User groupUser = new User();
		String strGroup = getResources().getString(R.string.group_chat);
		// Reserved key for the group-chat row, stored in the same map as real contacts.
		groupUser.setUsername("item_groups");
		groupUser.setNick(strGroup);
		groupUser.setUserId("");
		groupUser.setAvatar("");
		groupUser.setUserType("");
		groupUser.setEaseUser("");
		groupUser.setName("");
		groupUser.setGender("");
		groupUser.setEcgDiseaseType("");
		groupUser.setPressureDiseaseType("");
		groupUser.setGlucoseDiseaseType("");
		groupUser.setBirth("");
		
		userlist.put("item_groups", groupUser);

		
		// 存入内存
		BanTingApplication.getInstance().setContactList(userlist);
		// 存入db
		UserDao dao = new UserDao(LoginActivity.this);
		
		List<User> users = new ArrayList<User>(userlist.values());
		dao.saveContactList(users);
		
		// 获取群聊列表(群聊里只有groupid和groupname等简单信息，不包含members),sdk会把群组存入到内存和db中
		EMGroupManager.getInstance().getGroupsFromServer();
	}

	/**
	 * The header is the index letter for a contact list. For example nick "7up" gives "#", while
	 * the "item_new_friends" row always gets an empty header. The chosen name must be non-empty or
	 * charAt(0) throws.
	 */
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
			// Converts the first character with HanziToPinyin and keeps the first letter of the
			// result; anything outside a to z after lowercasing becomes "#".
			user.setHeader(((HanziToPinyin.Token) HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0)).target.substring(0, 1));
			char header = user.getHeader().toLowerCase().charAt(0);
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
	
	private void getDrugData() {
		
		// Staff details come from Utils rather than from the login response, so they must already
		// be available when login succeeds.
		SCStaffModel scStaffModel = Utils.getStaffInfo(getApplicationContext());
		
		// Fetched from the server only; the result is handled by a new callback from
		// getDrugResult.
		SCSDKOpenAPI.getInstance(getApplicationContext()).getStaffDrugData(scStaffModel, getDrugResult(), SCEnum.STYLE_GETDATA.SERVERONLY, 1, 99999);
	}
	
	private SCResultInterface getDrugResult() {
		
		// A new callback per call; success logs the payload and failure logs the error, and no
		// screen state changes.
		SCResultInterface drugResultInterface = new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T pT, SCSuccess pScInformation, SCError pScError) {
				
				SCLog.sysout(pT);
			}
			
			@Override
			public void onFinish(SCSuccess pScInformation, SCError pScError) {
				
			}
			
			@Override
			public void onFailure(SCSuccess pScInformation, SCError pScError, Throwable throwable) {
				
				SCLog.sysout(pScError);
			}
			
			@Override
			public void onCancle(SCSuccess pScInformation, SCError pScError) {
				
			}
		};
		
		return drugResultInterface;
	}
}
