/*
 * Shows a user's medication schemes in a pull-up-to-load list, fetching them from the server
 * through SCSDKOpenAPI five per page. Loads start from widget setup, from pulling up at the list
 * end, from child screens returning with request code 8, 9 (with result 1000) or 10, and from a
 * "DosageScheduleReceiver" broadcast. The last two paths reset mPage to 1 and set mIsGetNewest, so
 * the next successful response clears the collected mList before appending. Each successful
 * response grows mList, advances mPage, refreshes the adapter and swaps between the empty and
 * normal views. The title menu opens the add and standard scheme screens, passing the shared
 * mBundle to each.
 */
package com.valredor.yundihealth.activity.myuser.manage.dosageschedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMedicalSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum.STYLE_GETDATA;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.DoseScheduleAdapter;
import com.valredor.yundihealth.activity.widget.SCPopMenu;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DosageScheduleActivity extends TitleActivity implements OnRefreshListener2<ListView> {

    private  TextView         mTextView;
    private  ImageView        mImageView;
    private  View             mDosageScheduleEmptyView;
    private  View             mDosageScheduleNormalView;
    private PullToRefreshListView mDosageScheduleHistroyListView;
    private DoseScheduleAdapter mAdapter;
    private List<SCMedicalSchemeModel> mList;
    private List<SCMedicalSchemeModel> mListLocal;
    /**
     * Next 1-based page to request; it advances only after a non-empty page arrives, so an empty
     * or failed response leaves it unchanged for the next pull.
     */
    private int               mPage    = 1;
    private int               mCount   = 5;
    /**
     * Read and cleared by the next successful server response, which then empties mList before
     * appending the new page.
     */
    private boolean           mIsGetNewest = false;
    /**
     * Starts non-null but is replaced by the "userinfo" extra in setContentView; getDoseInfo skips
     * loading when it is null.
     */
    private SCUserModel            userModel = new SCUserModel();

    /**
     * Shared by every screen launch, so a "doseSchedule" entry put here stays in it for later
     * launches.
     */
    private Bundle              mBundle;
    private SCPopMenu         mPopMenu;
    /**
     * Registered in setContentView and unregistered in onDestroy.
     */
    DosageScheduleReceiver mDosageScheduleReceiver = new DosageScheduleReceiver();
    
    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.dosage_scheme);
        
        // setCompoundDrawables does not size the drawable, so its bounds are set to its minimum
        // size first.
        Drawable drawable = getResources().getDrawable(R.drawable.activity_title_layout_menu_textview2_whippletree_blue_bg);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTopTitleMenu.setCompoundDrawables(null, null, drawable, null);
        mPopMenu = new SCPopMenu(this);
        // Item order matches the listener list from getOnClickListeners: index 0 opens the add
        // screen, index 1 the standard scheme screen.
        mPopMenu.addItems(new String[] { getResources().getString(R.string.dosage_scheme_add), getResources().getString(R.string.dosage_scheme_general) });
        mPopMenu.setOnItemClickListener(getOnClickListeners());
        mTopTitleMenu.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                mPopMenu.showAsDropDown(arg0);
            }
        });
    }

    @Override
    protected void initWidget() {
        mTextView = (TextView)findViewById(R.id.dosage_schedule_history_text_view);
        mImageView = (ImageView)findViewById(R.id.dosage_schedule_history_image_view);
        mDosageScheduleEmptyView = findViewById(R.id.dosage_schedule_history_empty_view);
        mDosageScheduleNormalView = findViewById(R.id.dosage_schedule_history_normal_view);
        mDosageScheduleHistroyListView  = (PullToRefreshListView)findViewById(R.id.dosage_schedule_histroy_listview);
        // A centred message view is added beside the list in its parent and registered as the
        // list's empty view, so the list shows it whenever the adapter has no rows.
        TextView v = new TextView(this);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        v.setText(getResources().getString(R.string.no_dosage_scheme));
        v.setGravity(Gravity.CENTER);
        v.setVisibility(View.GONE);
        ((ViewGroup) mDosageScheduleHistroyListView.getParent()).addView(v);
        mDosageScheduleHistroyListView.setEmptyView(v);
        // The adapter starts with no data; startInvoke attaches it and the success callbacks fill
        // it.
        mAdapter = new DoseScheduleAdapter(null,this);

        // First server load, for page 1 with mIsGetNewest false, so nothing is cleared before
        // appending.
        getDoseInfo();
        mDosageScheduleHistroyListView.setOnItemClickListener(dosegeScheduleListOnItemClick());
        // Only pulling up at the list end triggers a refresh, which calls onPullUpToRefresh;
        // onPullDownToRefresh does nothing.
        mDosageScheduleHistroyListView.setMode(Mode.PULL_FROM_END);
        mDosageScheduleHistroyListView.setOnRefreshListener(this);
    }

    /**
     * Puts the scheme at the raw row position into mBundle and opens the detail screen without
     * asking for a result.
     */
    private OnItemClickListener dosegeScheduleListOnItemClick() {
        return new OnItemClickListener()
        {
            
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                if (arg2<mList.size()) {
                    mBundle.putSerializable("doseSchedule", mList.get(arg2));
                    openActivity(DosageScheduleInfoActivity.class, mBundle);
                }
                
            }
        };
    }

    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(this);
        // Automatic duration tracking is turned off; onResume and onPause instead mark the page
        // start and end by name.
        MobclickAgent.openActivityDurationTrack(false);
        
        setContentView(R.layout.activity_myuser_manage_dosage_schedule);
        
        if ((getIntent() != null) && (getIntent().getExtras() != null))
        {
            mBundle = getIntent().getExtras();
            if (mBundle != null)
            {
                // If the extras lack "userinfo", userModel becomes null and getDoseInfo makes no
                // request.
                userModel = (SCUserModel) mBundle.get("userinfo");
            }
        }
        IntentFilter mIntentFilter = new IntentFilter();
        // This action must equal the string checked in DosageScheduleReceiver.onReceive.
        mIntentFilter.addAction("DosageScheduleReceiver");
        registerReceiver(mDosageScheduleReceiver, mIntentFilter);

    }

    @Override
    protected void startInvoke() {
        mDosageScheduleHistroyListView.setAdapter(mAdapter);
        // This listener subtracts one from the row position before indexing mList.
        mDosageScheduleHistroyListView.setOnItemClickListener(doseScheduleOnItemClick());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 is the standard scheme screen, 9 the add screen (reloaded only with result 1000)
        // and 10 the detail screen; each reload restarts at page 1 and clears the old rows once
        // the response arrives.
        if (requestCode == 8 || (requestCode == 9&&resultCode==1000) || requestCode == 10) {

            mPage = 1;
            mIsGetNewest = true;
            getDoseInfo();
            
        }
    }
    private List<OnClickListener> getOnClickListeners()
    {
        List<OnClickListener> clickListeners = new ArrayList<OnClickListener>();
        clickListeners.add(new OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                mPopMenu.dismiss();
                // The scheme with status "2" is handed to the add screen; when none is found, any
                // "doseSchedule" entry already in mBundle is passed on unchanged.
                SCMedicalSchemeModel smeodel = getCurrentMedicalScheme();
                if (smeodel!=null) {
                    mBundle.putSerializable("doseSchedule", smeodel);
                }
                Intent intent = new Intent(DosageScheduleActivity.this, AddDosageScheduleActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 9);
            }
        });

        clickListeners.add(new OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                mPopMenu.dismiss();
                Intent intent = new Intent(DosageScheduleActivity.this, StandardDosageScheduleActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 8);
            }
        });

        return clickListeners;
    }
    /**
     * Returns the first scheme whose status equals "2" ignoring case, or null when mList is null,
     * empty or has no such scheme.
     */
    private SCMedicalSchemeModel getCurrentMedicalScheme(){
        if (mList==null||mList.isEmpty()) {
            return null;
        }
        
        for (SCMedicalSchemeModel medicalScheme : mList)
        {
            if (medicalScheme.getStatus().equalsIgnoreCase("2")) {
                return medicalScheme;
            }
        }
        
        return null;
    }
    /**
     * Callback for local-only reads: it replaces mListLocal with the response instead of
     * appending, and leaves mPage and mList untouched.
     */
    private SCResultInterface getLocalMedicalSchemeData() {
        SCResultInterface scResultInterface = new SCResultInterface() {



            @Override
            public <T> void onSuccess(T type, SCSuccess successInfo, SCError errorInfo) {
                mDosageScheduleHistroyListView.onRefreshComplete();
                if (type != null) {
                    // Only a response whose runtime class is exactly ArrayList is used; any other
                    // type leaves mListLocal with its previous value.
                    if (type.getClass().equals(new ArrayList<SCMedicalSchemeModel>().getClass())) {
                        mListLocal = (List<SCMedicalSchemeModel>) type;
                        if (mListLocal != null && mListLocal.size() > 0) {

                            mAdapter.refreshListView(mListLocal);
                        }
                    }
                }
                if (mListLocal == null || mListLocal.size() == 0) {
                    mDosageScheduleEmptyView.setVisibility(View.VISIBLE);
                    mDosageScheduleNormalView.setVisibility(View.GONE);
                } else {
                    mDosageScheduleEmptyView.setVisibility(View.GONE);
                    mDosageScheduleNormalView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(SCSuccess successInfo, SCError errorInfo, Throwable arg2) {
                mDosageScheduleHistroyListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess successInfo, SCError errorInfo) {

            }

            @Override
            public void onFinish(SCSuccess successInfo, SCError errorInfo) {

            }

        };
        return scResultInterface;
    }

    private SCResultInterface getMedicalSchemeData() {
        SCResultInterface scResultInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T type, SCSuccess successInfo, SCError errorInfo) {
                mDosageScheduleHistroyListView.onRefreshComplete();
                if (type != null) {
                    // Responses whose runtime class is not exactly ArrayList are ignored, though
                    // the views are still toggled below.
                    if (type.getClass().equals(new ArrayList<SCMedicalSchemeModel>().getClass())) {
                        List<SCMedicalSchemeModel> list = (List<SCMedicalSchemeModel>) type;
                        // The clear runs even when the new page is empty, so a reset that returns
                        // no rows ends with the empty view shown.
                        if (mIsGetNewest) {
                            if (mList != null) {
                                mList.clear();
                                mAdapter.refreshListView(mList);
                            }
                            mIsGetNewest = false;
                        }
                        if (list != null && list.size() > 0) {
                            // For example, a page-1 response with five schemes sets mPage to 2, so
                            // the next pull-up requests page 2.
                            mPage = mPage + 1;
                            refreshList(list);
                            mAdapter.refreshListView(mList);
                        }
                    }
                }
                if (mList == null || mList.isEmpty()) {
                    mDosageScheduleEmptyView.setVisibility(View.VISIBLE);
                    mDosageScheduleNormalView.setVisibility(View.GONE);
                } else {
                    mDosageScheduleEmptyView.setVisibility(View.GONE);
                    mDosageScheduleNormalView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(SCSuccess successInfo, SCError errorInfo, Throwable arg2) {
                // Failure only stops the refresh spinner; mPage and mIsGetNewest keep their
                // values, so a later success still clears a pending reset.
                mDosageScheduleHistroyListView.onRefreshComplete();
            }

            @Override
            public void onCancle(SCSuccess successInfo, SCError errorInfo) {

            }

            @Override
            public void onFinish(SCSuccess successInfo, SCError errorInfo) {

            }

        };
        return scResultInterface;
    }

    /**
     * Reads the user from mBundle's "userinfo" entry rather than userModel, so a user id set by
     * the broadcast does not reach this request.
     */
    private void getLocalDoseInfo() {
        if (mBundle != null) {
            SCUserModel userModel = (SCUserModel) mBundle.get("userinfo");
            if (userModel != null) {
                SCSDKOpenAPI.getInstance(getApplicationContext()).getMedicalSchemeData(userModel.getUserId(), getLocalMedicalSchemeData(),
                        STYLE_GETDATA.LOCALONLY, mPage, mCount);
            }
        }

    }
    /**
     * Requests page mPage for userModel's id, which DosageScheduleReceiver can overwrite.
     */
    private void getDoseInfo() {
        if (userModel != null) {
            SCSDKOpenAPI.getInstance(getApplicationContext()).getMedicalSchemeData(userModel.getUserId(), getMedicalSchemeData(),
                    STYLE_GETDATA.SERVERONLY, mPage, mCount);
        }
    }

    private OnItemClickListener doseScheduleOnItemClick() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions are shifted by one, so position 1 maps to mList index 0.
                if (mList == null || position - 1 >= mList.size()) {
                    return;
                }
                // A new Bundle is created only when none came with the intent.
                mBundle = mBundle != null ? mBundle : new Bundle();
                mBundle.putSerializable("doseSchedule", mList.get(position - 1));
                Intent intent = new Intent(DosageScheduleActivity.this, DosageScheduleInfoActivity.class);
                intent.putExtras(mBundle);
                // Request code 10 makes onActivityResult reload from page 1 when the detail screen
                // returns.
                startActivityForResult(intent, 10);
            }
        };

    }

    /**
     * Appends in response order without removing duplicates, creating mList on first use; a null
     * list leaves mList unchanged.
     */
    private void refreshList(List<SCMedicalSchemeModel> list) {
        if (list != null) {
            mList = mList != null ? mList : new ArrayList<SCMedicalSchemeModel>();
            for (SCMedicalSchemeModel smm : list) {
                mList.add(smm);
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Loads page mPage, which the last non-empty success already advanced past the pages
        // shown.
        getDoseInfo();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(mDosageScheduleReceiver);
    }
    
    public class DosageScheduleReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent)
        {
            // On this broadcast the list restarts at page 1 for the user id it carries, clearing
            // old rows once the response arrives.
            if (intent.getAction().equals("DosageScheduleReceiver")) {
                String uid = intent.getStringExtra("userId");
                mPage = 1;
                
                mIsGetNewest = true;
                // Later page loads, including pull-ups, use this id until another broadcast
                // changes it.
                userModel.setUserId(uid);
                getDoseInfo();
            }
        }
        
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause.
        MobclickAgent.onPageStart("用药方案");                 //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("用药方案"); 
        MobclickAgent.onPause(this);
    }
}
