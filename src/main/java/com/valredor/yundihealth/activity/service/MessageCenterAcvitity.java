/*
 * Shows the user's messages in three tabs (system alerts, early warnings and event reminders),
 * each with its own pull-to-refresh list, adapter, model list and page counter. initWidget binds
 * the views, and startInvoke selects the first tab and requests page one of every category from
 * the SDK. The category buttons switch tabs through switchToTab, which also reloads that tab from
 * page one. Each fetch callback clears the list on a fresh load, appends the returned models,
 * advances the page counter, and then shows either the list or the tab's empty-state view. Tapping
 * an alert of subtype P1 or P2 returns to MainActivity, and tapping an event reminder opens its
 * URL in WebActivity.
 */
package com.valredor.yundihealth.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.litesuits.android.async.Log;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMessageModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.MainActivity;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.WebActivity;
import com.valredor.yundihealth.activity.adapter.MessageListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心
 */
public class MessageCenterAcvitity extends TitleActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, View.OnLongClickListener, AdapterView.OnItemLongClickListener {
    private static final String TAG = MessageCenterAcvitity.class.getSimpleName();
    /**
     * Category codes passed to getNewMessage as the message type; each fetch method sends exactly
     * one of them, so changing a value changes which server category feeds that tab.
     */
    private String MSG_ALERT_TYPE = "2"; // 系統警報
    private String MSG_EARLY_WARNING_TYPE = "4";// 異常提醒
    private String MSG_EVENT_REMINDER_TYPE = "1"; // 事件提醒

    private TabHost mMsgTabHost;
    private Button mMsgAlertBtn;
    private Button mMsgEarlyWarningBtn;
    private Button mMsgEventReminderBtn;

    // 系统警报
    private PullToRefreshListView mMsgAlertListView; //系统警报listview
    /**
     * Created lazily on the first non-empty result and wraps mSCAlertMessageModelList itself, so
     * later changes to that list only need notifyDataSetChanged.
     */
    private MessageListViewAdapter mMsgAlertAdapter;
    /**
     * Empty-state view, shown in place of the alert list when the last fetch left the list empty.
     */
    private View mAlertView;
    // 早期警告
    private PullToRefreshListView mMsgEarlyWaningListView; //早期警告listview
    private MessageListViewAdapter mMsgEarlyWaningAdapter; //早期警告adapter
    private View mEarlyWaningView;
    // 事件提醒
    private PullToRefreshListView mMsgEventReminderListView; 
    private MessageListViewAdapter mMsgEventReminderAdapter;
    private View mEventReminderView;

    /**
     * Next page to request per tab: 1 after a reset, then moved forward after each successful
     * fetch. For example, page 1 loads and the counter becomes 2, then a pull-up asks for page 2
     * and the counter becomes 3.
     */
    private int mMsgAlertPage = 1; //系統警報 當前出現第一頁
    private int mMsgEarlyWarningPage = 1; //異常告警 當前出現第一頁
    private int mMsgEventReminderPage = 1; //事件提醒 當前出現第一頁
    /**
     * Page size sent with every request.
     */
    private int mCount = 10; //每頁 一個 消息數

    /**
     * Backing lists shared with the adapters. They are only cleared and appended to in place,
     * never reassigned, so each adapter keeps seeing the current data.
     */
    private List<SCMessageModel> mSCAlertMessageModelList = new ArrayList<SCMessageModel>();
    private List<SCMessageModel> mSCEarlyWaningModelList = new ArrayList<SCMessageModel>();
    private List<SCMessageModel> mSCEventReminderModelList = new ArrayList<SCMessageModel>();

