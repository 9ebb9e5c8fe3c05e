/*
 * Shows the signed-in staff member's tasks in three tab pages, each a pull-to-refresh list with
 * its own model list, adapter, page counter and empty-state view. getWaitConfirmTask,
 * getCompleteTasks and getAllTasks each build a query model holding the staff person ID and
 * request one page from the SDK. Their callbacks clear or append to the matching list, advance the
 * page counter, then attach or refresh the adapter and switch between list and empty view. Loads
 * are started by tab switches, pull-down (page 1, replace), pull-up (next page, append), the
 * update broadcast, onResume and startInvoke. initWidget must fill the view fields before
 * startInvoke or any load runs. The receiver registered in onCreate is released in onDestroy.
 */
package com.valredor.yundihealth.activity.tasks;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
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
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.TaskListAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.service.ServiceAppointmentProcessAcvitity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务类TaskFragment
 */
public class TaskFragment extends BaseFragment implements View.OnClickListener , PullToRefreshBase.OnRefreshListener2<ListView>{

	protected static final String TAG = TaskFragment.class.getSimpleName();

	/**
	 * The three lists are paired with data by the fetch methods: mWaitConfirmListView shows
	 * getWaitConfirmTask results, mWaitTasksListView shows getCompleteTasks results, and
	 * mAllTasksListView shows getAllTasks results.
	 */
	private PullToRefreshListView mWaitConfirmListView;
	private PullToRefreshListView mWaitTasksListView;
	private PullToRefreshListView mAllTasksListView;
	
	private Button mWaitConfirmTasksButton;
	private Button mCompleteTasksButton;
	private Button mAllTasksButton;
	
	private TabHost mTasksTabHost;
	
	private BaseFragmentActivity mActivity;
	
	private List<SCUserModel> mScUserModelsList = new ArrayList<>();
	private List<SCUserModel> mSearchList = new ArrayList<>();
	private SCTaskModel mScTaskModel = new SCTaskModel();
	
	/**
	 * Each adapter is created on the first successful load for its tab and reused afterwards
	 * through refreshListView, so the click listeners are attached only once.
	 */
	private TaskListAdapter allTasksAdapter;
	private TaskListAdapter waitConfirmTasksAdapter;
	private TaskListAdapter completeTasksAdapter;
	
	private Bundle mBundle;
	private String type;
	/**
	 * Each counter holds the next page to request. It starts at 1, is set back to 1 before any
	 * replacing load, and becomes page + 1 after a successful load. Example: loading page 1 sets
	 * it to 2, so the next pull-up asks for page 2 and then sets it to 3.
	 */
	private int mAllTasksPage = 1;
	private int mWaitConfirmTasksPage = 1;
	private int mCompleteTasksPage = 1;
	/**
	 * Page size passed with every request, for all three tabs.
	 */
	private int mCount = 10;
	
	/**
	 * Shown in place of the matching list when that tab's model list is empty after a successful
	 * load.
	 */
	private View mNoWaitConfirmTasksView;
	private View mNoCompleteTasksView;
	private View mNoAllTasksView;
	
	/**
	 * These lists are handed to the adapters when they are built, and the get*List helpers append
	 * to them in place.
	 */
	private List<SCTaskModel> mSCWaitConfirmTasksModelList = new ArrayList<>();
	private List<SCTaskModel> mSCCompleteTasksModelList = new ArrayList<>();
	private List<SCTaskModel> mSCAllTaskModelList = new ArrayList<>();
	
    /**
     * Holds the single update action that the receiver is registered for in onCreate.
     */
    private IntentFilter mFilter;
	
