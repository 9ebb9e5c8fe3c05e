/*
 * Keeps one chat SDK helper reachable through a static field that the constructor sets, so
 * getInstance returns the most recently built instance. onInit must run before anything reads
 * preferences, because getPreferences uses appContext, which is null until then. The account and
 * password saved in the default shared preferences decide the SDK session: onInit logs in or logs
 * out to match them. logout clears only the password, which is enough to make isLogined false on
 * the next check.
 */
package com.valredor.easemob.applib.controller;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;

/**
 * 环信(聊天 SDK)帮助类，全局唯一：
 * 初始化 SDK，保存当前聊天账号与密码，登录状态，退出
 */
public class HXSDKHelper {
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	private static HXSDKHelper me;

	protected Context appContext;
	private Notifier notifier = new Notifier();

	public HXSDKHelper() {
		// Each new instance replaces the shared one, and getInstance returns null until some
		// instance has been built.
		me = this;
	}

	public static HXSDKHelper getInstance() {
		return me;
	}

	/**
	 * 应用启动时调用：初始化 SDK。
	 * 聊天会话跟随本地保存的账号：存有账号密码时自动登录，没有时结束 SDK 中残留的会话
	 */
	public synchronized boolean onInit(Context context) {
		// Keeping the application context rather than the caller's lets preferences and the
		// notifier outlive the caller.
		appContext = context.getApplicationContext();
		EMChat.getInstance().init(appContext);
		if (isLogined()) {
			// Skips a second login when the SDK already holds the same account, and the null
			// callback ignores the login result.
			if (!getHXId().equals(EMChatManager.getInstance().getCurrentUser())) {
				EMChatManager.getInstance().login(getHXId(), getPassword(), null);
			}
		} else if (EMChat.getInstance().isLoggedIn()) {
			EMChatManager.getInstance().logout();
		}
		return true;
	}

	/** 是否已登录聊天服务器（登录成功后才保存账号与密码） */
	public boolean isLogined() {
		// Both values must be non-null, and an empty string still counts as stored.
		return getHXId() != null && getPassword() != null;
	}

	public String getHXId() {
		return getPreferences().getString(PREF_USERNAME, null);
	}

	public void setHXId(String hxId) {
		// commit writes synchronously, so a read that follows sees the new value.
		getPreferences().edit().putString(PREF_USERNAME, hxId).commit();
	}

	public String getPassword() {
		return getPreferences().getString(PREF_PWD, null);
	}

	public void setPassword(String password) {
		getPreferences().edit().putString(PREF_PWD, password).commit();
	}

	/** 退出聊天服务器，清掉保存的密码 */
	public void logout(final EMCallBack callback) {
		// The password is cleared before the SDK call, so isLogined is already false even if the
		// server logout fails.
		setPassword(null);
		EMChatManager.getInstance().logout(new EMCallBack() {

			@Override
			public void onSuccess() {
				if (callback != null) {
					callback.onSuccess();
				}
			}

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}
		});
	}

	public Notifier getNotifier() {
		return notifier;
	}

	private SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(appContext);
	}

	/**
	 * 新消息提醒（声音/振动）
	 */
	public class Notifier {
		public void onNewMsg(EMMessage message) {
			EMNotifier.getInstance(appContext).notifyOnNewMsg();
		}
	}
}
