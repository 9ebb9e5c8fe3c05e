/*
 * Shows one user's medical records as a paged list that grows when the user pulls up from the
 * bottom, and opens a detail screen when a row is tapped. The user model comes from the private
 * constructor or from the fragment arguments. onCreate inflates the layout, then initViews
 * attaches the adapter and requests the first page from the server. Each non-empty page advances
 * the page counter, is appended to mList and is pushed to the adapter, and the empty or normal
 * view is chosen by whether mList holds anything. A result code of 1000 from a launched screen
 * restarts paging at page 1, and the next non-empty page replaces the list instead of extending
 * it.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicalRecordModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.MyStaffHealthReportAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Registers itself as the list's refresh listener, but only the pull-up callback does work, which
 * matches the PULL_FROM_END mode set in initViews.
 */
public class HealthReportFragment extends BaseFragment implements  PullToRefreshBase.OnRefreshListener2<ListView>{
    protected static final String TAG = HealthReportFragment.class.getSimpleName();

    private BaseFragmentActivity mActivity;//Activity
    private Intent mIntent;
    private Bundle mBundle;//传递参数的Bundle

    private PullToRefreshListView mPtrfLvHealthReport;
    private TextView mTvHealthReport;
    private ImageView mIvHealthReport;
    private String flag;
    private String status;

    private SCUserModel mScUserModel;

    /**
     * Records gathered across all fetched pages, in arrival order; refreshList creates it, so it
     * is null until the first non-empty page arrives.
     */
    private List<SCMedicalRecordModel> mList;

    private MyStaffHealthReportAdapter mAdapter;

    private boolean mIsPrepared;

    private View mServiceHealthReportEmptyView, mServiceHealthReportNormalView;

    /**
     * Next page to request, starting at 1; it only advances after a non-empty page, so an empty or
     * failed reply leaves the next pull asking for the same page again.
     */
    private int mPage = 1;
    private int mCount = 10;

    /**
     * Set by onActivityResult so that the next non-empty page clears mList before its records are
     * appended; it is then reset.
     */
    private boolean mIsGetNewest = false;

    private final String HEALTH_REPORT_MODIFY_OK = "1"; // 修改成功
	private final String HEALTH_REPORT_WAITINGSUBMIT = "0"; // 待提交
	private final String HEALTH_REPORT_WATINGVERIFY = "1"; // 待审核
	/**
	 * Of these status codes, only this one is compared in this class, in the modify-status
	 * listener below.
	 */
	private final String HEALTH_REPORT_HASRELEAS = "3"; // 已发布
	private final String HEALTH_REPORT_WATINGPERFECT = "4"; // 待完善

    /**
     * Installed on the adapter after each successful page; it reads the record from the tag of the
     * clicked view.
     */
    private MyStaffHealthReportAdapter.OnModifyStatusBtnListener mOnModifyStatusBtnListener = new MyStaffHealthReportAdapter.OnModifyStatusBtnListener() {

        @Override
        public void onClick(View v) {
            SCMedicalRecordModel item = (SCMedicalRecordModel) v.getTag();
            String status = item.getStatus();

            if(item != null && item.getStatus().equals(HEALTH_REPORT_HASRELEAS)) {

            }

        }
    };

    public HealthReportFragment() {
    }

    /**
     * newInstance also stores the user in the arguments, so onCreate can recover it after the
     * framework recreates the fragment through the public no-argument constructor.
     */
    private HealthReportFragment(SCUserModel aSCUserModel) {
        mScUserModel = aSCUserModel;
    }

    /**
     * Stores the user on the instance and under the "user_model" argument key that onCreate reads
     * back.
     */
    public static HealthReportFragment newInstance(String param1, int param2, SCUserModel aScUserModel) {
        HealthReportFragment fragment = new HealthReportFragment(aScUserModel);
        Bundle args = new Bundle();
        args.putSerializable("user_model", aScUserModel);
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        mPtrfLvHealthReport = (PullToRefreshListView) view.findViewById(R.id.ptrf_lv_health_report);
        mTvHealthReport = (TextView) view.findViewById(R.id.tv_health_report);
        mIvHealthReport = (ImageView) view.findViewById(R.id.iv_health_report);
        mServiceHealthReportEmptyView = view.findViewById(R.id.service_health_report_empty_view);
        mServiceHealthReportNormalView = view.findViewById(R.id.service_health_report_normal_view);

        // The adapter is given mList as it is now, which may still be null, and receives the
        // accumulated list later through refreshListView.
        mAdapter = new MyStaffHealthReportAdapter(mList, getActivity());
        mPtrfLvHealthReport.setAdapter(mAdapter);
        getHealthReportInfo();
        mPtrfLvHealthReport.setOnItemClickListener(healthReportListOnItemClick());

        // Only the pull-from-bottom gesture is enabled, and it triggers onPullUpToRefresh to load
        // the next page.
        mPtrfLvHealthReport.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPtrfLvHealthReport.setOnRefreshListener(this);
    }

    private void getHealthReportInfo(){
        // Without a user, no request is made and no callback runs.
        if( mScUserModel != null) {
            // Asks for page mPage of mCount records using the SERVERONLY style, with both null
            // arguments passed through as given.
            SCSDKOpenAPI.getInstance(getActivity()).getMedicalRecordData(mScUserModel, null, null,
                    getMedicalRecord(), mPage, mCount, SCEnum.STYLE_GETDATA.SERVERONLY);
        }
    }

