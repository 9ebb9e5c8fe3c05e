/*
 * Shows a paged, pull-to-refresh list of the signed-in staff member's appointments in the ongoing
 * status and lets the staff mark one as finished. Loading works like the historical list:
 * getReservationServiceData fetches page mPage, and its callback replaces or appends to the shared
 * mScAppointmentList according to isRefresh, then advances mPage. The adapter's finish button
 * passes the row's model through its tag to mServiceFinishClickListener, which asks for
 * confirmation. On confirm, the service unit picks finishAppointment or newFinishAppointment. Both
 * send the completion through a finishAppointmentResultInterface, whose success path reloads from
 * page 1.
 */
package com.valredor.yundihealth.activity.usercenter.serviceadmin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Constants;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.ReservationServiceAdapter;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserHealthProfileActivity;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ReservationServiceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2{
	protected static final String TAG = "ReservationServiceFragment";
	private PullToRefreshListView mReservationServiceListView;
	private ReservationServiceAdapter mAdapter;
	private Bundle mBundle;
	private SCStaffModel mScStaffModel;
	/**
	 * Next page to request. It begins at 1, is reset to 1 by pull-down and by a successful finish,
	 * and rises by one after each non-null response.
	 */
	private int mPage = 1;
	private int mCount = 10;
	/**
	 * When true, the next successful load clears the list before adding rows; pull-up sets it
	 * false so rows are appended.
	 */
	private boolean isRefresh = true;
	private String bookingStatus = Constants.AppointmentServiceStatus.SERVICE_ONGOING;
	private String personId;
	/**
	 * List shared with the adapter: loads change it in place, and row taps index into it.
	 */
	private List<SCAppointmentModel> mScAppointmentList = new ArrayList<SCAppointmentModel>();
	private View serviceEmptyView;
	
	public static ReservationServiceFragment newInstance(String title, int indicatorColor) {
		ReservationServiceFragment fragment = new ReservationServiceFragment();
	        
	    return fragment;
	}
	
	@Override
	protected void initWidget(View parentView) {
		serviceEmptyView = parentView.findViewById(R.id.activity_service_empty_view);
		mReservationServiceListView = (PullToRefreshListView) parentView.findViewById(R.id.reservation_service_listview);
		mAdapter = new ReservationServiceAdapter(getActivity(), mScAppointmentList);
	}
	
	@Nullable
    @Override
    protected View onCreate(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.fragment_reservation_service, viewGroup, false);

        mScStaffModel = Utils.getStaffInfo(getActivity());
        // A null person id is sent as an empty string.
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
		
		mReservationServiceListView.setAdapter(mAdapter);
		// Pull-down reloads from page 1 and pull-up fetches the next page, through the two
		// listener methods at the end.
		mReservationServiceListView.setMode(PullToRefreshBase.Mode.BOTH);
		mReservationServiceListView.setOnRefreshListener(this);
		mReservationServiceListView.setOnItemClickListener(mOnItemClickListener());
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
				
				// The tapped booking's user id goes to the health profile screen under the
				// "userinfo" key.
				String userId = mScAppointmentList.get(position - 1).getUserId();
				
				mBundle = new Bundle();
				mBundle.putString("userinfo", userId);
				openActivity(MyUserHealthProfileActivity.class, mBundle);
			}
	
		};
	}

	/**
	 * The adapter calls this with the pressed view, which must be a Button whose tag holds the
	 * row's SCAppointmentModel; a null tag is ignored and no dialog opens.
	 */
	private ReservationServiceAdapter.OnServiceFinishListener mServiceFinishClickListener =new ReservationServiceAdapter.OnServiceFinishListener() {
		
		@Override
		public void onClick(View v) {
			Button finishTV = (Button) v;
			SCAppointmentModel scAppointmentModel = (SCAppointmentModel) finishTV.getTag();
			
			if (scAppointmentModel != null) {
				showProcessDialog(scAppointmentModel);
			}
		}
	};
	
	/**
	 * Nothing is sent until the positive button is pressed; the negative button only dismisses the
	 * dialog.
	 */
	private void showProcessDialog(final SCAppointmentModel model) {
		 AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
	         alertDialog.setTitle(R.string.appointment_complete_title);
	         alertDialog.setMessage(R.string.appointment_complete_message);
	         alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
	             public void onClick(DialogInterface dialog, int which) {
	                 dialog.dismiss();
	                 
	                 // service: 1 -- 旧服务; 2 -- 新服务
	                 if (model.getServiceUnit().toString().equals("1")) {
	                	 finishAppointment(model);
					} else if (model.getServiceUnit().toString().equals("2")) {
						newFinishAppointment(model);
					} else {
						// A service unit other than the two handled values sends no request and
						// only shows an error toast.
						Toast.makeText(getActivity(), getResources().getText(R.string.finish_appointment_error_status_tips), Toast.LENGTH_SHORT).show();
					}
	             }
	         });
	         alertDialog.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();
             }
         });
          
         alertDialog.create().show();
	}
	
