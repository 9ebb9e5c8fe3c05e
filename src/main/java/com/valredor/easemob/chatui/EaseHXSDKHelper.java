/*
 * Adds a contact map on top of the chat helper. The map is loaded lazily from the local database
 * and then cached in memory. onInit and logout both drop the cache, so the next getContactList
 * reads the database again. logout also writes an empty list through the DAO before the server
 * logout runs.
 */
package com.valredor.easemob.chatui;

import android.content.Context;

import com.easemob.EMCallBack;
import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.applib.controller.HXSDKHelper;
import com.valredor.easemob.chatui.db.DbOpenHelper;
import com.valredor.easemob.chatui.db.UserDao;
import com.valredor.easemob.chatui.domain.User;

import java.util.ArrayList;
import java.util.Map;

/**
 * 本应用的聊天帮助类：在 HXSDKHelper 之上保存联系人列表（内存 + 本地数据库）
 */
public class EaseHXSDKHelper extends HXSDKHelper {
	public static final String ITEM_NEW_FRIENDS = "item_new_friends";
	public static final String ITEM_GROUPS = "item_groups";

	private Map<String, User> contactList;

	@Override
	public synchronized boolean onInit(Context context) {
		// 应用启动：联系人从数据库重新读取
		DbOpenHelper.reset();
		contactList = null;
		return super.onInit(context);
	}

	/** 联系人列表（含"申请与通知"与"群聊"两个条目），第一次取时从数据库读 */
	public synchronized Map<String, User> getContactList() {
		// The map is cached after the first read, and setContactList(null) or onInit forces a
		// reload.
		if (contactList == null) {
			contactList = new UserDao(appContext).getContactList();
		}
		// Both pseudo entries are added on every call when missing, so callers always find them,
		// even after an empty database load. Each gets an empty header and a localized nick.
		if (!contactList.containsKey(ITEM_NEW_FRIENDS)) {
			User newFriends = new User(ITEM_NEW_FRIENDS);
			newFriends.setNick(appContext.getString(R.string.Application_and_notify));
			newFriends.setHeader("");
			contactList.put(ITEM_NEW_FRIENDS, newFriends);
		}
		if (!contactList.containsKey(ITEM_GROUPS)) {
			User groups = new User(ITEM_GROUPS);
			groups.setNick(appContext.getString(R.string.group_chat));
			groups.setHeader("");
			contactList.put(ITEM_GROUPS, groups);
		}
		return contactList;
	}

	public synchronized void setContactList(Map<String, User> contactList) {
		this.contactList = contactList;
	}

	@Override
	public void logout(EMCallBack callback) {
		setContactList(null);
		new UserDao(appContext).saveContactList(new ArrayList<User>());
		super.logout(callback);
	}
}
