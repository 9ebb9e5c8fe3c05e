/*
 * Base for chat screens: each resume tells the chat SDK an activity is in the foreground, and back
 * closes the page.
 */
package com.valredor.easemob.chatui.activity;

import android.app.Activity;
import android.view.View;

import com.easemob.chat.EMChatManager;

/**
 * 聊天界面的基类
 */
public class EaseBaseActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		EMChatManager.getInstance().activityResumed();
	}

	/** 标题栏返回按钮 */
	public void back(View view) {
		finish();
	}
}
