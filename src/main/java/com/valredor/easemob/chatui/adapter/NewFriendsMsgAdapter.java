/*
 * Shows invite and application messages as rows with a sender name, a reason line and an agree
 * button whose state follows the message status. Sender names come from the profile models passed
 * to refresh(), falling back to the message's fromWho and then to its from field. Tapping agree
 * runs accept(), which accepts a friend invitation or adds the applicant to a group, then marks
 * the message AGREED in memory and in the database and sends a broadcast so the contact list can
 * refresh.
 */
package com.valredor.easemob.chatui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.litesuits.android.async.AsyncTask;
import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.db.InviteMessgeDao;
import com.valredor.easemob.chatui.domain.InviteMessage;
import com.valredor.easemob.chatui.domain.InviteMessage.InviteMesageStatus;
import com.valredor.sdk.model.SCEaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请与通知列表：申请人、理由，好友申请与入群申请可点"同意"
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessage> {
	private InviteMessgeDao messgeDao;
	/** 服务器上申请人的资料（姓名） */
	private List<SCEaseModel> easeModels = new ArrayList<SCEaseModel>();

	public NewFriendsMsgAdapter(Context context, int textViewResourceId, List<InviteMessage> objects) {
		super(context, textViewResourceId, objects);
		messgeDao = new InviteMessgeDao(context);
	}

	/** 收到申请人的资料后刷新显示 */
	public void refresh(List<SCEaseModel> models) {
		// Copies the models so that later changes to the caller's list do not affect lookups in
		// getName.
		easeModels = new ArrayList<SCEaseModel>(models);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.chat_row_item, parent, false);
		}
		final InviteMessage msg = getItem(position);
		((TextView) convertView.findViewById(R.id.chat_row_name)).setText(getName(msg));

		String reason;
		// A group application shows the group name after the reason label, an agreed reply shows a
		// fixed text, and any other status shows the message's own reason, or a default invite
		// text when it has none.
		if (msg.getStatus() == InviteMesageStatus.BEAPPLYED) {
			reason = getContext().getString(R.string.chat_apply_reason) + " " + msg.getGroupName();
		} else if (msg.getStatus() == InviteMesageStatus.BEAGREED) {
			reason = getContext().getString(R.string.chat_agreed_reason);
		} else {
			reason = msg.getReason() != null ? msg.getReason() : getContext().getString(R.string.chat_invite_reason);
		}
		((TextView) convertView.findViewById(R.id.chat_row_message)).setText(reason);

		final Button button = (Button) convertView.findViewById(R.id.chat_row_button);
		// Each branch sets the button's visibility, and the first also re-enables it, because a
		// recycled row may still hold a hidden or disabled button from another message.
		if (msg.getStatus() == InviteMesageStatus.BEINVITEED || msg.getStatus() == InviteMesageStatus.BEAPPLYED) {
			button.setVisibility(View.VISIBLE);
			button.setEnabled(true);
			button.setText(R.string.chat_agree);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					accept(msg);
				}
			});
		} else if (msg.getStatus() == InviteMesageStatus.AGREED) {
			button.setVisibility(View.VISIBLE);
			button.setEnabled(false);
			button.setText(R.string.chat_agreed);
		} else {
			button.setVisibility(View.GONE);
		}
		return convertView;
	}

	/** 同意好友申请或入群申请 */
	private void accept(final InviteMessage msg) {
		new AsyncTask<Void, Void, EaseMobException>() {
			@Override
			protected EaseMobException doInBackground(Void... params) {
				try {
					// A message without a group id is a friend invitation; otherwise the sender is
					// added to that group.
					if (msg.getGroupId() == null) {
						EMContactManager.getInstance().acceptInvitation(msg.getFrom());
					} else {
						EMGroupManager.getInstance().addUsersToGroup(msg.getGroupId(), new String[] { msg.getFrom() });
					}
				} catch (EaseMobException e) {
					return e;
				}
				return null;
			}

			@Override
			protected void onPostExecute(EaseMobException e) {
				if (e != null) {
					Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
					return;
				}
				// The status changes only after the server call has succeeded, so a failed accept
				// leaves the agree button enabled for another try.
				msg.setStatus(InviteMesageStatus.AGREED);
				messgeDao.updateStatus(msg.getId(), InviteMesageStatus.AGREED);
				notifyDataSetChanged();
				// 通知聊天页刷新通讯录
				Intent intent = new Intent("EaseUserListChangeReceiver");
				intent.putExtra("fragmenttype", "contactListFragment");
				getContext().sendBroadcast(intent);
			}
		}.execute();
	}

	private String getName(InviteMessage msg) {
		// The first model whose ease user equals the sender and whose name is not null wins;
		// before any models are loaded the row shows fromWho, or the raw from value when fromWho
		// is null.
		for (SCEaseModel model : easeModels) {
			if (msg.getFrom().equals(model.getEaseUser()) && model.getName() != null) {
				return model.getName();
			}
		}
		return msg.getFromWho() != null ? msg.getFromWho() : msg.getFrom();
	}
}
