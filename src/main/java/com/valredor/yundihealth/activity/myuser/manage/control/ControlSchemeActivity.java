/*
 * Shows a user's glucose and blood-pressure control schemes on one screen, each section switching
 * between an empty view and a list. The user arrives in the launching intent's extras under
 * "userinfo". After the layout and widgets are set up, startInvoke registers an update receiver
 * and requests the first page of each kind from the server through the SDK. Each success callback
 * drops entries with status "3", refills that kind's list field in place, creates the section's
 * adapter on first use or refreshes it, then toggles the empty and normal views. Add buttons,
 * "more" links and list taps open other screens with request code 9, and a result code of 1000, an
 * update broadcast or request codes 8 or 10 trigger both fetches again.
 */
package com.valredor.yundihealth.activity.myuser.manage.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.sdk.model.SCPressureControlModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.GlucoseControlSchemeAdapter2;
import com.valredor.yundihealth.activity.adapter.PressureControlSchemeAdapter2;
import com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule.AddOrEditGlucoseControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule.GlucoseControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule.GlucoseControlSchemeDetailActivity;
import com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule.AddOrEditPressureControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule.PressureControlSchemeActivity;
import com.valredor.yundihealth.activity.myuser.manage.pressurecontrolschedule.PressureControlSchemeDetailActivity;
import com.valredor.yundihealth.activity.widget.ListViewForScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制目标(主类)
 *
 */
