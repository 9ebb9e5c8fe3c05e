/*
 * Shows a user's blood pressure history as a three-page swipeable chart and drives a BLE blood
 * pressure monitor whose readings feed that chart. Chart data comes from the SDK's local store and
 * passes through getRightStatusList, which reduces each period to one model per day, into
 * mGlucoseLists. The three SCChartScrollModel objects stored as pager tags (left, middle, right)
 * carry the time windows that refreshTime and refreshBGData read back and rewrite. On the BLE
 * side, initBLE binds BluetoothLeService and registers mGattUpdateReceiver; connection, service
 * discovery and measurement events arrive as broadcasts. A finished measurement goes through
 * manageBPTestResult to processBGData, which stores it with upload status 0, redraws and uploads
 * it, and handler message 103 retries any rows still cached after start and after each network
 * reconnect.
 */
package com.valredor.yundihealth.activity.myuser.manage.bloodpressure;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.db.SCDBHelper;
import com.valredor.sdk.model.SCPressureModel;
import com.valredor.sdk.model.SCPressureModelDao;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.BaseFragmentActivity;
import com.valredor.yundihealth.activity.adapter.MyUserManageBPBLEAdapter;
import com.valredor.yundihealth.activity.adapter.MyUserRecordBPChartAdapter;
import com.valredor.yundihealth.activity.myuser.healthprofile.MyUserBPAddOrEditRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig.STATUS;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig.STYLE;
import com.valredor.yundihealth.activity.myuser.manage.SCChartScrollModel;
import com.valredor.yundihealth.activity.myuser.manage.ScanDeviceActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.MyUserManageBGBLEAdapterCallBack;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.DosageScheduleActivity;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.blemanage.BluetoothLeService;
import com.valredor.yundihealth.blemanage.SCBLEModel;
import com.valredor.yundihealth.blemanage.SCUUID;
import com.valredor.yundihealth.blemanage.bp.BPRecordModel;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

