/*
 * Lets the user search the server by name and send a friend request to a chosen result. A search
 * fills results and the adapter together, so adapter position i is the model at results index i,
 * and the item click relies on that. A successful request puts the contact straight into the
 * application's contact map and the local database. It then broadcasts so the chat screen
 * refreshes its contact list, and closes the activity.
 */
package com.valredor.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.db.UserDao;
import com.valredor.easemob.chatui.domain.User;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCEaseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加好友：按姓名在服务器查找，点击结果加为好友
 */
public class AddContactActivity extends EaseBaseActivity {
	private EditText nameView;
	private ArrayAdapter<String> adapter;
	/**
	 * Kept index-aligned with the adapter's names; mSearchResult clears and fills both together.
	 */
	private List<SCEaseModel> results = new ArrayList<SCEaseModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity_list);
		((TextView) findViewById(R.id.chat_title)).setText(R.string.group_menu_add_friends);
		findViewById(R.id.chat_input_bar).setVisibility(View.VISIBLE);
		nameView = (EditText) findViewById(R.id.chat_input);
		nameView.setHint(R.string.chat_search_hint);
		Button searchButton = (Button) findViewById(R.id.chat_action);
		searchButton.setText(R.string.chat_search);
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = nameView.getText().toString().trim();
				// Blank input sends no request, and the list keeps its previous contents.
				if (!TextUtils.isEmpty(name)) {
					// Results arrive asynchronously in mSearchResult.
					SCSDKOpenAPI.getInstance(AddContactActivity.this).getEaseData(name, mSearchResult,
							SCEnum.STYLE_GETDATA.SERVERONLY, 1, 20);
				}
			}
		});

		ListView listView = (ListView) findViewById(R.id.chat_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Valid only because results and the adapter list share indexes.
				addContact(results.get(position));
			}
		});
	}

	private void addContact(SCEaseModel model) {
		try {
			// If the SDK throws, nothing is stored locally and the activity stays open.
			EMContactManager.getInstance().addContact(model.getEaseUser(), getString(R.string.chat_invite_reason));
		} catch (EaseMobException e) {
			Toast.makeText(this, getString(R.string.chat_add_failed) + e.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		// The contact is keyed by its chat account, which the search filter guaranteed is
		// non-empty.
		User user = new User(model.getEaseUser());
		user.setAccount(model.getAccount());
		user.setUserId(model.getUserId());
		user.setAvatar(model.getAvatar());
		user.setUserType(model.getUserType());
		user.setEaseUser(model.getEaseUser());
		user.setName(model.getName());
		user.setGender(model.getGender());
		user.setBirth(model.getBirth());
		// The nick copies the name, so displayName shows the same text whichever field it reads.
		user.setNick(model.getName());
		// The header is the uppercase first letter of the name's pinyin, or #, and
		// ContactlistFragment sorts by it.
		user.setHeader(ContactlistFragment.header(model.getName()));
		// Updating the in-memory map as well as the database lets other screens see the contact
		// without a reload.
		BanTingApplication.getInstance().getContactList().put(user.getUsername(), user);
		new UserDao(this).saveContact(user);

		// 通知聊天页刷新通讯录
		Intent intent = new Intent("EaseUserListChangeReceiver");
		intent.putExtra("fragmenttype", "contactListFragment");
		sendBroadcast(intent);
		Toast.makeText(this, R.string.chat_request_sent, Toast.LENGTH_SHORT).show();
		finish();
	}

	private SCResultInterface mSearchResult = new SCResultInterface() {

		@SuppressWarnings("unchecked")
		@Override
		public <T> void onSuccess(T result, SCSuccess information, SCError error) {
			// Each response replaces the previous list instead of appending to it.
			results.clear();
			adapter.clear();
			if (result != null) {
				for (SCEaseModel model : (List<SCEaseModel>) result) {
					// Models without a chat account are dropped, since addContact needs that
					// account.
					if (!TextUtils.isEmpty(model.getEaseUser())) {
						results.add(model);
						adapter.add(model.getName());
					}
				}
			}
			adapter.notifyDataSetChanged();
			// A null result shows the no-match toast, and so does a result in which every model
			// lacks a chat account.
			if (results.isEmpty()) {
				Toast.makeText(AddContactActivity.this, R.string.chat_search_none, Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onFailure(SCSuccess information, SCError error, Throwable throwable) {
			// Failures are only logged, and the previous results stay on screen.
			SCLog.sysout(error);
		}

		@Override
		public void onCancle(SCSuccess information, SCError error) {
		}

		@Override
		public void onFinish(SCSuccess information, SCError error) {
		}
	};
}
