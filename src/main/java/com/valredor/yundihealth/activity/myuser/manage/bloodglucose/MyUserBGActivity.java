/*
 * Shows one user's blood glucose as a three-page swipeable chart, with a Bluetooth meter panel
 * that saves readings for that user. mMiddleChartScroll holds the period on screen. refreshChart
 * derives the left and right neighbouring periods from it and reads stored readings for all three
 * through the SDK. It reduces each period to one entry per day for the chosen status, pushes the
 * three lists to the chart adapter and rewrites the date and min/max/pass-rate texts. Server
 * fetches never draw directly: a successful fetch only queues a delayed refreshChart through
 * mHandler. Meter scans feed mDeviceList and ScanDeviceActivity; the chosen address returns in
 * onActivityResult, and each saved reading broadcasts a reload back to this screen.
 */
package com.valredor.yundihealth.activity.myuser.manage.bloodglucose;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MyUserManageBGBLEAdapter;
import com.valredor.yundihealth.activity.adapter.MyUserRecordBGChartAdapter;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig.STATUS;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig.STYLE;
import com.valredor.yundihealth.activity.myuser.manage.SCChartScrollModel;
import com.valredor.yundihealth.activity.myuser.manage.ScanDeviceActivity;
import com.valredor.yundihealth.activity.myuser.manage.healthrecord.BloodGlucoseRecordActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.blemanage.SCBLEManager;
import com.valredor.yundihealth.blemanage.SCBLEManagerCallBack;
import com.valredor.yundihealth.blemanage.SCBLEModel;
import com.valredor.yundihealth.blemanage.bg.BGRecordModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的用户的血糖档案：按周/月翻页的血糖图表、血糖仪、添加记录、历史记录、血糖评估
 */
public class MyUserBGActivity extends TitleActivity implements View.OnClickListener {

    /**
     * What mHandler reacts to by rerunning refreshChart; loadBGDataFromServer sends it with a one
     * second delay after its success code.
     */
    private static final int MESSAGE_REFRESH_BG = 100;

    private Bundle mBundle;
    private SCUserModel mScUserModel;

    private RadioButton mRadioBtnWeek;
    private RadioButton mRadioBtnMonth;
    private TextView mMaxMinPercent;
    private TextView mStatusSelect;
    private TextView startDateTextView;
    private TextView endDateTextView;
    private ImageButton changeChartButton;
    private TextView mAssessTextView;
    private ViewPager mBGChartViewPager;
    private ViewPager mBLEViewPager;

    private MyUserRecordBGChartAdapter mUserRecordBGChartAdapter;
    private MyUserManageBGBLEAdapter mUserManageBGBLEAdapter;

    /**
     * After refreshChart this always holds exactly three lists: index 0 is the left period, 1 the
     * middle and 2 the right, matching the pager's three pages. The adapter is handed this same
     * list object.
     */
    private List<List<SCGlucoseModel>> mGlucoseLists = new ArrayList<List<SCGlucoseModel>>();
    /**
     * The shown period. The left and right periods are written in refreshChart, and
     * onViewPagerSelected copies one of them into this object.
     */
    private SCChartScrollModel mMiddleChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mLeftChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mRightChartScroll = new SCChartScrollModel();
    /**
     * Chooses the period length, the neighbour offsets in refreshChart and the day list built in
     * getRightStatusList.
     */
    private STYLE mStyle = STYLE.WEEK;
    private String mStartTimeStr;
    private String[] mItems;
    /**
     * Position in mItems picked in the status dialog. It is compared as a string with each
     * record's getStatus() and also decides getChartStatus.
     */
    private int mStatusInt = 0;
    /**
     * Set on a swipe to page 0 and consumed once the pager goes idle. By then refreshChart has
     * moved the neighbours, so the server load fetches the period beyond the one now shown.
     */
    private boolean isBGChartScrollToLeft = false;

