/*
 * Shows one conversation, single or group, chosen by the intent extras, and sends text messages
 * into it. toChatUsername is the peer's chat account or the group id. The display name comes from
 * the extras, the group record or the contact map. refresh rebuilds the message list from the SDK
 * conversation and clears its unread count. It runs on create, on resume, after each send and its
 * result, and on new-message events, which arrive only between onResume and onPause.
 */
package com.valredor.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.easemob.chatui.utils.CommonUtils;
import com.valredor.yundihealth.BanTingApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天页面：与一个用户（extras "userId" 环信账号、"username" 姓名）
 * 或一个群（extras "chatType" = CHATTYPE_GROUP、"groupId"）的会话
 */
public class ChatActivity extends EaseBaseActivity implements EMEventListener {
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;
	private static final int REQUEST_CODE_GROUP_NAME = 1;

	/** 正在显示的聊天页面，没有时为 null */
	public static ChatActivity activityInstance;

	private int chatType;
	/**
	 * Conversation key: the peer's chat account, or the group id in group chat.
	 */
	private String toChatUsername;
	/**
	 * Display name for the title, the details screen and getToChatUserName; it is never used to
	 * address messages.
	 */
	private String toChatUserName;
	private EMConversation conversation;

	private TextView titleView;
	private EditText inputView;
	private ArrayAdapter<EMMessage> adapter;
	private List<EMMessage> messages = new ArrayList<EMMessage>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_chat);
		activityInstance = this;

		// Any value other than CHATTYPE_GROUP, including a missing extra, means a single chat.
		chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
		if (chatType == CHATTYPE_GROUP) {
			toChatUsername = getIntent().getStringExtra("groupId");
			EMGroup group = EMGroupManager.getInstance().getGroup(toChatUsername);
			// Falls back to the group id when the SDK has no local record of the group.
			toChatUserName = group != null ? group.getGroupName() : toChatUsername;
		} else {
			toChatUsername = getIntent().getStringExtra("userId");
			toChatUserName = getIntent().getStringExtra("username");
			if (TextUtils.isEmpty(toChatUserName)) {
				// A missing name is resolved through the contact map: name, then nick, then the
				// account itself.
				toChatUserName = ChatAllHistoryFragment.displayName(toChatUsername);
			}
		}

		titleView = (TextView) findViewById(R.id.chat_title);
		titleView.setText(toChatUserName);
		Button detailsButton = (Button) findViewById(R.id.chat_title_menu);
		detailsButton.setVisibility(View.VISIBLE);
		detailsButton.setText(chatType == CHATTYPE_GROUP ? R.string.Change_the_group_name : R.string.chat_details);
		detailsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDetails();
			}
		});

		inputView = (EditText) findViewById(R.id.chat_input);
		findViewById(R.id.chat_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText(inputView.getText().toString());
			}
		});

		ListView listView = (ListView) findViewById(R.id.chat_list);
		// The adapter wraps messages directly, so refresh edits that list and then only calls
		// notifyDataSetChanged. The layout argument is 0 because getView inflates its own row.
		adapter = new ArrayAdapter<EMMessage>(this, 0, messages) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// Rows are reused when the list supplies convertView, and every field is set
					// below so no stale text remains.
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_item, parent, false);
				}
				EMMessage message = getItem(position);
				// Sent messages show the localized label for the user, and received ones show the
				// sender's display name.
				String from = message.direct == EMMessage.Direct.SEND ? getString(R.string.chat_me)
						: ChatAllHistoryFragment.displayName(message.getFrom());
				((TextView) convertView.findViewById(R.id.chat_row_name)).setText(from);
				((TextView) convertView.findViewById(R.id.chat_row_message)).setText(
						CommonUtils.getMessageDigest(message, getContext()));
				((TextView) convertView.findViewById(R.id.chat_row_time)).setText(
						DateFormat.format("kk:mm", message.getMsgTime()));
				return convertView;
			}
		};
		listView.setAdapter(adapter);

		// Must be set before refresh, which reads it.
		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only new-message events are requested, and only while the page is in the foreground,
		// since onPause unregisters.
		EMChatManager.getInstance().registerEventListener(this,
				new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage });
		refresh();
	}

	@Override
	protected void onPause() {
		EMChatManager.getInstance().unregisterEventListener(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Clears the static field only if it still points here, so an older page finishing does
		// not clear a newer one.
		if (activityInstance == this) {
			activityInstance = null;
		}
		super.onDestroy();
	}

	/** 本会话的新消息 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		EMMessage message = (EMMessage) event.getData();
		// Group messages are keyed by recipient (the group id) and single ones by sender, which
		// matches how toChatUsername is set. Messages for other conversations are ignored.
		String key = message.getChatType() == EMMessage.ChatType.GroupChat ? message.getTo() : message.getFrom();
		if (toChatUsername.equals(key)) {
			refresh();
		}
	}

	/** 重新显示会话的消息并标为已读 */
	private void refresh() {
		// Showing the page counts as reading every message, so the unread count drops to zero.
		conversation.resetUnreadMsgCount();
		messages.clear();
		messages.addAll(conversation.getAllMessages());
		adapter.notifyDataSetChanged();
	}

	private void sendText(String content) {
		// Whitespace-only input is ignored and left in the box. Any other text is sent untrimmed.
		if (TextUtils.isEmpty(content.trim())) {
			return;
		}
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		// Messages default to single chat, so the group type must be set before sending for
		// setReceipt's group id to be used as a group.
		if (chatType == CHATTYPE_GROUP) {
			message.setChatType(EMMessage.ChatType.GroupChat);
		}
		message.addBody(new TextMessageBody(content));
		message.setReceipt(toChatUsername);
		// Both outcomes refresh the list, and the error case also shows the SDK's message text.
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				refresh();
			}

			@Override
			public void onError(int code, String error) {
				Toast.makeText(ChatActivity.this, getString(R.string.chat_send_failed) + error, Toast.LENGTH_SHORT).show();
				refresh();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		inputView.setText("");
		// Clears the input and redraws at once, without waiting for the callback.
		refresh();
	}

	/** 单聊：查看对方资料；群聊：修改群名称 */
	private void showDetails() {
		if (chatType == CHATTYPE_GROUP) {
			// The current name goes to EditActivity, and the edited name comes back through
			// onActivityResult under the same request code.
			startActivityForResult(new Intent(this, EditActivity.class).putExtra("data", toChatUserName),
					REQUEST_CODE_GROUP_NAME);
			return;
		}
		// Prefers the stored contact. Otherwise it builds a minimal User from the chat account and
		// display name so the details page has something to show.
		User user = BanTingApplication.getInstance().getContactList().get(toChatUsername);
		if (user == null) {
			user = new User(toChatUsername);
			user.setEaseUser(toChatUsername);
			user.setName(toChatUserName);
		}
		// A null user type is replaced with an empty string before the user is passed on.
		if (user.getUserType() == null) {
			user.setUserType("");
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("groupuserdetails1", user);
		startActivity(new Intent(this, UserDetailsActivity.class).putExtras(bundle));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled edits, other request codes and an empty returned name all leave the group
		// unchanged.
		if (requestCode == REQUEST_CODE_GROUP_NAME && resultCode == RESULT_OK && data != null) {
			String name = data.getStringExtra("data");
			if (TextUtils.isEmpty(name)) {
				return;
			}
			try {
				// The field and title change only if this call returns without throwing; on
				// failure the old name stays.
				EMGroupManager.getInstance().changeGroupName(toChatUsername, name);
				toChatUserName = name;
				titleView.setText(name);
			} catch (EaseMobException e) {
				Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/** 会话对方的环信账号（群聊时为群 id） */
	public String getToChatUsername() {
		return toChatUsername;
	}

	/** 会话对方的姓名（群聊时为群名称） */
	public String getToChatUserName() {
		return toChatUserName;
	}
}
