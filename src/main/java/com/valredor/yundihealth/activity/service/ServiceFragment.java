/*
 * Shows appointments in three tabs: awaiting confirmation, awaiting service, and all. Each tab has
 * its own pull-to-refresh list, page counter, backing list and adapter. initWidget binds the
 * views, and startInvoke wires the listeners and issues the first request for every tab. Each
 * fetch method calls the SDK's getAppointment asynchronously and merges the result in its
 * callback. Pull-down and tab switches reset that tab's page to 1 and replace its list, while
 * pull-up appends the next page. Broadcasts either reload all three tabs or toggle the
 * unread-message dot.
 */
package com.valredor.yundihealth.activity.service;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.LoginActivity;
import com.valredor.yundihealth.activity.adapter.AppointmentListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own click listener for the tab buttons and the message menu, and as the refresh
 * listener for all three pull-to-refresh lists; the callbacks tell the lists apart by comparing
 * view identity.
 */
public class ServiceFragment extends BaseFragment implements View.OnClickListener,PullToRefreshBase.OnRefreshListener2<ListView>{

	protected static final String TAG = ServiceFragment.class.getSimpleName();
	private EditText mMyUserSearchEditText;
	private BaseFragmentActivity mActivity;
	private TextView mTopMenuTextView2;
	private TabHost mServiceTabHost;
	private Button mWaitConfirmButton,mWaitServiceButton,mAllServiceButton;
	private List<SCUserModel> mScUserModelsList = new ArrayList<SCUserModel>();
	private List<SCUserModel> mSearchList = new ArrayList<SCUserModel>();
	private Bundle mBundle = new Bundle();
	private PullToRefreshListView mWaitConfirmListView,mWaitServiceListView,mAllServiceListView;
	/**
	 * Each page counter holds the next page to request, starting at 1; a successful fetch advances
	 * it, so with mCount of 10 the second pull-up asks for items 11 to 20.
	 */
	private int mAllPage = 1;
	private int mWaitConfirmPage = 1;
	private int mWaitServicePage = 1;
	/**
	 * Page size passed as the counts argument of every getAppointment request.
	 */
	private int mCount = 10;
	private List<SCAppointmentModel> mSCWaitConfirmAppointmentModelList = new ArrayList<SCAppointmentModel>();
	private List<SCAppointmentModel> mSCWaitServiceAppointmentModelList = new ArrayList<SCAppointmentModel>();
	private List<SCAppointmentModel> mSCAllAppointmentModelList = new ArrayList<SCAppointmentModel>();
	/**
	 * Adapters are created lazily on the first successful fetch of their tab and reused afterwards
	 * through refreshListView.
	 */
	private AppointmentListViewAdapter allAdapter,waitConfirmAdapter,waitServiceAdapter;
	private View mNoWaitConfirmView,mNoWaitServiceView,mNoAllAppointmentView;
	private ImageView mMessageImageRed;
	private IntentFilter mFilter;
	/**
	 * Listens for the "MessageCenterReceiver" action; it is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	MessageCenterReceiver mMessageCenterReceiver = new MessageCenterReceiver();
	
	public static ServiceFragment newInstance(String name, int priority) {
		ServiceFragment fragment = new ServiceFragment();
		return fragment;
	}

	/**
	 * Appends every element of the given page to the "all" list; a null page adds nothing.
	 * Clearing for a refresh is done by the caller before this runs.
	 */
	private void getAllAppointmentList(List<SCAppointmentModel> list) {
		if (list != null) {
			Iterator<SCAppointmentModel> appointmentit = list.iterator();
			while(appointmentit.hasNext()){
				SCAppointmentModel scAppointmentModel = appointmentit.next();
				mSCAllAppointmentModelList.add(scAppointmentModel);
			}
		} 
	}
	
	/**
	 * Appends a fetched page to the awaiting-confirmation list; null input leaves the list
	 * unchanged.
	 */
	private void getWaitConfirmAppointmentList(List<SCAppointmentModel> list) {
		if (list != null) {
			Iterator<SCAppointmentModel> appointmentit = list.iterator();
			while(appointmentit.hasNext()){
				SCAppointmentModel scAppointmentModel = appointmentit.next();
				mSCWaitConfirmAppointmentModelList.add(scAppointmentModel);
			}
		} 
	}
	
