/*
 * Shows a paged, pull-to-refresh list of the signed-in staff member's appointments in the
 * historical status, and opens a user's health profile when a row is tapped. onCreate reads the
 * staff person id. initWidget finds the views and builds the adapter over the shared
 * mScAppointmentList. startInvoke wires up the list and requests page 1, so it needs initWidget to
 * have run first for the adapter and list view to exist. Every fetch goes through
 * getReservationServiceData, whose callback replaces or appends to the shared list depending on
 * isRefresh and then advances mPage.
 */
package com.valredor.yundihealth.activity.usercenter.serviceadmin;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.util.Constants;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.HistoricalServiceAdapter;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class HistoricalServiceFragment  extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{
	protected static final String TAG = "HistoricalServiceFragment";
	private PullToRefreshListView mHistoricalServiceListView;
	private Bundle mBundle;
	private HistoricalServiceAdapter mAdapter;
	private SCStaffModel mScStaffModel;
	/**
	 * Next page number to request. It starts at 1, pull-down resets it to 1, and each non-null
	 * response adds one, so after the first load it is 2.
	 */
	private int mPage = 1;
	private int mCount = 10;
	/**
	 * When true, the next successful response replaces the list instead of appending to it. It
	 * stays true from the first load until a pull-up sets it false.
	 */
	private boolean isRefresh = true;
	private String bookingStatus = Constants.AppointmentServiceStatus.SERVICE_HISTORY;
	private String personId;
	/**
	 * The one list shared with the adapter and filled by getAppointmentList; a tapped row is read
	 * from it by index.
	 */
	private List<SCAppointmentModel> mScAppointmentList = new ArrayList<SCAppointmentModel>();
	private View historServiceEmptyView;
	
	public static HistoricalServiceFragment newInstance(String title, int indicatorColor) {
		HistoricalServiceFragment fragment = new HistoricalServiceFragment();
	        
	    return fragment;
	}
	
	@Override
	protected void initWidget(View parentView) {
		historServiceEmptyView = parentView.findViewById(R.id.activity_histor_service_empty_view);
		mHistoricalServiceListView = (PullToRefreshListView) parentView.findViewById(R.id.historical_service_listview);
		mAdapter = new HistoricalServiceAdapter(getActivity(), mScAppointmentList);
	}
	
	@Nullable
    @Override
    protected View onCreate(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_historical_service, viewGroup, false);

        mScStaffModel = Utils.getStaffInfo(getActivity());
        // A missing person id becomes an empty string, so the request always gets a non-null
        // value.
        personId = mScStaffModel.getPersonID() == null ? "" : mScStaffModel.getPersonID();
        
        return view;
    }
	
	@Override
	protected void lazyLoad() {
	}
	
	@Override
	public void setActivity(BaseFragmentActivity mContainActivity) {
	}
	
	@Override
	protected void startInvoke(View parentView) {
		
		mHistoricalServiceListView.setAdapter(mAdapter);
		// BOTH enables pull-down (reload from page 1) and pull-up (load the next page), handled by
		// the two OnRefreshListener2 methods below.
		mHistoricalServiceListView.setMode(PullToRefreshBase.Mode.BOTH);
		mHistoricalServiceListView.setOnRefreshListener(this);
		mHistoricalServiceListView.setOnItemClickListener(mOnItemClickListener());
		getReservationServiceData(mPage, mCount);
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener() {
		return new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// list positions are shifted by one for the pull-to-refresh header
				if ((mScAppointmentList == null) || (position - 1) >= mScAppointmentList.size()) {
					return;
				}
				
				// The tapped booking's user id is passed to the profile screen under the
				// "userinfo" key.
				String userId = mScAppointmentList.get(position - 1).getUserId();
				
				mBundle = new Bundle();
				mBundle.putString("userinfo", userId);
				openActivity(MyUserHealthProfileActivity.class, mBundle);
			}
	
		};
	}
	
	private void getReservationServiceData(int currentPage, int pageSize) {
		
		SCResultInterface resultInterface = new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T t, SCSuccess success, SCError error) {
				// Stops the refresh indicator before checking the result, so it also stops when t
				// is null; onFailure does the same.
				mHistoricalServiceListView.onRefreshComplete();
				if (t != null) {
					if (isRefresh) {
						mScAppointmentList.clear();
					}
					// The result is cast without a check, so it must be a list of
					// SCAppointmentModel.
					getAppointmentList((List<SCAppointmentModel>)t);
					// mPage advances even when the returned page is empty.
					mPage += 1;
					// Both branches hand the list to the adapter; only the empty view differs,
					// shown when nothing has been loaded.
					if (mScAppointmentList != null&&!mScAppointmentList.isEmpty()) {
						historServiceEmptyView.setVisibility(View.GONE);
						mAdapter.refreshListView(mScAppointmentList);
					}else {
						historServiceEmptyView.setVisibility(View.VISIBLE);
						mAdapter.refreshListView(mScAppointmentList);
					}
					
					
				}
			}
			
			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}
			
			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				mHistoricalServiceListView.onRefreshComplete();
			}
			
			@Override
			public void onCancle(SCSuccess success, SCError error) {
			}
	
		};
		
		ValredorAPIImpl.getInstance(this.getActivity()).getReservationServiceData(personId, bookingStatus, resultInterface, currentPage, pageSize, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Appends each returned model in order; a null result adds nothing.
	 */
	private void getAppointmentList(List<SCAppointmentModel> result) {
		if (result != null) {
			for (SCAppointmentModel appointmentModel : result) {
				mScAppointmentList.add(appointmentModel);
			}
		}
	
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

	        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        
        // Page 1 with isRefresh true makes the callback clear the list, so the view is rebuilt
        // from the first page.
        mPage = 1;
        isRefresh = true;
		getReservationServiceData(mPage, mCount);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

	        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        
        // mPage keeps the value the callback last set, so after two loads of 10 rows it requests
        // page 3 and appends those rows.
        isRefresh = false;
		getReservationServiceData(mPage, mCount);
	}
	
	
	
	
}