public class ControlSchemeActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    /**
     * Log tag used by the update receiver's trace message.
     */
    private final static String TAG = ControlSchemeActivity.class.getSimpleName();

    private Button pressureControlSchemeAddButton;
    private Button glucoseControlSchemeAddButton;
    private ListViewForScrollView mGlucoseControlSchemeListView;
    private ListViewForScrollView mPressureControlSchemeListView;
    /**
     * Extras the screen was launched with, or null when the intent had none, in which case neither
     * fetch runs. onItemClick writes entries into this same object, and the "more" links forward
     * it.
     */
    private Bundle mBundle;

    /**
     * User read once from the extras and passed to every screen opened from here; the fetch
     * methods read the user from mBundle instead.
     */
    private SCUserModel mScUserModel;
    /**
     * Each section has an empty view and a normal view, and every success callback makes exactly
     * one of each pair visible.
     */
    private View mGlucoseControlSchemeEmptyView;
    private View mGlucoseControlSchemeNormalView;
    private View mPressureControlSchemeEmptyView;
    private View mPressureControlSchemeNormalView;
    /**
     * Adapters are created by the first successful fetch of their kind and reused afterwards, so
     * the list views have no adapter before that.
     */
    private GlucoseControlSchemeAdapter2 mGlucoseAdapter;
    private PressureControlSchemeAdapter2 mPressureAdapter;

    private TextView glucoseControlSchemeMoreTextView, pressureControlSchemeMoreTextView;

    /**
     * Paging for both requests, page 1 with a page size of 2; neither value changes in this class,
     * so every refetch asks for the same page.
     */
    private int mPage = 1;
    private int mCount = 2;
    /**
     * The glucose list starts empty while the pressure list starts null; the process methods
     * create it if needed, and each later fetch clears and refills the same object.
     */
    private List<SCGlucoseControlModel> mGlucoseControlList = new ArrayList<>();
    private List<SCPressureControlModel> mPressureControlList;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.control_scheme);
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_control_scheme);
        // 01.获取上个界面传过来的用户
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            // If the extras lack "userinfo" this is null, and null is what gets forwarded to the
            // screens opened from here.
            mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
        }
    }

    @Override
    protected void initWidget() throws Exception {
        glucoseControlSchemeMoreTextView = (TextView) findViewById(R.id.glucose_control_scheme_more);
        pressureControlSchemeMoreTextView = (TextView) findViewById(R.id.pressure_control_scheme_more);
        glucoseControlSchemeMoreTextView.setOnClickListener(this);
        pressureControlSchemeMoreTextView.setOnClickListener(this);

        mGlucoseControlSchemeEmptyView = findViewById(R.id.glucose_control_empty_view);
        mGlucoseControlSchemeNormalView = findViewById(R.id.glucose_control_normal_view);

        mPressureControlSchemeEmptyView = findViewById(R.id.pressure_control_empty_view);
        mPressureControlSchemeNormalView = findViewById(R.id.pressure_control_normal_view);

        mGlucoseControlSchemeListView = (ListViewForScrollView) findViewById(R.id.glucose_control_scheme_listview);
        mPressureControlSchemeListView = (ListViewForScrollView) findViewById(R.id.pressure_control_scheme_listview);
        mGlucoseControlSchemeListView.setOnItemClickListener(this);
        mPressureControlSchemeListView.setOnItemClickListener(this);

        glucoseControlSchemeAddButton = (Button) findViewById(R.id.glucose_control_scheme_add);
        glucoseControlSchemeAddButton.setOnClickListener(this);

        pressureControlSchemeAddButton = (Button) findViewById(R.id.pressure_control_scheme_add);
        pressureControlSchemeAddButton.setOnClickListener(this);
    }

    @Override
    protected void startInvoke() throws Exception {
        // onDestroy unregisters this receiver without any check, so this registration must have
        // happened before the activity is destroyed.
        IntentFilter filter = new IntentFilter("com.valredor.broadcast.updatecontrolscheme");
        registerReceiver(mUpdateSchemeBroadcastReceiver, filter);

        // Both requests are asynchronous and independent; their results arrive through the
        // callbacks built by getGlucoseControlData and getPressureControlData.
        getGlucoseControlInfo();
        getPressureControlInfo();
    }

    /**
     * Requests pressure schemes from the server only, via ValredorAPIImpl bound to this activity,
     * and does nothing when the extras or their user are absent. A fresh callback object is built
     * on each call.
     */
    private void getPressureControlInfo() {
        if(mBundle != null) {
            SCUserModel scUserModel = (SCUserModel) mBundle.get("userinfo");
            if(scUserModel != null) {
                ValredorAPIImpl.getInstance(ControlSchemeActivity.this).getPressureControlScheme(scUserModel.getUserId(), mPage, mCount, getPressureControlData(),
                        SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    /**
     * Glucose counterpart of getPressureControlInfo, going through SCSDKOpenAPI with the
     * application context and passing the whole user model rather than its id.
     */
    private void getGlucoseControlInfo() {
        if(mBundle != null) {
            SCUserModel scUserModel = (SCUserModel) mBundle.get("userinfo");
            if(scUserModel != null) {
                SCSDKOpenAPI.getInstance(getApplicationContext()).getGlucoseControlData(scUserModel, getGlucoseControlData(), mPage, mCount, SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    /**
     * Builds the glucose result callback. Only onSuccess does any work; failure, finish and cancel
     * are empty, so a failed request leaves the section as it was.
     */
    private SCResultInterface getGlucoseControlData() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess scInformation, SCError error) {
                // The class check accepts only an exact ArrayList. Any other List implementation
                // or type skips the list update, but the visibility step below still runs with the
                // previous contents.
                if(result != null && result.getClass().equals(new ArrayList<>().getClass())) {
                    List<SCGlucoseControlModel> list = (List<SCGlucoseControlModel>) result;

                    if(list != null) {
                        // The list is refilled before the adapter is created or refreshed, so the
                        // adapter always receives the filtered list.
                        processGlucoseControlList(list);

                        if(mGlucoseAdapter == null) {
                            mGlucoseAdapter = new GlucoseControlSchemeAdapter2(mGlucoseControlList, ControlSchemeActivity.this);
                            // The adapter's process button opens the add page in mode 1 with
                            // request code 9, the same as the glucose add button in onClick.
                            mGlucoseAdapter.setProcessClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到添加控制方案页面
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("glucose_control_mode", 1);
                                    mBundle.putSerializable("userinfo", mScUserModel);

                                    Intent intent = new Intent(ControlSchemeActivity.this, AddOrEditGlucoseControlSchemeActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivityForResult(intent, 9);
                                }
                            });
                            mGlucoseControlSchemeListView.setAdapter(mGlucoseAdapter);
                        } else {
                            mGlucoseAdapter.refreshListView(mGlucoseControlList);
                        }
                    }
                }

                // Visibility follows the field, not the raw response. For example, a response of
                // three schemes that all have status "3" leaves the list empty and shows the empty
                // view.
                if (mGlucoseControlList == null || mGlucoseControlList.isEmpty()) {
                    mGlucoseControlSchemeEmptyView.setVisibility(View.VISIBLE);
                    mGlucoseControlSchemeNormalView.setVisibility(View.GONE);
                } else {
                    mGlucoseControlSchemeEmptyView.setVisibility(View.GONE);
                    mGlucoseControlSchemeNormalView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable throwable) {

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {

            }
        };
    }

    /**
     * Refills mGlucoseControlList in place with every model whose status is not "3"; for example,
     * statuses "1", "3", "2" keep the first and the third. A null argument leaves the field
     * untouched, and an existing list object is kept rather than replaced.
     */
    private void processGlucoseControlList(List<SCGlucoseControlModel> list) {
        if(list != null) {
            mGlucoseControlList = mGlucoseControlList == null ? new ArrayList<SCGlucoseControlModel>() : mGlucoseControlList;
            if(mGlucoseControlList.size() > 0) {
                mGlucoseControlList.clear();
            }

            for(SCGlucoseControlModel model : list) {
                // Status is compared as a string, and entries with "3" are never shown on this
                // screen.
                if(!model.getStatus().equals("3")) {
                    mGlucoseControlList.add(model);
                }
            }
        }
    }

    /**
     * Pressure counterpart of getGlucoseControlData, with the same exact-ArrayList check,
     * filtering, lazy adapter setup and empty failure handlers.
     */
    private SCResultInterface getPressureControlData() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T result, SCSuccess scInformation, SCError error) {
                if(result != null && result.getClass().equals(new ArrayList<>().getClass())) {
                    List<SCPressureControlModel> list = (List<SCPressureControlModel>) result;

                    if(list != null) {
                        processPressureControlList(list);

                        // The adapter is given the same list object that
                        // processPressureControlList has just filled.
                        if(mPressureAdapter == null) {
                            mPressureAdapter = new PressureControlSchemeAdapter2(mPressureControlList, ControlSchemeActivity.this);
                            mPressureAdapter.setProcessClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //跳转到添加控制方案页面
                                    Bundle mBundle = new Bundle();
                                    mBundle.putInt("pressure_control_mode", 1);
                                    mBundle.putSerializable("userinfo", mScUserModel);

                                    Intent intent = new Intent(ControlSchemeActivity.this, AddOrEditPressureControlSchemeActivity.class);
                                    intent.putExtras(mBundle);
                                    startActivityForResult(intent, 9);
                                }
                            });
                            mPressureControlSchemeListView.setAdapter(mPressureAdapter);
                        } else {
                            mPressureAdapter.refreshListView(mPressureControlList);
                        }
                    }
                }

                // mPressureControlList stays null until a successful ArrayList response arrives,
                // and the null check treats that case as empty.
                if (mPressureControlList == null || mPressureControlList.isEmpty()) {
                    mPressureControlSchemeEmptyView.setVisibility(View.VISIBLE);
                    mPressureControlSchemeNormalView.setVisibility(View.GONE);
                } else {
                    mPressureControlSchemeEmptyView.setVisibility(View.GONE);
                    mPressureControlSchemeNormalView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable throwable) {

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {

            }
        };
    }

    /**
     * Same in-place refill as processGlucoseControlList. Creating the list here on first use
     * matters because the pressure field starts out null.
     */
    private void processPressureControlList(List<SCPressureControlModel> list) {
        if(list != null) {
            mPressureControlList = mPressureControlList == null ? new ArrayList<SCPressureControlModel>() : mPressureControlList;
            if(mPressureControlList.size() > 0) {
                mPressureControlList.clear();
            }

            for(SCPressureControlModel model : list) {
                if(!model.getStatus().equals("3")) {
                    mPressureControlList.add(model);
                }
            }
        }
    }

    /**
     * Calls the parent handler first, then compares the view by identity against the two add
     * buttons and the two "more" links; any other view falls through.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v == glucoseControlSchemeAddButton) {
            //跳转到添加控制方案页面
            Bundle mBundle = new Bundle();
            // Mode 1 is passed to the add/edit page, and request code 9 means that only a result
            // code of 1000 reloads both sections in onActivityResult.
            mBundle.putInt("glucose_control_mode", 1);
            mBundle.putSerializable("userinfo", mScUserModel);

            Intent intent = new Intent(ControlSchemeActivity.this, AddOrEditGlucoseControlSchemeActivity.class);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 9);
        } else if (v == pressureControlSchemeAddButton) {
            //跳转到添加控制方案页面
            Bundle mBundle = new Bundle();
            mBundle.putInt("pressure_control_mode", 1);
            mBundle.putSerializable("userinfo", mScUserModel);

            Intent intent = new Intent(ControlSchemeActivity.this, AddOrEditPressureControlSchemeActivity.class);
            intent.putExtras(mBundle);
            startActivityForResult(intent, 9);
        } else if(v == glucoseControlSchemeMoreTextView) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("userinfo", mScUserModel);

            Intent intent = new Intent(ControlSchemeActivity.this, GlucoseControlSchemeActivity.class);
            // The intent carries the field mBundle, which holds the extras this screen received
            // plus any schedule entries onItemClick has stored in it.
            intent.putExtras(this.mBundle);
            startActivityForResult(intent, 9);
        } else if(v == pressureControlSchemeMoreTextView) {
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("userinfo", mScUserModel);

            Intent intent = new Intent(ControlSchemeActivity.this, PressureControlSchemeActivity.class);
            // Same as the glucose "more" link: the intent carries the field mBundle.
            intent.putExtras(this.mBundle);
            startActivityForResult(intent, 9);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both sections reload for request codes 8 and 10 whatever the result, and for 9 only when
        // the result code is 1000. Every launch in this class uses 9, so returning with any other
        // result code keeps the current lists.
        if (requestCode == 8 || (requestCode == 9 && resultCode == 1000) || requestCode == 10) {
            getGlucoseControlInfo();
            getPressureControlInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing for the analytics library; onPause ends the same page name, so the two
        // labels must stay identical.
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

        // Pairs with the registration in startInvoke.
        unregisterReceiver(mUpdateSchemeBroadcastReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The parent is compared by identity to decide which list was tapped.
        if (parent == mGlucoseControlSchemeListView) {
            // Position is checked against the current filtered list so that get cannot go past its
            // end.
            if(mGlucoseControlList != null && position < mGlucoseControlList.size()) {
                // Reuses the launch extras, or creates a bundle if there were none. The selected
                // schedule then stays in mBundle, and a created bundle now holds "userinfo", which
                // the fetch methods read.
                mBundle = mBundle == null ? new Bundle() : mBundle;
                mBundle.putSerializable("glucoseControlSchedule", mGlucoseControlList.get(position));
                mBundle.putSerializable("userinfo", mScUserModel);

                Intent intent = new Intent(ControlSchemeActivity.this, GlucoseControlSchemeDetailActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 9);
            }
        } else if (parent == mPressureControlSchemeListView) {
            // 跳转控制计划详情页
            if(mPressureControlList != null && position < mPressureControlList.size()) {
                // Same reuse of mBundle as the glucose branch, here storing the selected pressure
                // schedule.
                mBundle = mBundle == null ? new Bundle() : mBundle;
                mBundle.putSerializable("pressureControlSchedule", mPressureControlList.get(position));
                mBundle.putSerializable("userinfo", mScUserModel);

                Intent intent = new Intent(ControlSchemeActivity.this, PressureControlSchemeDetailActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 9);
            }
        }
    }

    /**
     * Any broadcast with the update action refetches both sections; exceptions are printed instead
     * of escaping onReceive.
     */
    BroadcastReceiver mUpdateSchemeBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                Log.e(TAG, "mUpdateSchemeBroadcastReceiver receive: " + intent.getAction());
                getGlucoseControlInfo();
                getPressureControlInfo();
            }catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
