/*
 * Lists stored invitation messages. It reads them through InviteMessgeDao and asks the server for
 * ease data about each sender. Each successful answer adds one SCEaseModel to a shared list and
 * refreshes NewFriendsMsgAdapter with it. An empty-state view is shown at first and is hidden only
 * when a lookup returns data. Opening the screen also sets the unread count of the contact-list
 * entry "item_new_friends" to 0.
 */
package com.valredor.easemob.chatui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lsjk.jieliaistaff.R;
import com.valredor.easemob.chatui.adapter.NewFriendsMsgAdapter;
import com.valredor.easemob.chatui.db.InviteMessgeDao;
import com.valredor.easemob.chatui.domain.InviteMessage;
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
 * 应用申请与通知
 * 
 */
public class NewFriendsMsgActivity extends EaseBaseActivity {
	private ListView listView;
	private NewFriendsMsgAdapter adapter;
	/**
	 * Collects one model per successful lookup. It is shared by every callback built in
	 * easeModelList, so results pile up in the order the callbacks finish.
	 */
	private List<SCEaseModel> mList = new ArrayList<SCEaseModel>();
	private RelativeLayout mNewFriendsMsgEmpty;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_friends_msg);
		listView = (ListView) findViewById(R.id.list);
		mNewFriendsMsgEmpty = (RelativeLayout) findViewById(R.id.new_friends_msg_empty_view);
		// Visible by default; only a non-empty lookup result in onSuccess hides it.
		mNewFriendsMsgEmpty.setVisibility(View.VISIBLE);
		InviteMessgeDao dao = new InviteMessgeDao(this);

        List<InviteMessage> msgs = dao.getMessagesList();
        // A null or empty message list makes no lookups, but the adapter is still built from msgs
        // below.
        if(msgs != null){
        	if(msgs.size() > 0){
        		for(InviteMessage inviteMessage : msgs){
        			// Sends one SERVERONLY request per message, not per distinct sender. Two
        			// messages from the same sender give two requests and can put two entries in
        			// mList.
        			SCSDKOpenAPI.getInstance(this).getEaseData(inviteMessage.getFrom(), easeModelList(),SCEnum.STYLE_GETDATA.SERVERONLY);
        		}
        	}
        }
        
		adapter = new NewFriendsMsgAdapter(this, 1, msgs);
		listView.setAdapter(adapter);
		
		((User)BanTingApplication.getInstance().getContactList().get("item_new_friends")).setUnreadMsgCount(0);
	}

    /**
     * Builds a new callback for each request. All of them write to the same mList, adapter and
     * empty view.
     */
    private SCResultInterface easeModelList() {
        return new SCResultInterface() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T data, SCSuccess information,
                                      SCError error) {
                List<SCEaseModel> list = new ArrayList<>();
                if (data != null) {
                    // The data is cast to a list without a check. Only the first element is kept,
                    // so a result of three models adds just one.
                    list = (List<SCEaseModel>) data;
                    if (list.size() > 0) {
                        mNewFriendsMsgEmpty.setVisibility(View.GONE);
                        mList.add(list.get(0));
                    }
                    // Runs for any non-null result, even an empty list, and redraws with
                    // everything gathered so far.
                    adapter.refresh(mList);
                }
            }

            @Override
            public void onFailure(SCSuccess information, SCError error,
                                   Throwable throwable) {
                // Failures and cancellations are only logged. The list stays as it is and the
                // empty view is not changed.
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess information, SCError error) {
                SCLog.sysout(error);
            }

            @Override
            public void onFinish(SCSuccess information, SCError error) {
            }
        };
    }

	@Override
	public void back(View view) {
		finish();
	}
}
