/*
 * Shows a paged list of one user's blood-pressure control schemes loaded from the server, and
 * opens the screens that add a scheme or show one. The user model from the launch extras drives
 * every request. Pages of five are fetched using mPage: the first in initWidget, and the next each
 * time the list is pulled up from its end. Each successful page is appended to mList and pushed to
 * the adapter, and the empty or normal view is shown to match. When a launched screen returns with
 * a matching request code, mPage goes back to 1, and mIsGetNewest makes the next reply replace the
 * list instead of extending it.
 */
package com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPressureControlModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.PressureControlSchemeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PressureControlSchemeActivity extends TitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    private TextView mTextView;
    private ImageView mImageView;
    private View mPressureControlSchemeEmptyView;
    private View mPressureControlSchemeNormalView;
    private PullToRefreshListView mPressureControlSchemeListView;
    private PressureControlSchemeAdapter mAdapter;
    private List<SCPressureControlModel> mList;
    private Bundle mBundle;
    /**
     * Next page to request, starting at 1. It advances only when a reply contains at least one
     * item, so an empty page is requested again on the next pull.
     */
    private int mPage = 1;
    private int mCount = 5;
    /**
     * Set when returning from another screen. The next list-typed reply clears mList before
     * appending, then resets the flag; a failed request leaves it set, so the following success
     * still clears.
     */
    private boolean mIsGetNewest = false;
    private SCUserModel mScUserModel;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.pressure_control_scheme);
        mTopTitleMenu.setText(R.string.button_add);
    	// The add screen is launched in mode 1 with request code 9, reusing the launch bundle; any
    	// scheme left in it by an earlier item click is ignored in that mode.
    	mTopTitleMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
                Intent intent = new Intent(PressureControlSchemeActivity.this, AddOrEditPressureControlSchemeActivity.class);
                mBundle.putInt("pressure_control_mode", 1);
                mBundle.putSerializable("userinfo", mScUserModel);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 9);
			}
    		
    	});

        mTopTitleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	// Result 1000 is returned to the caller whenever the title back button closes this
            	// screen.
            	setResult(1000);
            	PressureControlSchemeActivity.this.finish();
            }
        });
    }

    @Override
    protected void setContentView() throws Exception {
        MobclickAgent.openActivityDurationTrack(false);  
        setContentView(R.layout.activity_myuser_manage_pressure_control_schedule);
        if (getIntent() != null && getIntent().getExtras() != null){
            mBundle = getIntent().getExtras();
            mScUserModel = (SCUserModel)mBundle.getSerializable("userinfo");
        }
    }

    @Override
    protected void initWidget() throws Exception {
    	mTextView = (TextView)findViewById(R.id.pressure_control_schedule_history_text_view);
    	mImageView = (ImageView)findViewById(R.id.pressure_control_schedule_history_image_view);
        mPressureControlSchemeEmptyView = findViewById(R.id.pressure_control_schedule_history_empty_view);
        mPressureControlSchemeNormalView = findViewById(R.id.pressure_control_schedule_history_normal_view);
        mPressureControlSchemeListView = (PullToRefreshListView)findViewById(R.id.pressure_control_schedule_histroy_listview);
        // The adapter starts with no data and is filled through refreshListView when replies
        // arrive.
        mAdapter = new PressureControlSchemeAdapter(null, PressureControlSchemeActivity.this);
        // The first page is requested here, before the listeners and adapter below are attached to
        // the list view.
        getPressureControlInfo();
        mPressureControlSchemeListView.setOnItemClickListener(pressureControlListOnItemClick());
        // Only pulling from the end is enabled, so a pull-up loads the next page and pull-down
        // refresh is not offered.
        mPressureControlSchemeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPressureControlSchemeListView.setOnRefreshListener(this);
        mPressureControlSchemeListView.setAdapter(mAdapter);
    }

    @Override
    protected void startInvoke() throws Exception {

    }

    private AdapterView.OnItemClickListener pressureControlListOnItemClick(){
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Click positions are offset by one: position 1 maps to mList index 0.
            	if(mList != null && ((position -1) < mList.size())){
            		mBundle = mBundle != null ? mBundle : new Bundle();
            		mBundle.putSerializable("pressureControlSchedule", mList.get(position-1));
            		mBundle.putSerializable("userinfo", mScUserModel);
                    Intent intent = new Intent(PressureControlSchemeActivity.this, PressureControlSchemeDetailActivity.class);
                    intent.putExtras(mBundle);
                    // Request code 10 makes any return from the detail screen reload from page 1.
                    startActivityForResult(intent, 10);
            	}
            }
        };
    }
    
    /**
     * Sends the page request only when the bundle holds a user model; otherwise nothing is
     * requested.
     */
    private void getPressureControlInfo(){
    	SCUserModel model = null;
        if (mBundle != null){
            if (mBundle.get("userinfo") != null){
                model = (SCUserModel) mBundle.get("userinfo");
                if (model != null) {
                    ValredorAPIImpl.getInstance(PressureControlSchemeActivity.this).
                                     getPressureControlScheme(model.getUserId(), mPage, mCount,
                                     getPressureControlData(), SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 8, 10 and 11 always reload. Code 9 (add) reloads only when the add screen
        // returned 1000, which it sets after a successful save.
        if (requestCode == 8 || (requestCode == 9 && resultCode == 1000) || requestCode == 10 || requestCode ==11){
            mPage = 1;
            mIsGetNewest = true;
            getPressureControlInfo();
        }
    }
    
    private SCResultInterface getPressureControlData(){
        return new SCResultInterface() {
            
        	@SuppressWarnings("unchecked")
        	@Override
            public <T> void onSuccess(T result, SCSuccess traceInformation, SCError error) {
                mPressureControlSchemeListView.onRefreshComplete();
                // Only a result whose class is exactly ArrayList is accepted; any other type
                // leaves the list unchanged, but the empty view below is still updated.
                if (result != null && result.getClass().equals(new ArrayList<SCPressureControlModel>().getClass())) {
                	List<SCPressureControlModel> tmpList = (List<SCPressureControlModel>)result;
                	if (mIsGetNewest){
                		if (mList != null){
                			mList.clear();
                			// Pushes the cleared list at once so the view empties even if the
                			// fresh page brings nothing.
                			mAdapter.refreshListView(mList);
                		}
                		mIsGetNewest = false;
                	}
                	if(tmpList != null && tmpList.size() > 0){
                		// Example after a return: mPage was reset to 1 and the reply holds 5
                		// schemes, so the list is cleared, then holds those 5, and mPage becomes
                		// 2.
                		mPage ++;
                		
                		refreshList(tmpList);
                		mAdapter.refreshListView(mList);
                	}
                } 
                
                // Visibility is decided from the accumulated list, so a null or empty list shows
                // the empty view.
                if (mList != null && !mList.isEmpty()){
                	mPressureControlSchemeEmptyView.setVisibility(View.GONE);
                    mPressureControlSchemeNormalView.setVisibility(View.VISIBLE);
                } else{
                	mPressureControlSchemeEmptyView.setVisibility(View.VISIBLE);
                    mPressureControlSchemeNormalView.setVisibility(View.GONE);
                }
            }
            
            @Override
            public void onFinish(SCSuccess traceInformation, SCError error) {

            }
            
            @Override
            public void onFailure(SCSuccess traceInformation, SCError error, Throwable throwable) {
                // Failure only stops the pull spinner; the list and mPage keep their values.
                mPressureControlSchemeListView.onRefreshComplete();
            }
            
            @Override
            public void onCancle(SCSuccess traceInformation, SCError error) {

            }
        };
    }
    
    /**
     * Appends in order and creates mList on first use; a null argument changes nothing.
     */
    private void refreshList(List<SCPressureControlModel> tmp){
    	if(tmp != null){
    		mList = mList != null ? mList : new ArrayList<SCPressureControlModel>();
    		for(SCPressureControlModel model : tmp){
        		mList.add(model);
        	}
    	}
    }

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {	
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		getPressureControlInfo();
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Page name for analytics tracking, matched by the end call in onPause.
        MobclickAgent.onPageStart("控糖目标");  
        MobclickAgent.onResume(PressureControlSchemeActivity.this);     
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("控糖目标"); 
        MobclickAgent.onPause(PressureControlSchemeActivity.this);
    }
}