    private SCResultInterface getMedicalRecord() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // Stops the refresh indicator first, whatever the result turns out to be.
                mPtrfLvHealthReport.onRefreshComplete();
                // Accepts the result only when its runtime class is exactly ArrayList; any other
                // result skips the append, but the views below are still updated.
                if(result != null && result.getClass().equals(new ArrayList<SCMedicalRecordModel>().getClass())) {
                    List<SCMedicalRecordModel> list = (List<SCMedicalRecordModel>) result;
                    if (list != null && list.size() > 0) {
                        mPage++;

                        if (mIsGetNewest) {
                            mList.clear();
                            mIsGetNewest = false;
                        }

                        refreshList(list);

                        mAdapter.refreshListView(mList);
                        mAdapter.setOnModifyStatusBtnListener(mOnModifyStatusBtnListener);

                    }
                }

                // Decides from the whole accumulated list, not this page. For example, if page 1
                // brought 10 records and page 2 brings none, mList still holds 10 and the normal
                // view stays visible.
                if( mList!= null && mList.size()>0 ){

                    mServiceHealthReportEmptyView.setVisibility(View.GONE);
                    mServiceHealthReportNormalView.setVisibility(View.VISIBLE);
                }

                else{
                    mServiceHealthReportEmptyView.setVisibility(View.VISIBLE);
                    mServiceHealthReportNormalView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable e) {
                // On failure only the indicator stops; mPage and mList stay as they were.
                mPtrfLvHealthReport.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }
        };
    }

    private SCResultInterface modifyStatusResultInterface() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                // Expects a non-empty list whose first record's id already appears in mList. The
                // match is made by id, not by position, and only that entry's status is changed
                // before the adapter redraws.
                if(result != null && result.getClass().equals(new ArrayList<SCMedicalRecordModel>().getClass())) {
                    List<SCMedicalRecordModel> list = (List<SCMedicalRecordModel>) result;
                    SCMedicalRecordModel item = list.get(0);
                    SCMedicalRecordModel model = findMedicalRecordModelById(item.getMedicalRecordId());
                    model.setStatus(item.getStatus());
                    mAdapter.refreshListView(mList);

                }
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable e) {

            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {

            }
        };
    }

    /**
     * Linear, case-insensitive search over mList that returns the first match, or null if no id
     * matches; mList must be non-null.
     */
    private SCMedicalRecordModel findMedicalRecordModelById(String MedicalRecordId) {
        SCMedicalRecordModel model = null;
        for (SCMedicalRecordModel item : mList) {
            if (item.getMedicalRecordId().equalsIgnoreCase(MedicalRecordId)) {
                model = item;
                break;
            }
        }

        return model;
    }

    private AdapterView.OnItemClickListener healthReportListOnItemClick() {
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the list header, so item positions start at 1
                if (position > 0 && position <= mList.size() ) {
                    // mBundle is reused across taps, and this key is overwritten each time. For
                    // example, tapping position 1 sends mList.get(0). The detail screen is started
                    // with request code 11.
                    mBundle.putSerializable("medical_record_info", mList.get(position - 1));
                    mIntent = new Intent(getActivity(), HealthReportInformationActivity.class);
                    mIntent.putExtras(mBundle);
                    startActivityForResult(mIntent, 11);
                }
            }
        };
    }

    /**
     * Appends the new page after the existing records and creates mList on first use; a null page
     * leaves mList unchanged.
     */
    private void refreshList(List<SCMedicalRecordModel> list) {
        if (list != null) {
            mList = mList != null ? mList : new ArrayList<SCMedicalRecordModel>();

            for (SCMedicalRecordModel item : list) {
                mList.add(item);
            }
        }
    }

    @Override
    protected void initWidget(View view) {

    }

    @Override
    protected View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mIsPrepared = true;
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_myhealth_service_health_report, container, false);
        mBundle = new Bundle();
        mIntent = new Intent();
        // The arguments are only read when no constructor has supplied the user, which is the case
        // when the fragment is recreated.
        if (mScUserModel == null && getArguments() != null) {
            mScUserModel = (SCUserModel) getArguments().getSerializable("user_model");
        }
        // initViews issues the first request, so mBundle and mIntent must already exist by this
        // point.
        initViews(view);
        return view;
    }

    @Override
    public void setActivity(BaseFragmentActivity aContainActivity) {
        this.mActivity = aContainActivity;
    }

    @Override
    protected void startInvoke(View view) {

    }

    @Override
    protected void lazyLoad() {
        if (!mIsPrepared || mIsPrepared) {
            return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so each visible period of this page is reported as one
        // analytics span.
        MobclickAgent.onPageStart("HealthAsseessActivity");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("HealthAsseessActivity");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any returned screen with code 1000 triggers a
        // reload. For example, after three full pages mPage is 4; this sets it to 1, and the next
        // non-empty reply clears the 30 records before adding the new first page.
        if (resultCode == 1000) {
            mPage = 1;
            mCount = 10;
            mIsGetNewest = true;
            getHealthReportInfo();
        }

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads page mPage and appends it through the callback from getMedicalRecord.
        getHealthReportInfo();
    }

}
