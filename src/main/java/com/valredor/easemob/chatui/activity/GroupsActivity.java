/*
 * Shows the chat SDK's local group chats as a list of names and opens a group chat for the tapped
 * row. onCreate builds an empty adapter and the click handler, and onResume reloads the groups and
 * refills the adapter in the same order, so a row position is also an index into groups. The
 * static instance is set in onCreate and cleared in onDestroy.
 */
package com.valredor.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.lsjk.jieliaistaff.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 群聊列表，点击进入群的聊天
 */
public class GroupsActivity extends EaseBaseActivity {
	/** 正在显示的群聊列表，群变化时由 MainActivity 刷新 */
	public static GroupsActivity instance;

	/**
	 * Kept in step with the adapter rows by onResume; the click handler indexes it by row
	 * position.
	 */
	private List<EMGroup> groups = new ArrayList<EMGroup>();
	private ArrayAdapter<String> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_list);
		instance = this;
		((TextView) findViewById(R.id.chat_title)).setText(R.string.group_chat);

		ListView listView = (ListView) findViewById(R.id.chat_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GroupsActivity.this, ChatActivity.class);
				intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
				// Row position equals the index into groups because onResume adds names in list
				// order.
				intent.putExtra("groupId", groups.get(position).getGroupId());
				startActivity(intent);
			}
		});
	}

	/** 每次显示时重新读取群列表 */
	@Override
	public void onResume() {
		super.onResume();
		// Replaces the list reference instead of mutating the old one, then rebuilds every row
		// from it.
		groups = EMGroupManager.getInstance().getAllGroups();
		adapter.clear();
		for (EMGroup group : groups) {
			adapter.add(group.getGroupName());
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Cleared only if it still points here, so a newer instance created before this one is
		// destroyed stays registered.
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}
}