private void finishAppointment(SCAppointmentModel model) {
	// Builds a separate model that copies the booking's ids, booking time, remark, creation time
	// and address, with the status set to COMPLETE. It is sent through the SCSDKOpenAPI modify
	// call, and the row's own model is not changed.
	SCAppointmentModel mSCAppointmentModel = new SCAppointmentModel();
		
		mSCAppointmentModel.setBookingId(model.getBookingId());
		mSCAppointmentModel.setUserId(model.getUserId());
		mSCAppointmentModel.setPersonid(model.getPersonid());
		mSCAppointmentModel.setOrderId(model.getOrderId());
		mSCAppointmentModel.setOrderServiceId(model.getOrderServiceId());
		mSCAppointmentModel.setBookingTime(model.getBookingTime());
		mSCAppointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.COMPLETE);
		mSCAppointmentModel.setRemark(model.getRemark());
		mSCAppointmentModel.setCreateTime(model.getCreateTime());
		mSCAppointmentModel.setAddress(model.getAddress());
		SCSDKOpenAPI.getInstance(getActivity()).modifyAppointment(mSCAppointmentModel, new finishAppointmentResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	/**
	 * A new instance is made for each finish request, so the result list field belongs only to
	 * that request.
	 */
	private class finishAppointmentResultInterface implements SCResultInterface {
		private List<SCAppointmentModel> mSCAppointmenModelList;

		@Override
		public <T> void onSuccess(T result, SCSuccess success,
				SCError error) {
			//获取修改预约订单， resultcode 为成功时"3000"
			if (3000 == success.getSuccessCode() && result != null) {
				mSCAppointmenModelList = (List) result;
				// Only the first returned model is checked, its status compared with == against
				// COMPLETE. When that holds, a toast is shown and the list is reloaded.
				if (mSCAppointmenModelList.get(0).getBookingStatus() == Constants.AppointmentServiceStatus.COMPLETE) {
					Utils.toastPrint(getActivity(), "完成服务", Toast.LENGTH_SHORT);
					// Page 1 with isRefresh true makes the load callback clear the list and
					// rebuild it from the first page.
					mPage = 1;
					isRefresh = true;
					getReservationServiceData(mPage, mCount);
				}
			}
		}

		@Override
		public void onFinish(SCSuccess success, SCError error) {
			
		}

		@Override
		public void onCancle(SCSuccess success, SCError error) {
		}

		/**
		 * A failed finish request shows nothing and leaves the list and its paging state as they
		 * were.
		 */
		@Override
		public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
		}
	}
private void newFinishAppointment(SCAppointmentModel model) {
	 // Unlike finishAppointment, this sends only the booking id, user id, order service id and
	 // COMPLETE status, through addFinishAppointment. The result goes to the same handler.
	 SCAppointmentModel modifyReservationServiceModel = new SCAppointmentModel();
		modifyReservationServiceModel.setBookingId(model.getBookingId());
		modifyReservationServiceModel.setUserId(model.getUserId());
		modifyReservationServiceModel.setOrderServiceId(model.getOrderServiceId());
		modifyReservationServiceModel.setBookingStatus(Constants.AppointmentServiceStatus.COMPLETE);
		
		ValredorAPIImpl.getInstance(getActivity()).addFinishAppointment(modifyReservationServiceModel, new finishAppointmentResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
}



	private void getReservationServiceData(int currentPage, int pageSize) {
		
		SCResultInterface resultInterface = new SCResultInterface() {
			
			@Override
			public <T> void onSuccess(T t, SCSuccess success, SCError error) {
				// Called before the null check so the indicator stops whatever the result;
				// onFailure also stops it.
				mReservationServiceListView.onRefreshComplete();
				if (t != null) {
					if (isRefresh) {
						mScAppointmentList.clear();
					}
					getAppointmentList((List<SCAppointmentModel>)t);
					// The page counter advances even when the returned page is empty.
					mPage += 1;
					if (mScAppointmentList != null&& mScAppointmentList.size() != 0) {
						serviceEmptyView.setVisibility(View.GONE);}
					else {
						serviceEmptyView.setVisibility(View.VISIBLE);
					}
					// The adapter is refreshed whether or not the list is empty, and the finish
					// listener is attached again after every successful load.
					mAdapter.refreshListView(mScAppointmentList);
					mAdapter.setOnServiceFinishListener(mServiceFinishClickListener);
				}
			}
			
			@Override
			public void onFinish(SCSuccess success, SCError error) {
			}
			
			@Override
			public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
				mReservationServiceListView.onRefreshComplete();
			}
			
			@Override
			public void onCancle(SCSuccess success, SCError error) {
			}
	
		};
		
		ValredorAPIImpl.getInstance(this.getActivity()).getReservationServiceData(personId, bookingStatus, resultInterface, currentPage, pageSize, SCEnum.STYLE_GETDATA.SERVERONLY);
	}
	
	/**
	 * Appends the returned models in order; a null result adds nothing.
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
        
        // Page 1 with isRefresh true makes the callback replace the list with the first page.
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
        
        // mPage keeps the value set by the last successful load. For example, after loading page 1
        // it is 2, so page 2 is fetched and appended.
        isRefresh = false;
		getReservationServiceData(mPage, mCount);
	}
	
	
	
	
}
