/*
 * Lets the user name a new group and tick friends from the shared contact map, then creates a
 * private chat group in a background task. onCreate fills two parallel lists in the same loop,
 * usernames and the displayed names, so list position i stands for usernames.get(i). createGroup()
 * reads the ticked positions back through that index, checks the name and the selection, and on
 * success returns RESULT_OK with the new group's id before finishing.
 */
package com.valredor.easemob.chatui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.litesuits.android.async.AsyncTask;
import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.EaseHXSDKHelper;
import com.valredor.yundihealth.BanTingApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起群聊：输入群名称，勾选好友，创建群组（结果 RESULT_OK，extra "groupId"）
 */
public class GroupPickContactsActivity extends EaseBaseActivity {
	/**
	 * Parallel to the adapter's names list and in the map's key order at creation time; later
	 * changes to the contact map do not reach this screen.
	 */
	private List<String> usernames = new ArrayList<String>();
	private EditText groupNameView;
	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_list);
		((TextView) findViewById(R.id.chat_title)).setText(R.string.group_menu_group_chat);
		findViewById(R.id.chat_input_bar).setVisibility(View.VISIBLE);
		groupNameView = (EditText) findViewById(R.id.chat_input);
		groupNameView.setHint(R.string.chat_group_name_hint);
		Button saveButton = (Button) findViewById(R.id.chat_action);
		saveButton.setText(R.string.save);
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createGroup();
			}
		});

		// The two special entries are left out so that only real friends can be picked.
		List<String> names = new ArrayList<String>();
		for (String username : BanTingApplication.getInstance().getContactList().keySet()) {
			if (!EaseHXSDKHelper.ITEM_NEW_FRIENDS.equals(username) && !EaseHXSDKHelper.ITEM_GROUPS.equals(username)) {
				usernames.add(username);
				names.add(ChatAllHistoryFragment.displayName(username));
			}
		}
		listView = (ListView) findViewById(R.id.chat_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
	}

	private void createGroup() {
		// The name is trimmed first, so a name made only of spaces counts as empty.
		final String groupName = groupNameView.getText().toString().trim();
		if (TextUtils.isEmpty(groupName)) {
			Toast.makeText(this, R.string.chat_group_name_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		final List<String> members = new ArrayList<String>();
		// A position that was never ticked reads as false, so rows the user never touched are not
		// added as members.
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < usernames.size(); i++) {
			if (checked.get(i)) {
				members.add(usernames.get(i));
			}
		}
		if (members.isEmpty()) {
			Toast.makeText(this, R.string.chat_group_pick_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The task returns either the created EMGroup or the caught exception as a plain Object,
		// and onPostExecute tells the two apart with instanceof.
		new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				try {
					return EMGroupManager.getInstance().createPrivateGroup(groupName, "",
							members.toArray(new String[members.size()]), true);
				} catch (EaseMobException e) {
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				if (result instanceof EaseMobException) {
					Toast.makeText(GroupPickContactsActivity.this, getString(R.string.chat_group_create_failed)
							+ ((EaseMobException) result).getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				Toast.makeText(GroupPickContactsActivity.this, R.string.chat_group_created, Toast.LENGTH_SHORT).show();
				// The group id is put on the intent that started this activity and sent back as
				// the result data.
				setResult(RESULT_OK, getIntent().putExtra("groupId", ((EMGroup) result).getGroupId()));
				finish();
			}
		}.execute();
	}
}