	/**
	 * Appends a fetched page to the awaiting-service list; null input leaves the list unchanged.
	 */
	private void getWaitServiceAppointmentList(List<SCAppointmentModel> list) {
		if (list != null) {
			Iterator<SCAppointmentModel> appointmentit = list.iterator();
			while(appointmentit.hasNext()){
				SCAppointmentModel scAppointmentModel = appointmentit.next();
				mSCWaitServiceAppointmentModelList.add(scAppointmentModel);
			}
		} 
	}
	
	/**
	 * Shared by all three adapters. The clicked button carries its appointment as its tag, and the
	 * appointment is passed as a Serializable under "appointmentmodel" to the process screen.
	 */
	private AppointmentListViewAdapter.OnProcessClickListener mOnProcessClickListener = new AppointmentListViewAdapter.OnProcessClickListener() {
		@Override
		public void onClick(View view) {
			Button mButton = (Button) view;
			SCAppointmentModel tag = (SCAppointmentModel) mButton.getTag();
			// A button without a tag opens nothing.
			if(tag == null){
				return;
			}else{
				Intent serviceProcessAcvitity = new Intent(ServiceFragment.this.getActivity(), ServiceAppointmentProcessAcvitity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("appointmentmodel", tag);
				serviceProcessAcvitity.putExtras(bundle);
				ServiceFragment.this.startActivity(serviceProcessAcvitity);
			}
		}
	};
	
	/**
	 * Requests one page of awaiting-confirmation appointments for the stored staff info. The
	 * result arrives later in the callback, so page advancing and list updates happen there, not
	 * here.
	 */
	private void getWaitConfirmAppointment(final int page, final int counts , final boolean isRefresh){
		SCStaffModel mStaffModel = Utils.getStaffInfo(ServiceFragment.this.getActivity());
		SCResultInterface mSCResultInterface = new SCResultInterface() {
			@SuppressWarnings("unchecked")
			@Override
			public <T> void onSuccess(T tModel, SCSuccess success, SCError error) {
				SCLog.e(TAG, "getAppointment onSuccess " + tModel);
				// The spinner is stopped before the type check, so a result that is not a list
				// still ends the refresh animation.
				mWaitConfirmListView.onRefreshComplete();
				// Only an object whose runtime class is exactly ArrayList is accepted; other
				// results are dropped without touching the list or page counter.
				if (tModel != null&&tModel.getClass().equals(new ArrayList<SCAppointmentModel>().getClass())) {
					if (isRefresh) {
						mSCWaitConfirmAppointmentModelList.clear();
					}
					getWaitConfirmAppointmentList((List<SCAppointmentModel>) tModel);
					// Counts up from the current field rather than from the requested page.
					// Starting from a reset to 1, the first success makes it 2 and each later
					// success adds 1.
					mWaitConfirmPage = mWaitConfirmPage + 1;
					Log.e("ss", "size: "+mSCWaitConfirmAppointmentModelList.size());
					if (mSCWaitConfirmAppointmentModelList != null && !mSCWaitConfirmAppointmentModelList.isEmpty()) {
						mNoWaitConfirmView.setVisibility(View.GONE);
						mWaitConfirmListView.setVisibility(View.VISIBLE);
						if(waitConfirmAdapter == null){
							waitConfirmAdapter = new AppointmentListViewAdapter(mSCWaitConfirmAppointmentModelList, ServiceFragment.this.getActivity());
							waitConfirmAdapter.setOnProcessClickListener(mOnProcessClickListener);
							mWaitConfirmListView.setAdapter(waitConfirmAdapter);
						}else{
							waitConfirmAdapter.refreshListView(mSCWaitConfirmAppointmentModelList);
						}
					} else {
						mNoWaitConfirmView.setVisibility(View.VISIBLE);
						mWaitConfirmListView.setVisibility(View.GONE);
						// When the merged list is empty, the field is replaced with a fresh list,
						// and that new list is what the adapter is created with or refreshed to.
						mSCWaitConfirmAppointmentModelList = new ArrayList<SCAppointmentModel>();
						if(waitConfirmAdapter == null){
							waitConfirmAdapter = new AppointmentListViewAdapter(mSCWaitConfirmAppointmentModelList, ServiceFragment.this.getActivity());
							waitConfirmAdapter.setOnProcessClickListener(mOnProcessClickListener);
							mWaitConfirmListView.setAdapter(waitConfirmAdapter);
						}else{
							waitConfirmAdapter.refreshListView(mSCWaitConfirmAppointmentModelList);
						}
					}
				}
			}


			@Override
			public void onFinish(SCSuccess success, SCError error) {

			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				mWaitConfirmListView.onRefreshComplete();
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {

			}

		};
		// The final argument 1 separates this request from the 2 and 0 used by the sibling fetch
		// methods; the data is taken from the server only.
		SCSDKOpenAPI.getInstance(ServiceFragment.this.getActivity()).getAppointment(mStaffModel, mSCResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY, page, counts,1);
	}
	
	/**
	 * Same flow as the awaiting-confirmation fetch, but with its own list, adapter, empty view and
	 * page counter, and 2 as the final request argument.
	 */
	private void getWaitServiceAppointment(final int page, final int counts , final boolean isRefresh){
		SCStaffModel mStaffModel = Utils.getStaffInfo(ServiceFragment.this.getActivity());
		SCResultInterface mSCResultInterface = new SCResultInterface() {
			@SuppressWarnings("unchecked")
			@Override
			public <T> void onSuccess(T tModel, SCSuccess success, SCError error) {
				SCLog.e(TAG, "getAppointment onSuccess " + tModel);
				mWaitServiceListView.onRefreshComplete();
				if (tModel != null&&tModel.getClass().equals(new ArrayList<SCAppointmentModel>().getClass())) {
					if (isRefresh) {
						mSCWaitServiceAppointmentModelList.clear();
					}
					getWaitServiceAppointmentList((List<SCAppointmentModel>) tModel);
					// Advances from the stored counter, so successive pull-ups ask for pages 2, 3
					// and so on.
					mWaitServicePage = mWaitServicePage + 1;
					Log.e("ss", "size: "+mSCWaitServiceAppointmentModelList.size());
					if (mSCWaitServiceAppointmentModelList != null && !mSCWaitServiceAppointmentModelList.isEmpty()) {
						mNoWaitServiceView.setVisibility(View.GONE);
						mWaitServiceListView.setVisibility(View.VISIBLE);
						if(waitServiceAdapter == null){
							waitServiceAdapter = new AppointmentListViewAdapter(mSCWaitServiceAppointmentModelList, ServiceFragment.this.getActivity());
							waitServiceAdapter.setOnProcessClickListener(mOnProcessClickListener);
							mWaitServiceListView.setAdapter(waitServiceAdapter);
						}else{
							waitServiceAdapter.refreshListView(mSCWaitServiceAppointmentModelList);
						}
					} else {
						mNoWaitServiceView.setVisibility(View.VISIBLE);
						mWaitServiceListView.setVisibility(View.GONE);
						// An empty result swaps in a fresh list before the adapter is created or
						// refreshed.
						mSCWaitServiceAppointmentModelList = new ArrayList<SCAppointmentModel>();
						if(waitServiceAdapter == null){
							waitServiceAdapter = new AppointmentListViewAdapter(mSCWaitServiceAppointmentModelList, ServiceFragment.this.getActivity());
							waitServiceAdapter.setOnProcessClickListener(mOnProcessClickListener);
							mWaitServiceListView.setAdapter(waitServiceAdapter);
						}else{
							waitServiceAdapter.refreshListView(mSCWaitServiceAppointmentModelList);
						}
					}
				}
			}


			@Override
			public void onFinish(SCSuccess success, SCError error) {

			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				mWaitServiceListView.onRefreshComplete();
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {

			}

		};
		SCSDKOpenAPI.getInstance(ServiceFragment.this.getActivity()).getAppointment(mStaffModel, mSCResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY, page, counts,2);
	}
	
	/**
	 * Fetches the "all" tab with 0 as the final request argument; it is also called twice during
	 * startInvoke, once directly and once through the posted tab switch.
	 */
	private void getAllAppointment(final int page, final int counts , final boolean isRefresh){
		SCStaffModel mStaffModel = Utils.getStaffInfo(ServiceFragment.this.getActivity());
		SCResultInterface mSCResultInterface = new SCResultInterface() {
			@SuppressWarnings("unchecked")
			@Override
			public <T> void onSuccess(T tModel, SCSuccess success, SCError error) {
				SCLog.e(TAG, "getAppointment onSuccess " + tModel);
				mAllServiceListView.onRefreshComplete();
				if (tModel != null&&tModel.getClass().equals(new ArrayList<SCAppointmentModel>().getClass())) {
					if (isRefresh) {
						mSCAllAppointmentModelList.clear();
					}
					getAllAppointmentList((List<SCAppointmentModel>) tModel);
					// The next page comes from the page that was requested. A request for page 3
					// that succeeds sets mAllPage to 4, whatever the field held in the meantime.
					mAllPage = page + 1;
					Log.e("ss", "size: "+mSCAllAppointmentModelList.size());
					if (mSCAllAppointmentModelList != null && !mSCAllAppointmentModelList.isEmpty()) {
						mNoAllAppointmentView.setVisibility(View.GONE);
						mAllServiceListView.setVisibility(View.VISIBLE);
						if(allAdapter == null){
							allAdapter = new AppointmentListViewAdapter(mSCAllAppointmentModelList, ServiceFragment.this.getActivity());
							allAdapter.setOnProcessClickListener(mOnProcessClickListener);
							mAllServiceListView.setAdapter(allAdapter);
						}else{
							allAdapter.refreshListView(mSCAllAppointmentModelList);
						}
					} else {
						// On an empty result only visibility changes; the adapter and list field
						// are left as they were.
						mNoAllAppointmentView.setVisibility(View.VISIBLE);
						mAllServiceListView.setVisibility(View.GONE);
						
					}
				}
			}


			@Override
			public void onFinish(SCSuccess success, SCError error) {

			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				mAllServiceListView.onRefreshComplete();
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {

			}

		};
		SCSDKOpenAPI.getInstance(ServiceFragment.this.getActivity()).getAppointment(mStaffModel, mSCResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY, page, counts,0);
	}
	
	/**
	 * Builds a callback that opens the login screen on both success and failure, so the user lands
	 * there whatever the outcome; finish and cancel do nothing.
	 */
	private SCResultInterface logoutResult() {
		SCResultInterface result = new SCResultInterface() {
			@Override
			public <T> void onSuccess(T tModel, SCSuccess success, SCError error) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

			@Override
			public void onFinish(SCSuccess success, SCError error) {

			}

			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}

			@Override
			public void onCancle(SCSuccess success, SCError error) {

			}
		};
		return result;
	}

	/**
	 * Only looks up views and attaches the tab-button clicks. Refresh listeners, modes and the
	 * first data load are set in startInvoke, which therefore must run after this.
	 */
	@Override
	public void initWidget(View rootView) {
		mMyUserSearchEditText = (EditText) rootView.findViewById(R.id.search_list_layout_search_edittext);
		mTopMenuTextView2 = (TextView) rootView.findViewById(R.id.fragment_myuser_menu_textview2);
		// The tab host must be set up here, before switchToTab can call setCurrentTab on it.
		initTab(rootView);
		mWaitConfirmButton = (Button) rootView.findViewById(R.id.fragment_service_wait_confirm_button);
		mWaitServiceButton = (Button) rootView.findViewById(R.id.fragment_service_wait_service_button);
		mAllServiceButton = (Button) rootView.findViewById(R.id.fragment_service_all_button);
		mWaitConfirmButton.setOnClickListener(this);
		mWaitServiceButton.setOnClickListener(this);
		mAllServiceButton.setOnClickListener(this);
		mWaitConfirmListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_service_waitconfirm_listview);
	    mWaitServiceListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_service_waitservice_listview);
		mAllServiceListView = (PullToRefreshListView) rootView.findViewById(R.id.activity_service_allservice_listview);
		mNoWaitConfirmView = rootView.findViewById(R.id.activity_service_nowaitconfirm_view);
		mNoWaitServiceView = rootView.findViewById(R.id.activity_service_nowaitservice_view);
		mNoAllAppointmentView = rootView.findViewById(R.id.activity_service_noallservice_view);
		mMessageImageRed = (ImageView) rootView.findViewById(R.id.fragment_myuser_menu_image_red);
	}

	/**
	 * setup() must run before addTab on a TabHost found in a layout. The tab order fixes the
	 * indices 0, 1 and 2 that switchToTab uses.
	 */
	private void initTab(View rootView) {
		mServiceTabHost = (TabHost) rootView.findViewById(R.id.fragment_service_tabhost);
		mServiceTabHost.setup();
		mServiceTabHost.addTab(buildTabSpec(mServiceTabHost, "waitconfirm_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.fragment_service_waitconfirm_tab));
		mServiceTabHost.addTab(buildTabSpec(mServiceTabHost, "waitservice_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.fragment_service_waitservice_tab));
		mServiceTabHost.addTab(buildTabSpec(mServiceTabHost, "allservice_tab", R.string.about, R.drawable.activity_checkbox_selecter, R.id.fragment_service_allservice_tab));
	}

	/**
	 * Each spec's content is the child view with the given id, and the indicator uses the given
	 * string and drawable. All three calls pass the same label and drawable.
	 */
	private TabHost.TabSpec buildTabSpec(TabHost mainTabHost, String tag, int labelId, int drawableId, int viewId) {
		TabHost.TabSpec waitconfirmTab = mServiceTabHost.newTabSpec(tag).setIndicator(this.getString(labelId), this.getResources().getDrawable(drawableId)).setContent(viewId);
		return waitconfirmTab;
	}

	/**
	 * The message menu hides the red dot before opening the message center; each tab button
	 * switches to its tab, which also reloads it.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_myuser_menu_textview2:
			mMessageImageRed.setVisibility(ImageView.INVISIBLE);
			openActivity(MessageCenterAcvitity.class);
			break;
		case R.id.fragment_service_wait_confirm_button:
			switchToTab(0);
			break;
		case R.id.fragment_service_wait_service_button:
			switchToTab(1);
			break;
		case R.id.fragment_service_all_button:
			switchToTab(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Selects the tab and marks exactly one of the three buttons as selected, then reloads the
	 * chosen tab. An index outside 0 to 2 changes neither the tab nor the buttons, and refreshTab
	 * does nothing.
	 */
	private void switchToTab(int tabIndex) {
		if (tabIndex == 0) {
			mServiceTabHost.setCurrentTab(0);
			mWaitConfirmButton.setSelected(true);
			mWaitServiceButton.setSelected(false);
			mAllServiceButton.setSelected(false);
		} else if (tabIndex == 1) {
			mServiceTabHost.setCurrentTab(1);
			mWaitConfirmButton.setSelected(false);
			mWaitServiceButton.setSelected(true);
			mAllServiceButton.setSelected(false);
		} else if (tabIndex == 2) {
			mServiceTabHost.setCurrentTab(2);
			mWaitConfirmButton.setSelected(false);
			mWaitServiceButton.setSelected(false);
			mAllServiceButton.setSelected(true);
		}
		refreshTab(tabIndex);
	}
	
	/**
	 * Resets the tab's page to 1 and fetches with isRefresh true, so the callback clears the old
	 * list before adding the first page.
	 */
	private void refreshTab(int tabIndex){
		if (tabIndex == 0) {
			mWaitConfirmPage = 1;
			getWaitConfirmAppointment(mWaitConfirmPage, mCount, true);
		} else if (tabIndex == 1) {
			mWaitServicePage = 1;
			getWaitServiceAppointment(mWaitServicePage, mCount, true);
		} else if (tabIndex == 2) {
			mAllPage = 1;
			getAllAppointment(mAllPage, mCount, true);
		}
	}

	/**
	 * Inflates the layout without attaching it to the container, and registers the message
	 * receiver against the host activity; onDestroy unregisters it.
	 */
	@Override
	public View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_service, container, false);
		mFilter = new IntentFilter();
        mFilter.addAction("MessageCenterReceiver");
        getActivity().registerReceiver(mMessageCenterReceiver, mFilter);
		return rootView;
	}
	
	/**
	 * Shows the red dot for a "message" extra of "true" and hides it for "false", ignoring case
	 * and surrounding spaces. A missing extra or any other value leaves the dot as it was.
	 */
	private void checkedConnection(Intent intent) {
        String messageState = intent.getStringExtra("message");
        if(messageState!=null){
           if(intent.getStringExtra("message").toString().trim().equalsIgnoreCase("true")){
                mMessageImageRed.setVisibility(View.VISIBLE);
           }
           if(intent.getStringExtra("message").toString().trim().equalsIgnoreCase("false")){
                mMessageImageRed.setVisibility(View.INVISIBLE);
           }
       }
    }
	/**
	 * Reacts to the update-appointment broadcast by resetting all three page counters and
	 * reloading every tab from page 1. Any exception thrown while issuing the requests is printed
	 * and swallowed.
	 */
	BroadcastReceiver mUpdateSymptomBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				Log.e(TAG, "updateSymptomBroadcastReceiver receive");
				mAllPage = 1;
        		mWaitConfirmPage = 1;
        		mWaitServicePage = 1;
        		getAllAppointment(mAllPage, mCount, true);
        		getWaitConfirmAppointment(mWaitConfirmPage, mCount, true);
        		getWaitServiceAppointment(mWaitServicePage, mCount, true);
        		Log.e(TAG, "update appointment finish");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Inner so it can call checkedConnection on the enclosing fragment; it checks the action again
	 * before acting.
	 */
	public class MessageCenterReceiver extends BroadcastReceiver {
		
	       private static final String TAG="MessageCenterReceiver";
	        @Override
	        public void onReceive(Context context, Intent intent) {
	            if (intent.getAction().equals("MessageCenterReceiver")) {
	                ServiceFragment.this.checkedConnection(intent);
	            }
	        }
	}
	
	/**
	 * Registers the update-appointment receiver against the attaching activity before the base
	 * attach runs; onDestroy unregisters it through getActivity().
	 */
	@Override
	public void onAttach(Activity activity) {
		Log.e(TAG, "registerReceiver BROADCAST_UPDATESYMPTOMDATA");
        IntentFilter mIntentFilter = new IntentFilter("com.valredor.broadcast.updateappointment");
        activity.registerReceiver(mUpdateSymptomBroadcastReceiver, mIntentFilter);
		super.onAttach(activity);
	}
	
	/**
	 * Both receivers are unregistered through the current activity. The Android framework throws
	 * IllegalArgumentException for a receiver that was never registered, so this relies on
	 * onAttach and onCreate having run.
	 */
	@Override
    public void onDestroy() {
		Log.e(TAG, "unregisterReceiver BROADCAST_UPDATESYMPTOMDATA");
		getActivity().unregisterReceiver(mUpdateSymptomBroadcastReceiver);
		getActivity().unregisterReceiver(mMessageCenterReceiver);
		super.onDestroy();
	}


	@Override
	public void setActivity(BaseFragmentActivity mContainActivity) {
		mActivity = mContainActivity;

	}

	/**
	 * The posted switch runs on a later pass of the UI queue, after the three direct fetches below
	 * are issued. It then selects the "all" tab and requests its first page again.
	 */
	@Override
	public void startInvoke(View rootView) {
		mAllServiceButton.post(new Runnable() {
			@Override
			public void run() {
				switchToTab(2);
			}
		});

		mTopMenuTextView2.setOnClickListener(this);
		// Mode BOTH enables pull-down for a full reload and pull-up for the next page on each
		// list.
		mWaitConfirmListView.setMode(PullToRefreshListView.Mode.BOTH);
		mWaitConfirmListView.setFocusable(true);
		mWaitConfirmListView.setOnRefreshListener(this);
		mWaitServiceListView.setMode(PullToRefreshListView.Mode.BOTH);
		mWaitServiceListView.setFocusable(true);
		mWaitServiceListView.setOnRefreshListener(this);
		mAllServiceListView.setMode(PullToRefreshListView.Mode.BOTH);
		mAllServiceListView.setFocusable(true);
		mAllServiceListView.setOnRefreshListener(this);
		// The search box is not focusable, so a tap goes to the click listener and opens the
		// search screen instead of starting text entry.
		mMyUserSearchEditText.setFocusable(false);
		mMyUserSearchEditText.setFocusableInTouchMode(false);
		mMyUserSearchEditText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openActivity(ServiceFindActivity.class);
			}
		});
		// Initial loads use the page fields as they stand, which is 1 on a fresh fragment, with
		// isRefresh true.
		getAllAppointment(mAllPage, mCount, true);
		getWaitConfirmAppointment(mWaitConfirmPage, mCount, true);
		getWaitServiceAppointment(mWaitServicePage, mCount, true);
	}

