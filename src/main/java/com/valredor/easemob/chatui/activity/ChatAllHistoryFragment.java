/*
 * Lists the SDK conversations that hold at least one message, newest last message first. Each row
 * shows a name, a digest and time of the last message, and an unread badge. Tapping a row opens
 * ChatActivity with group or single-chat extras. refresh rebuilds the list in place; it is called
 * from onCreateView and onResume and is public for other screens. The static displayName resolves
 * a chat account through the application's contact map, and the other chat screens share it.
 */
package com.valredor.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.easemob.chatui.utils.CommonUtils;
import com.valredor.yundihealth.BanTingApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话历史：最近的会话，带未读数
 */
public class ChatAllHistoryFragment extends Fragment {
	/** 连接错误提示栏，由 GroupFragment 显示/隐藏 */
	public View errorItem;
	public TextView errorText;

	private ListView listView;
	private ArrayAdapter<EMConversation> adapter;
	private List<EMConversation> conversations = new ArrayList<EMConversation>();

	public static ChatAllHistoryFragment newInstance(String tag, int index) {
		return new ChatAllHistoryFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_fragment_list, container, false);
		errorItem = view.findViewById(R.id.chat_error_item);
		errorText = (TextView) view.findViewById(R.id.chat_error_text);
		listView = (ListView) view.findViewById(R.id.chat_list);
		adapter = new ArrayAdapter<EMConversation>(getActivity(), 0, conversations) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_item, parent, false);
				}
				EMConversation conversation = getItem(position);
				// Never null here, because refresh keeps only conversations with a message count
				// above zero.
				EMMessage lastMessage = conversation.getLastMessage();
				((TextView) convertView.findViewById(R.id.chat_row_name)).setText(getConversationName(conversation));
				((TextView) convertView.findViewById(R.id.chat_row_message)).setText(
						CommonUtils.getMessageDigest(lastMessage, getContext()));
				((TextView) convertView.findViewById(R.id.chat_row_time)).setText(
						DateFormat.format("MM-dd kk:mm", lastMessage.getMsgTime()));
				TextView unread = (TextView) convertView.findViewById(R.id.chat_row_unread);
				int count = conversation.getUnreadMsgCount();
				unread.setText(String.valueOf(count));
				// The badge hides at zero instead of showing 0.
				unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				EMConversation conversation = adapter.getItem(position);
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				if (conversation.isGroup()) {
					intent.putExtra("chatType", ChatActivity.CHATTYPE_GROUP);
					// Group rows pass the id as groupId. Single rows pass the account as userId
					// and a resolved name, so ChatActivity need not look it up.
					intent.putExtra("groupId", conversation.getUserName());
				} else {
					intent.putExtra("userId", conversation.getUserName());
					intent.putExtra("username", getConversationName(conversation));
				}
				startActivity(intent);
			}
		});
		refresh();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/** 重新读取会话列表 */
	public void refresh() {
		conversations.clear();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Empty conversations are skipped, because the comparator and row rendering both read
			// the last message.
			if (conversation.getMsgCount() > 0) {
				conversations.add(conversation);
			}
		}
		// 最近的会话在前
		Collections.sort(conversations, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation lhs, EMConversation rhs) {
				long l = lhs.getLastMessage().getMsgTime();
				long r = rhs.getLastMessage().getMsgTime();
				// Sorts by last-message time, newest first: a conversation at 2000 ms goes before
				// one at 1000 ms. Equal times keep their previous order, since Collections.sort is
				// stable.
				return l == r ? 0 : (l > r ? -1 : 1);
			}
		});
		// adapter is null until onCreateView runs, and the list is still rebuilt in that case.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private String getConversationName(EMConversation conversation) {
		if (conversation.isGroup()) {
			EMGroup group = EMGroupManager.getInstance().getGroup(conversation.getUserName());
			// Falls back to the group id when the group is unknown locally.
			return group != null ? group.getGroupName() : conversation.getUserName();
		}
		return displayName(conversation.getUserName());
	}

	/** 联系人的显示名：姓名、昵称或环信账号 */
	static String displayName(String username) {
		// Shows the account itself when it is unknown or when both its name and nick are null or
		// empty.
		User user = BanTingApplication.getInstance().getContactList().get(username);
		if (user != null) {
			if (user.getName() != null && user.getName().length() > 0) {
				return user.getName();
			}
			if (user.getNick() != null && user.getNick().length() > 0) {
				return user.getNick();
			}
		}
		return username;
	}
}
