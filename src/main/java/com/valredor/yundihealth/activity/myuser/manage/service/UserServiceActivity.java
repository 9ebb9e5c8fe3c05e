package com.valredor.yundihealth.activity.myuser.manage.service;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户服务：会员的预约（MyAppointmentFragment）与已购服务（PurchaseServiceFragment）
 */
public class UserServiceActivity extends BaseFragmentActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentLists;
    private Fragment mContent;

    private Bundle mBundle;
    private SCUserModel mScUserModel;

    protected Button mTopBackBtn;
    protected TextView mTopTitleTextView;
    private Button mAppointmentButton;
    private Button mPurchaseServiceButton;

    @Override
    protected void setContenView() {
        setContentView(R.layout.activity_user_service);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle.get("userinfo") != null) {
                mScUserModel = (SCUserModel) mBundle.get("userinfo");
            }
        }
    }

    @Override
    protected void initWidget() {
        mTopBackBtn = (Button) findViewById(R.id.activity_title_layout_btn_back);
        mTopTitleTextView = (TextView) findViewById(R.id.activity_title_layout_title_textview);
        mTopTitleTextView.setText(R.string.user_service_title);
        mAppointmentButton = (Button) findViewById(R.id.user_service_appointment_button);
        mPurchaseServiceButton = (Button) findViewById(R.id.user_service_purchase_button);
        mTopBackBtn.setOnClickListener(this);
        mAppointmentButton.setOnClickListener(this);
        mPurchaseServiceButton.setOnClickListener(this);
    }

    @Override
    protected void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentLists = new ArrayList<Fragment>();
        mContent = new Fragment();
        mFragmentLists.add(MyAppointmentFragment.newInstance(mScUserModel));
        mFragmentLists.add(PurchaseServiceFragment.newInstance(mScUserModel));
    }

    @Override
    protected void startInvoke() {
        switchToTab(0);
    }

    private void switchToTab(int index) {
        mAppointmentButton.setSelected(index == 0);
        mPurchaseServiceButton.setSelected(index == 1);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentLists.get(index);
        if (mContent != fragment) {
            if (!fragment.isAdded()) {
                ft.hide(mContent).add(R.id.user_service_content, fragment, fragment.getClass().getName());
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
            case R.id.user_service_appointment_button:
                switchToTab(0);
                break;
            case R.id.user_service_purchase_button:
                switchToTab(1);
                break;
            default:
                break;
        }
    }
}