@SuppressLint("NewApi")
public class MyUserBPActivity
extends BaseFragmentActivity
implements View.OnClickListener {
    /**
     * Handler code, 100 in the static block, posted one second after the first server load reports
     * success so the three pages are rebuilt from what the SDK has just stored locally.
     */
    private static final int MESSAGE_FIRST_REFRESH_BP;
    /**
     * Handler code, 103 in the static block, that starts an upload pass over cached readings;
     * every poster removes a pending 103 first, so several triggers within five seconds collapse
     * into a single pass.
     */
    private static final int MESSAGE_NETWORK_RESUME;
    /**
     * Assigned 1001 in the static block; openBluetooth and onActivityResult use the same request
     * code as a literal.
     */
    private static final int REQUEST_ENABLE_BT;
    private static final String TAG;
    private ImageButton changeChartButton;
    private TextView endDateTextView;
    private ViewPager mBGChartViewPager;
    private Button mBackBtn;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothLeService mBluetoothLeService;
    private Bundle mBundle;
    private BluetoothGattCharacteristic mCharacteristicWrite;
    private BluetoothDevice mConnectedDevice;
    private BluetoothDevice mDevice;
    /**
     * Day-by-day lists for the three chart pages in left, middle, right order, matching pager
     * positions 0, 1 and 2; after getLocalGlucoseDataList it is the same list object as
     * mTmpGlucoseLists.
     */
    private List<List<SCPressureModel>> mGlucoseLists;
    private String[] mItems;
    private TextView mMaxMinPercent;
    private ViewPager mMedicalEffectViewPager;
    private TextView mMedicationRecord;
    private Button mMenuBtn;
    private NetworkChangeReceiver mNetworkChangeReceiver;
    /**
     * Record count per page sent with the server requests in loadBPDataForTheFirstTime and
     * getBPDataFromServer.
     */
    private int mOneMonthCount = 217;
    /**
     * Server page for getBPDataFromServer; starts at 1 and getBPDataResult advances it each time a
     * page comes back as an ArrayList.
     */
    private int mPage = 1;
    private RadioButton mRadioBtnMonth;
    private RadioButton mRadioBtnWeek;
    private SCUserModel mScUserModel;
    private RelativeLayout mSelectTime;
    private ServiceConnection mServiceConnection;
    private String mStartTimeStr;
    private TextView mStatusSelect;
    private GetDataThread mThread;
    private TextView mTitleTextView;
    private List<List<SCPressureModel>> mTmpGlucoseLists;
    private MyUserManageBPBLEAdapter mUserManageBGBLEAdapter;
    private MyUserRecordBPChartAdapter mUserRecordBPChartAdapter;
    private TextView startDateTextView;

    /**
     * Stored as the tag of changeChartButton in startInvoke.
     */
    private int statusScatter = 101;
    private int statusChart;
    /**
     * Message code that getBPDataResult posts to mHandler after each server page.
     */
    private int GUIUPDATEIDENTIFIER = 101;
    /**
     * Windows of the three chart pages; the same objects are stored as pager tags under tag_left,
     * tag_middle and tag_right, and most methods reload these fields from the tags before use.
     */
    private SCChartScrollModel mMiddleChartScroll;
    private SCChartScrollModel mLeftChartScroll;
    private SCChartScrollModel mRightChartScroll;
    /**
     * Windows for the medical effect pages; refreshMedicalEffectDate derives the left and right
     * ones from the middle one.
     */
    private SCChartScrollModel mMiddleMedicalEffectChartScroll;
    private SCChartScrollModel mLeftMedicalEffectChartScroll;
    private SCChartScrollModel mRightMedicalEffectChartScroll;
    private SCChartScrollModel mEffectScroll;
    private List<String> mMedicalEffectDate;
    private List<List<SCPressureModel>> mMedicalGlucoseLists;

    /**
     * Set by OnViewPagerSelected when page 0 or 2 is chosen and consumed in getPreviousBGData once
     * the swipe settles; only the left flag leads to a server request.
     */
    private boolean isBGChartScrollToRight;
    private boolean isBGChartScrollToLeft;
    private boolean isEffectScrollToRight;
    private boolean isEffectScrollToLeft;
    private STYLE mStyle;
    /**
     * Gate for initBLE in startInvoke: starts true, is cleared when the device list screen opens,
     * and startInvoke sets it back to true after its BLE check.
     */
    private boolean isPause;
    /**
     * True while the device list screen is open; cleared by several request 2002 outcomes and by a
     * 2011 result.
     */
    private boolean isShow;
    private boolean isFirstScanShow;
    private long mStartTime;
    private int addbgStatus;
    private String dataSourceType;
    /**
     * Whether Bluetooth was on when initBLE ran, or was switched on through the enable request;
     * startInvoke combines it with the saved device name to choose the bind or change-device
     * label.
     */
    private boolean isBleOpened;
    private SimpleDateFormat dateFormatyyMMdd;
    private SimpleDateFormat dateFormatdd;
    private SimpleDateFormat dateFormatMM;
    /**
     * Each day of the period currently being reduced; getRightStatusList replaces it on every call
     * and keeps the previous contents if the Utils helper throws.
     */
    private ArrayList<java.util.Date> dates = new ArrayList<java.util.Date>();
    /**
     * Main-thread handler created at field initialization: message 100 reloads the three pages
     * from local data and redraws; message 103 drops duplicate 103s and uploads cached readings;
     * other codes only reach super.handleMessage.
     */
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100: {
                    try {
                        MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                        MyUserBPActivity.this.refresh();
                    }
                    catch (Exception e) {
                        MyUserBPActivity.this.errorHappen(e);
                    }
                    break;
                }
                case 103: {
                    // Removes any further 103 queued meanwhile, so one burst of triggers yields
                    // one upload pass.
                    MyUserBPActivity.this.mHandler.removeMessages(103);
                    MyUserBPActivity.this.processCachedPressure();
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * All three are registered in startInvoke and unregistered in onDestroy; the user-info one
     * replaces mBundle and mScUserModel from the broadcast extras.
     */
    BroadcastReceiver refreshUserInfoBroadcastReceiver;
    BroadcastReceiver refreshEffectChartBroadcastReceiver;
    BroadcastReceiver refreshBGChartBroadcastReceiver;
    /**
     * Monitors whose name contains "eBlood-Pressure", collected by the scan callback without
     * duplicates; onActivityResult searches it for the device chosen in the list screen.
     */
    private List<BluetoothDevice> mDeviceList;
    /**
     * Set when the user declines the enable-Bluetooth request; it blocks initBLE in startInvoke
     * and further enable requests in openBluetooth until showDeviceListCheck or onDestroy clears
     * it.
     */
    private boolean isBLEReject;
    /**
     * Preferences file and keys holding the name and address of the last connected monitor;
     * saveDeviceInfoToShare writes them on every GATT connect and the scan callback reconnects to
     * a match.
     */
    private String PREFERENCE_NAME;
    private String PREFERENCE_NAME_DEVICEADDRESS;
    private String PREFERENCE_NAME_DEVICE_NAME;
    /**
     * Set when the device list button is tapped, so that if Bluetooth first has to be enabled,
     * onActivityResult opens the list once the user accepts.
     */
    private boolean isClickScanButton;
    private boolean isScanning;
    /**
     * isConnecting spans the GATT connected and disconnected broadcasts; isInitiativeDisconnect
     * marks a disconnect this activity requested to switch devices, which suppresses the rescan on
     * disconnect and the scan callback's reconnect to mConnectedDevice.
     */
    private boolean isConnecting;
    private boolean isInitiativeDisconnect;
    private BroadcastReceiver mGattUpdateReceiver;
    private BluetoothAdapter.LeScanCallback mScanCallback;
    /**
     * bpResultCount is 1 after a final reading was accepted and 0 when the next one may be; the
     * three start fields hold the wall-clock hour, minute and second of that acceptance.
     */
    private int bpResultCount;
    private int startSecond;
    private int startMinute;
    private int startHour;

    /**
     * Sets every field default and builds the receivers and the scan callback as anonymous classes
     * that reach back into the activity, so they exist before startInvoke and initBLE register
     * them.
     */
    public MyUserBPActivity() {
        this.statusChart = 102;
        this.mMiddleChartScroll = new SCChartScrollModel();
        this.mLeftChartScroll = new SCChartScrollModel();
        this.mRightChartScroll = new SCChartScrollModel();
        this.mMiddleMedicalEffectChartScroll = new SCChartScrollModel();
        this.mLeftMedicalEffectChartScroll = new SCChartScrollModel();
        this.mRightMedicalEffectChartScroll = new SCChartScrollModel();
        this.mEffectScroll = new SCChartScrollModel();
        this.mMedicalEffectDate = new ArrayList<String>();
        this.mMedicalGlucoseLists = new ArrayList<List<SCPressureModel>>();
        this.isBGChartScrollToRight = false;
        this.isBGChartScrollToLeft = false;
        this.isEffectScrollToRight = false;
        this.isEffectScrollToLeft = false;
        // The chart opens in week mode; the radio listeners switch this field and the windows with
        // it.
        this.mStyle = STYLE.WEEK;
        this.isPause = true;
        this.isShow = false;
        this.isFirstScanShow = true;
        this.mStartTime = 0L;
        this.addbgStatus = 0;
        // Datasource value stamped on each reading recorded from the monitor and on each cached
        // reading before it is re-uploaded.
        this.dataSourceType = "2";
        this.isBleOpened = false;
        this.dateFormatyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
        this.dateFormatdd = new SimpleDateFormat("dd");
        this.dateFormatMM = new SimpleDateFormat("MM");
        this.refreshUserInfoBroadcastReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    if (intent != null && intent.getExtras() != null) {
                        MyUserBPActivity.this.mBundle = intent.getExtras();
                        MyUserBPActivity.this.mScUserModel = (SCUserModel)MyUserBPActivity.this.mBundle.get("userinfo");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.refreshEffectChartBroadcastReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    MyUserBPActivity.this.refreshMedicalEffect();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Redraws the current period after a reading was added or uploaded: the middle window is
        // reset to the week or thirty days ending today, then the same tag, neighbor, reload and
        // redraw sequence as the radio listeners runs.
        this.refreshBGChartBroadcastReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String newStartTime;
                    String startTime;
                    String endTime;
                    if (MyUserBPActivity.this.mStyle == STYLE.WEEK) {
                        startTime = Utils.lastWeek();
                        endTime = Utils.getCurrentDayTime();
                        MyUserBPActivity.this.mMiddleChartScroll.setStartTime(startTime);
                        MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                        MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                    } else if (MyUserBPActivity.this.mStyle == STYLE.MONTH) {
                        newStartTime = Utils.getPreviousThirtyDays(Utils.getCurrentTime());
                        endTime = Utils.getCurrentDayTime();
                        MyUserBPActivity.this.mMiddleChartScroll.setStartTime(newStartTime);
                        MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                        MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                    }
                    // refreshTime derives the neighbor windows from the middle tag just stored and
                    // must precede refreshBGData, which reads all three tags back.
                    MyUserBPActivity.this.refreshTime();
                    MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                    MyUserBPActivity.this.refresh();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        this.mDeviceList = new ArrayList<BluetoothDevice>();
        this.isBLEReject = false;
        this.PREFERENCE_NAME = "bleBPDeviceInfo";
        this.PREFERENCE_NAME_DEVICEADDRESS = "bleBPDeviceInfoDeviceAddress";
        this.PREFERENCE_NAME_DEVICE_NAME = "bleBPDeviceInfoDeviceName";
        this.isClickScanButton = false;
        this.isScanning = false;
        this.isConnecting = false;
        this.isInitiativeDisconnect = false;
        this.mGattUpdateReceiver = new BroadcastReceiver(){

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // The extra is read for every action but only used for the data-available branch,
                // where it carries the parsed monitor record.
                SCBLEModel model = (SCBLEModel)intent.getSerializableExtra("com.valredor.yundihealth.bluetooth.le.EXTRA_DATA");
                SCLog.e("onReceive", action);
                if ("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                    // Connected: scanning stops, the shown values reset, the device from the last
                    // connect request becomes mConnectedDevice and is saved to preferences so
                    // later scans reconnect to it.
                    MyUserBPActivity.this.isConnecting = true;
                    MyUserBPActivity.this.stopLeDevice();
                    MyUserBPActivity.this.mUserManageBGBLEAdapter.resetBGValue();
                    SCLog.i(toString(), "\u8bbe\u5907\u8fde\u63a5");
                    MyUserBPActivity.this.mUserManageBGBLEAdapter.setDeviceConnectStatus(true);
                    // mDevice is the device passed to the most recent connectToDevice call.
                    MyUserBPActivity.this.mConnectedDevice = MyUserBPActivity.this.mDevice;
                    if (MyUserBPActivity.this.mConnectedDevice != null) {
                        MyUserBPActivity.this.mUserManageBGBLEAdapter.setDeviceNameStatus(MyUserBPActivity.this.mConnectedDevice.getName());
                    }
                    MyUserBPActivity.this.saveDeviceInfoToShare();
                    MyUserBPActivity.this.isInitiativeDisconnect = false;
                    if (MyUserBPActivity.this.mUserManageBGBLEAdapter != null) {
                        MyUserBPActivity.this.mUserManageBGBLEAdapter.setBindDeviceName(MyUserBPActivity.this.getResources().getString(R.string.ble_test_changedevice));
                    }
                } else if ("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
                    // Disconnected: queued GATT operations are dropped and, unless this activity
                    // disconnected on purpose, a new scan starts so the scan callback can
                    // reconnect.
                    MyUserBPActivity.this.isConnecting = false;
                    MyUserBPActivity.this.isScanning = false;
                    SCLog.i(toString(), "\u8bbe\u5907\u65ad\u5f00\u8fde\u63a5");
                    MyUserBPActivity.this.mUserManageBGBLEAdapter.setDeviceConnectStatus(false);
                    if (MyUserBPActivity.this.mConnectedDevice != null) {
                        MyUserBPActivity.this.mUserManageBGBLEAdapter.setDeviceNameStatus(MyUserBPActivity.this.mConnectedDevice.getName());
                    }
                    MyUserBPActivity.this.mBluetoothLeService.clearQueue();
                    if (!MyUserBPActivity.this.isInitiativeDisconnect) {
                        MyUserBPActivity.this.scanLeDevice();
                    }
                } else if ("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    SCLog.i(toString(), "\u53d1\u73b0\u670d\u52a1");
                    // Service discovery has to finish before any command can be written, because
                    // only displayGattServices fills mCharacteristicWrite.
                    MyUserBPActivity.this.displayGattServices(MyUserBPActivity.this.mBluetoothLeService.getSupportedGattServices());
                } else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEREAD".equals(action)) {
                } else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEWRITE".equals(action)) {
                    SCLog.i(toString(), "\u83b7\u53d6\u4fe1\u606f");
                    // Each record from the monitor reaches manageBPTestResult here, which decides
                    // whether it is progress, a final reading or an error.
                    MyUserBPActivity.this.manageBPTestResult(model);
                } else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE".equals(action)) {
                } else if ("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE".equals(action)) {
                }
            }
        };
        this.mScanCallback = new BluetoothAdapter.LeScanCallback(){
            @Override
            public void onLeScan(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
                // The scan itself is unfiltered, so only the name check limits which devices are
                // kept and forwarded.
                if (bluetoothDevice != null && bluetoothDevice.getName() != null && bluetoothDevice.getName().contains("eBlood-Pressure")) {
                    SCLog.i("\u626b\u63cf\u5230\u7684\u84dd\u7259\u8bbe\u5907", bluetoothDevice.getName());
                    if (!MyUserBPActivity.this.mDeviceList.contains(bluetoothDevice)) {
                        MyUserBPActivity.this.mDeviceList.add(bluetoothDevice);
                    }
                    // Requests a connection to the device in use each time a matching monitor is
                    // seen, unless the last disconnect was deliberate.
                    if (MyUserBPActivity.this.mConnectedDevice != null && !MyUserBPActivity.this.isInitiativeDisconnect) {
                        MyUserBPActivity.this.connectToDevice(MyUserBPActivity.this.mConnectedDevice);
                    }
                    SharedPreferences sharedPreferences = MyUserBPActivity.this.getSharedPreferences(MyUserBPActivity.this.PREFERENCE_NAME, 0);
                    String deviceName = sharedPreferences.getString(MyUserBPActivity.this.PREFERENCE_NAME_DEVICE_NAME, "");
                    String deviceAddress = sharedPreferences.getString(MyUserBPActivity.this.PREFERENCE_NAME_DEVICEADDRESS, "");
                    // A monitor equal, ignoring case, to the saved name and address is connected
                    // even when mConnectedDevice is null, as after a restart.
                    if (deviceName.equalsIgnoreCase(bluetoothDevice.getName()) && deviceAddress.equalsIgnoreCase(bluetoothDevice.getAddress())) {
                        MyUserBPActivity.this.connectToDevice(bluetoothDevice);
                    }
                    // Forwards each matching device to ScanDeviceActivity through a local
                    // broadcast, so its list fills while it is open.
                    Intent intent = new Intent();
                    intent.putExtra("devicename", bluetoothDevice.getName());
                    intent.putExtra("deviceaddress", bluetoothDevice.getAddress());
                    intent.setAction(ScanDeviceActivity.SCANDEVICE_ACTION);
                    LocalBroadcastManager.getInstance(MyUserBPActivity.this).sendBroadcast(intent);
                    return;
                }
            }
        };
        this.bpResultCount = 0;
        this.startSecond = 0;
        this.startMinute = 0;
        this.startHour = 0;
    }

    static {
        REQUEST_ENABLE_BT = 1001;
        TAG = MyUserBPActivity.class.getSimpleName();
        MESSAGE_NETWORK_RESUME = 103;
        MESSAGE_FIRST_REFRESH_BP = 100;
    }

    /**
     * Looks up the views, builds the three initial pages from local data before the chart adapter
     * exists, and parks the pager on the middle page; any exception is only printed.
     */
    @Override
    protected void initWidget() {
        try {
            this.mStartTimeStr = Utils.lastWeek();
            this.mBackBtn = (Button)this.findViewById(R.id.activity_title_layout_btn_back);
            this.mTitleTextView = (TextView)this.findViewById(R.id.activity_title_layout_title_textview);
            this.mMenuBtn = (Button)this.findViewById(R.id.activity_title_layout_btn_menu);
            this.mMenuBtn.setText(R.string.button_add);
            this.mRadioBtnWeek = (RadioButton)this.findViewById(R.id.blood_glucose_record_week_radiobtn);
            this.mRadioBtnMonth = (RadioButton)this.findViewById(R.id.blood_glucose_record_month_radiobtn);
            this.mMaxMinPercent = (TextView)this.findViewById(R.id.blood_glucose_record_low_high_pass_data_textview);
            this.mStatusSelect = (TextView)this.findViewById(R.id.health_record_blood_glucose_record_textview);
            this.startDateTextView = (TextView)this.findViewById(R.id.blood_glucose_record_start_date_textview);
            this.endDateTextView = (TextView)this.findViewById(R.id.blood_glucose_record_end_date_textview);
            this.changeChartButton = (ImageButton)this.findViewById(R.id.health_record_blood_glucose_record_change_chart_imagebutton);
            this.mMedicationRecord = (TextView)this.findViewById(R.id.blood_glucose_record_info_textview);
            this.mMedicationRecord.setText("");
            this.mItems = this.getResources().getStringArray(R.array.mitems);
            this.mBGChartViewPager = (ViewPager)this.findViewById(R.id.bg_viewpager);
            // Must precede the adapter construction: it fills mGlucoseLists and stores the window
            // tags the pager callbacks read; it checks mRadioBtnMonth, whose state startInvoke
            // sets only afterwards.
            this.getLocalGlucoseDataList();
            this.mUserRecordBPChartAdapter = new MyUserRecordBPChartAdapter(this.mGlucoseLists, false, this.getApplicationContext(), this.onOneBGPointClick(), this.mStartTimeStr);
            this.mBGChartViewPager.setAdapter(this.mUserRecordBPChartAdapter);
            this.mBGChartViewPager.setOnPageChangeListener(this.bgChartOnPageChange());
            // Page 1 is the middle of three; pages 0 and 2 hold the previous and next period so
            // either swipe direction shows data.
            this.mBGChartViewPager.setCurrentItem(1, false);
            this.mMedicalEffectViewPager = (ViewPager)this.findViewById(R.id.medicaleffect_viewpager);
            this.mUserManageBGBLEAdapter = new MyUserManageBPBLEAdapter(this, this.showDeviceListCallback());
            this.mMedicalEffectViewPager.setAdapter(this.mUserManageBGBLEAdapter);
            // Tapping the period area opens a date picker whose chosen day becomes the start of
            // the shown period.
            this.mSelectTime = (RelativeLayout)this.findViewById(R.id.blood_pressure_record_select_time);
            this.mSelectTime.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View view) {
                    String createTime = "";
                    MyUserBPActivity.this.showCatalogingDateDialog(createTime);
                }
            });
        }
        catch (Exception e) {
            this.errorHappen(e);
        }
    }

    /**
     * Passes 3001 as the picker's third argument; on a chosen date the period starts there and
     * ends a week or thirty days later by radio state, then the chart is rebuilt around it and
     * parked on the middle page.
     */
    private void showCatalogingDateDialog(String createTime) {
        DatePickerDialog mDialog = new DatePickerDialog(this, Utils.getLongBirthday(createTime), 3001);
        mDialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener(){

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) throws Exception {
                String endTime;
                String startTime = Utils.getStringDateTime(date);
                if (MyUserBPActivity.this.mRadioBtnWeek.isChecked()) {
                    endTime = Utils.getNextWeek(startTime);
                } else if (MyUserBPActivity.this.mRadioBtnMonth.isChecked()) {
                    endTime = Utils.getNextThirtyDays(startTime);
                } else {
                    // With neither radio checked the end stays empty, and refreshTime then derives
                    // the neighbors from that empty end.
                    endTime = "";
                }
                MyUserBPActivity.this.mMiddleChartScroll.setStartTime(startTime);
                MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                MyUserBPActivity.this.refreshTime();
                MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                MyUserBPActivity.this.refresh();
                MyUserBPActivity.this.mBGChartViewPager.setCurrentItem(1);
            }
        });
        mDialog.show();
    }

    /**
     * Point selections on the chart are accepted and ignored.
     */
    private MyUserRecordBPChartAdapter.AdapterChartListener onOneBGPointClick() {
        return new MyUserRecordBPChartAdapter.AdapterChartListener(){

            public void onValueSelected(Entry chartData, int index, Highlight h) {
            }
        };
    }

    /**
     * Wires listeners, selects week mode, shows the summary for the last week, starts the local
     * check and the first server load, registers the receivers and, when allowed, sets up BLE; all
     * exceptions end in errorHappen.
     */
    @Override
    protected void startInvoke() {
        try {
            this.mBackBtn.setOnClickListener(this);
            this.mMenuBtn.setOnClickListener(this);
            this.mMedicationRecord.setOnClickListener(this.medicationRecordOncClick());
            this.mRadioBtnWeek.setOnCheckedChangeListener(this.onWeekCheckedListener());
            this.mRadioBtnWeek.setChecked(true);
            this.mRadioBtnMonth.setOnCheckedChangeListener(this.onMonthCheckedListener());
            this.mRadioBtnMonth.setChecked(false);
            this.changeChartButton.setTag(Integer.valueOf(this.statusScatter));
            this.changeChartButton.setOnClickListener(this);
            this.mEffectScroll.setStartTime(Utils.getCurrentTime());
            String startTime = Utils.lastWeek();
            String endTime = Utils.getCurrentDayTime();
            this.mStartTimeStr = startTime;
            List<SCPressureModel> mMonthList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTime, endTime, this.mScUserModel.getUserId());
            // The summary here is built from the per-day list, so its min and max are over daily
            // values, while refreshBGData later builds it from the raw readings.
            mMonthList = this.getRightStatusList(this.mStyle, startTime, mMonthList);
            this.mMaxMinPercent.setText(this.formatColor(this.setMaxMinPercent(mMonthList)));
            this.mTitleTextView.setText(R.string.bp_record);
            if (this.mScUserModel != null) {
                // run() is invoked directly rather than on a new Thread, so checkData executes
                // here on the calling thread.
                this.mThread = new GetDataThread();
                this.mThread.run();
            }
            this.loadBPDataForTheFirstTime();
            // Each registration here has a matching unregisterReceiver in onDestroy.
            IntentFilter effectFilter = new IntentFilter("com.valredor.broadcast.refresheffectchart");
            this.registerReceiver(this.refreshEffectChartBroadcastReceiver, effectFilter);
            IntentFilter bgFilter = new IntentFilter("com.valredor.broadcast.refreshbpchart");
            bgFilter.addAction("com.valredor.broadcast.updatebp");
            this.registerReceiver(this.refreshBGChartBroadcastReceiver, bgFilter);
            IntentFilter modifyUserInfoFilter = new IntentFilter("com.valredor.broadcast.modifyuserinfo");
            this.registerReceiver(this.refreshUserInfoBroadcastReceiver, modifyUserInfoFilter);
            this.mNetworkChangeReceiver = new NetworkChangeReceiver();
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            this.registerReceiver(this.mNetworkChangeReceiver, networkFilter);
            SharedPreferences sharedPreferences = this.getSharedPreferences(this.PREFERENCE_NAME, 0);
            String deviceName = sharedPreferences.getString(this.PREFERENCE_NAME_DEVICE_NAME, "");
            // A saved monitor name only shows the change-device label if Bluetooth was found on;
            // otherwise the bind label is shown.
            if (deviceName != null && deviceName.length() > 0 && this.isBleOpened) {
                this.mUserManageBGBLEAdapter.setBindDeviceName(this.getResources().getString(R.string.ble_test_changedevice));
            } else {
                this.mUserManageBGBLEAdapter.setBindDeviceName(this.getResources().getString(R.string.ble_test_binddevice));
            }
            // BLE is set up only on devices with the BLE feature, when enabling was not refused,
            // and while isPause is true; initBLE itself does nothing once an adapter is stored.
            if (this.isSupportBLE() && !this.isBLEReject && this.isPause) {
                this.initBLE();
            }
            this.isPause = true;
            // Schedules the first cached upload five seconds from now, replacing any pending one.
            this.mHandler.removeMessages(MESSAGE_NETWORK_RESUME);
            Message message = Message.obtain();
            message.what = MESSAGE_NETWORK_RESUME;
            this.mHandler.sendMessageDelayed(message, 5000L);
        } catch (Resources.NotFoundException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Asks the server for page 1 of up to mOneMonthCount records in the middle window; on success
     * code 3000 message 100 follows a second later and rebuilds the pages from local data, while
     * failure, finish and cancel are ignored.
     */
    private void loadBPDataForTheFirstTime() {
        String startTime = this.mMiddleChartScroll.getStartTime();
        String endTime = this.mMiddleChartScroll.getEndTime();
        SCSDKOpenAPI.getInstance(this.getApplicationContext()).getPressureData(this.mScUserModel, new SCResultInterface(){

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                if (3000 == scInformation.getSuccessCode()) {
                    Message message = Message.obtain();
                    message.what = MyUserBPActivity.MESSAGE_FIRST_REFRESH_BP;
                    MyUserBPActivity.this.mHandler.sendMessageDelayed(message, 1000);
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
        }, 1, this.mOneMonthCount, startTime, endTime, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Sets the left, middle and right windows for month or week mode, loads each from the local
     * SDK store, reduces each per day and publishes them as mGlucoseLists; exceptions are rethrown
     * to initWidget.
     */
    private void getLocalGlucoseDataList()
            throws Exception {
        try {
            this.mTmpGlucoseLists = this.mTmpGlucoseLists == null ? new ArrayList<List<SCPressureModel>>() : this.mTmpGlucoseLists;
            List<SCPressureModel> middleList;
            if (this.mRadioBtnMonth.isChecked()) {
                String endTime = Utils.getCurrentTime();
                String startTime = Utils.getPreviousThirtyDays(endTime);
                this.mMiddleChartScroll.setStartTime(startTime);
                this.mMiddleChartScroll.setEndTime(endTime);
                // The middle query ends at Utils.getCurrentDayTime() while the neighbor queries
                // pass their own end through Utils.getCurrentDayTime(end).
                middleList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTime, Utils.getCurrentDayTime(), this.mScUserModel.getUserId());
                // Left window: each bound steps back one day and then thirty days; the right
                // window mirrors this forward with getNextDay and getNextThirtyDays.
                String startTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(endTime));
                this.mLeftChartScroll.setStartTime(startTimeLeft);
                this.mLeftChartScroll.setEndTime(endTimeLeft);
                List<SCPressureModel> leftList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTimeLeft, Utils.getCurrentDayTime(endTimeLeft), this.mScUserModel.getUserId());
                String startTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(endTime));
                this.mRightChartScroll.setStartTime(startTimeRight);
                this.mRightChartScroll.setEndTime(endTimeRight);
                List<SCPressureModel> rightList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTimeRight, Utils.getCurrentDayTime(endTimeRight), this.mScUserModel.getUserId());
                // Adding in left, middle, right order keeps list index and pager position aligned.
                this.mTmpGlucoseLists.clear();
                this.mTmpGlucoseLists.add(this.getRightStatusList(this.mStyle, startTimeLeft, leftList));
                this.mTmpGlucoseLists.add(this.getRightStatusList(this.mStyle, startTime, middleList));
                this.mTmpGlucoseLists.add(this.getRightStatusList(this.mStyle, startTimeRight, rightList));
                this.mBGChartViewPager.setTag(R.id.tag_left, this.mLeftChartScroll);
                this.mBGChartViewPager.setTag(R.id.tag_middle, this.mMiddleChartScroll);
                this.mBGChartViewPager.setTag(R.id.tag_right, this.mRightChartScroll);
            } else {
                // Week mode uses the same derivation with week steps, starting from Utils.lastWeek
                // and ending now.
                String startTime = Utils.lastWeek();
                String endTime = Utils.getCurrentTime();
                this.mMiddleChartScroll.setStartTime(startTime);
                this.mMiddleChartScroll.setEndTime(endTime);
                middleList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTime, Utils.getCurrentDayTime(), this.mScUserModel.getUserId());
                String startTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(endTime));
                this.mLeftChartScroll.setStartTime(startTimeLeft);
                this.mLeftChartScroll.setEndTime(endTimeLeft);
                List<SCPressureModel> leftList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTimeLeft, Utils.getCurrentDayTime(endTimeLeft), this.mScUserModel.getUserId());
                String startTimeRight = Utils.getNextWeek(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextWeek(Utils.getNextDay(endTime));
                this.mRightChartScroll.setStartTime(startTimeRight);
                this.mRightChartScroll.setEndTime(endTimeRight);
                List<SCPressureModel> rightList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTimeRight, Utils.getCurrentDayTime(endTimeRight), this.mScUserModel.getUserId());
                this.mTmpGlucoseLists.clear();
                this.mTmpGlucoseLists.add(this.getRightStatusList(this.mStyle, startTimeLeft, leftList));
                this.mTmpGlucoseLists.add(this.getRightStatusList(this.mStyle, startTime, middleList));
                this.mTmpGlucoseLists.add(this.getRightStatusList(this.mStyle, startTimeRight, rightList));
                this.mBGChartViewPager.setTag(R.id.tag_left, this.mLeftChartScroll);
                this.mBGChartViewPager.setTag(R.id.tag_middle, this.mMiddleChartScroll);
                this.mBGChartViewPager.setTag(R.id.tag_right, this.mRightChartScroll);
            }
            this.setStartAndEndTextValue();
            this.mGlucoseLists = this.mTmpGlucoseLists;
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Builds one model per day of the shown period: the lowest reading when a day has an
     * abnormally low value, otherwise the day's average.
     */
    private List<SCPressureModel> getRightStatusList(STYLE style, String startTime, List<SCPressureModel> list) {
        // Branches on the field mStyle; the style parameter is not read.
        if (this.mStyle == STYLE.MONTH) {
            try
            {
                // dates gets every day of the period starting at startTime; each day below becomes
                // one entry of the result.
                this.dates = Utils.getWeekOrMonthShowStr("monthType", startTime);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        } else if (this.mStyle == STYLE.WEEK) {
            try
            {
                this.dates = Utils.getWeekOrMonthShowStr("weekType", startTime);
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        }
        List<SCPressureModel> newList = new ArrayList<SCPressureModel>();
        // Null or empty input is returned unchanged, so callers may receive null, and an empty
        // list yields no per-day entries at all.
        if((null == list) || (list.size() <= 0)){
            newList = list;
        } else {
            if(dates.size() > 0) {
                // Each day index adds exactly one model, so the result has one entry per date,
                // with a blank SCPressureModel for days without readings.
                for(int weekDay = 0; weekDay < dates.size(); weekDay++) {
                    List<SCPressureModel> tempList = new ArrayList<SCPressureModel>();

                    for(SCPressureModel scPressureModel : list) {
                        // A reading counts for a day only if both values are non-empty, it has a
                        // measure time, and its yyyy-MM-dd day equals the day's date in the same
                        // format.
                        if ((null != scPressureModel) && !Utils.isEmpty(scPressureModel.getSystolic()) && !Utils.isEmpty(scPressureModel.getDiastolic()) && (null != scPressureModel.getMeasureTime()) && (dateFormatyyMMdd.format(dates.get(weekDay)).equals(Utils.getYMDDate(scPressureModel.getMeasureTime())))) {
                            tempList.add(scPressureModel);
                        }
                    }

                    boolean avgOrMin = false;
                    String pressureType = "";
                    // The label lets the diastolic loop leave the whole block; the systolic loop
                    // only breaks itself, and the pressureType check then skips the diastolic
                    // search.
                    outerloop:
                    {
                        for(SCPressureModel scPressureModel : tempList){
                            // A systolic below 60 takes priority: the day then shows its
                            // lowest-systolic reading; for 58/40 and 120/80 on one day that is
                            // 58/40 rather than the average 89/60.
                            if ((null != scPressureModel.getSystolic()) && (Float.parseFloat(scPressureModel.getSystolic()) < 60.0f)) {
                                avgOrMin = true;
                                pressureType = "Systolic";
                                break;
                            }
                        }

                        if(!pressureType.equals("Systolic")) {
                            for(SCPressureModel scPressureModel : tempList) {
                                // Without a low systolic, any diastolic below 30 makes the day
                                // show its lowest-diastolic reading instead of the average.
                                if ((null != scPressureModel.getDiastolic()) && (Float.parseFloat(scPressureModel.getDiastolic()) < 30.0f)) {
                                    avgOrMin = true;
                                    pressureType = "Diastolic";
                                    break outerloop;
                                }
                            }
                        }
                    }

                    if(avgOrMin) {
                        // Inserting at weekDay is the same as appending, since each earlier
                        // iteration added exactly one element.
                        newList.add(weekDay, getMinPressureModel(pressureType, tempList));
                    } else {
                        newList.add(weekDay, getAvgPressureModel(tempList));
                    }
                }
            }
        }

        return newList;
    }

    /**
     * Copies these fields one by one onto a new instance, so overwriting systolic and diastolic
     * with averages leaves the stored reading in the source list untouched.
     */
    private SCPressureModel convertSCPressureModel(SCPressureModel scPressureModel) {
        SCPressureModel tempSCPressureModel = new SCPressureModel();

        tempSCPressureModel.setDatasource(scPressureModel.getDatasource());
        tempSCPressureModel.setDeviceSn(scPressureModel.getDeviceSn());
        tempSCPressureModel.setEvaluation(scPressureModel.getEvaluation());
        tempSCPressureModel.setMeasureTime(scPressureModel.getMeasureTime());
        tempSCPressureModel.setMessage(scPressureModel.getMessage());
        tempSCPressureModel.setOptComment(scPressureModel.getOptComment());
        tempSCPressureModel.setRemark(scPressureModel.getRemark());
        tempSCPressureModel.setStampTime(scPressureModel.getStampTime());
        tempSCPressureModel.setUploadStatus(scPressureModel.getUploadStatus());
        tempSCPressureModel.setUserId(scPressureModel.getUserId());
        tempSCPressureModel.setDiastolic(scPressureModel.getDiastolic());
        tempSCPressureModel.setSystolic(scPressureModel.getSystolic());
        tempSCPressureModel.setPluse(scPressureModel.getPluse());
        tempSCPressureModel.setTimeStatus(scPressureModel.getTimeStatus());

        return tempSCPressureModel;
    }

    /**
     * Linear scan for the smallest value of the chosen field; the comparison is strict, so ties
     * keep the earliest reading, e.g. systolic "58", "55", "55" selects index 1. Another
     * pressureType keeps index 0, and null or empty input returns a blank model.
     */
    private SCPressureModel getMinPressureModel(String pressureType, List<SCPressureModel> scPressureModels) {
        SCPressureModel tempSCGlucoseModel = new SCPressureModel();

        if((null != scPressureModels) && (scPressureModels.size() > 0)) {
            int minIndex = 0;
            float min = 0.0f;
            switch(pressureType) {
                case "Systolic":
                    min = Float.parseFloat(scPressureModels.get(0).getSystolic());
                    for(int i = 1; i < scPressureModels.size(); i++) {
                        if(Float.parseFloat(scPressureModels.get(i).getSystolic()) < min) {
                            min = Float.parseFloat(scPressureModels.get(i).getSystolic());
                            minIndex = i;
                        }
                    }
                    break;
                case "Diastolic":
                    min = Float.parseFloat(scPressureModels.get(0).getDiastolic());
                    for(int i = 1; i < scPressureModels.size(); i++) {
                        if(Float.parseFloat(scPressureModels.get(i).getDiastolic()) < min) {
                            min = Float.parseFloat(scPressureModels.get(i).getDiastolic());
                            minIndex = i;
                        }
                    }
                    break;
            }
            tempSCGlucoseModel = convertSCPressureModel(scPressureModels.get(minIndex));
        }

        return tempSCGlucoseModel;
    }

    /**
     * Takes every other field from the day's first reading and replaces systolic and diastolic
     * with their rounded means; 121/80 and 124/85 give 122.5 and 82.5, which "%.0f" formats
     * half-up as "123" and "83". Null or empty input returns a blank model.
     */
    private SCPressureModel getAvgPressureModel(List<SCPressureModel> scPressureModels){
        SCPressureModel scPressureModel = new SCPressureModel();

        if((null != scPressureModels) && (scPressureModels.size() > 0)) {
            scPressureModel = convertSCPressureModel(scPressureModels.get(0));

            float sysavgTemp = 0;
            float diaavgTemp = 0;
            for (SCPressureModel pressureModel:scPressureModels) {
                sysavgTemp += Float.parseFloat(pressureModel.getSystolic());
                diaavgTemp += Float.parseFloat(pressureModel.getDiastolic());
            }

            float diaavg = diaavgTemp / scPressureModels.size();
            float sysavg = sysavgTemp / scPressureModels.size();

            scPressureModel.setDiastolic(String.format("%.0f", diaavg));
            scPressureModel.setSystolic(String.format("%.0f", sysavg));
        }

        return scPressureModel;
    }

    /**
     * Reads the middle window back from its tag, derives both neighbors from it, stores all three
     * tags and updates the date labels; it loads no data, which refreshBGData does afterwards.
     */
    private void refreshTime() throws Exception {
        try {
            this.mTmpGlucoseLists = this.mTmpGlucoseLists == null ? new ArrayList<List<SCPressureModel>>() : this.mTmpGlucoseLists;
            // Reassigning from the tag keeps this field and the tag pointing at the same object,
            // so later setters change both.
            this.mMiddleChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_middle);
            String startTime = this.mMiddleChartScroll.getStartTime();
            String endTime = this.mMiddleChartScroll.getEndTime();
            if (this.mRadioBtnWeek.isChecked()) {
                String startTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(endTime));
                this.mLeftChartScroll.setStartTime(startTimeLeft);
                this.mLeftChartScroll.setEndTime(endTimeLeft);
                String startTimeRight = Utils.getNextWeek(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextWeek(Utils.getNextDay(endTime));
                this.mRightChartScroll.setStartTime(startTimeRight);
                this.mRightChartScroll.setEndTime(endTimeRight);
            } else {
                String startTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(endTime));
                this.mLeftChartScroll.setStartTime(startTimeLeft);
                this.mLeftChartScroll.setEndTime(endTimeLeft);
                String startTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(endTime));
                this.mRightChartScroll.setStartTime(startTimeRight);
                this.mRightChartScroll.setEndTime(endTimeRight);
            }
            this.mBGChartViewPager.setTag(R.id.tag_left, this.mLeftChartScroll);
            this.mBGChartViewPager.setTag(R.id.tag_middle, this.mMiddleChartScroll);
            this.mBGChartViewPager.setTag(R.id.tag_right, this.mRightChartScroll);
            this.setStartAndEndTextValue();
        }
        catch (Exception e) {
            throw e;
        }
    }

    /**
     * Also sets mStartTimeStr, which refresh hands to the chart adapter as the period start.
     */
    private void setStartAndEndTextValue() {
        this.mMiddleChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_middle);
        String startTime = this.mMiddleChartScroll.getStartTime();
        String endTime = this.mMiddleChartScroll.getEndTime();
        this.startDateTextView.setText(this.formatDate(startTime));
        this.endDateTextView.setText(this.formatDate(endTime));
        this.mStartTimeStr = startTime;
    }

    @Override
    protected void setContenView() {
        // Registers with the application's activity stack, turns off the analytics library's
        // automatic activity duration tracking, sets the layout and takes the user model from the
        // "userinfo" extra; mBundle stays null when the intent has no extras.
        BanTingApplication.getInstance().pushActivity(this);
        MobclickAgent.openActivityDurationTrack(false);
        this.setContentView(R.layout.activity_myuser_manage_bp);
        if (this.getIntent() != null && this.getIntent().getExtras() != null && (this.mBundle = this.getIntent().getExtras()) != null && this.mBundle.get("userinfo") != null) {
            this.mScUserModel = (SCUserModel)this.mBundle.get("userinfo");
        }
    }

    @Override
    protected void initFragments() {
    }

    private View.OnClickListener medicationRecordOncClick() {
        return new View.OnClickListener(){

            @Override
            public void onClick(View arg0) {
                MyUserBPActivity.this.openNextActivity(DosageScheduleActivity.class);
            }
        };
    }

    /**
     * Reduces a full timestamp string to its day part for the two date labels.
     */
    private String formatDate(String strDate) {
        return Utils.StringPattern(strDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    /**
     * Colors everything after the last slash gray, so in "70/85" only "85" is gray; without a
     * slash lastIndexOf is -1 and the whole text is gray. Flag 33 is
     * Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     */
    private SpannableStringBuilder formatColor(String msg) {
        SpannableStringBuilder msp = new SpannableStringBuilder(msg);
        msp.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.text_gray)), msg.lastIndexOf("/") + 1, msg.length(), 33);
        return msp;
    }

    /**
     * Returns "min/max" over the diastolic values; entries with null or empty values are skipped,
     * e.g. diastolic 70, 85 and 62 give "62/85". Min starts at a sentinel of 200 and is reported
     * as 0 if unchanged, so an empty list gives "0/0" and a null list "".
     */
    private String setMaxMinPercent(List<SCPressureModel> list) {
        String maxMinPercent = "";
        int diastolicUpLimit = 90;
        int diastolicDownLimit = 60;
        int systolicUpLimit = 140;
        int systolicDownLimit = 90;
        if (list != null) {
            int max = 0;
            int min = 200;
            int standard = 0;
            int notStandart = 0;
            for (SCPressureModel pressureModel : list) {
                if (pressureModel == null || pressureModel == null || Utils.isEmpty(pressureModel.getDiastolic()) || Utils.isEmpty(pressureModel.getSystolic())) continue;
                if (max <= Integer.parseInt(pressureModel.getDiastolic())) {
                    max = Integer.parseInt(pressureModel.getDiastolic());
                }
                if (min >= Integer.parseInt(pressureModel.getDiastolic())) {
                    min = Integer.parseInt(pressureModel.getDiastolic());
                }
                // A reading counts as standard only when diastolic lies within 60 to 90 and
                // systolic within 90 to 140, all bounds inclusive.
                if (diastolicUpLimit >= Integer.parseInt(pressureModel.getDiastolic()) && diastolicDownLimit <= Integer.parseInt(pressureModel.getDiastolic()) && systolicUpLimit >= Integer.parseInt(pressureModel.getSystolic()) && systolicDownLimit <= Integer.parseInt(pressureModel.getSystolic())) {
                    ++standard;
                    continue;
                }
                ++notStandart;
            }
            this.getPercent(standard, standard + notStandart);
            if (min == 200) {
                min = 0;
            }
            maxMinPercent = String.valueOf(min) + "/" + String.valueOf(max);
        }
        return maxMinPercent;
    }

    /**
     * DecimalFormat "0%" multiplies by 100 and rounds to a whole percent: 3 of 4 gives "75%", 1 of
     * 3 gives "33%"; a zero total returns "0%" without dividing.
     */
    public String getPercent(int x, int total) {
        String s;
        if (total == 0) {
            s = "0%";
        } else {
            double x_double = x * 1.0;
            double total_double = total * 1.0;
            double tempresult = x_double / total_double;
            DecimalFormat df1 = new DecimalFormat("0%");
            s = df1.format(tempresult);
        }
        return s;
    }

    /**
     * Reacts only to becoming checked: switches to month mode, unchecks week, sets the middle
     * window to the thirty days ending today, derives neighbors, reloads, redraws and returns the
     * pager to page 1; the week listener ignores the resulting uncheck.
     */
    private CompoundButton.OnCheckedChangeListener onMonthCheckedListener() {
        return new CompoundButton.OnCheckedChangeListener(){

            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    try {
                        MyUserBPActivity.this.mStyle = STYLE.MONTH;
                        MyUserBPActivity.this.mRadioBtnWeek.setChecked(false);
                        String endTime = Utils.getCurrentDayTime();
                        String startTime = Utils.getPreviousThirtyDays(endTime);
                        MyUserBPActivity.this.mMiddleChartScroll.setStartTime(startTime);
                        MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                        MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                        MyUserBPActivity.this.refreshTime();
                        MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                        MyUserBPActivity.this.refresh();
                        MyUserBPActivity.this.mBGChartViewPager.setCurrentItem(1);
                    }
                    catch (Exception e) {
                        MyUserBPActivity.this.errorHappen(e);
                    }
                }
            }

        };
    }

    /**
     * Hands the current lists, mode and period start to the chart adapter; callers update
     * mGlucoseLists and mStartTimeStr beforehand.
     */
    private void refresh() {
        SCLog.e("\u5237\u65b0\u56fe", "\u5237\u65b0\u56fe");
        this.mUserRecordBPChartAdapter.refresh(this.mGlucoseLists, false, STATUS.EMPTY, this.mStyle, this.mStartTimeStr);
    }

    /**
     * Week counterpart of the month listener, with the middle window from Utils.lastWeek to the
     * current time.
     */
    private CompoundButton.OnCheckedChangeListener onWeekCheckedListener() {
        return new CompoundButton.OnCheckedChangeListener(){

            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    try {
                        MyUserBPActivity.this.mStyle = STYLE.WEEK;
                        MyUserBPActivity.this.mRadioBtnMonth.setChecked(false);
                        String startTime = Utils.lastWeek();
                        String endTime = Utils.getCurrentTime();
                        MyUserBPActivity.this.mMiddleChartScroll.setStartTime(startTime);
                        MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                        MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                        MyUserBPActivity.this.refreshTime();
                        MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                        MyUserBPActivity.this.refresh();
                        MyUserBPActivity.this.mBGChartViewPager.setCurrentItem(1);
                    }
                    catch (Exception e) {
                        MyUserBPActivity.this.errorHappen(e);
                    }
                }
            }

        };
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.activity_title_layout_btn_back: {
                this.finish();
                break;
            }
            case R.id.health_record_blood_glucose_record_change_chart_imagebutton: {
                this.openNextActivity(PressureHistoryAcvitity.class);
                break;
            }
            case R.id.activity_title_layout_btn_menu: {
                // Reuses mBundle, so any extras from the launching intent travel along with the
                // mode and user; a 1011 result for request 2011 makes onActivityResult rebuild the
                // chart.
                Intent intent = new Intent(this, MyUserBPAddOrEditRecordActivity.class);
                this.mBundle.putInt("bp_mode", 1);
                this.mBundle.putSerializable("userinfo", this.mScUserModel);
                intent.putExtras(this.mBundle);
                this.startActivityForResult(intent, 2011);
                break;
            }
        }

    }

    /**
     * Starts the given screen with only the current user in a fresh bundle.
     */
    private void openNextActivity(Class<?> pClass) {
        Intent intent = new Intent(this, pClass);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userinfo", this.mScUserModel);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Counts a page only when the result's class is exactly ArrayList, so subclasses do not match;
     * it then posts the update message and advances mPage for the next request.
     */
    private SCResultInterface getBPDataResult() {
        return new SCResultInterface(){

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                if (t != null) {
                    if (t.getClass().equals(new ArrayList().getClass())) {
                        Message message = new Message();
                        message.what = MyUserBPActivity.this.GUIUPDATEIDENTIFIER;
                        MyUserBPActivity.this.mHandler.sendMessage(message);
                        ++MyUserBPActivity.this.mPage;
                    }
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable t) {
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {
            }
        };
    }

    /**
     * Reads a single local record (page 1, size 1) to decide whether the server must be queried.
     */
    private void checkData() {
        SCSDKOpenAPI.getInstance(this.getApplicationContext()).getPressureData(this.mScUserModel, this.getBPDataFromLocalResult(), 1, 1, SCEnum.STYLE_GETDATA.LOCALONLY);
    }

    /**
     * Fetches from the server when nothing is stored locally, when the record has no time, or when
     * isNewest finds its time before now; failure, finish and cancel do nothing.
     */
    private SCResultInterface getBPDataFromLocalResult() {
        return new SCResultInterface(){

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                if (t == null) {
                    MyUserBPActivity.this.getBPDataFromServer(MyUserBPActivity.this.mOneMonthCount);
                } else {
                    List<SCPressureModel> models = (List<SCPressureModel>)t;
                    if (models.size() == 0) {
                        MyUserBPActivity.this.getBPDataFromServer(MyUserBPActivity.this.mOneMonthCount);
                    } else {
                        String time = models.get(0).getMeasureTime();
                        if (time == null || TextUtils.isEmpty(time)) {
                            MyUserBPActivity.this.getBPDataFromServer(MyUserBPActivity.this.mOneMonthCount);
                        } else if (MyUserBPActivity.this.isNewest(time)) {
                            MyUserBPActivity.this.getBPDataFromServer(MyUserBPActivity.this.mOneMonthCount);
                        }
                    }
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
        };
    }

    /**
     * True when the time parses as yyyy-MM-dd HH:mm:ss and lies before the current moment; an
     * unparseable string is printed and yields false, which skips the server fetch.
     */
    private boolean isNewest(String time) {
        boolean isNewest = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            java.util.Date date = sdf.parse(time);
            java.util.Date currentDate = new java.util.Date();
            isNewest = date.before(currentDate);
        }
        catch (ParseException e) {
            this.errorHappen(e);
        }
        catch (Exception e) {
            this.errorHappen(e);
        }
        return isNewest;
    }

    /**
     * Uses the current mPage, so repeated successful calls walk forward through the server's
     * pages.
     */
    private void getBPDataFromServer(int count) {
        SCSDKOpenAPI.getInstance(this.getApplicationContext()).getPressureData(this.mScUserModel, this.getBPDataResult(), this.mPage, count, SCEnum.STYLE_GETDATA.SERVERONLY);
    }

    /**
     * Only prints the stack trace; every caller carries on after it.
     */
    private void errorHappen(Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * Clears both effect scroll flags, recomputes the three effect windows and reloads their
     * readings into mMedicalGlucoseLists.
     */
    private void refreshMedicalEffect() throws Exception {
        if (this.isEffectScrollToLeft) {
            SCLog.sysout("\u5237\u65b0\u670d\u836f\u8bb0\u5f55");
            this.isEffectScrollToLeft = false;
        }
        if (this.isEffectScrollToRight) {
            this.isEffectScrollToRight = false;
        }
        this.refreshMedicalEffectDate();
        this.refreshGlucoseData();
    }

    @Override
    protected void onDestroy() {
        // Reset so a refusal does not outlive this instance.
        this.isBLEReject = false;
        // Stops scanning, disconnects and closes the GATT link, turns the adapter off if it is on
        // and unbinds the service before the receivers go.
        if (this.isSupportBLE()) {
            this.stopLeDevice();
            this.disconnectToDevice();
            this.close();
            if (this.mBluetoothAdapter != null && this.mBluetoothAdapter.isEnabled()) {
                this.mBluetoothAdapter.disable();
            }
            if (this.mServiceConnection != null) {
                this.unbindService(this.mServiceConnection);
            }
            this.mBluetoothAdapter = null;
            this.mServiceConnection = null;
        }
        // One try covers every unregister, so an exception from one, such as
        // IllegalArgumentException for a receiver that was never registered, skips those after it
        // and is only logged.
        try {
            this.unregisterReceiver(this.refreshEffectChartBroadcastReceiver);
            this.unregisterReceiver(this.refreshBGChartBroadcastReceiver);
            this.unregisterReceiver(this.refreshUserInfoBroadcastReceiver);
            this.unregisterReceiver(this.mGattUpdateReceiver);
            if (this.mNetworkChangeReceiver != null) {
                this.unregisterReceiver(this.mNetworkChangeReceiver);
            }
        }
        catch (Exception e) {
            Log.e(TAG, "unregisterReceiver error" + e.getMessage());
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * The left window is one day ending where the middle starts and the right window one day
     * starting where the middle ends; the three start times are kept in left, middle, right order.
     */
    private void refreshMedicalEffectDate()
            throws Exception {
        this.mLeftMedicalEffectChartScroll.setEndTime(this.mMiddleMedicalEffectChartScroll.getStartTime());
        this.mLeftMedicalEffectChartScroll.setStartTime(Utils.getPreviousDay(this.mLeftMedicalEffectChartScroll.getEndTime()));
        this.mRightMedicalEffectChartScroll.setStartTime(this.mMiddleMedicalEffectChartScroll.getEndTime());
        this.mRightMedicalEffectChartScroll.setEndTime(Utils.getNextDay(this.mRightMedicalEffectChartScroll.getStartTime()));
        this.mMedicalEffectDate.clear();
        this.mMedicalEffectDate.add(this.mLeftMedicalEffectChartScroll.getStartTime());
        this.mMedicalEffectDate.add(this.mMiddleMedicalEffectChartScroll.getStartTime());
        this.mMedicalEffectDate.add(this.mRightMedicalEffectChartScroll.getStartTime());
    }

    /**
     * Selection moves the chosen page's window into the middle; reaching idle rebuilds all three
     * pages around it.
     */
    private ViewPager.OnPageChangeListener bgChartOnPageChange() {
        return new ViewPager.OnPageChangeListener(){

            @Override
            public void onPageSelected(int arg0) {
                MyUserBPActivity.this.OnViewPagerSelected(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
                MyUserBPActivity.this.onViewPageScrollStateChanged(arg0);
            }

        };
    }

    /**
     * State 0 is ViewPager.SCROLL_STATE_IDLE, reached when a swipe or programmatic move has
     * settled.
     */
    private void onViewPageScrollStateChanged(int arg0) {
        if (arg0 == 0) {
            try {
                this.refreshBGChart();
            }
            catch (Exception e) {
                this.errorHappen(e);
            }
        }
    }

    /**
     * Rebuilds the neighbors around the new middle window, reloads and redraws all three pages,
     * then jumps back to page 1 without animation so the next swipe can go either way, and finally
     * requests older server data after a left swipe.
     */
    private void refreshBGChart()
            throws Exception {
        this.refreshTime();
        this.refreshBGData(this.mStyle);
        this.refresh();
        // The page-1 selection this may cause leaves the windows unchanged, because
        // OnViewPagerSelected only alters them for pages 0 and 2.
        this.mBGChartViewPager.setCurrentItem(1, false);
        this.getPreviousBGData();
    }

    /**
     * Loads the three effect windows' readings, unreduced, from the local store into
     * mMedicalGlucoseLists in left, middle, right order.
     */
    private void refreshGlucoseData() {
        List<SCPressureModel> leftBGList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(this.mLeftMedicalEffectChartScroll.getStartTime(), this.mLeftMedicalEffectChartScroll.getEndTime(), this.mScUserModel.getUserId());
        List<SCPressureModel> middleBGList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(this.mMiddleMedicalEffectChartScroll.getStartTime(), this.mMiddleMedicalEffectChartScroll.getEndTime(), this.mScUserModel.getUserId());
        List<SCPressureModel> rightBGList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(this.mRightMedicalEffectChartScroll.getStartTime(), this.mRightMedicalEffectChartScroll.getEndTime(), this.mScUserModel.getUserId());
        this.mMedicalGlucoseLists = this.mMedicalGlucoseLists == null ? new ArrayList<List<SCPressureModel>>() : this.mMedicalGlucoseLists;
        this.mMedicalGlucoseLists.clear();
        this.mMedicalGlucoseLists.add(leftBGList);
        this.mMedicalGlucoseLists.add(middleBGList);
        this.mMedicalGlucoseLists.add(rightBGList);
    }

    /**
     * Reads all three windows from the pager tags, loads each from the local store, reduces each
     * per day and copies them into mGlucoseLists; the summary uses the raw middle readings.
     * mTmpGlucoseLists must already exist, as set up by getLocalGlucoseDataList.
     */
    private void refreshBGData(STYLE style) throws Exception {
        this.mMiddleChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_middle);
        String startTime = this.mMiddleChartScroll.getStartTime();
        String endTime = this.mMiddleChartScroll.getEndTime();
        List<SCPressureModel> middleList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTime, Utils.getCurrentDayTime(endTime), this.mScUserModel.getUserId());
        this.mLeftChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_left);
        String startTimeLeft = this.mLeftChartScroll.getStartTime();
        String endTimeLeft = this.mLeftChartScroll.getEndTime();
        List<SCPressureModel> leftList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTimeLeft, Utils.getCurrentDayTime(endTimeLeft), this.mScUserModel.getUserId());
        this.mRightChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_right);
        String startTimeRight = this.mRightChartScroll.getStartTime();
        String endTimeRight = this.mRightChartScroll.getEndTime();
        List<SCPressureModel> rightList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBPData(startTimeRight, Utils.getCurrentDayTime(endTimeRight), this.mScUserModel.getUserId());

        this.mTmpGlucoseLists.clear();
        this.mTmpGlucoseLists.add(getRightStatusList(mStyle, startTimeLeft, leftList));
        this.mTmpGlucoseLists.add(getRightStatusList(mStyle, startTime, middleList));
        this.mTmpGlucoseLists.add(getRightStatusList(mStyle, startTimeRight, rightList));

        // Collections.copy throws IndexOutOfBoundsException unless the destination already holds
        // at least three entries; it overwrites in place rather than growing the list.
        Collections.copy(this.mGlucoseLists, this.mTmpGlucoseLists);
        this.mMaxMinPercent.setText(this.formatColor(this.setMaxMinPercent(middleList)));
    }

    /**
     * Computes a window one more period before the left page and, only after a left swipe, asks
     * the server for up to 99 records in it on page 1; the result is only logged. A right swipe
     * just clears its flag.
     */
    private void getPreviousBGData() throws Exception {
        this.mLeftChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_left);
        String startTime = this.mLeftChartScroll.getStartTime();
        String endTime = this.mLeftChartScroll.getEndTime();
        if (this.mRadioBtnMonth.isChecked()) {
            startTime = Utils.getPreviousThirtyDays(startTime);
            endTime = Utils.getPreviousThirtyDays(Utils.getCurrentDayTime(endTime));
        } else {
            startTime = Utils.getPreviousWeek(startTime);
            endTime = Utils.getPreviousWeek(Utils.getCurrentDayTime(endTime));
        }
        this.mMiddleChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_middle);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // parse throws ParseException if the middle start is not yyyy-MM-dd HH:mm:ss, and that
        // propagates to onViewPageScrollStateChanged's catch.
        SCLog.i("data", sdf.parse(this.mMiddleChartScroll.getStartTime()).toString());
        SCLog.i("new Date", new java.util.Date().toString());
        if (this.isBGChartScrollToLeft) {
            this.isBGChartScrollToLeft = false;
            SCSDKOpenAPI.getInstance(this.getApplicationContext()).getPressureData(this.mScUserModel, this.getBPDataFromServerResult(), 1, 99, startTime, Utils.getCurrentDayTime(endTime), SCEnum.STYLE_GETDATA.SERVERONLY);
            SCLog.i("userid", this.mScUserModel.getUserId());
        }
        if (this.isBGChartScrollToRight) {
            this.isBGChartScrollToRight = false;
        }
    }

    private SCResultInterface getBPDataFromServerResult() {
        SCResultInterface scResultInterface = new SCResultInterface(){

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                SCLog.sysout(t);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable t) {
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {
            }
        };
        return scResultInterface;
    }

    /**
     * For page 0 or 2 the neighbor's window becomes the new middle and the direction flag is set;
     * the middle list slot receives that page's list so the view matches before the settle
     * rebuild, and refreshTime recomputes the neighbors then.
     */
    private void OnViewPagerSelected(int arg0) {
        this.mMiddleChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_middle);
        String startTime = this.mMiddleChartScroll.getStartTime();
        String endTime = this.mMiddleChartScroll.getEndTime();
        switch (arg0) {
            case 0: {
                this.mLeftChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_left);
                startTime = this.mLeftChartScroll.getStartTime();
                endTime = this.mLeftChartScroll.getEndTime();
                this.isBGChartScrollToLeft = true;
                break;
            }
            case 2: {
                this.mRightChartScroll = (SCChartScrollModel)this.mBGChartViewPager.getTag(R.id.tag_right);
                startTime = this.mRightChartScroll.getStartTime();
                endTime = this.mRightChartScroll.getEndTime();
                this.isBGChartScrollToRight = true;
            }
        }
        this.mMiddleChartScroll.setStartTime(startTime);
        this.mMiddleChartScroll.setEndTime(endTime);
        // The left and right tags are stored again unchanged; only the middle window moves here.
        this.mBGChartViewPager.setTag(R.id.tag_left, this.mLeftChartScroll);
        this.mBGChartViewPager.setTag(R.id.tag_middle, this.mMiddleChartScroll);
        this.mBGChartViewPager.setTag(R.id.tag_right, this.mRightChartScroll);
        SCLog.e("\u6267\u884c\u5230", String.valueOf(arg0));
        this.mGlucoseLists.set(1, this.mGlucoseLists.get(arg0));
    }

    /**
     * Runs its body only while no adapter is stored: takes the adapter, selects analysis type 2 on
     * BluetoothLeService, binds it with flag 1 (Context.BIND_AUTO_CREATE) and registers the GATT
     * receiver.
     */
    private void initBLE() {
        if(null == mBluetoothAdapter) {
            BluetoothManager bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);
            this.mBluetoothAdapter = bluetoothManager.getAdapter();

            this.mServiceConnection = getServiceConnection();

            // Static setting made before binding, so the service is configured by the time it
            // starts handling this monitor.
            BluetoothLeService.bleAnalysisType = 2;
            Intent gattServiceIntent = new Intent(this, BluetoothLeService.class);
            this.bindService(gattServiceIntent, this.mServiceConnection, 1);

            this.registerReceiver(this.mGattUpdateReceiver, makeGattUpdateIntentFilter());

            // Adapter state at this moment sets isBleOpened and the connection label; a disabled
            // adapter also clears the device name.
            if (null != this.mBluetoothAdapter && mBluetoothAdapter.isEnabled()) {
                this.isBleOpened = true;
                this.mUserManageBGBLEAdapter.setBleConnectStatus(true);
                if(null != this.mConnectedDevice) {
                    this.mUserManageBGBLEAdapter.setDeviceNameStatus(this.mConnectedDevice.getName());
                }
            } else {
                this.isBleOpened = false;
                this.mUserManageBGBLEAdapter.setBleConnectStatus(false);
                this.mUserManageBGBLEAdapter.setDeviceNameStatus("");
            }
        }
    }

    /**
     * mBluetoothLeService is set only in onServiceConnected, so connect and write calls made
     * earlier are skipped by their null checks; a failed initialize is only logged and the service
     * is still kept.
     */
    private ServiceConnection getServiceConnection() {
        return new ServiceConnection(){
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                SCLog.e("onServiceConnected", "onServiceConnected");
                MyUserBPActivity.this.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                if (!MyUserBPActivity.this.mBluetoothLeService.initialize()) {
                    SCLog.e("TAG", "Unable to initialize Bluetooth");
                }
            }

            public void onServiceDisconnected(ComponentName componentName) {
                MyUserBPActivity.this.mBluetoothLeService = null;
                SCLog.e("onServiceDisconnected", "onServiceDisconnected");
            }
        };
    }

    /**
     * These action strings must match what BluetoothLeService broadcasts, or the receiver never
     * sees those events.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEREAD");
        intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_AVAILABLEWRITE");
        intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_DESCRIPTORWRITE");
        intentFilter.addAction("com.valredor.yundihealth.bluetooth.le.ACTION_DATA_CHARACTERISTICWRITE");
        return intentFilter;
    }

    /**
     * Inside the monitor's measurement service only, notifications are switched on for the read
     * characteristic and the write characteristic is kept in mCharacteristicWrite for the command
     * methods; other services are skipped.
     */
    public void displayGattServices(List<BluetoothGattService> gattServices) {
        if (gattServices != null) {
            for (BluetoothGattService gattService : gattServices) {
                if (!gattService.getUuid().equals(SCUUID.BLE_VALREDOR_BELTER_BP_MEASUREMENTCONTEXT_SERVICE_UUID)) continue;
                List<BluetoothGattCharacteristic> gattCharacteristics = gattService.getCharacteristics();
                for (BluetoothGattCharacteristic gattCharacteristic : gattCharacteristics) {
                    SCLog.e("uuid", gattCharacteristic.getUuid().toString());
                    if (gattCharacteristic.getUuid().equals(SCUUID.BLE_VALREDOR_BELTER_BP_MEASUREMENTCONTEXT_CHARACTERISTIC_READ_UUID) && this.mBluetoothLeService != null && gattCharacteristic != null) {
                        SCLog.e("\u8bbe\u7f6e\u4e3a\u53ef\u89c1", gattCharacteristic.getUuid().toString());
                        this.mBluetoothLeService.setCharacteristicNotification(gattCharacteristic, true);
                    }
                    if (!gattCharacteristic.getUuid().equals(SCUUID.BLE_VALREDOR_BELTER_BP_MEASUREMENTCONTEXT_CHARACTERISTIC_WRITE_UUID)) continue;
                    this.mCharacteristicWrite = gattCharacteristic;
                }
            }
        }
    }

    /**
     * Checks the system feature "android.hardware.bluetooth_le" through PackageManager.
     */
    public boolean isSupportBLE() {
        boolean isSupportBLE = false;
        if (this.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le")) {
            isSupportBLE = true;
        }
        return isSupportBLE;
    }

    /**
     * Starts an unfiltered LE scan when BLE exists and the adapter is on; isScanning keeps a
     * second start from running while one is active, and stopLeDevice or a disconnect clears it.
     */
    public void scanLeDevice() {
        if (this.isSupportBLE() && this.mBluetoothAdapter != null && this.mBluetoothAdapter.isEnabled()) {
            UUID[] uuids = new UUID[]{SCUUID.BG_VALREDOR_SERVICE_UUID};
            if(!isScanning) {
                this.mBluetoothAdapter.startLeScan(this.mScanCallback);
                isScanning = true;
                SCLog.e("开始扫描","");
            }
        }
    }

    /**
     * If the adapter is on it stops the scan and turns the adapter off, then asks the user to
     * enable Bluetooth unless they already refused; the answer returns to onActivityResult as
     * request 1001.
     */
    private void openBluetooth() {
        if (this.isSupportBLE() && this.mBluetoothAdapter != null) {
            if (this.mBluetoothAdapter != null && this.mBluetoothAdapter.isEnabled()) {
                Log.e(TAG, "\u5173\u95ed\u84dd\u7259");
                this.mBluetoothAdapter.stopLeScan(this.mScanCallback);
                this.mBluetoothAdapter.disable();
            }
            if (!this.isBLEReject) {
                Log.e(TAG, "\u53d1\u8d77\u542f\u52a8\u84dd\u7259\u8bf7\u6c42");
                Intent enableBtIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
                this.startActivityForResult(enableBtIntent, 1001);
                Log.e(TAG, "\u542f\u52a8\u84dd\u7259\u8bf7\u6c42\u5b8c\u6bd5");
            }
        }
    }

    /**
     * Clears isScanning so the next scanLeDevice can start again.
     */
    public void stopLeDevice() {
        if (this.isSupportBLE() && this.mBluetoothAdapter != null) {
            this.mBluetoothAdapter.stopLeScan(this.mScanCallback);
            isScanning = false;
        }
    }

    /**
     * Clearing mConnectedDevice keeps the scan callback from reconnecting to it.
     */
    public void disconnectToDevice() {
        if (this.isSupportBLE() && this.mBluetoothLeService != null) {
            this.mBluetoothLeService.disconnect();
            this.mConnectedDevice = null;
        }
    }

    private void close() {
        if (this.mBluetoothLeService != null) {
            this.mBluetoothLeService.close();
        }
    }

    /**
     * Needs the bound service; records mDevice so the connected broadcast knows which device
     * became active.
     */
    public void connectToDevice(BluetoothDevice device) {
        if (this.isSupportBLE() && device != null && this.mServiceConnection != null && this.mBluetoothLeService != null) {
            this.mDevice = device;
            if (this.mDevice.getAddress() != null) {
                this.mBluetoothLeService.connect(this.mDevice.getAddress());
            }
        }
    }

    /**
     * Handles the results of the device list (2002), the Bluetooth enable request (1001) and the
     * add-record screen (2011).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SCLog.e("onActivityResult,resultCode:", String.valueOf(resultCode) + "  requestCode:" + String.valueOf(requestCode));
        // Breaking out of this labeled block after connecting ends the device search but still
        // runs the checks below; the early returns inside end the whole method.
        connectChosenDevice : {
            if (requestCode == 2002 && resultCode == 3001) {
                if (data == null || "".equals(data)) {
                    return;
                }
                this.isShow = false;
                String deviceName = data.getStringExtra("devicename");
                String deviceAddress = data.getStringExtra("deviceaddress");
                // Choosing the device that is already connected changes nothing.
                if (this.mConnectedDevice != null && this.mConnectedDevice.getAddress().equalsIgnoreCase(deviceAddress)) {
                    return;
                }
                // Marks the disconnect as deliberate, so the disconnect broadcast does not rescan
                // and the scan callback does not reconnect the old device.
                this.isInitiativeDisconnect = true;
                this.disconnectToDevice();
                try {
                    Thread.sleep(50L);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                this.mConnectedDevice = null;
                if (this.mBluetoothAdapter == null) {
                    return;
                }
                this.mBluetoothAdapter.cancelDiscovery();
                this.mBluetoothLeService.clearQueue();
                SCLog.e("\u70b9\u51fb\u8bbe\u5907\u540d\uff0c\u540d\u79f0", deviceName);
                // Only devices already seen by the scan callback can be connected; both address
                // and name must match, ignoring case.
                for (BluetoothDevice device : this.mDeviceList) {
                    if (Utils.isEmpty(device.getAddress()) || !device.getAddress().equalsIgnoreCase(deviceAddress) || Utils.isEmpty(device.getName()) || !device.getName().equalsIgnoreCase(deviceName)) continue;
                    SCLog.e("\u8fde\u63a5\u8bbe\u5907\uff0c\u8bbe\u5907\u540d\u79f0", deviceName);
                    this.connectToDevice(device);
                    break connectChosenDevice;
                }
            }
        }
        // Result code 0 is Activity.RESULT_CANCELED: the user refused, so isBLEReject now blocks
        // automatic setup and further enable requests.
        if (1001 == requestCode && 0 == resultCode) {
            if (this.mUserManageBGBLEAdapter != null) {
                this.mUserManageBGBLEAdapter.setBleConnectStatus(false);
                this.mUserManageBGBLEAdapter.setBindDeviceName(this.getResources().getString(R.string.ble_test_binddevice));
            }
            this.isBleOpened = false;
            this.isBLEReject = true;
        } else if (1001 == requestCode && -1 == resultCode) {
            if (this.mUserManageBGBLEAdapter != null) {
                this.mUserManageBGBLEAdapter.setBleConnectStatus(true);
                this.mUserManageBGBLEAdapter.setBindDeviceName(this.getResources().getString(R.string.ble_test_changedevice));
            }
            this.isBleOpened = true;
            this.isBLEReject = false;
            this.scanLeDevice();
            if (this.isClickScanButton) {
                this.scanAndShowDeviceListAc();
            }
        }
        if (requestCode == 2002 && 0 == resultCode) {
            this.isShow = false;
        }
        // Returning from the device list while connected stops the scan started for that list.
        if (requestCode == 2002 && this.isConnecting == true) {
            this.stopLeDevice();
            this.isShow = false;
        }
        // A saved record resets the middle window to the period ending today and rebuilds all
        // three pages.
        if (requestCode == 2011 && resultCode == 1011) {
            try {
                this.isShow = false;
                String startTime;
                String endTime;
                if (this.mStyle == STYLE.WEEK) {
                    startTime = Utils.lastWeek();
                    endTime = Utils.getCurrentDayTime();
                } else if (this.mStyle == STYLE.MONTH) {
                    endTime = Utils.getCurrentDayTime();
                    startTime = Utils.getPreviousThirtyDays(endTime);
                } else {
                    startTime = Utils.lastWeek();
                    endTime = Utils.getCurrentDayTime();
                }
                this.mMiddleChartScroll.setStartTime(startTime);
                this.mMiddleChartScroll.setEndTime(endTime);
                this.mBGChartViewPager.setTag(R.id.tag_middle, this.mMiddleChartScroll);
                this.refreshTime();
                this.refreshBGData(MyUserBPActivity.this.mStyle);
                this.refresh();
                this.mBGChartViewPager.setCurrentItem(1);
            }
            catch (Exception e) {
                this.errorHappen(e);
            }
        }
    }

    /**
     * Callbacks from the BLE panel adapter: the device list button, a status choice kept in
     * addbgStatus, and the test button.
     */
    private MyUserManageBGBLEAdapterCallBack showDeviceListCallback() {
        return new MyUserManageBGBLEAdapterCallBack(){

            @Override
            public void showDeviceList() {
                MyUserBPActivity.this.showDeviceListCheck();
            }

            @Override
            public void statusSelect(int status) {
                MyUserBPActivity.this.addbgStatus = status;
            }

            @Override
            public void bpTest() {
                // The test button's own label is the state: the start and tested labels send the
                // start command, the testing label sends stop; manageBPTestResult changes the
                // label as records arrive.
                if((null != MyUserBPActivity.this.mUserManageBGBLEAdapter) && (null != MyUserBPActivity.this.mUserManageBGBLEAdapter.mBPTest)) {
                    String title = MyUserBPActivity.this.mUserManageBGBLEAdapter.mBPTest.getText().toString();

                    if(title != null){
                        if(title.equals(getResources().getString(R.string.bp_start_test))){
                            startTest();
                        }else if(title.equals(getResources().getString(R.string.bp_testing))){
                            stopTest();
                        }else if(title.equals(getResources().getString(R.string.bp_tested))){
                            startTest();
                        }
                    }
                }
                SCLog.i("点击测试", MyUserBPActivity.this.mUserManageBGBLEAdapter.mBPTest.getText().toString());
            }

        };
    }

    // Commands written to the monitor: 1 start, 2 stop, 3 close BLE, 4 close device, 5 stop sending data
    private void startTest() {
        // The fourth byte selects the command; the first three bytes are identical across all
        // command methods. Both null checks fail quietly until service discovery has filled
        // mCharacteristicWrite, and the shown values reset once the write is handed to the
        // service.
        byte[] commandNotTrue = new byte[]{-1, -3, 2, 1};

        if ((null != mCharacteristicWrite) && (null != MyUserBPActivity.this.mBluetoothLeService)) {
            mCharacteristicWrite.setValue(commandNotTrue);
            MyUserBPActivity.this.mBluetoothLeService.writeCharacteristic(mCharacteristicWrite);
            mUserManageBGBLEAdapter.resetBGValue();
            SCLog.i("开始测试", String.valueOf(commandNotTrue));
        }
    }

    /**
     * Same frame with command byte 4.
     */
    private void closeDevice() {
        byte[] commandNotTrue = new byte[]{-1, -3, 2, 4};

        if ((null != mCharacteristicWrite) && (null != MyUserBPActivity.this.mBluetoothLeService)) {
            mCharacteristicWrite.setValue(commandNotTrue);
            MyUserBPActivity.this.mBluetoothLeService.writeCharacteristic(mCharacteristicWrite);
            SCLog.i("开始测试", String.valueOf(commandNotTrue));
        }
    }

    /**
     * Same frame with command byte 2; sent when the button shows the testing label.
     */
    private void stopTest() {
        byte[] commandNotTrue = new byte[]{-1, -3, 2, 2};

        if ((null != mCharacteristicWrite) && (null != MyUserBPActivity.this.mBluetoothLeService)) {
            mCharacteristicWrite.setValue(commandNotTrue);
            MyUserBPActivity.this.mBluetoothLeService.writeCharacteristic(mCharacteristicWrite);
            SCLog.i("停止测试", String.valueOf(commandNotTrue));
        }
    }

    /**
     * Same frame with command byte 3.
     */
    private void closeDeviceBLE() {
        byte[] commandNotTrue = new byte[]{-1, -3, 2, 3};

        if ((null != mCharacteristicWrite) && (null != MyUserBPActivity.this.mBluetoothLeService)) {
            mCharacteristicWrite.setValue(commandNotTrue);
            MyUserBPActivity.this.mBluetoothLeService.writeCharacteristic(mCharacteristicWrite);
            SCLog.i("开始测试", String.valueOf(commandNotTrue));
        }
    }

    /**
     * Same frame with command byte 5; manageBPTestResult sends it after accepting a final reading.
     */
    private void stopGetDeviceData() {
        byte[] commandNotTrue = new byte[]{-1, -3, 2, 5};

        if ((null != mCharacteristicWrite) && (null != MyUserBPActivity.this.mBluetoothLeService)) {
            mCharacteristicWrite.setValue(commandNotTrue);
            MyUserBPActivity.this.mBluetoothLeService.writeCharacteristic(mCharacteristicWrite);
            SCLog.i("停止发送数据", String.valueOf(commandNotTrue));
        }
    }

    /**
     * Tapping the list button clears an earlier refusal; with no adapter the list opens at once,
     * with the adapter off an enable request goes first, and isClickScanButton makes
     * onActivityResult open the list if the user accepts.
     */
    private void showDeviceListCheck() {
        this.isBLEReject = false;
        this.isClickScanButton = true;
        if (this.mBluetoothAdapter != null) {
            if (this.mBluetoothAdapter.isEnabled()) {
                this.scanAndShowDeviceListAc();
            } else {
                this.openBluetooth();
            }
        } else {
            this.showDeviceListAc();
        }
    }

    /**
     * Opens the list first and then scans, so devices found are broadcast to the list screen.
     */
    private void scanAndShowDeviceListAc() {
        this.showDeviceListAc();
        this.scanLeDevice();
    }

    /**
     * Tells the list screen which device is current: the live connection, else the saved one, else
     * the devices seen so far; isPause is cleared so the next startInvoke skips initBLE.
     */
    private void showDeviceListAc() {
        this.isPause = false;
        Intent intent = new Intent(this, ScanDeviceActivity.class);
        if (this.mConnectedDevice != null && this.isConnecting) {
            intent.putExtra(ScanDeviceActivity.CURRENT_DEVICENAME, this.mConnectedDevice.getName());
            intent.putExtra(ScanDeviceActivity.CURRENT_DEVICEADDRESS, this.mConnectedDevice.getAddress());
        } else {
            SharedPreferences sharedPreferences = this.getSharedPreferences(this.PREFERENCE_NAME, 0);
            String deviceName = sharedPreferences.getString(this.PREFERENCE_NAME_DEVICE_NAME, "");
            String deviceAddress = sharedPreferences.getString(this.PREFERENCE_NAME_DEVICEADDRESS, "");
            if (!Utils.isEmpty(deviceName) && !Utils.isEmpty(deviceAddress)) {
                intent.putExtra(ScanDeviceActivity.CURRENT_DEVICENAME, deviceName);
                intent.putExtra(ScanDeviceActivity.CURRENT_DEVICEADDRESS, deviceAddress);
            } else {
                Log.e(TAG, "try to pass current scan device first");
                // The raw cast works because mDeviceList is an ArrayList and BluetoothDevice is
                // Parcelable.
                intent.putParcelableArrayListExtra(ScanDeviceActivity.CURRENT_LOCAL_SCAN_DEVICE, (ArrayList)this.mDeviceList);
            }
        }
        this.startActivityForResult(intent, 2002);
        this.isShow = true;
        this.isClickScanButton = false;
    }

    private void saveDeviceInfoToShare() {
        if (null != this.mConnectedDevice) {
            SharedPreferences sharedPreferences = this.getSharedPreferences(this.PREFERENCE_NAME, 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(this.PREFERENCE_NAME_DEVICEADDRESS, this.mConnectedDevice.getAddress());
            editor.putString(this.PREFERENCE_NAME_DEVICE_NAME, this.mConnectedDevice.getName());
            // commit writes synchronously, so the saved device is available to the next scan
            // callback at once.
            editor.commit();
        }
    }

    /**
     * Builds a reading from the user, whichever of the three values the record has and the current
     * time, and sends it to the server only, reporting through addBGResult; nothing is stored
     * locally.
     */
    private void saveTestBGDataToServer(SCBLEModel scbleModel) {
        SCPressureModel scPressureModel = new SCPressureModel();
        scPressureModel.setUserId(this.mScUserModel.getUserId());
        BPRecordModel bpRecordModel = scbleModel.getBpRecordModel();
        if (bpRecordModel != null) {
            String sys;
            if ((sys = bpRecordModel.getSystolic()) != null) {
                scPressureModel.setSystolic(sys);
            }
            if ((sys = bpRecordModel.getDiastolic()) != null) {
                scPressureModel.setDiastolic(sys);
            }
            if ((sys = bpRecordModel.getPulseRate()) != null) {
                scPressureModel.setPluse(sys);
            }
            scPressureModel.setMeasureTime(Utils.getCurrentTime());
            SCSDKOpenAPI.getInstance(this.getApplicationContext()).addPressureData(scPressureModel, this.addBGResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
            SCLog.i("\u83b7\u53d6\u8840\u538b\u6570\u636e", "\u83b7\u53d6\u8840\u538b\u6570\u636e");
        }
    }

    /**
     * Stores the reading locally with upload status 0 before anything else, so it survives a
     * failed or skipped upload, then redraws the current period and uploads it if a network is
     * available.
     */
    private void processBGData(SCBLEModel scbleModel) {
        SCPressureModel scPressureModel = new SCPressureModel();
        scPressureModel.setUserId(mScUserModel.getUserId());
        BPRecordModel bpRecordModel = scbleModel.getBpRecordModel();
        if(null != bpRecordModel) {
            String sys;
            if((sys = bpRecordModel.getSystolic()) != null) {
                scPressureModel.setSystolic(sys);
            }
            if((sys = bpRecordModel.getDiastolic()) != null) {
                scPressureModel.setDiastolic(sys);
            }
            if((sys = bpRecordModel.getPulseRate()) != null) {
                scPressureModel.setPluse(sys);
            }
            // Status 0 is what getCachedPressure selects; the row stays at 0 until
            // CustomSCResultInterface deletes it after a confirmed upload.
            scPressureModel.setUploadStatus(0);
            scPressureModel.setMeasureTime(Utils.getCurrentTime());
            scPressureModel.setDatasource(dataSourceType);
            scPressureModel.setTimeStatus(String.valueOf(Utils.getCurrentPressureStatus()));
            savePressureModelToLocal(scPressureModel);
            try {
                String startTime = Utils.lastWeek();
                String endTime = Utils.getCurrentDayTime();
                if (this.mRadioBtnMonth.isChecked()) {
                    startTime = Utils.getPreviousThirtyDays(Utils.getCurrentTime());
                    endTime = Utils.getCurrentDayTime();
                }
                this.mMiddleChartScroll.setStartTime(startTime);
                this.mMiddleChartScroll.setEndTime(endTime);
                this.mBGChartViewPager.setTag(R.id.tag_middle, this.mMiddleChartScroll);
                this.refreshTime();
                this.refreshBGData(MyUserBPActivity.this.mStyle);
                this.refresh();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            Log.e(TAG, "准备上传血压数据");
            // Offline, the reading waits in the local store for the next 103 message.
            if (Utils.isNetWorkConnected(this)) {
                Log.i(TAG, "网络OK，上传血压数据");
                SCSDKOpenAPI.getInstance(this.getApplicationContext()).addPressureData(scPressureModel, new CustomSCResultInterface(scPressureModel), SCEnum.STYLE_GETDATA.SERVERONLY);
            } else {
                Log.e(TAG, "暂时无网络，不上传血压数据");
            }
            SCLog.i("\u83b7\u53d6\u8840\u538b\u6570\u636e", "\u83b7\u53d6\u8840\u538b\u6570\u636e");
        }
    }

    /**
     * Insertion errors are logged and swallowed, and the success log after the catch runs in both
     * cases.
     */
    private void savePressureModelToLocal(SCPressureModel scPressureModel) {
        if (null != scPressureModel) {
            try {
                SCPressureModelDao pressureModelDao = SCDBHelper.getmInstance(this).getmDaoSession().getSCPressureModelDao();
                pressureModelDao.insert(scPressureModel);
            }
            catch (Exception e) {
                Log.e(TAG, "\u4fdd\u5b58\u672c\u5730\u8840\u538b\u5931\u8d25\uff01");
                e.printStackTrace();
            }
            Log.e(TAG, "\u4fdd\u5b58\u672c\u5730\u8840\u538b\u6210\u529f\uff01");
        }
    }

    /**
     * Uploads each row still at status 0, each with its own CustomSCResultInterface so each row is
     * deleted on its own success; offline nothing happens until the next trigger.
     */
    private void processCachedPressure() {
        Log.e(TAG, "\u4e0a\u4f20\u7f13\u5b58\u7684\u8840\u538b\u6570\u636e");
        if (Utils.isNetWorkConnected(this)) {
            List<SCPressureModel> glucoseModels = this.getCachedPressure();
            Log.e(TAG, "get cached list size: " + glucoseModels.size());
            for (SCPressureModel scPressureModel : glucoseModels) {
                scPressureModel.setDatasource(this.dataSourceType);
                Log.e(TAG, "\u4e0a\u4f20\u8840\u538b\u6570\u636e" + scPressureModel.getMeasureTime());
                SCSDKOpenAPI.getInstance(this.getApplicationContext()).addPressureData(scPressureModel, new CustomSCResultInterface(scPressureModel), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    /**
     * Selects rows whose UploadStatus equals 0, the readings not yet confirmed by the server.
     */
    private List<SCPressureModel> getCachedPressure() {
        SCPressureModelDao pressureModelDao = SCDBHelper.getmInstance(this).getmDaoSession().getSCPressureModelDao();
        List<SCPressureModel> list = pressureModelDao.queryBuilder().where(SCPressureModelDao.Properties.UploadStatus.eq(0)).list();
        return list;
    }

    /**
     * Deletes the given row and returns false on every path.
     */
    private boolean deleteCachedPressure(SCPressureModel scPressureModel) {
        if (null != scPressureModel) {
            SCPressureModelDao pressureModelDao = SCDBHelper.getmInstance(this).getmDaoSession().getSCPressureModelDao();
            pressureModelDao.delete(scPressureModel);
        }
        return false;
    }

    /**
     * Both success with code 3000 and failure sleep one second on the callback's thread, then
     * reset the middle window to the period ending now and rebuild the chart; other success codes
     * do nothing.
     */
    private SCResultInterface addBGResult() {
        return new SCResultInterface(){

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
                if (3000 == scInformation.getSuccessCode()) {
                    try {
                        SCLog.i("\u4e0a\u4f20\u8840\u538b\u6570\u636e\u6210\u529f", "\u4e0a\u4f20\u8840\u538b\u6570\u636e\u6210\u529f");
                        Thread.sleep(1000L);
                        String startTime = Utils.lastWeek();
                        String endTime = Utils.getCurrentTime();
                        if (MyUserBPActivity.this.mRadioBtnMonth.isChecked()) {
                            endTime = Utils.getCurrentTime();
                            startTime = Utils.getPreviousThirtyDays(endTime);
                        }
                        MyUserBPActivity.this.mMiddleChartScroll.setStartTime(startTime);
                        MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                        MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                        MyUserBPActivity.this.refreshTime();
                        MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                        MyUserBPActivity.this.refresh();
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable t) {
                try {
                    SCLog.i("\u4e0a\u4f20\u8840\u538b\u6570\u636e\u5931\u8d25", "\u4e0a\u4f20\u8840\u538b\u6570\u636e\u5931\u8d25");
                    Thread.sleep(1000L);
                    String startTime = Utils.lastWeek();
                    String endTime = Utils.getCurrentTime();
                    if (MyUserBPActivity.this.mRadioBtnMonth.isChecked()) {
                        endTime = Utils.getCurrentTime();
                        startTime = Utils.getPreviousThirtyDays(endTime);
                    }
                    MyUserBPActivity.this.mMiddleChartScroll.setStartTime(startTime);
                    MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                    MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                    MyUserBPActivity.this.refreshTime();
                    MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                    MyUserBPActivity.this.refresh();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SCLog.e("\u63d0\u4ea4\u8840\u7cd6\u5230\u670d\u52a1\u5668\u5931\u8d25", error.getStrErrorReason());
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error) {
            }
        };
    }

    /**
     * Records are progress, final or error. bpResultCount gates finals: one is accepted, then
     * further finals are ignored until a progress record arrives more than 30 seconds after the
     * last acceptance, which resets the count.
     */
    private void manageBPTestResult(SCBLEModel scbleModel) {
        if(scbleModel != null && scbleModel.getBpRecordModel() != null){
            boolean isTestint = scbleModel.getBpRecordModel().isDynamicTesting();
            boolean isTestResult = scbleModel.getBpRecordModel().isTestResult();
            boolean isError = scbleModel.getBpRecordModel().isError();
            if(isTestint){
                // Elapsed time is built from the hour, minute and second fields of the wall clock
                // rather than from a timestamp.
                int second = Calendar.getInstance().get(Calendar.SECOND);
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);

                // Same hour and minute: more than 30 seconds within that minute.
                if(hour == startHour
                        && minute == startMinute
                        && (second - startSecond > 30)) {
                    SCLog.w("状态1--->0", "0");
                    bpResultCount = 0;
                }else if((hour == startHour && minute > startMinute && ((minute - startMinute) * 60 + second - startSecond > 30))){
                    SCLog.w("状态1--->0", "1");
                    bpResultCount = 0;
                }else if((hour > startHour && minute < startMinute && ((hour - startHour) * 60 + minute - startMinute) * 60 + second - startSecond > 30)){
                    SCLog.w("状态1--->0", "2");
                    bpResultCount = 0;
                }else if(hour != startHour && ((((hour - startHour + 24) % 24) * 60 + minute - startMinute) * 60 + second - startSecond > 30)) {
                    SCLog.w("状态1--->0", "3");
                    bpResultCount = 0;
                }
                // Shows the live record under the testing label, which turns the test button into
                // a stop button.
                mUserManageBGBLEAdapter.setBPTestTitle(getResources().getString(R.string.bp_testing), scbleModel.getBpRecordModel());
            } else if(isTestResult && bpResultCount == 0 && !isTestint) {
                startSecond = Calendar.getInstance().get(Calendar.SECOND);
                startMinute = Calendar.getInstance().get(Calendar.MINUTE);
                startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                bpResultCount = 1;

                SCLog.i("获取正确数据", "获取正确数据");
                mUserManageBGBLEAdapter.setBPTestTitle(getResources().getString(R.string.bp_tested), scbleModel.getBpRecordModel());
                mUserManageBGBLEAdapter.setBPTestValue(scbleModel.getBpRecordModel());
                Log.e(TAG, "uploading bp value...");
                this.processBGData(scbleModel);
                stopGetDeviceData();
                try {
                    Thread.sleep(500L);
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }else if(isError) {
                // An error record clears the shown values without touching bpResultCount.
                mUserManageBGBLEAdapter.resetBGValue();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs the analytics page start here with the page end in onPause under the same page
        // name.
        MobclickAgent.onPageStart("血压档案");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("血压档案");
        MobclickAgent.onPause(this);
    }

    /**
     * On each connectivity broadcast, a connected network reschedules message 103 five seconds
     * out, replacing a pending one so a burst of changes yields one upload pass; the "networkInfo"
     * extra is read only for logging.
     */
    public class NetworkChangeReceiver
            extends BroadcastReceiver {
        private final String TAG = NetworkChangeReceiver.class.getSimpleName();

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(this.TAG, "\u7f51\u7edc\u72b6\u6001\u6539\u53d8:" + intent.getAction());
            NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get("networkInfo");
            NetworkInfo.State state = netInfo.getState();
            Log.e(this.TAG, "\u7f51\u7edc\u72b6\u6001\u6539\u53d8:" + state);
            if (Utils.isNetWorkConnected(context)) {
                Log.e(this.TAG, "\u6062\u590d\u7f51\u7edc\u8fde\u63a5");
                MyUserBPActivity.this.mHandler.removeMessages(MESSAGE_NETWORK_RESUME);
                Message message = Message.obtain();
                message.what = MESSAGE_NETWORK_RESUME;
                MyUserBPActivity.this.mHandler.sendMessageDelayed(message, 5000);
            } else {
                Log.e(this.TAG, "\u5931\u53bb\u7f51\u7edc");
            }
        }
    }

    /**
     * Runnable wrapper around checkData; an exception marks the current thread interrupted instead
     * of propagating.
     */
    class GetDataThread
            implements Runnable {
        GetDataThread() {
        }

        @Override
        public void run() {
            this.getBPData();
        }

        public void getBPData() {
            try {
                MyUserBPActivity.this.checkData();
            }
            catch (Exception e) {
                Thread.currentThread().interrupt();
            }
        }
    }
    /**
     * Ties an upload result to the single local row it came from: success code 3000 deletes that
     * row and broadcasts updatebp, which refreshBGChartBroadcastReceiver handles by redrawing; any
     * other code only logs, leaving the row for the next pass.
     */
    private class CustomSCResultInterface
    implements SCResultInterface {
        private SCPressureModel pressureModel;

        public CustomSCResultInterface(SCPressureModel pressureModel) {
            this.pressureModel = pressureModel;
        }

        @Override
        public <T> void onSuccess(T t, SCSuccess scInformation, SCError error) {
            if (3000 == scInformation.getSuccessCode()) {
                Log.e(TAG, "\u63d0\u4ea4\u8840\u538b\u5230\u670d\u52a1\u5668\u6210\u529f");
                Log.e(TAG, "\u5220\u9664\u672c\u5730\u7f13\u5b58\u8840\u538b\u6570\u636e\u70b9\uff1a" + this.pressureModel.getMeasureTime());
                if (MyUserBPActivity.this.deleteCachedPressure(this.pressureModel)) {
                    Log.e(TAG, "\u5220\u9664\u672c\u5730\u7f13\u5b58\u8840\u538b\u6570\u636e\u70b9\u6210\u529f");
                }
                Log.e(TAG, "\u53d1\u9001\u901a\u77e5\u544a\u8bc9\u8840\u538b\u56fe\u5237\u65b0");
                Intent intent = new Intent("com.valredor.broadcast.updatebp");
                MyUserBPActivity.this.sendBroadcast(intent);
            } else {
                Log.e(TAG, "\u63d0\u4ea4\u8840\u538b\u5230\u670d\u52a1\u5668\u5931\u8d25\uff1a" + scInformation.getSuccessCode());
            }
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError error) {
        }

        /**
         * On failure the row stays cached; the callback's thread sleeps one second, then the
         * middle window is reset to the period ending today and the chart rebuilt.
         */
        @Override
        public void onFailure(SCSuccess scInformation, SCError error, Throwable t) {
            try {
                SCLog.i("\u4e0a\u4f20\u8840\u538b\u6570\u636e\u5931\u8d25", "\u4e0a\u4f20\u8840\u538b\u6570\u636e\u5931\u8d25");
                Thread.sleep(1000L);
                String startTime = Utils.lastWeek();
                String endTime = Utils.getCurrentDayTime();
                if (MyUserBPActivity.this.mRadioBtnMonth.isChecked()) {
                    startTime = Utils.getPreviousThirtyDays(Utils.getCurrentTime());
                    endTime = Utils.getCurrentDayTime();
                }
                MyUserBPActivity.this.mMiddleChartScroll.setStartTime(startTime);
                MyUserBPActivity.this.mMiddleChartScroll.setEndTime(endTime);
                MyUserBPActivity.this.mBGChartViewPager.setTag(R.id.tag_middle, MyUserBPActivity.this.mMiddleChartScroll);
                MyUserBPActivity.this.refreshTime();
                MyUserBPActivity.this.refreshBGData(MyUserBPActivity.this.mStyle);
                MyUserBPActivity.this.refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
            SCLog.e("\u63d0\u4ea4\u8840\u538b\u5230\u670d\u52a1\u5668\u5931\u8d25", error.getStrErrorReason());
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError error) {
        }
    }

}
