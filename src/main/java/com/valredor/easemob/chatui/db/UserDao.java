/*
 * Stores chat contacts in the user table keyed by username. saveContactList swaps the whole table
 * in one transaction, saveContact inserts or overwrites one row, deleteContact removes one, and
 * getContactList reads every row into a map keyed by username. toValues and getContactList map the
 * same fields column by column, so a new field needs both methods and the table definition in
 * DbOpenHelper changed together.
 */
package com.valredor.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valredor.easemob.chatui.domain.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人的本地存储
 */
public class UserDao {
	private DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 用新的联系人列表替换本地全部联系人 */
	public void saveContactList(List<User> contactList) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Delete and inserts commit together; if any step throws, endTransaction runs without
		// setTransactionSuccessful and the old contacts remain.
		db.beginTransaction();
		try {
			db.delete(DbOpenHelper.USER_TABLE, null, null);
			for (User user : contactList) {
				// replace rather than insert, so a username appearing twice in the list keeps the
				// last entry instead of failing.
				db.replace(DbOpenHelper.USER_TABLE, null, toValues(user));
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public void saveContact(User user) {
		// Inserts a new contact or overwrites the existing row for that username; every column is
		// rewritten, so null fields in user become null in the table.
		dbHelper.getWritableDatabase().replace(DbOpenHelper.USER_TABLE, null, toValues(user));
	}

	public void deleteContact(String username) {
		dbHelper.getWritableDatabase().delete(DbOpenHelper.USER_TABLE, "username = ?", new String[] { username });
	}

	public Map<String, User> getContactList() {
		Map<String, User> users = new HashMap<String, User>();
		Cursor cursor = dbHelper.getReadableDatabase().query(DbOpenHelper.USER_TABLE, null, null, null, null, null, null);
		try {
			while (cursor.moveToNext()) {
				// unreadMsgCount has no column, so loaded users always start with 0.
				User user = new User(cursor.getString(cursor.getColumnIndex("username")));
				user.setNick(cursor.getString(cursor.getColumnIndex("nick")));
				user.setHeader(cursor.getString(cursor.getColumnIndex("header")));
				user.setAccount(cursor.getString(cursor.getColumnIndex("account")));
				user.setUserId(cursor.getString(cursor.getColumnIndex("user_id")));
				user.setAvatar(cursor.getString(cursor.getColumnIndex("avatar")));
				user.setUserType(cursor.getString(cursor.getColumnIndex("user_type")));
				user.setEaseUser(cursor.getString(cursor.getColumnIndex("ease_user")));
				user.setName(cursor.getString(cursor.getColumnIndex("name")));
				user.setGender(cursor.getString(cursor.getColumnIndex("gender")));
				user.setEcgDiseaseType(cursor.getString(cursor.getColumnIndex("ecg_type")));
				user.setPressureDiseaseType(cursor.getString(cursor.getColumnIndex("pressure_type")));
				user.setGlucoseDiseaseType(cursor.getString(cursor.getColumnIndex("glucose_type")));
				user.setBirth(cursor.getString(cursor.getColumnIndex("birth")));
				// The username primary key means no row overwrites another in this map.
				users.put(user.getUsername(), user);
			}
		} finally {
			cursor.close();
		}
		return users;
	}

	private ContentValues toValues(User user) {
		ContentValues values = new ContentValues();
		// Column names must match those created in DbOpenHelper.onCreate and read in
		// getContactList.
		values.put("username", user.getUsername());
		values.put("nick", user.getNick());
		values.put("header", user.getHeader());
		values.put("account", user.getAccount());
		values.put("user_id", user.getUserId());
		values.put("avatar", user.getAvatar());
		values.put("user_type", user.getUserType());
		values.put("ease_user", user.getEaseUser());
		values.put("name", user.getName());
		values.put("gender", user.getGender());
		values.put("ecg_type", user.getEcgDiseaseType());
		values.put("pressure_type", user.getPressureDiseaseType());
		values.put("glucose_type", user.getGlucoseDiseaseType());
		values.put("birth", user.getBirth());
		return values;
	}
}
