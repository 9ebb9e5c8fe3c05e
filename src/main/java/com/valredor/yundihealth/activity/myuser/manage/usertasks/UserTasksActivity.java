/*
 * Shows one member's tasks on three tabs: tasks with status "1", tasks with status "2", and all
 * tasks with no status filter. Each tab has its own page counter, backing list, adapter,
 * empty-state view and pull-to-refresh list. Each fetch builds an SCTaskModel query from the
 * staff's person id and the member's user id and calls getStaffTaskData. Its callback appends the
 * rows to the tab's list, advances the page counter and swaps between the list and the empty view.
 * Reloads come from tab buttons, pull gestures, onResume and the
 * "com.valredor.broadcast.updatetask" broadcast; row buttons open the process, assign or detail
 * screens.
 */
package com.valredor.yundihealth.activity.myuser.manage.usertasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCTaskModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.TaskListAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.service.ServiceAppointmentProcessAcvitity;
import com.valredor.yundihealth.activity.tasks.TaskAssignDetailActivity;
import com.valredor.yundihealth.activity.tasks.TaskProcessDetailActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the three tab buttons and as the two-way refresh listener for all
 * three lists; the refresh callbacks tell the lists apart by reference.
 */
public class UserTasksActivity extends TitleActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
	
	protected static final String TAG = UserTasksActivity.class.getSimpleName();

	private Button mWaitConfirmTasksButton;
	
	private Button mCompleteTasksButton;
	
	private Button mAllTasksButton;
	
	private TabHost mTasksTabHost;
	
	/**
	 * Each adapter is created on the first successful response for its tab and reused after that
	 * through refreshListView.
	 */
	private TaskListAdapter waitConfirmTasksAdapter;
	
	private TaskListAdapter completeTasksAdapter;
	
	private TaskListAdapter allTasksAdapter;
	
	private PullToRefreshListView mWaitConfirmListView;
	
	/**
	 * This list and mNoCompleteTasksView belong to tab index 1, which shows the status "2" tasks.
	 */
	private PullToRefreshListView mWaitTasksListView;
	
	private PullToRefreshListView mAllTasksListView;
	
	private View mNoWaitConfirmTasksView;
	
	private View mNoCompleteTasksView;
	
	private View mNoAllTasksView;
	
	private List<SCUserModel> mScUserModelsList = new ArrayList<SCUserModel>();
	
	private List<SCUserModel> mSearchList = new ArrayList<SCUserModel>();
	
	private Bundle mBundle = new Bundle();
	
	/**
	 * Each page counter holds the next page to request: a refresh resets it to 1, and every
	 * successful response increments it.
	 */
	private int mAllTasksPage = 1;
	
	private int mWaitConfirmTasksPage = 1;
	
	private int mCompleteTasksPage = 1;
	
	/**
	 * Page size sent with every request.
	 */
	private int mCount = 10;
	
	/**
	 * These lists are handed to the adapters, so appending to them changes what the adapters hold.
	 */
	private List<SCTaskModel> mSCWaitConfirmTasksModelList = new ArrayList<SCTaskModel>();
	
	private List<SCTaskModel> mSCCompleteTasksModelList = new ArrayList<SCTaskModel>();
 	
	private List<SCTaskModel> mSCAllTaskModelList = new ArrayList<SCTaskModel>();
	
	/**
	 * Read from the "userinfo" extra; all three fetch methods take the member's user id from it.
	 */
	private SCUserModel mScUserModel;
	
	private TextView mTopMenu;
	
	private IntentFilter mFilter;
	
	private String type;
	
	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText(R.string.task_manage);
	}
	
	@Override
	protected void setContentView() throws Exception {
		// Turns off automatic activity tracking so that the onPageStart and onPageEnd calls in
		// onResume and onPause record this screen.
		MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_user_tasks);
        // mBundle keeps its empty default unless the launching intent carries extras.
        if (getIntent() != null && getIntent().getExtras() != null) {
        	mBundle = getIntent().getExtras();
        	mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
        }
        
        mFilter = new IntentFilter();
        mFilter.addAction("com.valredor.broadcast.updatetask");
        // The receiver reloads all three tabs; onDestroy unregisters it.
        registerReceiver(mUpdateUserTasksBroadcastReceiver, mFilter);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Maps each button to the tab index it selects.
		switch (v.getId()) {
		case R.id.fragment_tasks_wait_confirm_button:
			switchToTab(0);
			break;
			
		case R.id.fragment_tasks_complete_button:
			switchToTab(1);
			break;
			
		case R.id.fragment_tasks_all_button:
			switchToTab(2);
			break;

		default:
			break;
		}
	}
	
	private void initTab() {
		mTasksTabHost = (TabHost) findViewById(R.id.fragment_tasks_tabhost);
		// setup() must run before addTab on a TabHost found by id, or adding tabs fails.
		mTasksTabHost.setup();
		// The order of these addTab calls sets the indexes 0, 1 and 2 that switchToTab and
		// refreshTab use.
		mTasksTabHost.addTab(buildTabSpec(mTasksTabHost, "waitconfirmTasks_tab", R.string.about,
				R.drawable.activity_checkbox_selecter, R.id.fragment_tasks_waitconfirm_tab));

		mTasksTabHost.addTab(buildTabSpec(mTasksTabHost, "completeTasks_tab", R.string.about,
				R.drawable.activity_checkbox_selecter, R.id.fragment_tasks_waittask_tab));

		mTasksTabHost.addTab(buildTabSpec(mTasksTabHost, "allTasks_tab", R.string.about,
				R.drawable.activity_checkbox_selecter, R.id.fragment_tasks_alltasks_tab));
	}

	private TabHost.TabSpec buildTabSpec(TabHost tabHost, String tag, int resLabel, final int resIcon, final int contentId) {
		// Builds the spec from the mTasksTabHost field, so initTab must assign that field first.
		// The content is an existing view with the given id in the layout.
		return mTasksTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon))
				.setContent(contentId);
	}

	/**
	 * Marks exactly one button as selected for indexes 0 to 2; any other index leaves the tabs and
	 * buttons unchanged.
	 */
	private void switchToTab(int position) {
		if (position == 0) {
			mTasksTabHost.setCurrentTab(0);
			mWaitConfirmTasksButton.setSelected(true);
			mCompleteTasksButton.setSelected(false);
			mAllTasksButton.setSelected(false);
		} else if (position == 1) {
			mTasksTabHost.setCurrentTab(1);
			mWaitConfirmTasksButton.setSelected(false);
			mCompleteTasksButton.setSelected(true);
			mAllTasksButton.setSelected(false);
		} else if (position == 2) {
			mTasksTabHost.setCurrentTab(2);
			mWaitConfirmTasksButton.setSelected(false);
			mCompleteTasksButton.setSelected(false);
			mAllTasksButton.setSelected(true);
		}
		// Every switch, including a tap on the tab already shown, reloads that tab from page 1.
		refreshTab(position);
	}
	
	/**
	 * Resets only the chosen tab's counter and requests its first page with isRefresh true, so the
	 * callback replaces the list instead of appending to it.
	 */
	private void refreshTab(int position) {
		if(position == 0) {
			mWaitConfirmTasksPage = 1;
			getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
		} else if(position == 1) {
			mCompleteTasksPage = 1;
			getCompleteTasks(mCompleteTasksPage, mCount, true);
		} else if(position == 2) {
			mAllTasksPage = 1;
			getAllTasks(mAllTasksPage, mCount, true);
		}

	}
	
	@Override
	protected void initWidget() throws Exception {
		// The tab host must exist before the buttons are wired, because a button click calls
		// setCurrentTab on it.
		initTab();
		mWaitConfirmTasksButton = (Button) findViewById(R.id.fragment_tasks_wait_confirm_button);
		mCompleteTasksButton = (Button) findViewById(R.id.fragment_tasks_complete_button);
		mAllTasksButton = (Button) findViewById(R.id.fragment_tasks_all_button);
		
		mWaitConfirmTasksButton.setOnClickListener(this);
		mCompleteTasksButton.setOnClickListener(this);
		mAllTasksButton.setOnClickListener(this);
		
		mWaitConfirmListView = (PullToRefreshListView) findViewById(R.id.activity_tasks_waitconfirm_listview);
		mWaitTasksListView = (PullToRefreshListView) findViewById(R.id.activity_tasks_waittask_listview);
		mAllTasksListView = (PullToRefreshListView) findViewById(R.id.activity_tasks_alltasks_listview);
		
		mNoWaitConfirmTasksView = findViewById(R.id.activity_tasks_nowaitconfirm_view);
		mNoCompleteTasksView = findViewById(R.id.activity_tasks_nowaittask_view);
		mNoAllTasksView = findViewById(R.id.activity_tasks_noalltasks_view);
		
	}

    @Override
    protected void onDestroy() {
    	// Pairs with the registration in setContentView.
    	unregisterReceiver(mUpdateUserTasksBroadcastReceiver);
    	super.onDestroy();
    }

	@Override
	protected void startInvoke() throws Exception {
		
		// Posting runs switchToTab(0) later from the main message queue, so the first tab and
		// button are selected after setup, and tab 0 is loaded once more.
		mAllTasksButton.post(new Runnable() {

			@Override
			public void run() {
				switchToTab(0);
				
			}
		});

		// Mode.BOTH enables both gestures: pulling down reaches onPullDownToRefresh and pulling up
		// reaches onPullUpToRefresh.
		mWaitConfirmListView.setMode(PullToRefreshBase.Mode.BOTH);
		mWaitConfirmListView.setFocusable(true);
		mWaitConfirmListView.setOnRefreshListener(this);
		
		mWaitTasksListView.setMode(PullToRefreshBase.Mode.BOTH);
		mWaitTasksListView.setFocusable(true);
		mWaitTasksListView.setOnRefreshListener(this);
		
		mAllTasksListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAllTasksListView.setFocusable(true);
		mAllTasksListView.setOnRefreshListener(this);
		
		// All three counters still hold 1 here, so these calls load the first page of each tab.
		getAllTasks(mAllTasksPage, mCount, true);
		getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
		getCompleteTasks(mCompleteTasksPage, mCount, true);
	}
	
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Update the LastUpdatedLabel
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		// The time of this pull-down is shown in the loading header the next time it appears.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// A pull-down reloads page 1 of the pulled list only and leaves the other two tabs alone.
		if(refreshView == mWaitConfirmListView) {
			mWaitConfirmTasksPage = 1;
			getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
		} else if (refreshView == mWaitTasksListView) {
			mCompleteTasksPage = 1;
			getCompleteTasks(mCompleteTasksPage, mCount, true);
		} else if (refreshView == mAllTasksListView) {
			mAllTasksPage = 1;
			getAllTasks(mAllTasksPage, mCount, true);
		}
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// No reset happens here: the counter already points past the last page received, so the
		// next page is appended.
		if(refreshView == mWaitConfirmListView) {
			getWaitConfirmTask(mWaitConfirmTasksPage, mCount, false);
		} else if(refreshView == mWaitTasksListView) {
			getCompleteTasks(mCompleteTasksPage, mCount, false);
		} else if(refreshView == mAllTasksListView) {
			getAllTasks(mAllTasksPage, mCount, false);
		}
	}
	
	/**
	 * These helpers append and never clear; a null list adds nothing. Clearing on refresh is done
	 * in the callbacks before these helpers run.
	 */
	private void getAllTasksList(List<SCTaskModel> list) {
		if(list != null) {
			for(SCTaskModel mScTaskModel : list) {
				mSCAllTaskModelList.add(mScTaskModel);
			}
		}
	}
	
	private void getWaitConfirmTasksList(List<SCTaskModel> list) {
		if(list != null) {
			for(SCTaskModel mScTaskModel : list) {
				mSCWaitConfirmTasksModelList.add(mScTaskModel);
			}
		}
	}
	
	private void getCompleteTasksList(List<SCTaskModel> list) {
		if(list != null) {
			for(SCTaskModel mScTaskModel : list) {
				mSCCompleteTasksModelList.add(mScTaskModel);
			}
		}
	}
	
	/**
	 * Queries status "1" tasks for this staff member and member. isRefresh decides whether the
	 * response replaces the list or is appended to it.
	 */
	private void getWaitConfirmTask(int page, int count, final boolean isRefresh) {
		SCStaffModel mScStaffModel = Utils.getStaffInfo(this);
		SCTaskModel mScWaitComfirmTaskModel = new SCTaskModel();
		mScWaitComfirmTaskModel.setOperatorId(mScStaffModel.getPersonID());
		mScWaitComfirmTaskModel.setUserId(mScUserModel.getUserId());
		mScWaitComfirmTaskModel.setStatus("1");
		SCResultInterface mSCResultInterface = new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess success, SCError error) {
				// Stops the refresh indicator before any check, so it stops even when the response
				// is null or of another type.
				mWaitConfirmListView.onRefreshComplete();
				if (t != null) {
					// 先判断类型
					if (t.getClass().equals(new ArrayList<SCTaskModel>().getClass())) {
						// On a refresh the list is emptied and the counter set back to 1 before
						// appending, which drops stale rows even when this page came back shorter.
						if (isRefresh) {
							mSCWaitConfirmTasksModelList.clear();
							mWaitConfirmTasksPage = 1;
						}
						getWaitConfirmTasksList((List<SCTaskModel>) t);
						// Increments even when the page was empty. Example: a refresh loads page 1
						// and sets the counter to 2; a pull-up then requests page 2 and sets it to
						// 3.
						mWaitConfirmTasksPage++;
						// With rows present, the list is shown and the empty view hidden; the else
						// branch does the reverse.
						if(mSCWaitConfirmTasksModelList != null && !mSCWaitConfirmTasksModelList.isEmpty()) {
							mNoWaitConfirmTasksView.setVisibility(View.GONE);
							mWaitConfirmListView.setVisibility(View.VISIBLE);
							// The first non-empty response creates and wires the adapter; later
							// ones pass the same list to refreshListView.
							if(waitConfirmTasksAdapter == null) {
								waitConfirmTasksAdapter = new TaskListAdapter(mSCWaitConfirmTasksModelList, UserTasksActivity.this);
								waitConfirmTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
								waitConfirmTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
								mWaitConfirmListView.setAdapter(waitConfirmTasksAdapter);
							} else {
								waitConfirmTasksAdapter.refreshListView(mSCWaitConfirmTasksModelList);
							}
							
						} else {
							mNoWaitConfirmTasksView.setVisibility(View.VISIBLE);
							mWaitConfirmListView.setVisibility(View.GONE);
							// Puts a fresh empty list in the field, so later appends go into this
							// new list. The adapter receives it through refreshListView or its
							// constructor.
							mSCWaitConfirmTasksModelList = new ArrayList<SCTaskModel>();
							if(waitConfirmTasksAdapter == null) {
								waitConfirmTasksAdapter = new TaskListAdapter(mSCWaitConfirmTasksModelList, UserTasksActivity.this);
								waitConfirmTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
								waitConfirmTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
								mWaitConfirmListView.setAdapter(waitConfirmTasksAdapter);
							} else {
								waitConfirmTasksAdapter.refreshListView(mSCWaitConfirmTasksModelList);
							}
						}
					}
				}
			}

			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				// On failure the list and page counter stay as they were, so the next pull-up asks
				// for the same page again. A toast appears only if ErrorOperation yields a
				// non-empty message.
				mWaitConfirmListView.onRefreshComplete();
				String errorMsg = ErrorOperation.getErrorMessage(error, UserTasksActivity.this);
				if (!Utils.isEmpty(errorMsg)) {
					Toast.makeText(UserTasksActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {

			}
		};
		SCSDKOpenAPI.getInstance(this).getStaffTaskData(mScWaitComfirmTaskModel, mSCResultInterface, page, count, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Same flow as getWaitConfirmTask, but it queries status "2" and drives mWaitTasksListView,
	 * completeTasksAdapter and mNoCompleteTasksView.
	 */
	private void getCompleteTasks(int page, int count, final boolean isRefresh) {
		SCStaffModel mScStaffModel = Utils.getStaffInfo(this);
		SCTaskModel mScCompleteTaskModel = new SCTaskModel();
		mScCompleteTaskModel.setOperatorId(mScStaffModel.getPersonID());
		mScCompleteTaskModel.setStatus("2");
		mScCompleteTaskModel.setUserId(mScUserModel.getUserId());
		SCResultInterface mSCResultInterface = new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess success, SCError error) {
				mWaitTasksListView.onRefreshComplete();
				if (t != null) {
					// 先判断类型
					if (t.getClass().equals(new ArrayList<SCTaskModel>().getClass())) {
						if (isRefresh) {
							mSCCompleteTasksModelList.clear();
							mCompleteTasksPage = 1;
						}
						getCompleteTasksList((List<SCTaskModel>) t);
						mCompleteTasksPage++;
						if(mSCCompleteTasksModelList != null && !mSCCompleteTasksModelList.isEmpty()) {
							mNoCompleteTasksView.setVisibility(View.GONE);
							mWaitTasksListView.setVisibility(View.VISIBLE);
							if(completeTasksAdapter == null) {
								completeTasksAdapter = new TaskListAdapter(mSCCompleteTasksModelList, UserTasksActivity.this);
								completeTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
								completeTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
								mWaitTasksListView.setAdapter(completeTasksAdapter);
							} else {
								completeTasksAdapter.refreshListView(mSCCompleteTasksModelList);
							}
							
						} else {
							mNoCompleteTasksView.setVisibility(View.VISIBLE);
							mWaitTasksListView.setVisibility(View.GONE);
							// Replaces the list field in the same way as the status "1" tab, so
							// the adapter and later appends share the new list.
							mSCCompleteTasksModelList = new ArrayList<SCTaskModel>();
							if(completeTasksAdapter == null) {
								completeTasksAdapter = new TaskListAdapter(mSCCompleteTasksModelList, UserTasksActivity.this);
								completeTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
								completeTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
								mWaitTasksListView.setAdapter(completeTasksAdapter);
							} else {
								completeTasksAdapter.refreshListView(mSCCompleteTasksModelList);
							}
						}
					}
				}
			}

			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				mWaitTasksListView.onRefreshComplete();
				String errorMsg = ErrorOperation.getErrorMessage(error, UserTasksActivity.this);
				if (!Utils.isEmpty(errorMsg)) {
					Toast.makeText(UserTasksActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
				
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {

			}
		};
		SCSDKOpenAPI.getInstance(this).getStaffTaskData(mScCompleteTaskModel, mSCResultInterface, page, count, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * No status is set on the query, so this tab asks for every task of the member handled by this
	 * staff member.
	 */
	private void getAllTasks(int page, int count, final boolean isRefresh) {
		SCStaffModel mScStaffModel = Utils.getStaffInfo(this);
		SCTaskModel mScAllTaskModel = new SCTaskModel();
		mScAllTaskModel.setOperatorId(mScStaffModel.getPersonID());
		mScAllTaskModel.setUserId(mScUserModel.getUserId());
		SCResultInterface mSCResultInterface = new SCResultInterface() {

			@Override
			public <T> void onSuccess(T t, SCSuccess success, SCError error) {
				mAllTasksListView.onRefreshComplete();
				if (t != null) {
					// 先判断类型
					if (t.getClass().equals(new ArrayList<SCTaskModel>().getClass())) {
						if (isRefresh) {
							mSCAllTaskModelList.clear();
							mAllTasksPage = 1;
						}
						getAllTasksList((List<SCTaskModel>) t);
						mAllTasksPage++;
						if(mSCAllTaskModelList != null && !mSCAllTaskModelList.isEmpty()) {
							mNoAllTasksView.setVisibility(View.GONE);
							mAllTasksListView.setVisibility(View.VISIBLE);
							if(allTasksAdapter == null) {
								allTasksAdapter = new TaskListAdapter(mSCAllTaskModelList, UserTasksActivity.this);
								allTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
								allTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
								mAllTasksListView.setAdapter(allTasksAdapter);
							} else {
								allTasksAdapter.refreshListView(mSCAllTaskModelList);
							}
							
						} else {
							// Unlike the other two tabs, an empty result only swaps visibility:
							// the list field keeps its object and the adapter is not refreshed.
							mNoAllTasksView.setVisibility(View.VISIBLE);
							mAllTasksListView.setVisibility(View.GONE);
						}
					}
				}
			}

			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				mAllTasksListView.onRefreshComplete();
				String errorMsg = ErrorOperation.getErrorMessage(error, UserTasksActivity.this);
				if (!Utils.isEmpty(errorMsg)) {
					Toast.makeText(UserTasksActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {

			}
		};
		SCSDKOpenAPI.getInstance(this).getStaffTaskData(mScAllTaskModel, mSCResultInterface, page, count, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
    /**
     * Reloads page 1 of all three tabs each time the screen returns to the foreground, for example
     * after one of the opened task screens closes.
     */
    @Override
    public void onResume(){
        super.onResume();
        mAllTasksPage = 1;
		mWaitConfirmTasksPage = 1;
		mCompleteTasksPage = 1;
		getAllTasks(mAllTasksPage, mCount, true);
		getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
		getCompleteTasks(mCompleteTasksPage, mCount, true);
        // The page name passed here must match the one passed to onPageEnd in onPause, or the page
        // time is not paired.
        MobclickAgent.onPageStart("会员任务");
        MobclickAgent.onResume(this); 
    }
    
    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("会员任务");
        MobclickAgent.onPause(this); 
    }
    
    /**
     * 广播接收更新任务数据
     */
    BroadcastReceiver mUpdateUserTasksBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
    			mAllTasksPage = 1;
    			mWaitConfirmTasksPage = 1;
    			mCompleteTasksPage = 1;
    			getAllTasks(mAllTasksPage, mCount, true);
    			getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
    			getCompleteTasks(mCompleteTasksPage, mCount, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    
	/**
	 * Handles the action button in a task row. The adapter is expected to put the row's
	 * SCTaskModel in the button's tag.
	 */
	private TaskListAdapter.OnProcessClickListener mOnProcessClickListener = new TaskListAdapter.OnProcessClickListener() {
		
		@Override
		public void onClick(View v) {
			Button processButton = (Button) v;
			SCTaskModel scTaskModel = (SCTaskModel) processButton.getTag();
			String buttonText = (String) processButton.getText();
			if (scTaskModel != null && !Utils.isEmpty(buttonText)) {
				// The action is chosen by comparing the button's text with the process and assign
				// string resources; any other text does nothing.
				if (buttonText.equals(getResources().getString(R.string.process))) {
					// 跳转处理页
					if (scTaskModel.getOriginType().equalsIgnoreCase("113")) {
						// Builds the page address from the base URL plus "/" plus the task's
						// relative url: a base "B" and a url "u" give "B/u".
						String taskUrl = SCNetUrl.getInstance().getSCBASISURL() + "/" + scTaskModel.getUrl();
						Bundle bundle = new Bundle();
						bundle.putString("website_url", taskUrl);
						bundle.putString(type, "0");
						openActivity(ServiceAppointmentProcessAcvitity.class, bundle);
					} else {
						Intent intent = new Intent(UserTasksActivity.this, TaskProcessDetailActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("taskmodel", scTaskModel);
						// The process path puts "0" under the key held by type; the row click
						// listener below puts "1" under the same key for the same detail screen.
						bundle.putString(type, "0");
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} else if (buttonText.equals(getResources().getString(R.string.assign))) {
					// 跳转分派页
					Intent intent = new Intent(UserTasksActivity.this, TaskAssignDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("taskmodel", scTaskModel);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		}
	};
	
	/**
	 * Handles a tap on a whole task row, read from the row layout's tag, and opens
	 * TaskProcessDetailActivity for that task.
	 */
	private TaskListAdapter.OnRelayoutItemListener onRelayoutItemListener = new TaskListAdapter.OnRelayoutItemListener() {

		@Override
		public void onClick(View v) {
			RelativeLayout relayout = (RelativeLayout) v;
			SCTaskModel scTaskModel = (SCTaskModel) relayout.getTag();
			if (scTaskModel != null) {
				Intent intent = new Intent(UserTasksActivity.this, TaskProcessDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("taskmodel", scTaskModel);
				bundle.putString(type, "1");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}

	};
	

}
