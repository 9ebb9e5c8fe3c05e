/*
 * Single SQLite helper for the chat database, holding the contact table and the request table.
 * getInstance lazily creates one helper bound to the application context; reset closes it and
 * drops it so the next getInstance opens a fresh one. Both methods are synchronized on the class.
 */
package com.valredor.easemob.chatui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 聊天本地数据库：联系人表与申请通知表
 */
public class DbOpenHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "chatui.db";
	/**
	 * onUpgrade is empty, so schema changes in onCreate reach only newly created databases.
	 */
	private static final int DB_VERSION = 1;

	static final String USER_TABLE = "chat_users";
	static final String INVITE_TABLE = "chat_invite_messages";

	private static DbOpenHelper instance;

	private DbOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized DbOpenHelper getInstance(Context context) {
		if (instance == null) {
			// Application context keeps the process-wide helper from holding on to an activity.
			instance = new DbOpenHelper(context.getApplicationContext());
		}
		return instance;
	}

	/** 应用重新启动（新的 Application）时换成新的数据库连接 */
	public static synchronized void reset() {
		if (instance != null) {
			instance.close();
			instance = null;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// username is the primary key, so replace on this table overwrites the row for an existing
		// username.
		db.execSQL("CREATE TABLE " + USER_TABLE + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT, account TEXT, "
				+ "user_id TEXT, avatar TEXT, user_type TEXT, ease_user TEXT, name TEXT, gender TEXT, ecg_type TEXT, "
				+ "pressure_type TEXT, glucose_type TEXT, birth TEXT)");
		// status holds the InviteMesageStatus ordinal, so the enum's order defines what stored
		// numbers mean.
		db.execSQL("CREATE TABLE " + INVITE_TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, "
				+ "groupid TEXT, groupname TEXT, reason TEXT, time INTEGER, status INTEGER, from_avatar TEXT, from_who TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
