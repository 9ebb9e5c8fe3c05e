/*
 * Shows the chat contact list: two fixed entries for friend requests and groups come first, then
 * friends sorted by header letter and display name, each row with an unread badge. refresh()
 * fetches the friend names from the chat server in a background task and hands them to
 * refresh(List). That method reconciles them with the application-wide contact map and the local
 * database, asks the SDK for profiles of newly seen names, and calls refreshList() to rebuild the
 * list behind the adapter. mEaseInfoResult fills in those profiles when they arrive and rebuilds
 * the list again. A refresh runs when the view is created and on every resume.
 */
package com.valredor.easemob.chatui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.litesuits.android.async.AsyncTask;
import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.EaseHXSDKHelper;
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
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 通讯录：申请与通知、群聊，及好友列表
 */
public class ContactlistFragment extends Fragment {
	private ListView listView;
	private ArrayAdapter<User> adapter;
	/**
	 * Backing list given to the adapter; refreshList() clears and refills this same instance, so
	 * reassigning it would leave the adapter showing the old list.
	 */
	private List<User> contacts = new ArrayList<User>();

	/**
	 * Returns a new fragment on each call; tag and index are neither stored nor used.
	 */
	public static ContactlistFragment newInstance(String tag, int index) {
		return new ContactlistFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chat_fragment_list, container, false);
		listView = (ListView) view.findViewById(R.id.chat_list);
		// Resource id 0 is passed because getView inflates its own row layout and never uses a
		// default one.
		adapter = new ArrayAdapter<User>(getActivity(), 0, contacts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so only a missing row is inflated, and the name, badge text
				// and badge visibility are set again for every position.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_item, parent, false);
				}
				// The two special entries show their stored nick; friends show
				// ChatAllHistoryFragment.displayName of their username.
				User user = getItem(position);
				((TextView) convertView.findViewById(R.id.chat_row_name)).setText(
						isSpecialItem(user.getUsername()) ? user.getNick()
								: ChatAllHistoryFragment.displayName(user.getUsername()));
				TextView unread = (TextView) convertView.findViewById(R.id.chat_row_unread);
				unread.setText(String.valueOf(user.getUnreadMsgCount()));
				unread.setVisibility(user.getUnreadMsgCount() > 0 ? View.VISIBLE : View.GONE);
				return convertView;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked username picks the target: each special entry opens its own screen,
				// and any other user opens a chat with userId set to the username and username set
				// to its display name.
				String username = adapter.getItem(position).getUsername();
				if (EaseHXSDKHelper.ITEM_NEW_FRIENDS.equals(username)) {
					startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
				} else if (EaseHXSDKHelper.ITEM_GROUPS.equals(username)) {
					startActivity(new Intent(getActivity(), GroupsActivity.class));
				} else {
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("userId", username);
					intent.putExtra("username", ChatAllHistoryFragment.displayName(username));
					startActivity(intent);
				}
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

	/**
	 * 刷新列表：好友以聊天服务器上的好友为准，本地没有资料的好友向服务器取资料
	 */
	public void refresh() {
		new AsyncTask<Void, Void, List<String>>() {
			@Override
			protected List<String> doInBackground(Void... params) {
				try {
					return EMContactManager.getInstance().getContactUserNames();
				} catch (EaseMobException e) {
					// 未登录聊天服务器时只显示本地的联系人
					SCLog.e("ContactlistFragment", e.toString());
					// Null makes refresh(List) skip reconciling with the server and only rebuild
					// the list from the contacts already held locally.
					return null;
				}
			}

			@Override
			protected void onPostExecute(List<String> usernames) {
				refresh(usernames);
			}
		}.execute();
	}

	/** 好友名单（取不到时为 null）到达后更新联系人列表 */
	private void refresh(List<String> usernames) {
		// This map is shared with other screens, such as the group picker, so entries added or
		// removed here are seen there too.
		Map<String, User> contactList = BanTingApplication.getInstance().getContactList();
		if (usernames != null) {
			List<String> missing = new ArrayList<String>();
			// A name that is on the server but not in the map gets a placeholder User whose ease
			// user is the username, and it is queued in missing for a profile request.
			for (String username : usernames) {
				if (!contactList.containsKey(username)) {
					User user = new User(username);
					user.setEaseUser(username);
					contactList.put(username, user);
					missing.add(username);
				}
			}
			// Loops over a copy of the keys so that the removals below do not change the set being
			// iterated. Example: server names [a, b] and map {new friends, groups, b, c} end with
			// a added, c removed from the map and the database, and b untouched.
			for (String username : new ArrayList<String>(contactList.keySet())) {
				// The two special entries are kept whatever the server list contains.
				if (!isSpecialItem(username) && !usernames.contains(username)) {
					contactList.remove(username);
					new UserDao(BanTingApplication.getInstance()).deleteContact(username);
				}
			}
			// Skipped when every name was already known, or when the fragment has no activity to
			// pass to the SDK; names a and b are sent as the single string "a,b".
			if (!missing.isEmpty() && getActivity() != null) {
				SCSDKOpenAPI.getInstance(getActivity()).getEaseData(TextUtils.join(",", missing), mEaseInfoResult,
						SCEnum.STYLE_GETDATA.SERVERONLY);
			}
		}

		// Runs in both cases, so a failed query still shows the local contacts.
		refreshList();
	}

