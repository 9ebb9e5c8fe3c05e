/*
 * Shows the user's appointments in a pull-to-refresh list and lets the user complete or cancel one
 * after confirming in a dialog. startInvoke loads the first page and registers a broadcast
 * receiver. Pulling down reloads from page 1 and replaces the rows, while pulling up appends the
 * next page. A tapped process button carries its appointment, which is sent to the server through
 * processAppointment or newProcessAppointment. ProcessAppointmentResultInterface then sends a
 * broadcast that the receiver answers by reloading page 1. The receiver is registered in
 * startInvoke and unregistered in onDestroy.
 */
package com.valredor.yundihealth.activity.myuser.manage.service;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Constants;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.AppointmentListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class MyAppointmentFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = MyAppointmentFragment.class.getSimpleName();

    /**
     * User whose appointments are listed; set by the private constructor or restored from the
     * arguments in onCreate, and read by every list request.
     */
    private SCUserModel mScUserModel = null;

    private PullToRefreshListView mAllServiceListView;
    private AppointmentListViewAdapter allAdapter;
    private int mPage = 1;
    /**
     * Page size sent with every list request.
     */
    private int mCount = 10;

    /**
     * Next page to request. It starts at 1, is reset to 1 on pull-down or broadcast, and rises by
     * one after each accepted list response. For example, after the first load it is 2, a pull-up
     * asks for page 2, and it then becomes 3.
     */
    private int mAllPage = 1;
    /**
     * Rows shown so far: cleared on a refresh, appended to otherwise, and handed to the adapter.
     */
    private List<SCAppointmentModel> mSCAllAppointmentModelList = new ArrayList<SCAppointmentModel>();
    /**
     * Empty-state view, shown instead of the list when no rows are held.
     */
    private View mNoAllAppointmentView;

    public MyAppointmentFragment() {
    }

    private MyAppointmentFragment(SCUserModel scUserModel) {
        mScUserModel = scUserModel;
    }

    /**
     * Stores the user both in the field and in the arguments bundle, so a copy recreated through
     * the public no-argument constructor can get the user back in onCreate.
     */
    public static MyAppointmentFragment newInstance(SCUserModel scUserModel) {
        MyAppointmentFragment myAppointmentFragment = new MyAppointmentFragment(scUserModel);
        Bundle args = new Bundle();
        args.putSerializable("user_model", scUserModel);
        myAppointmentFragment.setArguments(args);

        return myAppointmentFragment;
    }


    @Override
    protected View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Turns off automatic activity duration tracking, so this screen's timing comes from the
        // onPageStart and onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        // Arguments are read only when the field is still null, which is the case after creation
        // through the public constructor.
        if (mScUserModel == null && getArguments() != null) {
            mScUserModel = (SCUserModel) getArguments().getSerializable("user_model");
        }
        View view = inflater.inflate(R.layout.activity_myuser_service_appointment_fragment, container, false);
        initWidget(view);

        return view;
    }

    @Override
    public void setActivity(BaseFragmentActivity mContainActivity) {

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void startInvoke(View view) {
        getAllAppointment(mAllPage,mCount,true);
        registerBroadcastReceivers();
    }

    @Override
    protected void initWidget(View view) {
        mAllServiceListView = (PullToRefreshListView) view.findViewById(R.id.ptrf_lv_myservice);
        // BOTH enables pull-down and pull-up, so both refresh callbacks below can fire.
        mAllServiceListView.setMode(PullToRefreshBase.Mode.BOTH);
        mAllServiceListView.setOnRefreshListener(this);
        mNoAllAppointmentView = view.findViewById(R.id.activity_service_noallservice_view);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(refreshView == mAllServiceListView) {
            mAllPage = 1;
            getAllAppointment(mAllPage,mCount,true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(refreshView == mAllServiceListView) {
            // Keeps the current mAllPage and passes isRefresh false, so the next page is appended
            // to the rows already shown.
            getAllAppointment(mAllPage,mCount,false);
        }
    }

    /**
     * Requests one page of the user's appointments with the SERVICE_ONGOING status. isRefresh
     * decides whether the response replaces or extends mSCAllAppointmentModelList.
     */
    private void getAllAppointment(int page, int counts, final boolean isRefresh) {
        SCResultInterface resultInterface = new SCResultInterface() {

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
                // The response can arrive after the fragment is detached, when its views and
                // getActivity can no longer be used.
                if (!isAdded()) {
                    return;
                }
                SCLog.e(TAG, "getAppointment onSuccess " + result);

                // Runs before the type check, so the refresh indicator stops even when the result
                // is rejected.
                mAllServiceListView.onRefreshComplete();
                // Generic types are erased, so this compares against the plain ArrayList class.
                // Any other List type, or null, leaves the rows and mAllPage unchanged.
                if (result != null && result.getClass().equals(new ArrayList<SCAppointmentModel>().getClass())) {

                    if (isRefresh) {
                        mSCAllAppointmentModelList.clear();
                    }

                    getAllAppointmentList((List<SCAppointmentModel>) result);
                    // Advances even when the page came back empty. A pull-up past the last page
                    // still moves mAllPage on by one.
                    mAllPage++;

                    Log.e(TAG, "size: " + mSCAllAppointmentModelList.size());
                    if (mSCAllAppointmentModelList != null && !mSCAllAppointmentModelList.isEmpty()) {
                        mNoAllAppointmentView.setVisibility(View.GONE);
                        mAllServiceListView.setVisibility(View.VISIBLE);
                        // The adapter is built once around the shared list; later responses pass
                        // that same list to refreshListView.
                        if (allAdapter == null) {
                            allAdapter = new AppointmentListViewAdapter(mSCAllAppointmentModelList, getActivity());
                            allAdapter.setOnProcessClickListener(mOnProcessClickListener);
                            mAllServiceListView.setAdapter(allAdapter);
                        } else {
                            allAdapter.refreshListView(mSCAllAppointmentModelList);
                        }

                    } else {
                        mNoAllAppointmentView.setVisibility(View.VISIBLE);
                        mAllServiceListView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                mAllServiceListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
        // mScUserModel must be set before this runs, since its user id is read here. The result
        // arrives in resultInterface above.
        SCSDKOpenAPI.getInstance(getActivity()).getAppointmentV2(null, mScUserModel.getUserId(),
                Constants.AppointmentServiceStatus.SERVICE_ONGOING,null,page,counts, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Appends each item in order; a null list adds nothing.
     */
    private void getAllAppointmentList(List<SCAppointmentModel> list) {
        if (list != null) {
            for (SCAppointmentModel symptomModel : list) {
                mSCAllAppointmentModelList.add(symptomModel);
            }
        }
    }

    /**
     * The adapter's process button holds its appointment as its tag. A button with no tag opens no
     * dialog.
     */
    private AppointmentListViewAdapter.OnProcessClickListener mOnProcessClickListener = new AppointmentListViewAdapter.OnProcessClickListener() {

        @Override
        public void onClick(View view) {
            Button processButton = (Button)view;
            SCAppointmentModel model = (SCAppointmentModel)processButton.getTag();
            if (model != null) {
                showProcessDialog(model);
            }
        }
    };
    private void showProcessDialog(final SCAppointmentModel model) {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        // The service unit is compared through toString. For "1" the text depends on the status:
        // WAIT_SERVICE asks to complete and WAIT_CONFIRM asks to cancel. For "2" a cancel text is
        // always used. Any other combination shows the dialog with buttons but without a title or
        // message.
        if(model.getServiceUnit().toString().equals("1")){
            if(model.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_SERVICE){
                alertDialog.setTitle(R.string.appointment_complete_title);
                alertDialog.setMessage(R.string.appointment_complete_message);
            }else if(model.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_CONFIRM){
                alertDialog.setTitle(R.string.appointment_cancel_title);
                alertDialog.setMessage(R.string.appointment_cancel_message);
            }

        } else if (model.getServiceUnit().toString().equals("2")){
            alertDialog.setTitle(R.string.appointment_cancel_title);
            alertDialog.setMessage(R.string.appointment_cancel_new_message);
        }


        alertDialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
                // Dispatches on the same unit value: "1" goes to processAppointment and "2" to
                // newProcessAppointment. Any other value only dismisses the dialog.
                if(model.getServiceUnit().toString().equals("1")){
                    processAppointment(model);
                }else if (model.getServiceUnit().toString().equals("2")){
                    newProcessAppointment(model);
                }

            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.cancle), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Result handler shared by processAppointment and newProcessAppointment. It closes the
     * progress dialog those methods open and triggers a list reload through the broadcast.
     */
    private class ProcessAppointmentResultInterface implements SCResultInterface {
        private List<SCAppointmentModel> mSCAppointmenModelList;

        @SuppressWarnings("unchecked")
        @Override
        public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
            if (!isAdded()) {
                return;
            }
            // Only success code 3000 is handled. Any other code leaves this callback doing
            // nothing.
            if (3000 == scInformation.getSuccessCode()) {
                dismissProgressDialog();
                if(result != null){
                    mSCAppointmenModelList = (List<SCAppointmentModel>)result;
                    // Chooses the toast from the first returned record's status (COMPLETE,
                    // WAIT_CONFIRM or CLOSE). This expects a non-empty list whenever the result is
                    // non-null.
                    int bookingStatus = mSCAppointmenModelList.get(0).getBookingStatus();
                    if (bookingStatus == Constants.AppointmentServiceStatus.COMPLETE) {
                        Utils.toastPrint(getActivity(), "完成服务", Toast.LENGTH_SHORT);
                    } else if (bookingStatus == Constants.AppointmentServiceStatus.WAIT_CONFIRM) {
                        Utils.toastPrint(getActivity(), "关闭成功", Toast.LENGTH_SHORT);
                    } else if (bookingStatus == Constants.AppointmentServiceStatus.CLOSE) {
                        Utils.toastPrint(getActivity(), "关闭成功", Toast.LENGTH_SHORT);
                    }
                }

                Log.e(TAG, "refresh appointment");
                // Sent even when the result is null. The action matches the filter in
                // registerBroadcastReceivers, so this fragment's receiver reloads page 1.
                Intent intent = new Intent("com.valredor.broadcast.updateservice");
                getActivity().sendBroadcast(intent);
            }
        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            if (!isAdded()) {
                return;
            }
            // Closes the progress dialog opened before the request and shows a failure message.
            // The list is left unchanged.
            dismissProgressDialog();
            Utils.toastPrint(getActivity(), R.string.task_process_failed);
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {
        }
    }

    /**
     * Copies the identifying and descriptive fields into a new model and sets the next status on
     * it. WAIT_SERVICE becomes COMPLETE and WAIT_CONFIRM becomes CLOSE. For any other status, the
     * copy's status is not set here.
     */
    private void processAppointment(final SCAppointmentModel model){
        Log.e(TAG, "processAppointment");
        SCAppointmentModel appointmentModel = new SCAppointmentModel();
        appointmentModel.setBookingId(model.getBookingId());
        appointmentModel.setUserId(model.getUserId());
        appointmentModel.setPersonid(model.getPersonid());
        appointmentModel.setOrderId(model.getOrderId());
        appointmentModel.setOrderServiceId(model.getOrderServiceId());
        appointmentModel.setBookingTime(model.getBookingTime());
        if (model.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_SERVICE) {
            appointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.COMPLETE);
        } else if (model.getBookingStatus() == Constants.AppointmentServiceStatus.WAIT_CONFIRM) {
            appointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.CLOSE);
        }
        appointmentModel.setRemark(model.getRemark());
        appointmentModel.setCreateTime(model.getCreateTime());
        appointmentModel.setAddress(model.getAddress());

        // Shown before the request; ProcessAppointmentResultInterface dismisses it on failure or
        // on code 3000.
        showProgressDialog();
        SCSDKOpenAPI.getInstance(getActivity()).modifyAppointment(appointmentModel , new ProcessAppointmentResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Sends only the booking, user and order-service ids with status CLOSE, through a different
     * API entry than processAppointment. The same result handler is used.
     */
    private void newProcessAppointment(final SCAppointmentModel model){
        SCAppointmentModel appointmentModel = new SCAppointmentModel();
        appointmentModel.setBookingId(model.getBookingId());
        appointmentModel.setUserId(model.getUserId());
        appointmentModel.setOrderServiceId(model.getOrderServiceId());
        appointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.CLOSE);

        showProgressDialog();
        ValredorAPIImpl.getInstance(getActivity()).getAppointmentCanel(appointmentModel , new ProcessAppointmentResultInterface(), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * register broadcast
     */
    private void registerBroadcastReceivers() {
        // The action must match the one sent in ProcessAppointmentResultInterface.onSuccess, or
        // completed changes would not reload the list.
        IntentFilter serviceUpdateFilter = new IntentFilter("com.valredor.broadcast.updateservice");
        getActivity().registerReceiver(mUpdateServiceBroadcastReceiver, serviceUpdateFilter);
    }

    private void unRegisterBroadcastReceivers() {
        if (mUpdateServiceBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mUpdateServiceBroadcastReceiver);
        }
    }

    /**
     * Reloads from page 1 with isRefresh true whenever an appointment was changed. Any exception
     * during the reload is caught and printed instead of propagating out of onReceive.
     */
    BroadcastReceiver mUpdateServiceBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "mUpdateServiceBroadcastReceiver receive");
                mAllPage = 1;
                getAllAppointment(mAllPage, mCount, true);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in startInvoke.
        unRegisterBroadcastReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same page name as onPause, so the analytics start and end calls match.
        MobclickAgent.onPageStart("会员预约");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("会员预约");

    }
}
