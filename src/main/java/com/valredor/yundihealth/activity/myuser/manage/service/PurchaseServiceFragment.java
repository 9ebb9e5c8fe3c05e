/*
 * Shows a paged list of the services a user has purchased and routes each entry to a follow-up
 * screen. Pages of five are fetched from the server through the SDK's getPurchasedService call,
 * and the result is either appended to or replaces the shared model list that backs the adapter.
 * mPage is the shared cursor: pull-down and the update broadcast reset it to 1 and reload, pull-up
 * loads the page it points at, and each successful load advances it. The broadcast receiver is
 * registered once data loading starts in startInvoke and unregistered in onDestroy.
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPurchseServiceModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.PurchaseServiceListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PurchaseServiceFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = PurchaseServiceFragment.class.getSimpleName();

    private SCUserModel mScUserModel = null;

    /**
     * Page size sent with every request.
     */
    private final int mCount = 5;

    /**
     * Next page to request, starting at 1. Example: the first load asks for page 1 and leaves it
     * at 2; a pull-up then asks for page 2 and leaves it at 3; a pull-down sets it back to 1.
     */
    private int mPage = 1;

    private View mNoPurchasedServiceView;

    private PurchaseServiceListViewAdapter mPurasedServiceAdapter;

    private PullToRefreshListView mPurchasedServiceListView;  // 已购买的服务列表

    /**
     * Single list instance given to the adapter, so clearing or appending here changes what the
     * adapter holds.
     */
    private List<SCPurchseServiceModel> mPurchasedServiceModelList = new ArrayList<SCPurchseServiceModel>();

    /**
     * Expects the clicked view to be a Button whose tag carries the row's model; a button without
     * a tag is ignored.
     */
    private PurchaseServiceListViewAdapter.OnProcessClickListener mOnProcessClickListener = new PurchaseServiceListViewAdapter.OnProcessClickListener() {
        @Override
        public void onClick(View view) {
            Button modifyOrderButton = (Button) view;
            SCPurchseServiceModel purchseServiceModel = (SCPurchseServiceModel) modifyOrderButton.getTag();
            if (purchseServiceModel != null) {
                showProcessDialog(purchseServiceModel);
            }
        }
    };

    /**
     * Any broadcast it receives resets to page 1 and reloads, replacing the list once the response
     * arrives.
     */
    BroadcastReceiver mUpdateServiceBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "mUpdateServiceBroadcastReceiver receive");
                mPage = 1;
                getPurchasedService(mPage, mCount, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public PurchaseServiceFragment() {
    }

    /**
     * Used only by newInstance; the user is also put in the arguments because a recreated fragment
     * is built through the public constructor and must recover it there.
     */
    private PurchaseServiceFragment(SCUserModel user) {
        this.mScUserModel = user;
    }

    public static PurchaseServiceFragment newInstance(SCUserModel user) {
        PurchaseServiceFragment fragment = new PurchaseServiceFragment(user);
        Bundle args = new Bundle();
        args.putSerializable("user_model", user);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View onCreate(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MobclickAgent.openActivityDurationTrack(false);
        // Falls back to the arguments only when the field was not set by the private constructor.
        if (mScUserModel == null && getArguments() != null) {
            mScUserModel = (SCUserModel) getArguments().getSerializable("user_model");
        }
        View view = inflater.inflate(R.layout.activity_myuser_purchase_service_fragment, container, false);
        initWidget(view);
        return view;
    }

    @Override
    protected void startInvoke(View view) {
        // Loads the first page before registering the receiver.
        getPurchasedService(mPage, mCount, true);
        registerBroadcastReceivers();
    }

    @Override
    protected void initWidget(View view) {
        mPurchasedServiceListView = (PullToRefreshListView) view.findViewById(R.id.listview_purchase_service);
        // BOTH turns on pull-down and pull-up, which call the two refresh callbacks below.
        mPurchasedServiceListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPurchasedServiceListView.setOnRefreshListener(this);
        mNoPurchasedServiceView = view.findViewById(R.id.acitivity_no_purchase_service_empty_view);
    }

    @Override
    public void setActivity(BaseFragmentActivity context) {

    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Requests one page and, on success, either replaces the list (isRefresh) or appends to it,
     * then advances mPage and shows the list or the empty view.
     */
    private void getPurchasedService(int page, int counts, final boolean isRefresh) {
        SCResultInterface ri = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess successInfo, SCError errorInfo) {
                // Drops responses that arrive after the fragment has been detached, since the
                // views and activity may no longer be usable.
                if (!isAdded()) {
                    return;
                }
                SCLog.e(TAG, "getPurchasedService onSuccess " + t);
                mPurchasedServiceListView.onRefreshComplete();
                // Only a result whose runtime class is exactly ArrayList is handled; any other
                // result only stops the refresh spinner.
                if (t != null && t.getClass().equals(new ArrayList<SCPurchseServiceModel>().getClass())) {
                    // Clearing happens only here, on success, so a failed pull-down leaves the old
                    // rows on screen.
                    if (isRefresh) {
                        mPurchasedServiceModelList.clear();
                    }
                    getAllPurchasedServiceList((List<SCPurchseServiceModel>) t);
                    // Advances even when the page came back empty, so the next pull-up asks for
                    // the page after it.
                    mPage ++;
                    Log.e(TAG, "size: " + mPurchasedServiceModelList.size());
                    if (mPurchasedServiceModelList != null && !mPurchasedServiceModelList.isEmpty()) {
                        mNoPurchasedServiceView.setVisibility(View.GONE);
                        mPurchasedServiceListView.setVisibility(View.VISIBLE);
                        // The adapter is created on the first non-empty result and reused after
                        // that.
                        if (mPurasedServiceAdapter == null) {
                            mPurasedServiceAdapter = new PurchaseServiceListViewAdapter(mPurchasedServiceModelList, getActivity());
                            mPurasedServiceAdapter.setOnProcessClickListener(mOnProcessClickListener);
                            mPurchasedServiceListView.setAdapter(mPurasedServiceAdapter);
                        } else {
                            mPurasedServiceAdapter.refreshListView(mPurchasedServiceModelList);
                        }

                    } else {
                        mNoPurchasedServiceView.setVisibility(View.VISIBLE);
                        mPurchasedServiceListView.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFinish(SCSuccess successInfo, SCError errorInfo) {

            }

            @Override
            public void onFailure(SCSuccess successInfo, SCError errorInfo, Throwable throwable) {
                // Only stops the spinner; mPage and the list stay as they were.
                mPurchasedServiceListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess successInfo, SCError errorInfo) {

            }
        };

        // SERVERONLY asks the SDK for server data on every call; mScUserModel must be non-null
        // here or this line throws.
        SCSDKOpenAPI.getInstance(getActivity()).getPurchasedService(mScUserModel.getUserId(), page, counts, ri, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    private void showProcessDialog(SCPurchseServiceModel scPurchseServiceModel) {
        // Service unit "1" opens the appointment screen, but only when the model has a non-empty
        // doctor assistant; otherwise an alert with a single confirm button is shown.
        if (scPurchseServiceModel.getServiceUnit() != null && scPurchseServiceModel.getServiceUnit().toString().equals("1")) {
            if (!Utils.isEmpty(scPurchseServiceModel.getDoctorAssistant())) {
                Bundle mBundle = new Bundle();
                mBundle.putSerializable("userinfo", mScUserModel);
                mBundle.putSerializable("servicemodel", scPurchseServiceModel);
                openActivity(MyServiceAppointmentActivity.class, mBundle);
            } else {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
                alertDialog.setMessage(R.string.no_medical_assistant_configuration);
                alertDialog.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                alertDialog.create().show();

            }
        } else if (scPurchseServiceModel.getServiceUnit()!= null && scPurchseServiceModel.getServiceUnit().toString().equals("2")) {
            // Service unit "2" opens the staff service info screen with the same two extras; any
            // other unit, or a null one, does nothing.
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("userinfo", mScUserModel);
            mBundle.putSerializable("servicemodel", scPurchseServiceModel);
            openActivity(MyStaffServiceInfoActivity.class, mBundle);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新顶部
        if (refreshView == mPurchasedServiceListView) {
            // Resetting before the request makes the reload start from the first page.
            mPage = 1;
            getPurchasedService(mPage, mCount, true);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //刷新底部
        if (refreshView == mPurchasedServiceListView) {
            // Uses the current mPage without resetting it, so results are appended after the rows
            // already shown.
            getPurchasedService(mPage, mCount, false);
        }
    }



    /**
     * Appends every item of the page in order; a null page adds nothing.
     */
    private void getAllPurchasedServiceList(List<SCPurchseServiceModel> tempList) {
        if (tempList != null) {
            for (SCPurchseServiceModel scPurchseServiceModel : tempList) {
                mPurchasedServiceModelList.add(scPurchseServiceModel);
            }
        }
    }
    private void registerBroadcastReceivers() {
        IntentFilter mAllBadgeClearedFilter = new IntentFilter(
                "com.valredor.broadcast.updateservice");
        // Registered on the host activity, so unregistering must go through the same activity.
        getActivity().registerReceiver(mUpdateServiceBroadcastReceiver, mAllBadgeClearedFilter);
    }

    private void unRegisterBroadcastReceivers() {
        // The field is set when the fragment is created, so this check does not detect whether
        // registration actually happened.
        if (mUpdateServiceBroadcastReceiver != null) {
            getActivity().unregisterReceiver(
                    mUpdateServiceBroadcastReceiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after the superclass has handled onDestroy.
        unRegisterBroadcastReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("已购服务");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("已购服务");
    }
}