	private static boolean isSpecialItem(String username) {
		return EaseHXSDKHelper.ITEM_NEW_FRIENDS.equals(username) || EaseHXSDKHelper.ITEM_GROUPS.equals(username);
	}

	/**
	 * The key is the header, or # when none is set, followed by the display name; for example
	 * header Z and display name Zhang give ZZhang, and since # sorts before A, friends with no
	 * header come first.
	 */
	private static String sortKey(User user) {
		return (user.getHeader() == null ? "#" : user.getHeader()) + ChatAllHistoryFragment.displayName(user.getUsername());
	}

	/** 服务器返回的好友资料，存入联系人列表与数据库 */
	private SCResultInterface mEaseInfoResult = new SCResultInterface() {

		// onSuccess treats the result as a list of SCEaseModel, and this annotation silences the
		// unchecked cast that needs.
		@SuppressWarnings("unchecked")
		@Override
		public <T> void onSuccess(T result, SCSuccess information, SCError error) {
			if (result == null || BanTingApplication.getInstance() == null) {
				return;
			}
			Map<String, User> contactList = BanTingApplication.getInstance().getContactList();
			UserDao dao = new UserDao(BanTingApplication.getInstance());
			for (SCEaseModel model : (List<SCEaseModel>) result) {
				// Profiles are matched by ease user; a model whose user is no longer in the map,
				// for example one dropped by a later refresh, is skipped and not added back.
				User user = contactList.get(model.getEaseUser());
				if (user == null) {
					continue;
				}
				user.setAccount(model.getAccount());
				user.setUserId(model.getUserId());
				user.setAvatar(model.getAvatar());
				user.setUserType(model.getUserType());
				user.setEaseUser(model.getEaseUser());
				user.setName(model.getName());
				user.setGender(model.getGender());
				user.setEcgDiseaseType(model.getEcgDiseaseType());
				user.setPressureDiseaseType(model.getPressureDiseaseType());
				user.setGlucoseDiseaseType(model.getGlucoseDiseaseType());
				user.setBirth(model.getBirth());
				user.setNick(model.getName());
				// The header is derived from the server name so that sortKey can place the friend
				// under its letter.
				user.setHeader(header(model.getName()));
				dao.saveContact(user);
			}
			refreshList();
		}

		@Override
		public void onFailure(SCSuccess information, SCError error, Throwable throwable) {
			// Failures are only logged, and the placeholder users stay in the map as they are.
			SCLog.sysout(error);
		}

		@Override
		public void onCancle(SCSuccess information, SCError error) {
		}

		@Override
		public void onFinish(SCSuccess information, SCError error) {
		}
	};

	/** 只重排本地列表，不再向服务器取资料 */
	private void refreshList() {
		// Friends are taken from the map's values, sorted by sortKey and placed after the two
		// special entries, which are read from the map by their constant keys.
		Map<String, User> contactList = BanTingApplication.getInstance().getContactList();
		List<User> friends = new ArrayList<User>();
		for (User user : contactList.values()) {
			if (!isSpecialItem(user.getUsername())) {
				friends.add(user);
			}
		}
		Collections.sort(friends, new Comparator<User>() {
			@Override
			public int compare(User lhs, User rhs) {
				return sortKey(lhs).compareTo(sortKey(rhs));
			}
		});
		contacts.clear();
		contacts.add(contactList.get(EaseHXSDKHelper.ITEM_NEW_FRIENDS));
		contacts.add(contactList.get(EaseHXSDKHelper.ITEM_GROUPS));
		contacts.addAll(friends);
		// Guards against refreshList running before onCreateView has created the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/** 按姓名首字母分组用的字母，非字母为 # */
	static String header(String name) {
		// Empty names and names that start with a digit map straight to # without a pinyin lookup.
		if (TextUtils.isEmpty(name) || Character.isDigit(name.charAt(0))) {
			return "#";
		}
		String header = HanziToPinyin.getInstance().get(name.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase();
		char c = header.charAt(0);
		// Any result outside A to Z becomes #, so there are at most 27 distinct headers.
		return c < 'A' || c > 'Z' ? "#" : header;
	}
}
