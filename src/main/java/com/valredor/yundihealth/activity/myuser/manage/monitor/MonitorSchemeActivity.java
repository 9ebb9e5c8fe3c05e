/*
 * Shows a user's blood glucose and blood pressure monitoring schemes as two short lists, each
 * fetched from the server through the SDK. startInvoke registers an update receiver and starts
 * both fetches. Each result callback drops schemes with status 3, stores the rest in a field list,
 * creates or refreshes that list's adapter, and switches between the empty and the populated view.
 * Add buttons, "more" links, row clicks and the adapters' process clicks open other screens with
 * request code 9. A result of 1000 from those screens, or the update broadcast, reloads both
 * lists.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.GlucoseMonitorSchemeAdapter2;
import com.valredor.yundihealth.activity.adapter.PressureMonitorSchemeAdapter2;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.AddOrEditMonitorSchemeAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.AddOrEditPressureMonitorSchemeAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MonitorSchemeDetailAcvitity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MyMonitorSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.MyPressureMonitorSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.monitorreminders.PressureMonitorSchemeDetailAcvitity;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong>指标监测方案</strong><br>
 * 
 */
public class MonitorSchemeActivity extends TitleActivity implements OnItemClickListener {
    /**
     * Used only as the log tag in the update receiver.
     */
    private static final String TAG = MonitorSchemeActivity.class.getSimpleName();
    private ListViewForScrollView mGlucoseMonitorSchemeListView; // 血糖监测方案列表
    private ListViewForScrollView mPressureMonitorSchemeListView; // 血压监测方案列表
    private TextView glucoseControlSchemeMoreTextView, pressureControlSchemeMoreTextView;// 血糖和血压控制查看更多
    /**
     * Each empty view is paired with the normal view below it, and every successful callback shows
     * exactly one of the two.
     */
    private View mGlucoseControlSchemeEmptyView, mPressureControlSchemeEmptyView; // 监测方案空视图
    private View mGlucoseControlSchemeNormalView, mPressureControlSchemeNormalView; // 监测方案有数据的视图
    private Button glucoseControlSchemeAddButton, pressureControlSchemeAddButton; // add view
    
    /**
     * Read from the extras in setContentView and forwarded as "userinfo" to every screen this
     * activity opens; it stays null when the intent carried no extras.
     */
    private SCUserModel mScUserModel;
    /**
     * Holds the launching intent's extras, and both fetch methods read "userinfo" from it rather
     * than from mScUserModel. onItemClick reuses and extends it, so after a row click it also
     * carries "monitorschememodel".
     */
    private Bundle mBundle;
    /**
     * Both adapters are created on the first successful response for their list and only refreshed
     * after that.
     */
    private GlucoseMonitorSchemeAdapter2 mGlucoseAdapter;
    private PressureMonitorSchemeAdapter2 mPressureAdapter;
    
