/*
 * Reads and writes request notifications in the chat database. saveMessage inserts a row and
 * writes the new row id back into the message; updateStatus changes one row's status by id;
 * getMessagesList rebuilds all messages newest first; deleteMessage removes every row from one
 * sender. Status is stored as the enum ordinal.
 */
package com.valredor.easemob.chatui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.valredor.easemob.chatui.domain.InviteMessage;
import com.valredor.easemob.chatui.domain.InviteMessage.InviteMesageStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知的本地存储
 */
public class InviteMessgeDao {
	private DbOpenHelper dbHelper;

	public InviteMessgeDao(Context context) {
		dbHelper = DbOpenHelper.getInstance(context);
	}

	/** 保存一条通知，返回其 id */
	public int saveMessage(InviteMessage message) {
		ContentValues values = new ContentValues();
		values.put("username", message.getFrom());
		values.put("groupid", message.getGroupId());
		values.put("groupname", message.getGroupName());
		values.put("reason", message.getReason());
		values.put("time", message.getTime());
		// A message with a null status throws here, before anything is written.
		values.put("status", message.getStatus().ordinal());
		values.put("from_avatar", message.getFromAvatar());
		values.put("from_who", message.getFromWho());
		// insert returns the long row id, or -1 on failure; the value is cast to int and stored on
		// the message either way.
		int id = (int) dbHelper.getWritableDatabase().insert(DbOpenHelper.INVITE_TABLE, null, values);
		message.setId(id);
		return id;
	}

	public void updateStatus(int id, InviteMesageStatus status) {
		ContentValues values = new ContentValues();
		values.put("status", status.ordinal());
		dbHelper.getWritableDatabase().update(DbOpenHelper.INVITE_TABLE, values, "id = ?",
				new String[] { String.valueOf(id) });
	}

	/** 全部通知，新的在前 */
	public List<InviteMessage> getMessagesList() {
		List<InviteMessage> msgs = new ArrayList<InviteMessage>();
		Cursor cursor = dbHelper.getReadableDatabase().query(DbOpenHelper.INVITE_TABLE, null, null, null, null, null,
				"time desc, id desc");
		try {
			while (cursor.moveToNext()) {
				InviteMessage msg = new InviteMessage();
				msg.setId(cursor.getInt(cursor.getColumnIndex("id")));
				msg.setFrom(cursor.getString(cursor.getColumnIndex("username")));
				msg.setGroupId(cursor.getString(cursor.getColumnIndex("groupid")));
				msg.setGroupName(cursor.getString(cursor.getColumnIndex("groupname")));
				msg.setReason(cursor.getString(cursor.getColumnIndex("reason")));
				msg.setTime(cursor.getLong(cursor.getColumnIndex("time")));
				// Turns the stored ordinal back into a status; a number outside the enum's range
				// throws.
				msg.setStatus(InviteMesageStatus.values()[cursor.getInt(cursor.getColumnIndex("status"))]);
				msg.setFromAvatar(cursor.getString(cursor.getColumnIndex("from_avatar")));
				msg.setFromWho(cursor.getString(cursor.getColumnIndex("from_who")));
				msgs.add(msg);
			}
		} finally {
			// The cursor is closed even when converting a row throws.
			cursor.close();
		}
		return msgs;
	}

	/** 删除某人的全部通知 */
	public void deleteMessage(String from) {
		// Matches only the sender column, so friend and group requests from that sender are all
		// deleted.
		dbHelper.getWritableDatabase().delete(DbOpenHelper.INVITE_TABLE, "username = ?", new String[] { from });
	}
}