    // 血糖仪
    private SCBLEManager mBLEManager;
    private List<BluetoothDevice> mDeviceList = new ArrayList<BluetoothDevice>();
    /**
     * Status picked in the meter panel through statusSelect, stamped on every meter reading saved
     * by saveBGRecord.
     */
    private int addbgStatus = 0;
    /**
     * Written as the datasource of every meter reading saved here.
     */
    private String dataSourceType = "2";

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so
     * refreshChart runs there even when the SDK success callback comes from another thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MESSAGE_REFRESH_BG) {
                refreshChart();
            }
            super.handleMessage(msg);
        }
    };

    /** 添加、修改血糖后刷新图表 */
    private BroadcastReceiver refreshBGChartBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions jump back to today's period, then fetch from the left start to the
            // right end so all three pages get server data.
            resetToCurrentPeriod();
            loadBGDataFromServer(mLeftChartScroll.getStartTime(), mRightChartScroll.getEndTime());
        }
    };

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.title_bg);
        // The menu button opens the add-record screen; onClick matches its id.
        mTopTitleMenu.setText(R.string.button_add);
        mTopTitleMenu.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_myuser_manage_bg);
        // Without extras mScUserModel stays null, and then getLocalList returns empty lists and
        // loadBGDataFromServer does nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            mScUserModel = (SCUserModel) mBundle.get("userinfo");
        }
    }

    @Override
    protected void initWidget() {
        mRadioBtnWeek = (RadioButton) findViewById(R.id.blood_glucose_record_week_radiobtn);
        mRadioBtnMonth = (RadioButton) findViewById(R.id.blood_glucose_record_month_radiobtn);
        mMaxMinPercent = (TextView) findViewById(R.id.blood_glucose_record_low_high_pass_data_textview);
        mStatusSelect = (TextView) findViewById(R.id.health_record_blood_glucose_record_textview);
        startDateTextView = (TextView) findViewById(R.id.blood_glucose_record_start_date_textview);
        endDateTextView = (TextView) findViewById(R.id.blood_glucose_record_end_date_textview);
        changeChartButton = (ImageButton) findViewById(R.id.health_record_blood_glucose_record_change_chart_imagebutton);
        mAssessTextView = (TextView) findViewById(R.id.blood_glucose_assess_textview);
        mBGChartViewPager = (ViewPager) findViewById(R.id.bg_viewpager);
        mBLEViewPager = (ViewPager) findViewById(R.id.medicaleffect_viewpager);

        // mItems must have more entries than any status index used; index 0 is shown first.
        mItems = getResources().getStringArray(R.array.mitems);
        mStatusSelect.setText(mItems[mStatusInt]);

        // Must follow the findViewById calls because refreshChart writes the date and stats texts.
        // It runs before the adapter exists, so its own refresh() is skipped, hence the explicit
        // refresh below.
        resetToCurrentPeriod();
        mUserRecordBGChartAdapter = new MyUserRecordBGChartAdapter(mGlucoseLists, false, getApplicationContext(),
                new MyUserRecordBGChartAdapter.AdapterChartListener() {
                    @Override
                    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                    }
                }, mStartTimeStr);
        mBGChartViewPager.setAdapter(mUserRecordBGChartAdapter);
        // Page 1 is the middle period, leaving one neighbour page on each side to swipe to.
        mBGChartViewPager.setCurrentItem(1, false);
        refresh();

        mUserManageBGBLEAdapter = new MyUserManageBGBLEAdapter(this, bleAdapterCallBack());
        mBLEViewPager.setAdapter(mUserManageBGBLEAdapter);
    }

    @Override
    protected void startInvoke() {
        // Checked before the listeners are attached, so this does not trigger a reset and load;
        // the one initial load happens below.
        mRadioBtnWeek.setChecked(true);
        mRadioBtnWeek.setOnCheckedChangeListener(onStyleCheckedListener());
        mRadioBtnMonth.setOnCheckedChangeListener(onStyleCheckedListener());
        mStatusSelect.setOnClickListener(this);
        changeChartButton.setOnClickListener(this);
        mAssessTextView.setOnClickListener(this);
        mBGChartViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onViewPagerSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // When a swipe settles, the neighbours are recomputed around the new middle before
                // the pager jumps silently back to page 1. That order makes page 1 already hold
                // the new middle's data, and keeps a page available on both sides.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    refreshChart();
                    mBGChartViewPager.setCurrentItem(1, false);
                    if (isBGChartScrollToLeft) {
                        isBGChartScrollToLeft = false;
                        // Only swipes to the left load from the server; a swipe to the right only
                        // rereads stored data.
                        loadBGDataFromServer(mLeftChartScroll.getStartTime(), mLeftChartScroll.getEndTime());
                    }
                }
            }
        });

        IntentFilter bgFilter = new IntentFilter("com.valredor.broadcast.refreshbgchart");
        bgFilter.addAction("com.valredor.broadcast.updatebg");
        // Also receives the broadcast that saveBGRecord sends after a meter reading is stored.
        registerReceiver(refreshBGChartBroadcastReceiver, bgFilter);

        if (mScUserModel != null) {
            loadBGDataFromServer(mLeftChartScroll.getStartTime(), mRightChartScroll.getEndTime());
        }
        initBLE();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.activity_title_layout_btn_menu: {
                Intent intent = new Intent(this, AddBGRecordActivity.class);
                intent.putExtras(userBundle());
                startActivityForResult(intent, 2008);
                break;
            }
            case R.id.health_record_blood_glucose_record_change_chart_imagebutton:
                openActivity(GlucoseHistoryAcvitity.class, userBundle());
                break;
            case R.id.blood_glucose_assess_textview:
                openActivity(BloodGlucoseRecordActivity.class, userBundle());
                break;
            case R.id.health_record_blood_glucose_record_textview:
                selectStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Every child screen gets the user under "userinfo", the key setContentView reads.
     */
    private Bundle userBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", mScUserModel);
        return bundle;
    }

    private void selectStatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.selectstatus);
        builder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the item's position, so it becomes the status code matched against
                // records.
                mStatusInt = which;
                mStatusSelect.setText(mItems[which]);
                // Only stored data is filtered again; nothing is fetched from the server.
                refreshChart();
            }
        });
        builder.create().show();
    }

    private CompoundButton.OnCheckedChangeListener onStyleCheckedListener() {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both buttons share this listener. Unchecking the other button fires it again
                // with isChecked false, which is ignored, so each switch resets and loads once.
                if (isChecked) {
                    if (buttonView == mRadioBtnWeek) {
                        mStyle = STYLE.WEEK;
                        mRadioBtnMonth.setChecked(false);
                    } else {
                        mStyle = STYLE.MONTH;
                        mRadioBtnWeek.setChecked(false);
                    }
                    // Recomputes all three periods for the new style before the load reads the
                    // left start and right end.
                    resetToCurrentPeriod();
                    mBGChartViewPager.setCurrentItem(1);
                    loadBGDataFromServer(mLeftChartScroll.getStartTime(), mRightChartScroll.getEndTime());
                }
            }
        };
    }

    /**
     * 中间一页回到包含今天的一周（或30天），并刷新图表
     */
    private void resetToCurrentPeriod() {
        String endTime = Utils.getCurrentTime();
        // In a week the start comes from Utils.lastWeek() and does not depend on endTime; in a
        // month it is thirty days before endTime.
        String startTime = mStyle == STYLE.MONTH ? Utils.getPreviousThirtyDays(endTime) : Utils.lastWeek();
        mMiddleChartScroll.setStartTime(startTime);
        mMiddleChartScroll.setEndTime(endTime);
        refreshChart();
    }

    /**
     * 由中间一页推算左右两页的时间段，重新读取本地血糖并刷新图表
     */
    private void refreshChart() {
        String startTime = mMiddleChartScroll.getStartTime();
        String endTime = mMiddleChartScroll.getEndTime();
        if (mStyle == STYLE.WEEK) {
            // Each neighbour bound is the middle's same bound stepped one day, then one week (or
            // thirty days in month style), toward that side.
            mLeftChartScroll.setStartTime(Utils.getPreviousWeek(Utils.getPreviousDay(startTime)));
            mLeftChartScroll.setEndTime(Utils.getPreviousWeek(Utils.getPreviousDay(endTime)));
            mRightChartScroll.setStartTime(Utils.getNextWeek(Utils.getNextDay(startTime)));
            mRightChartScroll.setEndTime(Utils.getNextWeek(Utils.getNextDay(endTime)));
        } else {
            mLeftChartScroll.setStartTime(Utils.getPreviousThirtyDays(Utils.getPreviousDay(startTime)));
            mLeftChartScroll.setEndTime(Utils.getPreviousThirtyDays(Utils.getPreviousDay(endTime)));
            mRightChartScroll.setStartTime(Utils.getNextThirtyDays(Utils.getNextDay(startTime)));
            mRightChartScroll.setEndTime(Utils.getNextThirtyDays(Utils.getNextDay(endTime)));
        }
        // Publishes the three period objects on the pager under view tags. These are the same
        // objects that later swipes and resets change in place.
        mBGChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
        mBGChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
        mBGChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
        // Sent to the adapter on every refresh as the start of the middle page.
        mStartTimeStr = startTime;
        startDateTextView.setText(formatDate(startTime));
        endDateTextView.setText(formatDate(endTime));

        // Read once and used both for the middle page and for the stats text.
        List<SCGlucoseModel> middleList = getLocalList(mMiddleChartScroll);
        mGlucoseLists.clear();
        mGlucoseLists.add(getRightStatusList(mLeftChartScroll.getStartTime(), getLocalList(mLeftChartScroll)));
        mGlucoseLists.add(getRightStatusList(startTime, middleList));
        mGlucoseLists.add(getRightStatusList(mRightChartScroll.getStartTime(), getLocalList(mRightChartScroll)));
        // Stats use the raw middle records, not the per-day list, so every matching reading of a
        // day counts.
        mMaxMinPercent.setText(setMaxMinPercent(middleList));
        refresh();
    }

    private List<SCGlucoseModel> getLocalList(SCChartScrollModel scroll) {
        // With no user every page is empty and the stats read "0.0/0.0/0%".
        if (mScUserModel == null) {
            return new ArrayList<SCGlucoseModel>();
        }
        // The end bound goes through Utils.getCurrentDayTime, as in loadBGDataFromServer, so local
        // reads and server fetches use the same range form.
        return SCSDKOpenAPI.getInstance(getApplicationContext()).getBGData(scroll.getStartTime(),
                Utils.getCurrentDayTime(scroll.getEndTime()), mScUserModel.getUserId());
    }

    private void refresh() {
        if (mUserRecordBGChartAdapter != null) {
            // Skipped until the adapter is built in initWidget.
            mUserRecordBGChartAdapter.refresh(mGlucoseLists, false, getChartStatus(), mStyle, mStartTimeStr);
        }
    }

    /** 空腹、餐前、睡前、凌晨用空腹的上限，其余用餐后的上限 */
    private STATUS getChartStatus() {
        // Status indices 0, 2, 4, 6 and 7 give EMPTY and the rest give OTHERS. For example, index
        // 3 gives OTHERS, which gives setMaxMinPercent an upper limit of 10 instead of 7.
        if (mStatusInt == 0 || mStatusInt == 2 || mStatusInt == 4 || mStatusInt == 6 || mStatusInt == 7) {
            return STATUS.EMPTY;
        }
        return STATUS.OTHERS;
    }

    private void onViewPagerSelected(int position) {
        // Only the middle period moves here; the neighbours are recomputed when scrolling goes
        // idle. Reselecting page 1 leaves the middle unchanged.
        if (position == 0) {
            isBGChartScrollToLeft = true;
            mMiddleChartScroll.setStartTime(mLeftChartScroll.getStartTime());
            mMiddleChartScroll.setEndTime(mLeftChartScroll.getEndTime());
        } else if (position == 2) {
            mMiddleChartScroll.setStartTime(mRightChartScroll.getStartTime());
            mMiddleChartScroll.setEndTime(mRightChartScroll.getEndTime());
        }
        SCLog.i("中间开始时间", mMiddleChartScroll.getStartTime());
    }

    /**
     * 图表每天一个点：当天所选测量状态的最新一条记录（无记录的日子为空记录）
     */
    private List<SCGlucoseModel> getRightStatusList(String startTime, List<SCGlucoseModel> list) {
        List<SCGlucoseModel> newList = new ArrayList<SCGlucoseModel>();
        // No records gives an empty list, not a row of blank days.
        if (list == null || list.isEmpty()) {
            return newList;
        }
        ArrayList<Date> dates = new ArrayList<Date>();
        try {
            // If this throws, dates stays empty and the period gets an empty list.
            dates = Utils.getWeekOrMonthShowStr(mStyle == STYLE.MONTH ? "monthType" : "weekType", startTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same form as formatDate's output, compared with Utils.getYMDDate of each measure time.
        java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat("yyyy-MM-dd");
        for (Date date : dates) {
            String day = dateFormat.format(date);
            // Days without a match get a blank model, so position i in the result always stands
            // for the i-th date.
            SCGlucoseModel dayModel = new SCGlucoseModel();
            // The first matching record in list order wins; other matches that day are dropped
            // from the chart.
            for (SCGlucoseModel model : list) {
                if (model != null && String.valueOf(mStatusInt).equals(model.getStatus())
                        && day.equals(Utils.getYMDDate(model.getMeasureTime()))) {
                    dayModel = model;
                    break;
                }
            }
            newList.add(dayModel);
        }
        return newList;
    }

    /**
     * 最低/最高/达标率
     */
    private String setMaxMinPercent(List<SCGlucoseModel> list) {
        // The pass range is 4 to 7 for EMPTY and 4 to 10 otherwise, both inclusive. For example,
        // EMPTY readings 3.5, 6.0 and 8.2 give min 3.5, max 8.2 and 1 of 3 in range, which returns
        // "3.5/8.2/33%".
        float bgUpLimit = getChartStatus() == STATUS.EMPTY ? 7f : 10f;
        float bgDownLimit = 4f;
        float max = 0;
        float min = 0;
        int standard = 0;
        int total = 0;
        if (list != null) {
            for (SCGlucoseModel model : list) {
                // Records with no value or with another status are left out of all three figures.
                if (model == null || Utils.isEmpty(model.getValue()) || !String.valueOf(mStatusInt).equals(model.getStatus())) {
                    continue;
                }
                float value = Float.parseFloat(model.getValue());
                // The first counted value seeds both max and min, so the starting zeros never win.
                if (total == 0 || value > max) {
                    max = value;
                }
                if (total == 0 || value < min) {
                    min = value;
                }
                if (value >= bgDownLimit && value <= bgUpLimit) {
                    standard++;
                }
                total++;
            }
        }
        // DecimalFormat's percent pattern multiplies by 100 before rounding; with nothing counted
        // the text is "0%".
        String percent = total == 0 ? "0%" : new DecimalFormat("0%").format(standard * 1.0 / total);
        return String.valueOf(min) + "/" + String.valueOf(max) + "/" + percent;
    }

    private String formatDate(String strDate) {
        // Input must match the full date-time pattern; only the date part is shown.
        return Utils.StringPattern(strDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    /**
     * 从服务器取一段时间的血糖（存入本地后）再刷新图表
     */
    private void loadBGDataFromServer(String startTime, String endTime) {
        if (mScUserModel == null) {
            return;
        }
        // Fetches with the SERVERONLY style over the given range, passing the end bound through
        // Utils.getCurrentDayTime as getLocalList does.
        SCSDKOpenAPI.getInstance(getApplicationContext()).getGlucoseData(mScUserModel, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                // Only this success code schedules a redraw; failures, cancels and other codes
                // change nothing on screen.
                if (3000 == scInformation.getSuccessCode()) {
                    // 服务器数据在后台存入本地，稍后再读
                    mHandler.sendEmptyMessageDelayed(MESSAGE_REFRESH_BG, 1000);
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable t) {
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {
            }
        }, 1, 999, startTime, Utils.getCurrentDayTime(endTime), SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on results from the device list screen carrying this result code, and only
        // while a manager exists.
        if (requestCode == 2002 && resultCode == 3001 && data != null && mBLEManager != null) {
            // 选中了设备列表中的一台血糖仪
            String deviceAddress = data.getStringExtra("deviceaddress");
            // Addresses are matched case-insensitively against devices this activity's own scan
            // collected; an unknown address connects nothing.
            for (BluetoothDevice device : mDeviceList) {
                if (device.getAddress() != null && device.getAddress().equalsIgnoreCase(deviceAddress)) {
                    // The scan stops before connecting.
                    mBLEManager.stopLeDevice();
                    mBLEManager.connectToDevice(device);
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, for example when startInvoke never ran.
            unregisterReceiver(refreshBGChartBroadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The scan stops, the link drops and the manager closes, in that order. The field is then
        // nulled so callbacks that check mBLEManager do nothing.
        if (mBLEManager != null) {
            mBLEManager.stopLeDevice();
            mBLEManager.disconnectToDevice();
            mBLEManager.close();
            mBLEManager = null;
        }
        super.onDestroy();
    }

    // ---------------------------------------------------------------- 血糖仪

    private MyUserManageBGBLEAdapterCallBack bleAdapterCallBack() {
        return new MyUserManageBGBLEAdapterCallBack() {
            @Override
            public void showDeviceList() {
                if (mBLEManager != null) {
                    // Scanning starts before the list opens. Devices found later reach the list
                    // through onLeScan's local broadcast, while those already known go in as a
                    // copied extra.
                    mBLEManager.scanLeDevice();
                }
                Intent intent = new Intent(MyUserBGActivity.this, ScanDeviceActivity.class);
                intent.putParcelableArrayListExtra(ScanDeviceActivity.CURRENT_LOCAL_SCAN_DEVICE, new ArrayList<BluetoothDevice>(mDeviceList));
                startActivityForResult(intent, 2002);
            }

            @Override
            public void statusSelect(int status) {
                // Only remembered here, for the meter readings saved afterwards.
                addbgStatus = status;
            }

            @Override
            public void bpTest() {
            }
        };
    }

    private void initBLE() {
        // The adapter is told whether BLE exists. Without it no manager is created, so scanning
        // and connecting never happen.
        boolean isSupportBLE = getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
        mUserManageBGBLEAdapter.setBleConnectStatus(isSupportBLE);
        mUserManageBGBLEAdapter.setBindDeviceName(getResources().getString(R.string.ble_test_binddevice));
        if (!isSupportBLE) {
            return;
        }
        mBLEManager = new SCBLEManager(this, new SCBLEManagerCallBack() {
            @Override
            public void onConnected() {
                // Each new connection clears the shown reading and switches the button text from
                // bind to change device.
                mUserManageBGBLEAdapter.resetBGValue();
                mUserManageBGBLEAdapter.setDeviceConnectStatus(true);
                mUserManageBGBLEAdapter.setBindDeviceName(getResources().getString(R.string.ble_test_changedevice));
            }

            @Override
            public void onDisconnected() {
                mUserManageBGBLEAdapter.setDeviceConnectStatus(false);
            }

            @Override
            public void onServicesDiscovered(List<BluetoothGattService> services) {
                if (mBLEManager != null) {
                    mBLEManager.displayGattServices(services);
                }
            }

            @Override
            public void onCharacteristicRead(SCBLEModel scbleModel) {
            }

            @Override
            public void onCharacteristicReceive(SCBLEModel scbleModel) {
                // Only notifications carrying a glucose record are saved.
                if (scbleModel != null && scbleModel.getBgRecordModel() != null) {
                    saveBGRecord(scbleModel.getBgRecordModel());
                }
            }

            @Override
            public void onDescriptorWrite(SCBLEModel scbleModel) {
            }

            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                // Devices without a name and repeats are ignored. Each new device is kept for the
                // lookup in onActivityResult and announced to ScanDeviceActivity by name and
                // address.
                if (device != null && device.getName() != null && !mDeviceList.contains(device)) {
                    mDeviceList.add(device);
                    Intent intent = new Intent(ScanDeviceActivity.SCANDEVICE_ACTION);
                    intent.putExtra("devicename", device.getName());
                    intent.putExtra("deviceaddress", device.getAddress());
                    LocalBroadcastManager.getInstance(MyUserBGActivity.this).sendBroadcast(intent);
                }
            }
        });
    }

    /**
     * 血糖仪测得的一条血糖存为记录
     */
    private void saveBGRecord(BGRecordModel bgRecordModel) {
        // Readings with no user or an empty value are dropped without being shown.
        if (mScUserModel == null || Utils.isEmpty(bgRecordModel.getValue())) {
            return;
        }
        // The value is shown in the panel before the server save is attempted.
        mUserManageBGBLEAdapter.getBGValue(bgRecordModel.getValue());
        SCGlucoseModel model = new SCGlucoseModel();
        model.setUserId(mScUserModel.getUserId());
        model.setValue(bgRecordModel.getValue());
        model.setStatus(String.valueOf(addbgStatus));
        // The meter's own time is used when present, otherwise the current time.
        model.setMeasureTime(Utils.isEmpty(bgRecordModel.getTime()) ? Utils.getCurrentTime() : bgRecordModel.getTime());
        model.setDatasource(dataSourceType);
        SCSDKOpenAPI.getInstance(getApplicationContext()).addGlucoseData(model, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                if (3000 == scInformation.getSuccessCode()) {
                    // A global broadcast, because the receiver was registered with
                    // registerReceiver. It sends this screen back to the current period with a
                    // fresh server load.
                    sendBroadcast(new Intent("com.valredor.broadcast.refreshbgchart"));
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable t) {
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
}
