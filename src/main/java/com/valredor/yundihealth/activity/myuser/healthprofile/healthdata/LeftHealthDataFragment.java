/*
 * Shows a user's symptom records as a paged, pull-to-refresh list, loaded from the server through
 * the SDK, and swaps in an empty-state view when there are none. onCreate reads the user from the
 * arguments and wires the list. startInvoke registers an update receiver and loads page 1. Pulling
 * down or receiving the broadcast reloads page 1 and clears the list; pulling up appends the next
 * page. mPage advances after each successful load. Tapping an attachment image opens
 * ImageViewPagerActivity with that record's URLs.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile.healthdata;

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
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBasicAttachModel;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragment;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.MyUserSymptomImageAdapter;
import com.valredor.yundihealth.activity.adapter.MyUserSymptomListViewAdapter;
import com.valredor.yundihealth.activity.myuser.healthprofile.ImageViewPagerActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 用户症状记录列表
 */
public class LeftHealthDataFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    protected static final String TAG = "LeftHealthDataFragment";

    /**
     * Replaced in onCreate when arguments exist, so requests go out for the user passed to
     * newInstance rather than this empty model.
     */
    private SCUserModel mScUserModel = new SCUserModel();

    private PullToRefreshListView myUserSymptomListView;

    // 控制分页的起始页
    private int mPage = 1;
    // 控制分页的每页数目
    private int mCount = 10;

    private MyUserSymptomListViewAdapter adapter;

    /**
     * Accumulates every loaded page in order. The adapter is built with this list and handed it
     * again on each later load, and the image-click handler indexes into it by symptom position.
     */
    private List<SCBasicSymptomsModel> mSCSymptomModelsList = new ArrayList<>();

    private Bundle mBundle;

    private View mNoSymptomView;

    /**
     * Stores only the user model, under the "userinfo" key that onCreate reads back.
     */
    public static LeftHealthDataFragment newInstance(String content, int layout, SCUserModel scUserModel) {
        LeftHealthDataFragment fragment = new LeftHealthDataFragment();
        Bundle args = new Bundle();
        args.putSerializable("userinfo", scUserModel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initWidget(View parentView) {
        mNoSymptomView = parentView.findViewById(R.id.activity_myuser_nosymptom_view);

        myUserSymptomListView = (PullToRefreshListView) parentView.findViewById(R.id.activity_myuser_healthprofile_listview);
        myUserSymptomListView.setOnRefreshListener(this);
    }

    @Override
    protected View onCreate(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    	// Turns off automatic activity duration tracking so this page is counted manually through
    	// onPageStart and onPageEnd in onResume and onPause.
    	MobclickAgent.openActivityDurationTrack(false);
        if (getArguments() != null) {
            mScUserModel = (SCUserModel) getArguments().getSerializable("userinfo");
        }

    	View parentView = inflater.inflate(R.layout.fragment_health_data_left_item, container, false);
        initWidget(parentView);
        return parentView;
    }

    @Override
    public void setActivity(BaseFragmentActivity mContainActivity) {

    }

    @Override
    protected void startInvoke(View parentView) {
        IntentFilter updateSymptomFilter = new IntentFilter("com.valredor.broadcast.updateusersymptom");
        // Registered here and unregistered in onDestroy, so the two calls must stay paired or
        // onDestroy will fail on an unknown receiver.
        getActivity().registerReceiver(mUpdateSymptomBroadcastReceiver, updateSymptomFilter);

        getSymptomData(mPage, mCount, true);
    }

    @Override
    protected void lazyLoad() {

    }

    /**
     * Requests one page from the server only. isRefresh decides whether the current list is
     * cleared before the new items are appended. For example, the first load asks for page 1 with
     * 10 items and then sets mPage to 2, so a pull-up asks for page 2.
     */
    private void getSymptomData(int page, int counts, final boolean isRefresh) {
        SCResultInterface resultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // Stops the pull indicator first, so it ends even when the result is ignored
                // below.
                myUserSymptomListView.onRefreshComplete();
                // Generics are erased at runtime, so this only checks that the result's class is
                // exactly ArrayList. A null result or any other List type is skipped, leaving the
                // list and mPage unchanged.
                if (t != null && t.getClass().equals(new ArrayList<SCBasicSymptomsModel>().getClass())) {
                    if (isRefresh) {
                        mSCSymptomModelsList.clear();
                    }
                    getUserSymptomInfoList((List<SCBasicSymptomsModel>) t);

                    // Advances even when the page came back empty, so the next pull-up asks for
                    // the following page.
                    mPage++;
                    Log.e("ss", "size: " + mSCSymptomModelsList.size());
                    if (mSCSymptomModelsList != null && !mSCSymptomModelsList.isEmpty()) {
                        mNoSymptomView.setVisibility(View.GONE);
                        myUserSymptomListView.setVisibility(View.VISIBLE);

                        // The adapter and its click listener are created once, on the first
                        // non-empty result. Later loads only refresh it with the grown list.
                        if (adapter == null) {
                            adapter = new MyUserSymptomListViewAdapter(mSCSymptomModelsList, getActivity());
                            adapter.setImageClickListener(new MyUserSymptomImageAdapter.SymptomImageClickListener() {
                                @Override
                                public void onClick(View view, int imageType, int symptomIndex, int imageIndex) {
                                    ArrayList<String> urlList = new ArrayList<>();
                                    if (imageType == 2) {
                                        for (SCBasicAttachModel model : mSCSymptomModelsList.get(symptomIndex).getSymptomAttachFiles()) {
                                            urlList.add(model.getAttachFileStorageUrl());
                                        }
                                    } else if (imageType == 0) {
                                        for (SCBasicAttachModel model : mSCSymptomModelsList.get(symptomIndex).getMedicalRecordAttachFiles()) {
                                            urlList.add(model.getAttachFileStorageUrl());
                                        }
                                    } else if (imageType == 1) {
                                        for (SCBasicAttachModel model : mSCSymptomModelsList.get(symptomIndex).getPrescriptionAttachFiles()) {
                                            urlList.add(model.getAttachFileStorageUrl());
                                        }
                                    }
                                    mBundle = new Bundle();
                                    mBundle.putInt("startindex", imageIndex);
                                    mBundle.putStringArrayList("urllist", urlList);
                                    openActivity(ImageViewPagerActivity.class, mBundle);
                                }
                            });

                            myUserSymptomListView.setAdapter(adapter);
                        } else {
                            adapter.refreshListView(mSCSymptomModelsList);
                        }

                        // Runs after every non-empty load, including pull-up appends.
                        expandFirst();
                    } else {
                    	mNoSymptomView.setVisibility(View.VISIBLE);
                        myUserSymptomListView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                // A failure only stops the indicator. Existing items and mPage stay as they were,
                // so a retry asks for the same page.
                myUserSymptomListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };

        SCLog.e("fdsfdsfdsf", "getsss");
        SCSDKOpenAPI.getInstance(getActivity()).getSymptomData(mScUserModel, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY, page, counts);
    }

    /**
     * Appends in the server's order. A null list adds nothing, yet the caller still advances
     * mPage.
     */
    private void getUserSymptomInfoList(List<SCBasicSymptomsModel> list) {
        if (list != null) {
            for (SCBasicSymptomsModel symptomModel : list) {
                mSCSymptomModelsList.add(symptomModel);
            }
        }
    }

    private void expandFirst() {
        // Posted to the list's queue so the lookup runs after the new adapter data has been laid
        // out. It then clicks the toggle button on list position 1 of the inner ListView.
        myUserSymptomListView.post(new Runnable() {
            @Override
            public void run() {
                int pos = 1;
                View item = getViewByPosition(pos, myUserSymptomListView.getRefreshableView());
                View toggleView = item.findViewById(R.id.expandable_toggle_button);
                toggleView.performClick();
            }
        });
    }

    /**
     * Returns the on-screen child when pos is visible, otherwise a fresh unattached view built by
     * the adapter. For example, with the first visible position 3 and 5 children, the last is 7:
     * pos 5 maps to child index 2, while pos 1 goes to adapter.getView.
     */
    public View getViewByPosition(int pos, ListView listView) {
        final int firstListItemPosition = listView.getFirstVisiblePosition();
        final int lastListItemPosition = firstListItemPosition + listView.getChildCount() - 1;

        if (pos < firstListItemPosition || pos > lastListItemPosition) {
            return listView.getAdapter().getView(pos, null, listView);
        } else {
            final int childIndex = pos - firstListItemPosition;
            return listView.getChildAt(childIndex);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // 更新显示的Label
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Resets paging so the reload starts from the first page. isRefresh true then clears the
        // old items once the response arrives.
        mPage = 1;
        getSymptomData(mPage, mCount, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the current mPage, which already points past the last loaded page, and keeps the
        // existing items.
        getSymptomData(mPage, mCount, false);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(mUpdateSymptomBroadcastReceiver);
        super.onDestroy();
    }

    /**
     * Any sender of the "com.valredor.broadcast.updateusersymptom" action triggers a full reload
     * from page 1, the same as a pull-down without the label update.
     */
    BroadcastReceiver mUpdateSymptomBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "updateSymptomBroadcastReceiver receive");
                mPage = 1;
                getSymptomData(mPage, mCount, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("健康档案"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("健康档案");
    }
}
