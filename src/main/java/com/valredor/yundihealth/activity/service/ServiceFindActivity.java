/*
 * Searches appointments by a keyword and loads the results page by page into a pull-to-refresh
 * list. The IME search action resets the page and list and then calls searchAppointment; pulling
 * up at the end of the list calls it again for the next page. onSuccess appends each page to
 * mAppointmentList and advances mPage only when the page was non-empty. A process button in a row
 * opens ServiceAppointmentProcessAcvitity for that appointment.
 */
package com.valredor.yundihealth.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.AppointmentListViewAdapter;
import com.valredor.yundihealth.activity.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按会员姓名搜索预约服务
 */
public class ServiceFindActivity extends TitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private EditText mSearchEditText;
    private PullToRefreshListView mSearchListView;
    private AppointmentListViewAdapter mAdapter;
    /**
     * Accumulates every page loaded since the last search; the adapter is given this list.
     */
    private List<SCAppointmentModel> mAppointmentList = new ArrayList<SCAppointmentModel>();
    /**
     * The next page to request, starting at 1; it is reset to 1 on each new search.
     */
    private int mPage = 1;
    private int mCount = 10;

    private AppointmentListViewAdapter.OnProcessClickListener mOnProcessClickListener = new AppointmentListViewAdapter.OnProcessClickListener() {
        @Override
        public void onClick(View view) {
            // The button's tag is expected to hold the row's appointment; a click with no tag does
            // nothing.
            SCAppointmentModel tag = (SCAppointmentModel) ((Button) view).getTag();
            if (tag != null) {
                Intent intent = new Intent(ServiceFindActivity.this, ServiceAppointmentProcessAcvitity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("appointmentmodel", tag);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.service_find_title);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_myuser_search_myuser);
    }

    @Override
    protected void initWidget() {
        mSearchEditText = (EditText) findViewById(R.id.search_list_layout_search_edittext);
        mSearchEditText.setHint(R.string.service_find_hint);
        mSearchListView = (PullToRefreshListView) findViewById(R.id.search_list_layout_pull_to_refresh_listview);
        mAdapter = new AppointmentListViewAdapter(mAppointmentList, this);
        mAdapter.setOnProcessClickListener(mOnProcessClickListener);
    }

    @Override
    protected void startInvoke() {
        mSearchListView.setAdapter(mAdapter);
        // Only pulling from the end is enabled, so onPullDownToRefresh is never needed.
        mSearchListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mSearchListView.setOnRefreshListener(this);
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions are ignored. Returning false lets the default handling
                // continue.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPage = 1;
                    // The old results are cleared before the request, so a new search replaces
                    // them rather than appending to them.
                    mAppointmentList.clear();
                    hiddenKeyboart();
                    searchAppointment();
                }
                return false;
            }
        });
    }

    private void searchAppointment() {
        String key = mSearchEditText.getText().toString().trim();
        // An empty keyword sends no request.
        if (Utils.isEmpty(key)) {
            return;
        }
        // The request carries the logged-in staff info, a server-only fetch, the page number, the
        // page size, 0 and the keyword.
        SCSDKOpenAPI.getInstance(this).getAppointment(Utils.getStaffInfo(this), new SCResultInterface() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T result, SCSuccess success, SCError error) {
                mSearchListView.onRefreshComplete();
                // The result is used only when its runtime class is exactly ArrayList; any other
                // type is ignored.
                if (result != null && result.getClass().equals(new ArrayList<SCAppointmentModel>().getClass())) {
                    List<SCAppointmentModel> list = (List<SCAppointmentModel>) result;
                    mAppointmentList.addAll(list);
                    if (!list.isEmpty()) {
                        // An empty page leaves mPage unchanged, so the next pull-up asks for the
                        // same page again.
                        mPage++;
                    }
                    mAdapter.refreshListView(mAppointmentList);
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess success, SCError error, Throwable throwable) {
                // On failure only the refresh indicator stops; the list and the page are
                // unchanged.
                mSearchListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY, mPage, mCount, 0, key);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The next page is requested with whatever text is in the search box at this moment.
        searchAppointment();
    }
}