	/**
     * listener for process buttons
     */
    private TaskListAdapter.OnProcessClickListener mOnProcessClickListener = new TaskListAdapter.OnProcessClickListener() {

        @Override
        public void onClick(View view) {
            Button processButton = (Button) view;
            SCTaskModel model = (SCTaskModel) processButton.getTag();
            String buttonText = (String) processButton.getText();
            if (null != model && null != buttonText) {
                if (buttonText.equals(getResources().getString(R.string.process))) {
                	// Only this origin type goes to the web screen. Every other origin type gets
                	// the native detail screen with the serialized model.
                	if (model.getOriginType().equalsIgnoreCase("113")) {
                		// The page address joins the SDK base URL and the task's relative url with
                		// one slash between them. For example, base B and url u give B/u.
                		String url = SCNetUrl.getInstance().getSCBASISURL() + "/" + model.getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("website_url", url);
                        bundle.putString(type, "0");
                        openActivity(ServiceAppointmentProcessAcvitity.class, bundle);
					}else {
	                    Intent intent = new Intent(getActivity(),TaskProcessDetailActivity.class);
	                    Bundle bundle = new Bundle();
	                    bundle.putSerializable("taskmodel", model);
	                    bundle.putString(type, "0");
	                    intent.putExtras(bundle);
	                    startActivity(intent);
					}
                } else if (buttonText.equals(getResources().getString(R.string.assign))) {
                    Intent intent = new Intent(getActivity(),TaskAssignDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskmodel", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    };
    /** 
     * listener for clicks on a whole task list item
     */
    private TaskListAdapter.OnRelayoutItemListener onRelayoutItemListener = new TaskListAdapter.OnRelayoutItemListener() {

        @Override
        public void onClick(View view) {
            RelativeLayout relativeLayout = (RelativeLayout) view;
            SCTaskModel model = (SCTaskModel) relativeLayout.getTag();
            Button processButton = (Button) view.findViewById(R.id.task_process_button);
            // Empty by default, so the text matches neither the process nor the assign string
            // unless the button is found and has text.
            String buttonText = "";
            if (null != processButton) {
                buttonText = (String) processButton.getText();
            }
            if (null != model && processButton.getVisibility() == View.VISIBLE && null != buttonText) {
                if (buttonText.equals(getResources().getString(R.string.process))) {
                	if (model.getOriginType().equalsIgnoreCase("113")) {
                		String url = SCNetUrl.getInstance().getSCBASISURL() + "/" + model.getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("website_url", url);
                        bundle.putString(type, "0");
                        openActivity(ServiceAppointmentProcessAcvitity.class, bundle);
					}else {
	                    Intent intent = new Intent(getActivity(),TaskProcessDetailActivity.class);
	                    Bundle bundle = new Bundle();
	                    bundle.putSerializable("taskmodel", model);
	                    bundle.putString(type, "0");
	                    intent.putExtras(bundle);
	                    startActivity(intent);
					}
                } else if (buttonText.equals(getResources().getString(R.string.assign))) {
                    Intent intent = new Intent(getActivity(),TaskAssignDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("taskmodel", model);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else if (processButton.getVisibility() == View.GONE && null != model) {
                Intent intent= new Intent(getActivity(),TaskProcessDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("taskmodel", model);
                bundle.putString(type, "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };
	
	/**
	 * Both arguments are ignored. Each call returns a new fragment with default field values.
	 */
	public static TaskFragment newInstance(String tag, int index) {
		TaskFragment tasksFragment = new TaskFragment();
		return tasksFragment;
	}
	
	/**
	 * Appends every item of the page, in order, to the all-tasks list. A null page leaves the list
	 * unchanged. The two helpers below do the same for their own lists.
	 */
	private void getAllTasksList(List<SCTaskModel> scTaskModels) {
        if (null != scTaskModels) {
            for (SCTaskModel scTaskModel : scTaskModels) {
                mSCAllTaskModelList.add(scTaskModel);
            }
        }
    }
	
	private void getWaitConfirmTasksList (List<SCTaskModel> scTaskModels) {
        if (null != scTaskModels) {
            for (SCTaskModel scTaskModel : scTaskModels) {
                mSCWaitConfirmTasksModelList.add(scTaskModel);
            }
        }
    }
	
	private void getCompleteTasksList (List<SCTaskModel> scTaskModels) {
        if (null != scTaskModels) {
            for (SCTaskModel scTaskModel : scTaskModels) {
                mSCCompleteTasksModelList.add(scTaskModel);
            }
        }
    }
	
	/**
	 * Requests one page of tasks for the current staff member with status "1". isRefresh true
	 * replaces the list, and false appends to it. page is final because the callback uses it to
	 * set the next page counter.
	 */
	private void getWaitConfirmTask(final int page, int counts, final boolean isRefresh) {
		SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());
		SCTaskModel scTaskModel = new SCTaskModel();
		scTaskModel.setOperatorId(scStaffModel.getPersonID());
		scTaskModel.setStatus("1");
		SCResultInterface resultInterface = new SCResultInterface() {
			@Override
			public <T> void onSuccess(T t, SCSuccess scSuccess, SCError scError) {
				// Called first so the pull indicator stops even when the result is then ignored.
				mWaitConfirmListView.onRefreshComplete();
				// The result is used only when its runtime class is exactly ArrayList. A null
				// result or any other type changes neither the list, the counter nor the views.
				if (null != t && t.getClass().equals(new ArrayList<SCTaskModel>().getClass())) {
					// Clearing only on refresh lets page 1 replace the content, while pull-up
					// pages are added after the items already shown.
					if (isRefresh) {
						mSCWaitConfirmTasksModelList.clear();
					}
					getWaitConfirmTasksList((List<SCTaskModel>) t);
					// Set from the requested page rather than incremented. A late reply for page 1
					// therefore sets the counter to 2 whatever it held before.
					mWaitConfirmTasksPage = page + 1;
					Log.e("ss", "size: "+ mSCWaitConfirmTasksModelList.size());
					if (null != mSCWaitConfirmTasksModelList && !mSCWaitConfirmTasksModelList.isEmpty()) {
						mNoWaitConfirmTasksView.setVisibility(View.GONE);
						mWaitConfirmListView.setVisibility(View.VISIBLE);
						// On the first load, the adapter is built over this list with both click
						// listeners and attached to the list view. Later loads pass the list to
						// refreshListView.
						if (null == waitConfirmTasksAdapter) {
							waitConfirmTasksAdapter = new TaskListAdapter(mSCWaitConfirmTasksModelList, getActivity());
							waitConfirmTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
							waitConfirmTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
							mWaitConfirmListView.setAdapter(waitConfirmTasksAdapter);
						} else {
							waitConfirmTasksAdapter.refreshListView(mSCWaitConfirmTasksModelList);
						}
					}

					else {
						mNoWaitConfirmTasksView.setVisibility(View.VISIBLE);
						mWaitConfirmListView.setVisibility(View.GONE);
						// In the empty case the field gets a new empty list. The adapter then
						// receives this new instance, through its constructor or through
						// refreshListView.
						mSCWaitConfirmTasksModelList=new ArrayList<>();
						if (null == waitConfirmTasksAdapter) {
							waitConfirmTasksAdapter = new TaskListAdapter(mSCWaitConfirmTasksModelList, getActivity());
							waitConfirmTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
							waitConfirmTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
							mWaitConfirmListView.setAdapter(waitConfirmTasksAdapter);
						} else {
							waitConfirmTasksAdapter.refreshListView(mSCWaitConfirmTasksModelList);
						}
					}
				}
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				// On failure the list and page counter stay as they were, so the next pull-up asks
				// for the same page again. A toast appears only when ErrorOperation yields a
				// non-empty message.
				mWaitConfirmListView.onRefreshComplete();
				String s = ErrorOperation.getErrorMessage(scError, getActivity());
				if (!Utils.isEmpty(s)) {
					Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};

		// STYLE_GETDATA.SERVERONLY asks the SDK to fetch from the server for each call. Results
		// come back only through the callback above.
		SCSDKOpenAPI.getInstance(getActivity()).getStaffTaskData(scTaskModel, resultInterface, page, counts, SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	/**
	 * Same flow as getWaitConfirmTask, but it queries with status "2" and feeds
	 * mWaitTasksListView, mNoCompleteTasksView and completeTasksAdapter.
	 */
	private void getCompleteTasks(final int page, int counts, final boolean isRefresh) {
		SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());
		SCTaskModel scTaskModel = new SCTaskModel();
		scTaskModel.setOperatorId(scStaffModel.getPersonID());
		scTaskModel.setStatus("2");
		SCResultInterface resultInterface = new SCResultInterface() {
			@Override
			public <T> void onSuccess(T t, SCSuccess scSuccess, SCError scError) {
				mWaitTasksListView.onRefreshComplete();
				if (null != t && t.getClass().equals(new ArrayList<SCTaskModel>().getClass())) {
					if (isRefresh) {
						mSCCompleteTasksModelList.clear();
					}
					getCompleteTasksList((List<SCTaskModel>) t);
					mCompleteTasksPage = page + 1;
					Log.e("ss", "size: "+ mSCCompleteTasksModelList.size());
					if (null != mSCCompleteTasksModelList && !mSCCompleteTasksModelList.isEmpty()) {
						mNoCompleteTasksView.setVisibility(View.GONE);
						mWaitTasksListView.setVisibility(View.VISIBLE);
						if (null == completeTasksAdapter) {
							completeTasksAdapter = new TaskListAdapter(mSCCompleteTasksModelList, getActivity());
							completeTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
							completeTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
							mWaitTasksListView.setAdapter(completeTasksAdapter);
						} else {
							completeTasksAdapter.refreshListView(mSCCompleteTasksModelList);
						}
					}

					else {
						mNoCompleteTasksView.setVisibility(View.VISIBLE);
						mWaitTasksListView.setVisibility(View.GONE);
						mSCCompleteTasksModelList=new ArrayList<>();
						if (null == completeTasksAdapter) {
							completeTasksAdapter = new TaskListAdapter(mSCCompleteTasksModelList, getActivity());
							completeTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
							completeTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
							mWaitTasksListView.setAdapter(completeTasksAdapter);
						} else {
							completeTasksAdapter.refreshListView(mSCCompleteTasksModelList);
						}
					}
				}
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				mWaitTasksListView.onRefreshComplete();
				String s = ErrorOperation.getErrorMessage(scError, getActivity());
				if (!Utils.isEmpty(s)) {
					Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};

		SCSDKOpenAPI.getInstance(getActivity()).getStaffTaskData(scTaskModel, resultInterface, page, counts, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Same flow as the other two fetches, except that no status is set on the query model, so only
	 * the operator ID filters the request.
	 */
	private void getAllTasks(final int page, int counts, final boolean isRefresh) {
		SCStaffModel scStaffModel = Utils.getStaffInfo(getActivity());
		SCTaskModel scTaskModel = new SCTaskModel();
		scTaskModel.setOperatorId(scStaffModel.getPersonID());
		SCResultInterface resultInterface = new SCResultInterface() {
			@Override
			public <T> void onSuccess(T t, SCSuccess scSuccess, SCError scError) {
				mAllTasksListView.onRefreshComplete();
				if (null != t && t.getClass().equals(new ArrayList<SCTaskModel>().getClass())) {
					if (isRefresh) {
						mSCAllTaskModelList.clear();
					}
					getAllTasksList((List<SCTaskModel>) t);
					mAllTasksPage = page + 1;
					Log.e("ss", "size: "+ mSCAllTaskModelList.size());
					if (null != mSCAllTaskModelList && !mSCAllTaskModelList.isEmpty()) {
						mNoAllTasksView.setVisibility(View.GONE);
						mAllTasksListView.setVisibility(View.VISIBLE);
						if (null == allTasksAdapter) {
							allTasksAdapter = new TaskListAdapter(mSCAllTaskModelList, getActivity());
							allTasksAdapter.setOnProcessClickListener(mOnProcessClickListener);
							allTasksAdapter.setOnRelayoutItemListener(onRelayoutItemListener);
							mAllTasksListView.setAdapter(allTasksAdapter);
						} else {
							allTasksAdapter.refreshListView(mSCAllTaskModelList);
						}
					}

					else {
						// Unlike the other two tabs, the empty branch here only toggles
						// visibility. It neither replaces the list nor touches the adapter.
						mNoAllTasksView.setVisibility(View.VISIBLE);
						mAllTasksListView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFinish(SCSuccess scInformation, SCError scError) {

			}

			@Override
			public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
				mAllTasksListView.onRefreshComplete();
				String s = ErrorOperation.getErrorMessage(scError, getActivity());
				if (!Utils.isEmpty(s)) {
					Toast.makeText(getActivity(), s, Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onCancle(SCSuccess scInformation, SCError scError) {

			}
		};

		SCSDKOpenAPI.getInstance(getActivity()).getStaffTaskData(scTaskModel, resultInterface, page, counts, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Runs before startInvoke, which uses these fields right away. Each load callback and click
	 * handler also uses the list, button and empty-view fields set here.
	 */
	@Override
	public void initWidget(View parentView) {
		initTab(parentView);
		mWaitConfirmTasksButton = (Button) parentView.findViewById(R.id.fragment_tasks_wait_confirm_button);
		mCompleteTasksButton = (Button) parentView.findViewById(R.id.fragment_tasks_complete_button);
		mAllTasksButton = (Button) parentView.findViewById(R.id.fragment_tasks_all_button);
		
		mWaitConfirmTasksButton.setOnClickListener(this);
		mCompleteTasksButton.setOnClickListener(this);
		mAllTasksButton.setOnClickListener(this);
		
		mWaitConfirmListView = (PullToRefreshListView) parentView.findViewById(R.id.activity_tasks_waitconfirm_listview);
		mWaitTasksListView = (PullToRefreshListView) parentView.findViewById(R.id.activity_tasks_waittask_listview);
		mAllTasksListView = (PullToRefreshListView) parentView.findViewById(R.id.activity_tasks_alltasks_listview);
		
		mNoWaitConfirmTasksView = parentView.findViewById(R.id.activity_tasks_nowaitconfirm_view);
		mNoCompleteTasksView = parentView.findViewById(R.id.activity_tasks_nowaittask_view);
		mNoAllTasksView = parentView.findViewById(R.id.activity_tasks_noalltasks_view);
	}
	
	/**
	 * 初始化tab
	 * 
	 * @param view
	 */
	@SuppressWarnings("deprecation")
	private void initTab(View view) {
		mTasksTabHost = (TabHost) view.findViewById(R.id.fragment_tasks_tabhost);
		// setup() is required before addTab on a TabHost that is found by id instead of being
		// hosted by a TabActivity.
		mTasksTabHost.setup();

		// The order of addTab calls fixes the indexes 0, 1 and 2 that switchToTab relies on. All
		// three tabs use the same label string and drawable, and each tab's content is a layout
		// id.
		mTasksTabHost.addTab(buildTabSpec(mTasksTabHost, "waitconfirmTasks_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.fragment_tasks_waitconfirm_tab));
		mTasksTabHost.addTab(buildTabSpec(mTasksTabHost, "completeTasks_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.fragment_tasks_waittask_tab));
		mTasksTabHost.addTab(buildTabSpec(mTasksTabHost, "allTasks_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.fragment_tasks_alltasks_tab));
	}
	
	/**
	 * 创建TabSpec<br/>
	 * 
	 * @param mTabHost
	 *            TabHost实例
	 * @param tag
	 *            tag 标签
	 * @param resLabel
	 *            resLabel 显示文字与图标对应的资源id
	 * @param resIcon
	 *            resIcon 显示图标与文字对应的资源id
	 * @param resId
	 *            resId 视图id
	 */
	@SuppressWarnings("deprecation")
	private TabHost.TabSpec buildTabSpec(TabHost mTabHost, String tag, int resLabel, int resIcon, int resId) {
		// Builds the spec on the mTasksTabHost field. initTab passes that same field as mTabHost,
		// so both refer to one TabHost.
		return mTasksTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(resId);
	}

	/**
	 * Maps each of the three header buttons to a tab index. Clicks from any other view are
	 * ignored.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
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

	/**
	 * Shows the chosen tab, marks only its button as selected, then reloads that tab from page 1.
	 * A position other than 0, 1 or 2 changes nothing, and refreshTab also ignores it.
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
		refreshTab(position);
	}
	
	/**
	 * Resets the chosen tab's counter to 1 and starts a replacing load, so every tab switch
	 * refetches the first page.
	 */
	private void refreshTab(int position) {
		if (position == 0) {
			mWaitConfirmTasksPage = 1;
			getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
		} else if (position == 1) {
			mCompleteTasksPage = 1;
			getCompleteTasks(mCompleteTasksPage, mCount, true);
		} else if (position == 2) {
			mAllTasksPage = 1;
			getAllTasks(mAllTasksPage, mCount, true);
		}
	}

	@Nullable
	@Override
	public View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Inflated with attachToRoot false so the caller can attach the returned view.
		View view = inflater.inflate(R.layout.fragment_tasks, container, false);
		mFilter = new IntentFilter();
        mFilter.addAction("com.valredor.broadcast.updatetask");
        // Registered on the host activity as soon as the view is created. The matching unregister
        // happens in onDestroy on the same activity.
        getActivity().registerReceiver(mUpdateTasksBroadcastReceiver, mFilter);
		return view;
	}

	@Override
	protected void lazyLoad() {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroy() {
		// Unregisters before super.onDestroy while getActivity() is still used for the unregister
		// call.
		getActivity().unregisterReceiver(mUpdateTasksBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void setActivity(BaseFragmentActivity mContainActivity) {
		this.mActivity = mContainActivity;
	}

	@Override
	public void startInvoke(View parentView) {
		mAllTasksButton.post(new Runnable() {

			@Override
			public void run() {
				switchToTab(0);
			}
		});

		// Mode.BOTH enables both callbacks of this class: pull-down reloads and pull-up appends
		// the next page.
		mWaitConfirmListView.setMode(PullToRefreshBase.Mode.BOTH);
		mWaitConfirmListView.setFocusable(true);
		mWaitConfirmListView.setOnRefreshListener(this);
        
		mWaitTasksListView.setMode(PullToRefreshBase.Mode.BOTH);
		mWaitTasksListView.setFocusable(true);
		mWaitTasksListView.setOnRefreshListener(this);
        
		mAllTasksListView.setMode(PullToRefreshBase.Mode.BOTH);
		mAllTasksListView.setFocusable(true);
		mAllTasksListView.setOnRefreshListener(this);
		
		// Starts all three first-page loads at once. Each one finishes independently in its own
		// callback.
		getAllTasks(mAllTasksPage, mCount, true);
		getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
		getCompleteTasks(mCompleteTasksPage, mCount, true);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Shows the current date and time, in abbreviated form, as the list's last-updated text.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		// Update the LastUpdatedLabel
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// Finds the pulled list by reference and reloads page 1 of that list only, replacing its
		// content.
		if (refreshView == mWaitConfirmListView) {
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
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pull-up asks for the stored next page with isRefresh false, so new items are added after
		// the ones already loaded. Example: after two pages the counter is 3, so page 3 is
		// requested.
		if (refreshView == mWaitConfirmListView) {
			getWaitConfirmTask(mWaitConfirmTasksPage, mCount, false);
		} else if (refreshView == mWaitTasksListView) {
			getCompleteTasks(mCompleteTasksPage, mCount, false);
		} else if (refreshView == mAllTasksListView){
			getAllTasks(mAllTasksPage, mCount, false);
		}
	}
	
	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		if (getView() != null) {
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	/**
     * UpdateTasks Broadcast Receiver
     */
    BroadcastReceiver mUpdateTasksBroadcastReceiver = new BroadcastReceiver() {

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
    
    @Override
    public void onResume() {
    	super.onResume();
    	mAllTasksPage = 1;
    	mWaitConfirmTasksPage = 1;
    	mCompleteTasksPage = 1;
		getAllTasks(mAllTasksPage, mCount, true);
		getWaitConfirmTask(mWaitConfirmTasksPage, mCount, true);
		getCompleteTasks(mCompleteTasksPage, mCount, true);
    }
}
