package com.valredor.yundihealth.activity.myuser.healthprofile;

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
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.LeftMemberRemindFragment;
import com.valredor.yundihealth.activity.myuser.healthprofile.memberremind.RigthMemberRemindFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员提醒：用药提醒（LeftMemberRemindFragment）与监测提醒（RigthMemberRemindFragment）
 */
public class MyUserMemberRemindActivity extends BaseFragmentActivity implements View.OnClickListener {

    private FragmentManager mFragmentManager;
    private List<Fragment> mFragmentLists;
    private Fragment mContent;

    private Bundle mBundle;
    private SCUserModel mScUserModel;

    protected Button mTopBackBtn;
    protected TextView mTopTitleTextView;
    private Button mMedicineRemindButton;
    private Button mMonitorRemindButton;

    @Override
    protected void setContenView() {
        setContentView(R.layout.activity_myuser_member_remind);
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
        mTopTitleTextView.setText(R.string.myuser_member_remind_title);
        mMedicineRemindButton = (Button) findViewById(R.id.myuser_member_remind_medicine_button);
        mMonitorRemindButton = (Button) findViewById(R.id.myuser_member_remind_monitor_button);
        mTopBackBtn.setOnClickListener(this);
        mMedicineRemindButton.setOnClickListener(this);
        mMonitorRemindButton.setOnClickListener(this);
    }

    @Override
    protected void initFragments() {
        mFragmentManager = getSupportFragmentManager();
        mFragmentLists = new ArrayList<Fragment>();
        mContent = new Fragment();
        mFragmentLists.add(LeftMemberRemindFragment.newInstance("LeftMemberRemindFragment", 0, mScUserModel));
        mFragmentLists.add(RigthMemberRemindFragment.newInstance("RigthMemberRemindFragment", 0, mScUserModel));
    }

    @Override
    protected void startInvoke() {
        switchToTab(0);
    }

    private void switchToTab(int index) {
        mMedicineRemindButton.setSelected(index == 0);
        mMonitorRemindButton.setSelected(index == 1);
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        Fragment fragment = mFragmentLists.get(index);
        if (mContent != fragment) {
            if (!fragment.isAdded()) {
                ft.hide(mContent).add(R.id.myuser_member_remind_content, fragment, fragment.getClass().getName());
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
            case R.id.myuser_member_remind_medicine_button:
                switchToTab(0);
                break;
            case R.id.myuser_member_remind_monitor_button:
                switchToTab(1);
                break;
            default:
                break;
        }
    }
}
