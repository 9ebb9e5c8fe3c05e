/*
 * Shows a paged list of symptom records for the user passed in the launching intent's "userinfo"
 * extra, fetching pages of ten from the SDK server and appending each page to one shared list. The
 * first page is requested in initWidget, and startInvoke binds an adapter to that same list. Every
 * fetch reports to resultInterface, which appends the records, advances mPage and refreshes the
 * adapter. Pulling up from the list end fetches the next page. Coming back from the add screen
 * with the expected result clears everything and reloads from page one.
 */
package com.valredor.yundihealth.activity.myuser.manage.healthrecord;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBasicSymptomsModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.HealthRecordListViewAdapter;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserAddSymptomActivity;
import com.valredor.yundihealth.activity.widget.SCPopMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康事件记录
 */
public class HealthRecordActivity extends TitleActivity {

    /**
     * Extras from the launching intent, also forwarded to the add screen; a tapped record is
     * stored here under "basicSymptomsModel" before opening it.
     */
    private Bundle mBundle;
    private SCUserModel mScUserModel;
    private PullToRefreshListView mHealthRecordPullToRefreshListView;
    private HealthRecordListViewAdapter mHealthRecordListViewAdapter;
    private SCPopMenu mPopMenu;

    /**
     * Next page to request: starts at 1, goes up only after a successful load, and is reset to 1
     * after the add screen reports back; after two loads it is 3, so the next request asks for
     * page 3 with count 10.
     */
    private int mPage = 1;
    private final int mCount = 10;
    /**
     * One list instance shared by the adapter and the result callback; pages are appended to it
     * and it is emptied only on reset.
     */
    private List<SCBasicSymptomsModel> scBasicSymptomsModelsList = new ArrayList<>();

    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_myuser_manage_health_record);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
        }
        // Without this user model, initWidget sends no first request.
        if (mBundle != null && mBundle.getSerializable("userinfo") != null) {
            mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
        }
    }

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(getResources().getString(R.string.myuser_healthinfo));
        mTopTitleMenu.setText(R.string.button_add);
    }

    @Override
    protected void initWidget() {
        mHealthRecordPullToRefreshListView = (PullToRefreshListView) findViewById(R.id.myuser_manage_health_record_pull_to_refresh_listview);
        mHealthRecordPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position is shifted down by one, so tapping position 3 opens list
                // element 2.
                if (null != scBasicSymptomsModelsList && (position - 1) < scBasicSymptomsModelsList.size()) {
                    mBundle.putSerializable("basicSymptomsModel", scBasicSymptomsModelsList.get(position - 1));
                    openActivity(MyUserAddSymptomActivity.class, mBundle);
                }
            }
        });
        if (mScUserModel != null) {
            // Fetches the first page from the server only, with results delivered to
            // resultInterface.
            SCSDKOpenAPI.getInstance(HealthRecordActivity.this).getSymptomData(mScUserModel, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY,
                    mPage, mCount);
        }
    }

    @Override
    protected void startInvoke() {
        // Only pulling from the end is enabled, which loads the next page; the pull-down handler
        // does nothing.
        mHealthRecordPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mHealthRecordPullToRefreshListView.setOnRefreshListener(onRefreshListener2());
        // The adapter gets the same list the callback appends to.
        mHealthRecordListViewAdapter = new HealthRecordListViewAdapter(scBasicSymptomsModelsList, HealthRecordActivity.this);
        mHealthRecordPullToRefreshListView.setAdapter(mHealthRecordListViewAdapter);
    }

    SCResultInterface resultInterface = new SCResultInterface() {
        @Override
        public void onCancle(SCSuccess SCSuccess, SCError SCError) {
        }

        @Override
        public void onFailure(SCSuccess SCSuccess, SCError SCError, Throwable Throwable) {
            // Ends the refresh indicator on failure so the list can be pulled again.
            mHealthRecordPullToRefreshListView.onRefreshComplete();
            SCLog.sysout(SCError);
        }

        @Override
        public void onFinish(SCSuccess SCSuccess, SCError SCError) {
        }

        @Override
        public <T> void onSuccess(T responseInfo, SCSuccess SCSuccess, SCError SCError) {
            try {
                // The indicator is stopped before the status check, so it also stops when the
                // response is ignored.
                mHealthRecordPullToRefreshListView.onRefreshComplete();
                int scStatusCode = SCSuccess.getSuccessCode();
                // Only status 3000 with an ArrayList response is used; anything else leaves the
                // list and mPage unchanged.
                if (3000 == scStatusCode) {
                    if (null != responseInfo && responseInfo.getClass().equals(new ArrayList<SCBasicSymptomsModel>().getClass())) {
                        refreshList((List<SCBasicSymptomsModel>) responseInfo);
                        // The page advances only after its records are appended, so a failed
                        // pull-up retries the same page.
                        mPage++;
                        if (0 != scBasicSymptomsModelsList.size() || null != scBasicSymptomsModelsList) {
                            mHealthRecordListViewAdapter.refreshListView(scBasicSymptomsModelsList);
                        }
                    }
                }
            } catch (Exception e) {
                // A failed cast or adapter refresh is printed and dropped, leaving mPage as it was
                // at that point.
                e.printStackTrace();
            }
        }
    };

    /**
     * Appends the given models to the list backing the adapter.
     *
     * @param modelList the newly loaded models
     */
    private List<SCBasicSymptomsModel> refreshList(List<SCBasicSymptomsModel> modelList) {
        // Appends in response order, so older pages stay on top; it returns the input page, not
        // the accumulated list.
        for (SCBasicSymptomsModel scBasicSymptomsModel : modelList) {
            scBasicSymptomsModelsList.add(scBasicSymptomsModel);
        }
        return modelList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_title_layout_btn_back:
                finish();
                break;
            case R.id.activity_title_layout_btn_menu:
                Intent intent = new Intent(HealthRecordActivity.this, MyUserAddSymptomActivity.class);
                intent.putExtras(mBundle);
                // Request code 2001 is the one onActivityResult checks for.
                startActivityForResult(intent, 2001);
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 1001 for request 2001 triggers a full reload: page reset, list cleared, then
        // page 1 fetched and shown once onSuccess refreshes the adapter.
        if (requestCode == 2001 && resultCode == 1001) {
            mPage = 1;
            scBasicSymptomsModelsList.clear();
            refreshData();
        }
    }


    /**
     * Requests whatever page mPage holds without changing it; used by both pull-up and the reload
     * after adding.
     */
    private void refreshData() {
        SCSDKOpenAPI.getInstance(HealthRecordActivity.this).getSymptomData(mScUserModel, resultInterface, SCEnum.STYLE_GETDATA.SERVERONLY,
                mPage, mCount);
    }

    /**
     * listview onRefresh
     *
     * @return PullToRefreshBase.OnRefreshListener2<ListView>
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> onRefreshListener2() {
        return new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Abbreviated current date and time, shown as the pull-up's last-updated label.
                String label = DateUtils.formatDateTime(HealthRecordActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                refreshData();
            }
        };
    }

}
