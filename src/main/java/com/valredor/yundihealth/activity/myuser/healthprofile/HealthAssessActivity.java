/*
 * Screen that shows one user's health report inside a single fragment container. setContenView
 * inflates the layout and reads the "userinfo" extra, and initWidget must run after it, because it
 * passes mScUserModel to the report fragment. Fragments are kept in a list and switched by index
 * through addFragmentStack, which hides the current one. Page timing for analytics is reported in
 * onResume and onPause, and the back button closes the screen.
 */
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
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：健康档案评估
 * 备注：控制类
 *
 */

public class HealthAssessActivity extends BaseFragmentActivity implements View.OnClickListener {

    private static final String TAG = HealthAssessActivity.class.getSimpleName();
    private FragmentManager mFragmentManager;//Fragment管理器
    private List<Fragment> mFragmentLists;//管理数组的FragmentList
    private Fragment mContent;//中间内容

    private Bundle mBundle;//传递参数的Bundle
    private SCUserModel mScUserModel;

    protected Button mTopBackBtn;
    protected TextView mTopTitleTextView;
    protected Button mTopMenuBtn;

    private HealthReportFragment mMyStaffHealthReportFragment;//健康报告


    @Override
    protected void initFragments() {

    }

    @Override
    protected void initWidget() {
        mTopBackBtn = (Button) findViewById(R.id.activity_title_layout_btn_back);
        mTopTitleTextView = (TextView) findViewById(R.id.activity_title_layout_title_textview);
        mTopMenuBtn = (Button) findViewById(R.id.activity_title_layout_btn_menu);
        mTopTitleTextView.setText(getResources().getString(R.string.health_report_title));
        mTopMenuBtn.setBackground(null);

        mFragmentLists = new ArrayList<Fragment>();
        // Placeholder that is never added, so the first switch differs from it and hides a
        // fragment that is not in the container.
        mContent = new Fragment();

        // mScUserModel is still null here if the intent carried no "userinfo" extra.
        mMyStaffHealthReportFragment = HealthReportFragment.newInstance("HealthReportFragment",0, mScUserModel);

        mFragmentManager = getSupportFragmentManager();
        mFragmentLists.add(mMyStaffHealthReportFragment);
        // Index 0 is the report, the only entry in the list.
        addFragmentStack(0);

        mTopBackBtn.setOnClickListener(this);
    }

    @Override
    protected void setContenView() {
        // Automatic activity timing is off, so the page is timed only by the onPageStart and
        // onPageEnd calls below.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_mystaff_health_assess);
        if(getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if(mBundle != null && mBundle.get("userinfo") != null) {
                // The cast throws ClassCastException if the extra is some other type.
                mScUserModel = (SCUserModel)mBundle.get("userinfo");
            }
        }
    }

    @Override
    protected void startInvoke() {

    }

    /**
     * An index outside the list throws IndexOutOfBoundsException. If the fragment is already
     * current, an empty transaction is committed.
     */
    private void addFragmentStack(int aFragmentType){
        FragmentTransaction lFT = mFragmentManager.beginTransaction();
        Fragment lFragment = mFragmentLists.get(aFragmentType);

        if( mContent != lFragment ){
            if( !lFragment.isAdded() ){
                // The first time a fragment is shown, it is added with its class name as its tag.
                lFT.hide(mContent).add(R.id.llyt_mystaff_health_assess_content, lFragment, lFragment.getClass().getName());
            } else {
                lFT.hide(mContent).show(lFragment);
            }
            mContent = lFragment;
        }
        lFT.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This page name must match the one in onPageEnd so both calls time the same page.
        MobclickAgent.onPageStart("健康报告");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("健康报告");
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has this listener.
        switch (v.getId()){
            case R.id.activity_title_layout_btn_back:
                finish();
                break;
            default:
                break;
        }
    }
}
