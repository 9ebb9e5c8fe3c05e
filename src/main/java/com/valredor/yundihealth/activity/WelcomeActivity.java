/*
 * Splash screen that waits about two seconds on a background thread and then sends the user on. It
 * opens GuideActivity if mIsFirstLaunch is set. Otherwise it opens MainActivity with an "is_login"
 * extra of true when the application reports a full login, or LoginActivity when it does not.
 * Every route finishes this activity.
 */
package com.valredor.yundihealth.activity;

import android.content.Intent;
import android.os.Bundle;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.valredor.sdk.utils.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.umeng.analytics.AnalyticsConfig;

/**
 * 
 * 应用程序欢迎界面
 *
 */
public class WelcomeActivity extends BasisActivity {
	
	protected static final String TAG = "WelcomeActivity";
	
	private Intent mIntent;

	private boolean mIsFirstLaunch;
	
	private boolean mIsLogin;
	
	private static final int sleepTime = 2000;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Turns on encryption in the analytics SDK before any other setup runs.
		AnalyticsConfig.enableEncrypt(true);
		// Each setup step has its own try block, so an exception in one still lets the later steps
		// run.
		try {
			setContenView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			initWidget();
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			startInvoke();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	protected void initWidget() {
		mIntent = new Intent();
		mIsFirstLaunch = false;		//设置为false，不启用引导界面
	}


	protected void setContenView(){
		setContentView(R.layout.activity_welcome);
	}
	
	protected void startInvoke() {
	}


	@Override
	protected void onStart() {
		super.onStart();
		new Thread (new Runnable() {
			public void run() {
				long start = System.currentTimeMillis();
				// costTime is measured right after start, so it is close to 0 and the thread
				// sleeps for nearly the full 2000 ms.
				long costTime = System.currentTimeMillis() - start;
				//waitting for 2 second
				if (sleepTime - costTime > 0) {
					try {
						Thread.sleep(sleepTime - costTime);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if (mIsFirstLaunch) {
					startActivity(new Intent(WelcomeActivity.this, GuideActivity.class));
					finish();
				}else {
					if(BanTingApplication.getInstance().isAllLogin(getApplicationContext())){
						try {
							// Chat groups and conversations are loaded before MainActivity opens.
							// A failure here is only logged, and navigation still goes ahead.
							EMGroupManager.getInstance().loadAllGroups();
		                    EMChatManager.getInstance().loadAllConversations();
                    	} catch (Exception e) {
							SCLog.e(TAG, e.toString()); 
						}
						mIsLogin = true;
						openActivityLocal(MainActivity.class,mIsLogin);
						finish();
					}else{
						startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
						finish();
					}
				}
			}
		}).start();
	}
	
	// 启动指定界面并传递登录状态
		private void openActivityLocal(Class<?> pClass,Boolean islogin) {
			Intent intent = new Intent(this, pClass);
			Bundle mBundle = new Bundle();
			
			// The Boolean is unboxed here, so a null argument would throw.
			mBundle.putBoolean("is_login", islogin);
			intent.putExtras(mBundle);
			startActivity(intent);
		}
}