    private AdapterView.AdapterContextMenuInfo selectedMenuInfo = null;
    private int mSelectedIndex = 0;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.message_center);
        // The back button routes to onClick, which finishes the activity.
        mTopTitleBack.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        // Automatic per-activity analytics is switched off because this page is tracked by hand
        // with onPageStart and onPageEnd in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false); //关闭默认的Activity页面统计
        setContentView(R.layout.activity_messagecenter);
    }

    @Override
    protected void initWidget() {
        // The tabs are built before the buttons and lists are looked up, so the tab content views
        // exist when the rest of the widgets are bound.
        initTab();

        // tab
        mMsgAlertBtn = (Button) findViewById(R.id.msg_alert_button);
        mMsgEarlyWarningBtn = (Button) findViewById(R.id.msg_early_warning_button);
        mMsgEventReminderBtn = (Button) findViewById(R.id.msg_event_reminder_button);
        mMsgAlertBtn.setOnClickListener(this);
        mMsgEarlyWarningBtn.setOnClickListener(this);
        mMsgEventReminderBtn.setOnClickListener(this);
        
        // 缺省页面
        mAlertView = findViewById(R.id.msg_alert_view);
        mEarlyWaningView = findViewById(R.id.msg_early_warning_view);
        mEventReminderView = findViewById(R.id.msg_event_reminder_view);

        // 消息列表
        mMsgAlertListView = (PullToRefreshListView) findViewById(R.id.msg_alert_listview);
        mMsgEarlyWaningListView = (PullToRefreshListView) findViewById(R.id.msg_early_warning_listview);
        mMsgEventReminderListView = (PullToRefreshListView) findViewById(R.id.msg_event_reminder_listview);
    }

    @Override
    protected void startInvoke() {
       
        //默认激活的是 系统警报 
        mMsgAlertBtn.post(new Runnable() {
            @Override
            public void run() {
                switchToTab(0);
            }
        });

        // Every list gets this activity as its refresh listener; only the alert and event-reminder
        // lists get item click handlers.
        mMsgAlertListView.setOnRefreshListener(this);
        mMsgAlertListView.setOnItemClickListener(mMsgAlertItem());
        
        mMsgEarlyWaningListView.setOnRefreshListener(this);
        mMsgEventReminderListView.setOnRefreshListener(this);
        mMsgEventReminderListView.setOnItemClickListener(mMsgEventReminder());

        // All three tabs are loaded up front with isFresh true, so each tab already shows its list
        // or its empty view before the user switches to it.
        getAlertMessage(mMsgAlertPage, mCount, true); //系統Alert 
        getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, true); 
        getEventReminderMessage(mMsgEventReminderPage, mCount, true); 

    }

    /*
     * 初始化表示
     */

    private void initTab() {
        mMsgTabHost = (TabHost) findViewById(R.id.msg_tabhost);
        // A TabHost obtained by id needs setup() to find its tab widget and content frame; without
        // it, addTab fails.
        mMsgTabHost.setup();//重要，必须写
        // Each tag must be unique within the host, and each content id names an existing child
        // view that becomes that tab's page.
        mMsgTabHost.addTab(buildTabSpec(mMsgTabHost, "msgAlert_tab", R.string.about, R.drawable.activity_checkbox_selecter,
                R.id.msg_alert_tab));
        mMsgTabHost.addTab(buildTabSpec(mMsgTabHost, "earlyWarning_tab", R.string.about, R.drawable.activity_checkbox_selecter,
                R.id.msg_early_warning_tab));
        mMsgTabHost.addTab(buildTabSpec(mMsgTabHost, "eventReminder_tab", R.string.about, R.drawable.activity_checkbox_selecter,
                R.id.msg_event_reminder_tab));
    }

    /**
     * Builds a spec with the given tag, label and icon whose content is the existing view
     * contentId. It calls newTabSpec on the mMsgTabHost field, so initTab must assign the field
     * first.
     */
    private TabHost.TabSpec buildTabSpec(TabHost tabHost, String tag, int resLabel, int resIcon, int contentId) {
        return mMsgTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
                .setContent(contentId);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the title back button closes the activity, and each category
        // button selects tab index 0, 1 or 2. Other ids are ignored.
        switch (v.getId()) {
            case R.id.activity_title_layout_btn_back: //返回鍵
                this.finish();
                break;
            case R.id.msg_alert_button:
                switchToTab(0);
                break;
            case R.id.msg_early_warning_button:
                switchToTab(1);
                break;
            case R.id.msg_event_reminder_button:
                switchToTab(2);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the tab at index, marks only its button as selected, and then reloads that tab from
     * page one. An index other than 0, 1 or 2 changes nothing, and refreshTab ignores it too.
     */
    private void switchToTab(int index) {
        if (index == 0) {
            mMsgTabHost.setCurrentTab(0);
            mMsgAlertBtn.setSelected(true);
            mMsgEarlyWarningBtn.setSelected(false);
            mMsgEventReminderBtn.setSelected(false);
        } else if (index == 1) {
            mMsgTabHost.setCurrentTab(1);
            mMsgAlertBtn.setSelected(false);
            mMsgEarlyWarningBtn.setSelected(true);
            mMsgEventReminderBtn.setSelected(false);
        } else if (index == 2) {
            mMsgTabHost.setCurrentTab(2);
            mMsgAlertBtn.setSelected(false);
            mMsgEarlyWarningBtn.setSelected(false);
            mMsgEventReminderBtn.setSelected(true);
        }
        refreshTab(index);
    }

    /**
     * Resets the tab's page counter to 1 before fetching, so the callback (isFresh true) clears
     * the list and the counter then moves to 2.
     */
    private void refreshTab(int index) {
        if (index == 0) {
            mMsgAlertPage = 1;
            getAlertMessage(mMsgAlertPage, mCount, true);
        } else if (index == 1) {
            mMsgEarlyWarningPage = 1;
            getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, true);
        } else if (index == 2) {
            mMsgEventReminderPage = 1;
            getEventReminderMessage(mMsgEventReminderPage, mCount, true);
        }
    }

    private AdapterView.OnItemClickListener mMsgAlertItem() {
        return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The pull-to-refresh list counts its header row in position, so position - 1
				// indexes the backing list; position 1 is the first message.
				List<SCMessageModel> msg = mSCAlertMessageModelList;

                 //P1、P2 类型的消息跳转回主页面
                String news = msg.get(position - 1).getSubType();
                String p1 = "P1";
                String p2 = "P2";
                // Only subtypes exactly equal to P1 or P2 navigate; a tap on any other alert has
                // no effect.
                if ((!news.isEmpty() && news.equals(p1)) ||(!news.isEmpty() && news.equals(p2))) {
                	Intent intent = new Intent();
                    // REORDER_TO_FRONT brings an existing MainActivity to the top of the task, and
                    // finish removes this screen so Back does not return to it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.setClass(MessageCenterAcvitity.this,MainActivity.class);
    				intent.putExtra("activity", true);
                    startActivity(intent);
                    finish();
                }
                
			}
        };
    }
    
    private AdapterView.OnItemClickListener mMsgEventReminder() {
        return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Uses the same header offset as the alert list. The message URL goes to
				// WebActivity under the key website_url, and this activity stays on the back
				// stack.
				List<SCMessageModel> msg = mSCEventReminderModelList;

                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("website_url", msg.get(position-1).getUrl());
                intent.putExtras(bundle);
                intent.setClass(MessageCenterAcvitity.this,  WebActivity.class);
                startActivity(intent);
                
			}
        };
    }

    /**
     * Requests one page of alert messages for the current staff member, with the SERVERONLY style.
     * pageCount is the page to request and count is the page size. isFresh true replaces the list
     * and false appends to it.
     */
    private void getAlertMessage(final int pageCount, int count, final boolean isFresh) {
        SCStaffModel staffModel = Utils.getStaffInfo(this);
        SCSDKOpenAPI.getInstance(this).getNewMessage(staffModel.getPersonID(), MSG_ALERT_TYPE, new SCResultInterface() {

            @Override
            public <T> void onSuccess(T resultObj, SCSuccess success, SCError error) {
                SCLog.e(TAG, "getAppointment onSuccess " + resultObj);
                // The refresh indicator is stopped first, so it ends even when the result is
                // rejected below.
                mMsgAlertListView.onRefreshComplete();
                // Only a result whose runtime class is exactly ArrayList is accepted. With null or
                // any other type, the list, page counter and visibility all keep their previous
                // state.
                if (resultObj != null && resultObj.getClass().equals(new ArrayList<SCMessageModel>().getClass())) {
                    if (isFresh) {
                        mSCAlertMessageModelList.clear();
                    }
                    getAlertMsgList((List) resultObj);
                    // The counter becomes one past the page just requested; for example,
                    // requesting page 3 sets it to 4.
                    mMsgAlertPage = pageCount + 1;

                    Log.e("ss", "size: " + mSCAlertMessageModelList.size());
                    
                    // A non-empty list hides the empty view, shows the list and creates the
                    // adapter on first use. A fresh load that returns nothing shows the empty view
                    // instead.
                    if(mSCAlertMessageModelList != null && !mSCAlertMessageModelList.isEmpty()){
                        mAlertView.setVisibility(View.GONE);
                        mMsgAlertListView.setVisibility(View.VISIBLE);
                        if (mMsgAlertAdapter == null) {
                            mMsgAlertAdapter = new MessageListViewAdapter(mSCAlertMessageModelList, MessageCenterAcvitity.this);
                            mMsgAlertListView.setAdapter(mMsgAlertAdapter);
                        } else {
                            mMsgAlertAdapter.notifyDataSetChanged();
                        }
                    }else{
                        mAlertView.setVisibility(View.VISIBLE);
                        mMsgAlertListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // On failure only the indicator is stopped. The list and page counter keep their
                // values, so the next pull-up asks for the same page.
                mMsgAlertListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        }, pageCount, count, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Follows the same flow as getAlertMessage for the early-warning category, but the page
     * counter is incremented from its own value instead of being set from pageCount.
     */
    private void getEarlyWarningMessage(int pageCount, int count, final boolean isFresh) {
        SCStaffModel staffModel = Utils.getStaffInfo(this);
        SCSDKOpenAPI.getInstance(this).getNewMessage(staffModel.getPersonID(), MSG_EARLY_WARNING_TYPE, new SCResultInterface() {

            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T resultObj, SCSuccess success, SCError error) {
                SCLog.e(TAG, "getAppointment onSuccess " + resultObj);
                mMsgEarlyWaningListView.onRefreshComplete();
                if (resultObj != null && resultObj.getClass().equals(new ArrayList<SCMessageModel>().getClass())) {
                    if (isFresh) {
                        mSCEarlyWaningModelList.clear();
                    }
                    
                    getEarlyWaningList((List) resultObj);
                    
                    // Increments the field itself; for example, 1 after a reset becomes 2. This
                    // equals pageCount + 1 only while the counter still holds the page that was
                    // requested.
                    mMsgEarlyWarningPage++;

                    Log.e("ss", "size: " + mSCEarlyWaningModelList.size());
                    
                    
                    if(mSCEarlyWaningModelList != null && !mSCEarlyWaningModelList.isEmpty()){
                        mEarlyWaningView.setVisibility(View.GONE);
                        mMsgEarlyWaningListView.setVisibility(View.VISIBLE);
                        if (mMsgEarlyWaningAdapter == null) {
                            mMsgEarlyWaningAdapter = new MessageListViewAdapter(mSCEarlyWaningModelList, MessageCenterAcvitity.this);
                            mMsgEarlyWaningListView.setAdapter(mMsgEarlyWaningAdapter);
                        } else {
                            mMsgEarlyWaningAdapter.notifyDataSetChanged();
                        }
                    }else{
                        mEarlyWaningView.setVisibility(View.VISIBLE);
                        mMsgEarlyWaningListView.setVisibility(View.GONE);
                    }
                    
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // On failure only the indicator is stopped, and the list and counter are left as
                // they were.
                mMsgEarlyWaningListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        }, pageCount, count, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Follows the same flow as getAlertMessage for the event-reminder category, using the
     * field-increment paging of getEarlyWarningMessage.
     */
    private void getEventReminderMessage(int pageCount, int count, final boolean isFresh) {
        SCStaffModel staffModel = Utils.getStaffInfo(this);
        SCSDKOpenAPI.getInstance(this).getNewMessage(staffModel.getPersonID(), MSG_EVENT_REMINDER_TYPE, new SCResultInterface() {

            @Override
            public <T> void onSuccess(T resultObj, SCSuccess success, SCError error) {
                SCLog.e(TAG, "getAppointment onSuccess " + resultObj);
                mMsgEventReminderListView.onRefreshComplete();
                if (resultObj != null && resultObj.getClass().equals(new ArrayList<SCMessageModel>().getClass())) {
                    if (isFresh) {
                        mSCEventReminderModelList.clear();
                    }
                    
                    getEventReminderList((List) resultObj);
                    
                    // Increments the field itself, so a second fetch of the same page before this
                    // callback would advance the counter twice.
                    mMsgEventReminderPage++;

                    Log.e("ss", "size: " + mSCEventReminderModelList.size());
                    
                    if(mSCEventReminderModelList != null && !mSCEventReminderModelList.isEmpty()){
                        mEventReminderView.setVisibility(View.GONE);
                        mMsgEventReminderListView.setVisibility(View.VISIBLE);
                        if (mMsgEventReminderAdapter == null) {
                            mMsgEventReminderAdapter = new MessageListViewAdapter(mSCEventReminderModelList, MessageCenterAcvitity.this);
                            mMsgEventReminderListView.setAdapter(mMsgEventReminderAdapter);
                        } else {
                            mMsgEventReminderAdapter.notifyDataSetChanged();
                        }
                    }else{
                        mEventReminderView.setVisibility(View.VISIBLE);
                        mMsgEventReminderListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // On failure only the indicator is stopped, and the list and counter are left as
                // they were.
                mMsgEventReminderListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        }, pageCount, count, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /*msg list*/
    private void getAlertMsgList(List<SCMessageModel> alertMsg) {
    	// Appends every model in order to the backing alert list; a null page adds nothing.
    	// Appending in place keeps the adapter bound to the same list object.
    	if (alertMsg != null) {

    		for (SCMessageModel msg : alertMsg) {
    		mSCAlertMessageModelList.add(msg);
    		}
    	}
    }
    
    private void getEarlyWaningList(List<SCMessageModel> earlyWarn) {
    	// Appends the early-warning page in place; a null page adds nothing.
    	if (earlyWarn != null) {
    		for (SCMessageModel msg : earlyWarn) {
    		mSCEarlyWaningModelList.add(msg);
    		}
    	}
    }
    private void getEventReminderList(List<SCMessageModel> eventRemonder) {
    	// Appends the event-reminder page in place; a null page adds nothing.
    	if (eventRemonder != null) {
    		for (SCMessageModel msg : eventRemonder) {
    		mSCEventReminderModelList.add(msg);
    		}
    	}
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    	
    	// Formats the current time as an abbreviated date and time for the header's last-updated
    	// text.
    	String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
    		    DateUtils.FORMAT_SHOW_TIME|DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
    	
    	// Update the LastUpdatedLabel
    	refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Finds the tab by comparing the pulled view's reference with each list, then resets that
        // tab's counter to 1 and reloads with isFresh true.
        if (refreshView == mMsgAlertListView) {
            mMsgAlertPage = 1;
            getAlertMessage(mMsgAlertPage, mCount, true);
        } else if (refreshView == mMsgEarlyWaningListView) {
            mMsgEarlyWarningPage = 1;
            getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, true);
        } else if (refreshView == mMsgEventReminderListView) {
            mMsgEventReminderPage = 1;
            getEventReminderMessage(mMsgEventReminderPage, mCount, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Manual page tracking under the page name, paired with onPageEnd in onPause; it is needed
        // because automatic tracking was switched off in setContentView.
        MobclickAgent.onPageStart("消息中心"); // 手动统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("消息中心");
        MobclickAgent.onPause(this);
        
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Requests the page stored in the tab's counter with isFresh false, so results are
        // appended. For example, after the first load the counter is 2, so page 2 is fetched.
        if (refreshView == mMsgAlertListView) {
            getAlertMessage(mMsgAlertPage, mCount, false);
        } else if (refreshView == mMsgEarlyWaningListView) {
            getEarlyWarningMessage(mMsgEarlyWarningPage, mCount, false);
        } else if (refreshView == mMsgEventReminderListView) {
            getEventReminderMessage(mMsgEventReminderPage, mCount, false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false so the long click is not consumed by this listener.
        return false;
    }

    @Override
    public boolean onLongClick(View v) {
        return false;
    }
 
}