	/**
	 * Returns a watcher whose three callbacks only log their own name.
	 */
	private TextWatcher myUserSearchTextChangeListener() {
		return new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				SCLog.sysout("onTextChanged");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				SCLog.sysout("beforeTextChanged");
			}

			@Override
			public void afterTextChanged(Editable s) {
				SCLog.sysout("afterTextChanged");
			}
		};
	}

	/**
	 * Sets the last-updated label to the current date and time in abbreviated form, then reloads
	 * only the list that was pulled, starting again at page 1.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		if(refreshView == mWaitConfirmListView){
			mWaitConfirmPage = 1;
			getWaitConfirmAppointment(mWaitConfirmPage, mCount, true);
		}else if(refreshView == mWaitServiceListView){
			mWaitServicePage = 1;
			getWaitServiceAppointment(mWaitServicePage, mCount, true);
		}else if(refreshView == mAllServiceListView){
			mAllPage =1;
			getAllAppointment(mAllPage, mCount, true);
		}
	}

	/**
	 * Requests the stored next page for the pulled list with isRefresh false, so the callback
	 * appends it to what is already shown.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if(refreshView == mWaitConfirmListView){
			getWaitConfirmAppointment(mWaitConfirmPage, mCount, false);
		}else if(refreshView == mWaitServiceListView){
			getWaitServiceAppointment(mWaitServicePage, mCount, false);
		}else if(refreshView == mAllServiceListView){
			getAllAppointment(mAllPage, mCount, false);
		}
	}
	
	/**
	 * Builds a new result list on each call, keeping users whose name, followed by an empty phone
	 * string, contains str as a case-sensitive substring. For "Li", "Lin" matches and "li" does
	 * not. An empty str matches every user.
	 */
	private List<SCUserModel> searchItem(String str) {
		mSearchList = new ArrayList<SCUserModel>();
		for (int i = 0; i < mScUserModelsList.size(); i++) {
			String name = mScUserModelsList.get(i).getName();
			String phone = "";
			StringBuilder infoBuilder = new StringBuilder();
			infoBuilder = infoBuilder.append(name == null ? "" : name).append(phone == null ? "" : phone);
			String info = infoBuilder.toString();
			if (info.indexOf(str) != -1) {
				mSearchList.add(mScUserModelsList.get(i));
			}
		}
		return mSearchList;
	}
	
	/**
	 * Hides the fragment's root view when its menu is not visible and shows it again when it is;
	 * before the view exists only the base call runs.
	 */
	@Override 
	public void setMenuVisibility(final boolean visible) { 
		super.setMenuVisibility(visible);

		if (getView() != null) { 
			getView().setVisibility(visible ? View.VISIBLE : View.GONE); 
			}

		}
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
		    super.setUserVisibleHint(isVisibleToUser);
		}

		/**
		 * Nothing is deferred here; the first loads are issued in startInvoke.
		 */
		@Override
		protected void lazyLoad() {
		}
}
