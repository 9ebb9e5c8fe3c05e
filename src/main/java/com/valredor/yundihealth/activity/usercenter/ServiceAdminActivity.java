package com.valredor.yundihealth.activity.usercenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.usercenter.serviceadmin.HistoricalServiceFragment;
import com.valredor.yundihealth.activity.usercenter.serviceadmin.ReservationServiceFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务管家：预约服务（待处理）与历史服务
 */
public class ServiceAdminActivity extends BaseFragmentActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentLists;
    private Fragment mContent;

    protected Button mTopBackBtn;
    protected TextView mTopTitleTextView;
    private Button mReservationButton;
    private Button mHistoricalButton;

    @Override
    protected void setContenView() {
        setContentView(R.layout.activity_service_admin);
    }

    @Override
    protected void initWidget() {
        mTopBackBtn = (Button) findViewById(R.id.activity_title_layout_btn_back);
        mTopTitleTextView = (TextView) findViewById(R.id.activity_title_layout_title_textview);
        mTopTitleTextView.setText(R.string.service_admin_title);
        mReservationButton = (Button) findViewById(R.id.service_admin_reservation_button);
        mHistoricalButton = (Button) findViewById(R.id.service_admin_historical_button);
        mTopBackBtn.setOnClickListener(this);
        mReservationButton.setOnClickListener(this);
        mHistoricalButton.setOnClickListener(this);
    }

    @Override
    protected void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentLists = new ArrayList<Fragment>();
        mContent = new Fragment();
        mFragmentLists.add(ReservationServiceFragment.newInstance(getString(R.string.service_admin_reservation), 0));
        mFragmentLists.add(HistoricalServiceFragment.newInstance(getString(R.string.service_admin_historical), 0));
    }

    @Override
    protected void startInvoke() {
        switchToTab(0);
    }

    private void switchToTab(int index) {
        mReservationButton.setSelected(index == 0);
        mHistoricalButton.setSelected(index == 1);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentLists.get(index);
        if (mContent != fragment) {
            if (!fragment.isAdded()) {
                ft.hide(mContent).add(R.id.service_admin_content, fragment, fragment.getClass().getName());
            } else {
                ft.hide(mContent).show(fragment);
            }
            mContent = fragment;
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_title_layout_btn_back:
                finish();
                break;
            case R.id.service_admin_reservation_button:
                switchToTab(0);
                break;
            case R.id.service_admin_historical_button:
                switchToTab(1);
                break;
            default:
                break;
        }
    }
}
