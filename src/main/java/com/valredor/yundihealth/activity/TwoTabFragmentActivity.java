/*
 * Base screen with a back button, a title and two tab buttons that switch between two fragments in
 * one container. Subclasses supply the layout and view ids through the constructor and the two
 * fragments through newFragments. The base class's setup order matters: startInvoke shows tab 0
 * and needs the buttons from initWidget and the fragments from initFragments. Fragments are added
 * on first use and then hidden or shown, so each keeps its state.
 */
package com.valredor.yundihealth.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;

/**
 * 标题下两个按钮切换两个 Fragment 的界面基类（会员提醒、用户服务、服务管家）
 * 传入 userinfo 时存入 mScUserModel，供子类建 Fragment
 */
public abstract class TwoTabFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final int mLayoutId;
    private final int mTitleId;
    private final int mContentId;
    private final int[] mTabIds;

    protected SCUserModel mScUserModel;

    private Fragment[] mFragments;
    /**
     * Starts as an empty placeholder fragment so that the first switch has something to hide.
     */
    private Fragment mContent;
    private Button[] mTabButtons = new Button[2];

    protected TwoTabFragmentActivity(int layoutId, int titleId, int leftTabId, int rightTabId, int contentId) {
        mLayoutId = layoutId;
        mTitleId = titleId;
        mTabIds = new int[]{leftTabId, rightTabId};
        mContentId = contentId;
    }

    /**
     * 左、右两个 Fragment
     */
    protected abstract Fragment[] newFragments();

    @Override
    protected void setContenView() {
        setContentView(mLayoutId);
        if (getIntent() != null && getIntent().getExtras() != null) {
            // Stays null when no extras are passed.
            mScUserModel = (SCUserModel) getIntent().getExtras().get("userinfo");
        }
    }

    @Override
    protected void initWidget() {
        findViewById(R.id.activity_title_layout_btn_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.activity_title_layout_title_textview)).setText(mTitleId);
        for (int i = 0; i < 2; i++) {
            mTabButtons[i] = (Button) findViewById(mTabIds[i]);
            mTabButtons[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initFragments() {
        mContent = new Fragment();
        // Must hold at least two fragments, since indexes 0 and 1 are used directly.
        mFragments = newFragments();
    }

    @Override
    protected void startInvoke() {
        switchToTab(0);
    }

    private void switchToTab(int index) {
        mTabButtons[0].setSelected(index == 0);
        mTabButtons[1].setSelected(index == 1);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment fragment = mFragments[index];
        // Selecting the tab already shown changes nothing and commits an empty transaction.
        if (mContent != fragment) {
            if (!fragment.isAdded()) {
                // On first use the fragment is added to the container, tagged with its class name.
                ft.hide(mContent).add(mContentId, fragment, fragment.getClass().getName());
            } else {
                ft.hide(mContent).show(fragment);
            }
            mContent = fragment;
        }
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_title_layout_btn_back) {
            finish();
        } else if (v.getId() == mTabIds[0]) {
            switchToTab(0);
        } else if (v.getId() == mTabIds[1]) {
            switchToTab(1);
        }
    }
}