    //显示第几页
    private int mPage = 1;
    //每页显示多少条数据
    private int mCount = 2;
    //血压
    private List<SCPressureMonitorSchemeModel> mPressureControlList;
    //血糖
    private List<SCMonitorSchemeModel> mGlucoseControlList = new ArrayList<SCMonitorSchemeModel>();
    
    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.monitor_scheme);
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_monitor_scheme);
        // Without extras, mBundle and mScUserModel stay null, both fetch methods return without a
        // request, and the empty and normal views keep their layout state.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
        }
    }
    
    @Override
    protected void initWidget() throws Exception {
        // These ids come from the layout set in setContentView, so that layout must be in place
        // before this runs.
        glucoseControlSchemeMoreTextView = (TextView) findViewById(R.id.glucose_control_scheme_more);
        pressureControlSchemeMoreTextView = (TextView) findViewById(R.id.pressure_control_scheme_more);
        // The four clickable views route to the onClick override below, which tells them apart by
        // identity.
        glucoseControlSchemeMoreTextView.setOnClickListener(this);
        pressureControlSchemeMoreTextView.setOnClickListener(this);
        
        mGlucoseControlSchemeEmptyView = findViewById(R.id.glucose_control_empty_view);
        mGlucoseControlSchemeNormalView = findViewById(R.id.glucose_control_normal_view);
        mPressureControlSchemeEmptyView = findViewById(R.id.pressure_control_empty_view);
        mPressureControlSchemeNormalView = findViewById(R.id.pressure_control_normal_view);
        
        mGlucoseMonitorSchemeListView = (ListViewForScrollView) findViewById(R.id.glucose_control_scheme_listview);
        mPressureMonitorSchemeListView = (ListViewForScrollView) findViewById(R.id.pressure_control_scheme_listview);
        // Both lists share this listener, and onItemClick compares the parent to decide which list
        // was tapped.
        mGlucoseMonitorSchemeListView.setOnItemClickListener(this);
        mPressureMonitorSchemeListView.setOnItemClickListener(this);
        
        glucoseControlSchemeAddButton = (Button) findViewById(R.id.glucose_control_scheme_add);
        glucoseControlSchemeAddButton.setOnClickListener(this);
        pressureControlSchemeAddButton = (Button) findViewById(R.id.pressure_control_scheme_add);
        pressureControlSchemeAddButton.setOnClickListener(this);
    }

    @Override
    protected void startInvoke() throws Exception {
        // Paired with unregisterReceiver in onDestroy.
        IntentFilter schemeUpdateFilter = new IntentFilter("com.valredor.broadcast.updatemonitorscheme");
        registerReceiver(mUpdateSchemeBroadcastReceiver, schemeUpdateFilter);

        // The two requests are independent, and their callbacks may finish in either order because
        // each one touches only its own list, adapter and views.
        getGlucoseMonitorInfo();
        getPressureMonitorInfo();
    }

    /**
     * Pressure request: it passes the user id to ValredorAPIImpl with page mPage (1) and count
     * mCount (2), server only. After the status filter, the list can end up holding 0, 1 or 2
     * schemes.
     */
    private void getPressureMonitorInfo() {
        if (mBundle != null) {
            SCUserModel userModel = ((SCUserModel) mBundle.get("userinfo"));
            if (userModel != null) {
                // A new callback object is built for every request.
                ValredorAPIImpl.getInstance(this).getPressureMonitorScheme(userModel.getUserId(), mPage, mCount,(getPressureControlData()),  SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    /**
     * Glucose request: unlike the pressure one, it passes the whole user model to SCSDKOpenAPI,
     * with the callback placed before the page and the count.
     */
    private void getGlucoseMonitorInfo() {
        if (mBundle != null) {
            SCUserModel userModel = ((SCUserModel) mBundle.get("userinfo"));
            if (userModel != null) {
                // 获取血糖监测方案sdk内容
                SCSDKOpenAPI.getInstance(getApplicationContext()).getMonitorScheme(userModel, getGlucoseMonitorSchemeData(), mPage, mCount,SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }

    }
    /**
     * 获取血糖sdk数据
     * 
     * @return
     */
    private SCResultInterface getGlucoseMonitorSchemeData() {
        // Only onSuccess acts. onFinish, onFailure and onCancle are empty, so a failed request
        // leaves the list, the adapter and the visibility as they were.
        return new SCResultInterface() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T t, SCSuccess successStr, SCError error) {
                // 判断数据转换是否完成
                if (t != null && t.getClass().equals(new ArrayList<>().getClass())) {
                    // The check above compares the runtime class exactly with java.util.ArrayList,
                    // so any other List type skips the update. The cast is unchecked, and the
                    // elements are taken to be SCMonitorSchemeModel.
                    List<SCMonitorSchemeModel> list = (List<SCMonitorSchemeModel>) t;
                    if (list != null) {
                            // 处理血糖数据
                            processGlucoseMonitorList(list);

                            // 刷新适配器或者填充数据
                            if (mGlucoseAdapter == null) {
                                // The adapter gets the field list object itself, and
                                // processGlucoseMonitorList clears and refills that same instance
                                // on each later response.
                                mGlucoseAdapter = new GlucoseMonitorSchemeAdapter2(mGlucoseControlList,MonitorSchemeActivity.this);
                                // The process click opens the add screen in glucose mode 1, the
                                // same as the glucose add button.
                                mGlucoseAdapter.setProcessClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putInt("glucose_control_mode", 1);
                                        mBundle.putSerializable("userinfo", mScUserModel);
                                        Intent intent = new Intent(MonitorSchemeActivity.this, AddOrEditMonitorSchemeAcvitity.class);
                                        intent.putExtras(mBundle);
                                        startActivityForResult(intent, 9);
                                    }
                                });
                                mGlucoseMonitorSchemeListView.setAdapter(mGlucoseAdapter);
                            } else {
                                mGlucoseAdapter.refreshListView(mGlucoseControlList);
                            }
                    }
                }
                
                // This runs even when the type check failed, so it reflects whatever the list held
                // before.
                if (mGlucoseControlList != null && !mGlucoseControlList.isEmpty()) {
                    mGlucoseControlSchemeEmptyView.setVisibility(View.GONE);
                    mGlucoseControlSchemeNormalView.setVisibility(View.VISIBLE);
                } else {
                    mGlucoseControlSchemeEmptyView.setVisibility(View.VISIBLE);
                    mGlucoseControlSchemeNormalView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish(SCSuccess successStr, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess successStr, SCError error, Throwable e) {
            }

            @Override
            public void onCancle(SCSuccess successStr, SCError error) {

            }
        };
    }

    /**
     * 处理血糖方案数据，剔除已经过期的
     * 
     * @param list
     *            SDK返回的数据
     */
    private void processGlucoseMonitorList(List<SCMonitorSchemeModel> list) {
        // Replaces the list contents in place and keeps the SDK order. For example, statuses [1,
        // 3, 2] become a list with statuses [1, 2].
        if (list != null) {
            // The glucose list is set when the field is declared, so the same instance, the one
            // the adapter holds, is kept.
            mGlucoseControlList = mGlucoseControlList != null ? mGlucoseControlList : new ArrayList<SCMonitorSchemeModel>();
            // 先清空数据
            if (mGlucoseControlList.size() > 0) {
                mGlucoseControlList.clear();
            }
            // 在非关闭的 条件下添加新的数据，保证列表的顺序
            for (SCMonitorSchemeModel scGlucoseControlModel : list) {
                // The status is turned into text by concatenation, so a numeric 3 and the string
                // "3" are both dropped, while any other value, even "null", is kept.
                if (!(scGlucoseControlModel.getStatus() + "").equals("3")) {
                    mGlucoseControlList.add(scGlucoseControlModel);
                }
            }
        }
    }
    /**
     * 获取血压sdk数据
     * 
     * @return
     */
    
    private SCResultInterface getPressureControlData() {
        // Mirrors the glucose callback, but for the pressure list, adapter and views.
        return new SCResultInterface() {
            @SuppressWarnings("unchecked")
            @Override
            public <T> void onSuccess(T t, SCSuccess successStr, SCError error) {
                // 判断数据转换是否完成
                if (t != null && t.getClass().equals(new ArrayList<>().getClass())) {
                    List<SCPressureMonitorSchemeModel> list = (List<SCPressureMonitorSchemeModel>) t;
                    if (list != null) {
                            // 处理血压数据
                            processPressureMonitorList(list);
                            // 刷新适配器或者填充数据
                            if (mPressureAdapter == null) {
                                // On the first response, processPressureMonitorList has just
                                // created mPressureControlList, so the adapter holds the instance
                                // that later responses refill.
                                mPressureAdapter = new PressureMonitorSchemeAdapter2(mPressureControlList,MonitorSchemeActivity.this);
                                mPressureAdapter.setProcessClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle mBundle = new Bundle();
                                        mBundle.putInt("pressure_control_mode", 1);
                                        mBundle.putSerializable("userinfo", mScUserModel);
                                        Intent intent = new Intent(MonitorSchemeActivity.this, AddOrEditPressureMonitorSchemeAcvitity.class);
                                        intent.putExtras(mBundle);
                                        startActivityForResult(intent, 9);
                                    }
                                });
                                mPressureMonitorSchemeListView.setAdapter(mPressureAdapter);
                            } else {
                                mPressureAdapter.refreshListView(mPressureControlList);
                            }
                     
                    }
                }
                // A null list, meaning no usable response has arrived yet, shows the empty view.
                if (mPressureControlList != null && !mPressureControlList.isEmpty()) {
                    mPressureControlSchemeEmptyView.setVisibility(View.GONE);
                    mPressureControlSchemeNormalView.setVisibility(View.VISIBLE);
                } else {
                    mPressureControlSchemeEmptyView.setVisibility(View.VISIBLE);
                    mPressureControlSchemeNormalView.setVisibility(View.GONE);
                }

            }

            @Override
            public void onFinish(SCSuccess successStr, SCError error) {

            }

            @Override
            public void onFailure(SCSuccess successStr, SCError error, Throwable e) {
            }

            @Override
            public void onCancle(SCSuccess successStr, SCError error) {

            }
        };
    }
    /**
     * 处理血压方案数据，剔除已经过期的
     * 
     * @param list
     *            SDK返回的数据
     */
    private void processPressureMonitorList(List<SCPressureMonitorSchemeModel> list) {
        if (list != null) {
            // The pressure list starts null, so the first response creates it here. Later
            // responses reuse it so the adapter keeps seeing the same object.
            mPressureControlList = mPressureControlList != null ? mPressureControlList : new ArrayList<SCPressureMonitorSchemeModel>();
            // 先清空数据
            if (mPressureControlList.size() > 0) {
                mPressureControlList.clear();
            }
            // 在非关闭的 条件下添加新的数据，保证列表的顺序
            for (SCPressureMonitorSchemeModel scPressureControlModel : list) {
                // Applies the same status filter as the glucose list.
                if (!(scPressureControlModel.getStatus() + "").equals("3")) {
                    mPressureControlList.add(scPressureControlModel);
                }
            }
        }
    }
    
    @Override
    public void onClick(View v) {
        // super.onClick runs first for every click. Views other than the four matched below fall
        // through with no further action.
        super.onClick(v);
        // Both add branches send mode 1 and the user model, which may be null, and use request
        // code 9 so that a result of 1000 triggers a reload.
        if(v==glucoseControlSchemeAddButton){
            Bundle mBundle =new Bundle();
            mBundle.putInt("glucose_control_mode",1);
            mBundle.putSerializable("userinfo", mScUserModel);
            Intent intent = new Intent(MonitorSchemeActivity.this, AddOrEditMonitorSchemeAcvitity.class);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 9);
        }else if (v == pressureControlSchemeAddButton) {
            Bundle mBundle =new Bundle();
            mBundle.putInt("pressure_control_mode",1);
            mBundle.putSerializable("userinfo", mScUserModel);
            Intent intent = new Intent(MonitorSchemeActivity.this, AddOrEditPressureMonitorSchemeAcvitity.class);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 9);
        }else if(v==glucoseControlSchemeMoreTextView){//血糖更多
            // The "more" screens get only the user model, not a mode flag.
            Bundle bundle = new Bundle();
            bundle.putSerializable("userinfo", mScUserModel);
            Intent intent = new Intent(this,MyMonitorSchemeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9);
        }else if(v==pressureControlSchemeMoreTextView){//血压更多
            Bundle bundle = new Bundle();
            bundle.putSerializable("userinfo", mScUserModel);
            Intent intent = new Intent(this,MyPressureMonitorSchemeActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 9);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 8 and 10 reload whatever the result, while 9 reloads only on result 1000.
        // Every screen opened here uses 9, so a plain back press (RESULT_CANCELED, 0) does not
        // reload.
        if (requestCode == 8 || (requestCode == 9 && resultCode == 1000)||requestCode == 10) {

            getGlucoseMonitorInfo();
            getPressureMonitorInfo();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // The same page name is used in onPageStart here and onPageEnd in onPause so the analytics
        // start and end calls match.
        MobclickAgent.onPageStart("控制目标");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("控制目标");
        MobclickAgent.onPause(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in startInvoke.
        unregisterReceiver(mUpdateSchemeBroadcastReceiver);
    }
    
    /**
     * Reloads both lists for each broadcast matching the filter's action. Any exception is caught
     * and printed, so a failed reload does not end the activity.
     */
    BroadcastReceiver mUpdateSchemeBroadcastReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "mUpdateSchemeBroadcastReceiver receive: "+intent.getAction());
                getGlucoseMonitorInfo();
                getPressureMonitorInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == mGlucoseMonitorSchemeListView) {
            // The bound check skips positions past the filtered list, such as rows that do not map
            // to an entry in mGlucoseControlList.
            if (mGlucoseControlList != null && position < mGlucoseControlList.size()) {
                // Reusing mBundle means the detail screen also gets every original launch extra.
                // "monitorschememodel" is overwritten on each click.
                mBundle = mBundle != null ? mBundle : new Bundle();
                mBundle.putSerializable("monitorschememodel", mGlucoseControlList.get(position));
                mBundle.putSerializable("userinfo", mScUserModel);
                Intent intent = new Intent(MonitorSchemeActivity.this, MonitorSchemeDetailAcvitity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 9);
            }

        } else if (parent == mPressureMonitorSchemeListView) {
            if (mPressureControlList != null && position < mPressureControlList.size()) {
                mBundle = mBundle != null ? mBundle : new Bundle();
                // The pressure detail screen reads the same key, here holding an
                // SCPressureMonitorSchemeModel.
                mBundle.putSerializable("monitorschememodel", mPressureControlList.get(position));
                mBundle.putSerializable("userinfo", mScUserModel);
                Intent intent = new Intent(MonitorSchemeActivity.this, PressureMonitorSchemeDetailAcvitity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 9);
            }
        }
    }
}
