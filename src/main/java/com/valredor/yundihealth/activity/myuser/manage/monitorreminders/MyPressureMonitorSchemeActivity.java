/*
 * Lists a user's blood pressure monitor schemes page by page and links to the add and detail
 * screens. The schemes are fetched from the server through ValredorAPIImpl, five per page. The
 * extras of the launching Intent, kept in mBundle, supply the "userinfo" user and are passed on to
 * every screen opened here. The fetch callback appends each non-empty page to mList, moves mPage
 * forward and shows either the empty or the normal layout. A pull-up at the end loads more, and
 * coming back from add or detail restarts at page 1 with the list replaced.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.PressureMonitorSchemeAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 血压监测方案列表页
 * 
 */
public class MyPressureMonitorSchemeActivity extends TitleActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private static final String TAG = MyPressureMonitorSchemeActivity.class.getSimpleName();
    private TextView mTextView;
    private ImageView mImageView;
    private View mMonitorSchemeEmptyView;
    private View mMonitorSchemeNormalView;
    private PullToRefreshListView mMonitorSchemeListView;
    private PressureMonitorSchemeAdapter mAdapter;
    /**
     * Every row received so far, in page order. It is null until a non-empty page arrives, and
     * item clicks index into it.
     */
    private List<SCPressureMonitorSchemeModel> mList;
    /**
     * Last result of the local-only query callback, held separately from mList.
     */
    private List<SCPressureMonitorSchemeModel> mListLocal;
    private Bundle mBundle;
    /**
     * Page to ask for next. It starts at 1, increases only when a page brings rows and is reset to
     * 1 for a reload.
     */
    private int mPage = 1;
    /**
     * Number of schemes requested per page.
     */
    private int mCount = 5;
    /**
     * Marks a pending reload: the next ArrayList result first empties mList, then the flag is
     * turned off.
     */
    private boolean mIsGetNewest = false;
    
    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.monitor_scheme);
        mTopTitleMenu.setText(R.string.button_add);
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View arg0) {
                Intent mIntent = new Intent(MyPressureMonitorSchemeActivity.this, AddOrEditPressureMonitorSchemeAcvitity.class);
                // Sets the add screen's mode in the shared extras. Code 9 reloads the list only
                // when that screen answers with result 1000.
                mBundle.putInt("bp_mode", 1);
                mIntent.putExtras(mBundle);
                MyPressureMonitorSchemeActivity.this.startActivityForResult(mIntent, 9);
            }
        });
        
        mTopTitleBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // The caller receives result 1000 when this screen is closed through the title
                // back button.
                setResult(1000);
                finish();
            }
        });
    }
    
    @Override
    protected void initWidget() {
        mTextView = (TextView) findViewById(R.id.dosage_schedule_history_text_view);
        mImageView = (ImageView) findViewById(R.id.dosage_schedule_history_image_view);

        mMonitorSchemeEmptyView = findViewById(R.id.dosage_schedule_history_empty_view);
        mMonitorSchemeNormalView = findViewById(R.id.dosage_schedule_history_normal_view);
        mMonitorSchemeListView = (PullToRefreshListView) findViewById(R.id.dosage_schedule_histroy_listview);
        // A centred text view is placed in the list view's parent and set as its empty view,
        // showing the no-schemes message whenever the adapter is empty.
        TextView empty = new TextView(this);
        empty.setLayoutParams(new ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
        empty.setText(getResources().getString(R.string.no_monitor_scheme));
        empty.setGravity(Gravity.CENTER);
        empty.setVisibility(View.GONE);
        ((ViewGroup) mMonitorSchemeListView.getParent()).addView(empty);
        mMonitorSchemeListView.setEmptyView(empty);
        // Created with no data; refreshListView supplies rows after a fetch.
        mAdapter = new PressureMonitorSchemeAdapter(null, this);
        // Page 1 is requested as soon as the widgets exist, before the refresh mode and listener
        // are attached.
        getMonitorSchemeInfo();        
        // Restricts refreshing to pulling up from the bottom, which onPullUpToRefresh handles as a
        // next-page load.
        mMonitorSchemeListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mMonitorSchemeListView.setOnRefreshListener(this);
    }
    
    @Override
    protected void setContentView() {
        // Adds this activity to the application's activity stack.
        BanTingApplication.getInstance().pushActivity(this);
        // Disables automatic activity tracking in the analytics library; onResume and onPause
        // report the page by name.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_manage_pressure_monitor_schedule);
        // Without extras, mBundle remains null and getMonitorSchemeInfo skips the request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
        }
    }
    
    @Override
    protected void startInvoke() {
        // Needs mAdapter and the list view already set up by initWidget.
        mMonitorSchemeListView.setAdapter(mAdapter);
        mMonitorSchemeListView.setOnItemClickListener(monitorSchemeOnItemClick());
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes 8, 10 and 11 always reload, and code 9 reloads only with result 1000.
        // The reset of mPage plus mIsGetNewest makes the next success replace the whole list with
        // page 1.
        if (requestCode == 8 || (requestCode == 9 && resultCode == 1000) || requestCode == 10 || requestCode == 11) {
            mPage = 1;
            mIsGetNewest = true;
            getMonitorSchemeInfo();
            
        }
    }
    
    /**
     * Returns a callback that stops the refresh indicator, stores a non-empty ArrayList result in
     * mListLocal and shows it, then shows the empty or normal layout depending on mListLocal.
     */
    private SCResultInterface getLocalMedicalSchemeData() {
        return new SCResultInterface() {
            
            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {
            }
            
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T resultObject, SCSuccess success, SCError error) {
                mMonitorSchemeListView.onRefreshComplete();
                if (resultObject != null && resultObject.getClass().equals(new ArrayList<SCPressureMonitorSchemeModel>().getClass())) {
                    mListLocal = (List<SCPressureMonitorSchemeModel>) resultObject;
                    if (mListLocal != null && mListLocal.size() > 0)
                    {
                        mAdapter.refreshListView(mListLocal);
                    }
                }
                if (mListLocal == null || mListLocal.size() == 0) {
                    mMonitorSchemeEmptyView.setVisibility(View.VISIBLE);
                    mMonitorSchemeNormalView.setVisibility(View.GONE);
                } else {
                    mMonitorSchemeEmptyView.setVisibility(View.GONE);
                    mMonitorSchemeNormalView.setVisibility(View.VISIBLE);
                }
            }
            
            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {
            }
            
            @Override
            public void onFailure(SCSuccess arg0, SCError arg1, Throwable arg2) {
                mMonitorSchemeListView.onRefreshComplete();
            }

            
        };
    }
    
    /**
     * Returns the callback for server fetches, where all paging state changes happen.
     */
    private SCResultInterface getMonitorSchemeData() {
        return new SCResultInterface() {
            
            @Override
            public void onCancle(SCSuccess arg0, SCError arg1) {
                
            }
            
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T resultObject, SCSuccess success, SCError error) {
                // The loading indicator is stopped before the result is examined.
                mMonitorSchemeListView.onRefreshComplete();
                // Only an object whose class is exactly java.util.ArrayList passes, since the
                // element type is erased at run time. Anything else falls through to the layout
                // switch with mList unchanged.
                if (resultObject != null && resultObject.getClass().equals(new ArrayList<SCPressureMonitorSchemeModel>().getClass())) {
                    List<SCPressureMonitorSchemeModel> list = (List<SCPressureMonitorSchemeModel>) resultObject;
                    // A pending reload empties mList and redraws the adapter before the fresh page
                    // is added. The flag stays set across failures until a success reaches this
                    // point.
                    if (mIsGetNewest)
                    {
                        if (mList != null)
                        {
                            mList.clear();
                            mAdapter.refreshListView(mList);
                        }
                        mIsGetNewest = false;
                    }
                    // mPage advances only when rows arrive, so an empty page makes the next pull
                    // repeat it. For example, with 5 per page, page 1 giving 5 rows leaves mList
                    // at 5 and mPage at 2, and page 2 giving 2 rows leaves mList at 7 and mPage at
                    // 3.
                    if (list != null && list.size() > 0) {
                        mPage++;
                        refreshList(list);                        
                        mAdapter.refreshListView(mList);                        
                    }
                }
                // The layout depends on all loaded rows in mList, not on the latest page alone.
                if (mList == null || mList.isEmpty()) {
                    mMonitorSchemeEmptyView.setVisibility(View.VISIBLE);
                    mMonitorSchemeNormalView.setVisibility(View.GONE);
                } else {
                    mMonitorSchemeEmptyView.setVisibility(View.GONE);
                    mMonitorSchemeNormalView.setVisibility(View.VISIBLE);
                }                
            }
            
            @Override
            public void onFinish(SCSuccess arg0, SCError arg1) {
            }
            
            @Override
            public void onFailure(SCSuccess arg0, SCError arg1, Throwable arg2) {
                // Paging state is left unchanged on failure. The error text from ErrorOperation is
                // toasted only when it is non-empty.
                mMonitorSchemeListView.onRefreshComplete();
                String errromsg = ErrorOperation.getErrorMessage(arg1, MyPressureMonitorSchemeActivity.this);
                if (!Utils.isEmpty(errromsg))
                {                    
                    Toast.makeText(MyPressureMonitorSchemeActivity.this, errromsg, Toast.LENGTH_SHORT).show();
                } 
            }
        };
    }

    
    /**
     * Requests page mPage of mCount pressure schemes from the server only, by the user id found
     * under "userinfo". It makes no request when the bundle or the user is missing.
     */
    private void getMonitorSchemeInfo() {
        if (mBundle != null) {
            SCUserModel userModel = (SCUserModel) mBundle.get("userinfo");
            if (userModel != null)
            {                    
                ValredorAPIImpl.getInstance(this).getPressureMonitorScheme(userModel.getUserId(), mPage, mCount, getMonitorSchemeData(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    private AdapterView.OnItemClickListener monitorSchemeOnItemClick() {
        return new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // List positions run one ahead of mList indices, so position 1 opens mList.get(0).
                // Taps beyond the loaded rows are ignored.
                if (mList != null && arg2 - 1 < mList.size()) {
                    mBundle = mBundle != null ? mBundle : new Bundle();
                    // The tapped model is added to the shared extras next to "userinfo". Code 10
                    // triggers a reload when the detail screen returns.
                    mBundle.putSerializable("monitorschememodel", mList.get(arg2 - 1));
                    Intent intent = new Intent(MyPressureMonitorSchemeActivity.this, PressureMonitorSchemeDetailAcvitity.class);
                    intent.putExtras(mBundle);
                    MyPressureMonitorSchemeActivity.this.startActivityForResult(intent, 10);
                }
            }
        };
    }
    
    /**
     * Appends the page's rows to mList in order, creating the list if needed. No duplicate check
     * is made, so reloads rely on the earlier clear.
     */
    private void refreshList(List<SCPressureMonitorSchemeModel> list) {
        if (list != null) {
            mList = mList != null ? mList : new ArrayList<SCPressureMonitorSchemeModel>();
            for (SCPressureMonitorSchemeModel scMedicalSchemeModel : list) {
                mList.add(scMedicalSchemeModel);
            }
        }
    }

    /**
     * Empty because the PULL_FROM_END mode never triggers a top pull.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView) {
        // Loads page mPage, which the success callback has already moved past the last page that
        // had rows.
        getMonitorSchemeInfo();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    
    /**
     * 友盟添加统计
     */
    @Override
    public void onResume() {
        super.onResume();
        // Starts the named page for analytics, matched by the page end under the same name in
        // onPause.
        MobclickAgent.onPageStart("\u76d1\u6d4b\u65b9\u6848");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("\u76d1\u6d4b\u65b9\u6848");
        MobclickAgent.onPause(this);
    }
}
