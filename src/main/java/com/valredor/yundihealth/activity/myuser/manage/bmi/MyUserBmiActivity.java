/*
 * Shows one user's BMI readings as a swipeable chart of three week or month windows, with a second
 * pager fed by a one-record server query. Each page's window is an SCChartScrollModel stored as a
 * tag on the chart ViewPager under tag_left, tag_middle or tag_right. mGlucoseLists holds one
 * per-day list per page, in the same left, middle, right order. The left and right windows are
 * always derived from the middle one. The setup hooks must run in order: setContentView loads the
 * user model, initWidget finds views and builds the first three pages, and startInvoke wires
 * listeners, receivers and the first server loads. Swipes, the week/month buttons, the date
 * picker, an add-record result and the refresh broadcast all set the middle window, then call
 * refreshTime, refreshBMIData and refresh in that order.
 */
package com.valredor.yundihealth.activity.myuser.manage.bmi;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
import com.valredor.sdk.model.SCUserDoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MyUserManageWeightBLEAdapter;
import com.valredor.yundihealth.activity.adapter.MyUserRecordWeightChartAdapter;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig;
import com.valredor.yundihealth.activity.myuser.manage.SCChartScrollModel;
import com.valredor.yundihealth.activity.myuser.manage.dosageschedule.DosageScheduleActivity;
import com.valredor.yundihealth.activity.utils.DatePickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so the two title buttons and the chart-switch button all go
 * through the single onClick switch below.
 */
public class MyUserBmiActivity extends TitleActivity implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final String TAG = MyUserBmiActivity.class.getSimpleName();

    /**
     * Adapter of the second pager; it starts with a null record and receives a record later
     * through refreshBmiWeightHeight in getBMI's callback.
     */
    private MyUserManageWeightBLEAdapter mUserManageBMIBLEAdapter;
    /**
     * Keeps the list given at construction; refresh() passes it mGlucoseLists again together with
     * the current style and mStartTimeStr.
     */
    private MyUserRecordWeightChartAdapter mUserRecordBMIChartAdapter;
    private Bundle mBundle;
    private SCUserModel mScUserModel;
    /**
     * Index 0 is the left page, 1 the middle, 2 the right, matching the pager positions
     * OnViewPagerSelected receives. After getLocalGlucoseDataList this is the same list object as
     * mTmpGlucoseLists.
     */
    private List<List<SCBMIModel>> mGlucoseLists;
    
    // mData source type
    private String dataSourceType = "2";

    /**
     * MESSAGE_FIRST_REFRESH_BMI is the only what value mHandler acts on. MESSAGE_NETWORK_RESUME is
     * posted by NetworkChangeReceiver and reaches the default branch.
     */
    private static final int MESSAGE_FIRST_REFRESH_BMI = 100;
    private static final int MESSAGE_NETWORK_RESUME = 103;

    private NetworkChangeReceiver mNetworkChangeReceiver;

    // SC Interface doing get mData page number
    private int mPage = 1;
    /**
     * Record count asked for per server page by loadBMIDataForTheFirstTime and
     * getBMIDataFromServer.
     */
    private int mOneMonthCount = 217;

    /**
     * Page cursor and page size for the dose query in GetDataThread.getUserDoseData; the cursor
     * advances in getNewestUserDoseResult.
     */
    private int mPageUserDose = 1;
    private int mCountUserDose = 5;
    /**
     * statusScatter is stored as the chart-switch button's tag in startInvoke.
     */
    private int statusScatter = 0x65, statusChart = 0x66;
    private String[] mItems;

    /**
     * What codes posted by getBMIDataResult and getNewestUserDoseResult; mHandler has no case for
     * either value, so both reach its default branch.
     */
    private int GUIUPDATEIDENTIFIER = 0x65;
    private int EUIUPDATEIDENTIFIER = 0x66; // UserDose UI Update

    // Refreshes the chart once the first server load has finished
    private Handler mHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that builds the activity, so
        // this runs on that thread, where the view updates in refresh are made. Exceptions from
        // the reload are caught and printed so that one failed reload does not end message
        // handling.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MESSAGE_FIRST_REFRESH_BMI:
                try {
                    // Reloads the three lists first, because refresh only hands the existing
                    // mGlucoseLists to the adapter.
                    refreshBMIData(mStyle);
                    refresh();
                } catch (Exception e) {
                    errorHappen(e);
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };
    // Chart and alert UI
    private TextView mMaxMinPercent;
    private RadioButton mRadioBtnWeek;
    private RadioButton mRadioBtnMonth;
    private ViewPager mBMIChartViewPager, mMedicalEffectViewPager;
    private TextView mStatusSelect;
    private ImageButton changeChartButton;
    private TextView mMedicationRecord;
    private RelativeLayout mSelectTime;
    private TextView startDateTextView;
    private TextView endDateTextView;
    private String mStartTimeStr;
    private int addbmiStatus = 0;// add the mData status

    /**
     * These three objects are the same ones later set as the pager tags. Mutating a field
     * therefore also changes the tagged window, until a getTag call reassigns the field.
     */
    private SCChartScrollModel mMiddleChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mLeftChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mRightChartScroll = new SCChartScrollModel();

    /**
     * Buffer the three bucketed lists are built into; it is created on first use and then reused,
     * never replaced.
     */
    private List<List<SCBMIModel>> mTmpGlucoseLists;

    private GetDataThread mThread;

    private SCBMIModel mSCBmiModel;

    /**
     * Set by OnViewPagerSelected when page 0 or 2 is chosen. getPreviousBMIData reads and clears
     * them once the pager goes idle.
     */
    private boolean isBMIChartScrollToRight = false;
    private boolean isBMIChartScrollToLeft = false;

    /**
     * Read by getRightStatusList to choose per-day buckets and passed to the chart adapter; only
     * the two radio listeners change it.
     */
    private MyUserChartConfig.STYLE mStyle = MyUserChartConfig.STYLE.WEEK;

    private final int SCAN_DEVICE_REQUEST_CODE = 2001;

    private boolean isPause = true;
    private boolean isShow = false;
    private boolean isFirstScanShow = true;
    private long mStartTime = 0L;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.user_bmi);
        mTopTitleMenu.setText(R.string.button_add);
        // Both title buttons route to this activity's onClick: back finishes, menu opens the
        // add-record screen.
        mTopTitleMenu.setOnClickListener(this);
        mTopTitleBack.setOnClickListener(this);
    }

    @Override
    protected void setContentView() throws Exception {
        // Turns off Umeng's automatic per-activity duration tracking; the page is recorded by the
        // manual onPageStart/onPageEnd calls in onResume and onPause.
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_bmi_myuserbmi);

        // Transfer userdefault mData
        mBundle = getIntent().getExtras();
        // The launching intent must carry extras with a serialized SCUserModel under "userinfo".
        // mBundle is kept and reused as the extras for the screens opened from onClick.
        mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");

        setContentView(R.layout.activity_myuser_bmi_myuserbmi);

    }

    @Override
    protected void initWidget() throws Exception {
        try {
            // Seeds the start string before the chart adapter is built, since the adapter takes it
            // at construction.
            mStartTimeStr=Utils.lastWeek();
            mRadioBtnWeek = (RadioButton) findViewById(R.id.bmi_weight_record_week_radiobtn);
            mRadioBtnMonth = (RadioButton) findViewById(R.id.bmi_weight_record_month_radiobtn);
            mMaxMinPercent = (TextView) findViewById(R.id.bmi_weight_record_low_high_pass_data_textview);
            mStatusSelect = (TextView) findViewById(R.id.health_record_bmi_weight_record_textview);
            startDateTextView = (TextView) findViewById(R.id.bmi_weight_record_start_date_textview);
            endDateTextView = (TextView) findViewById(R.id.bmi_weight_record_end_date_textview);
            changeChartButton = (ImageButton) findViewById(R.id.health_record_bmi_weight_record_change_chart_imagebutton);

            mMedicationRecord = (TextView) findViewById(R.id.bmi_weight_record_info_textview);
            mMedicationRecord.setText("");

            mItems = this.getResources().getStringArray(R.array.mitems);

            mBMIChartViewPager = (ViewPager) findViewById(R.id.weight_viewpager);

            // Fills mGlucoseLists and all three pager tags before the adapter is created. The
            // adapter receives that list, and later steps read the tags.
            getLocalGlucoseDataList();
            mUserRecordBMIChartAdapter = new MyUserRecordWeightChartAdapter(mGlucoseLists, false, getApplicationContext(),
                    onOneBMIPointClick(), mStartTimeStr);
            mBMIChartViewPager.setAdapter(mUserRecordBMIChartAdapter);
            mBMIChartViewPager.setOnPageChangeListener(bmiChartOnPageChange());
            // Starts on the middle page without animation, so a swipe either way reaches a
            // prepared neighbour window.
            mBMIChartViewPager.setCurrentItem(1, false);
            mMedicalEffectViewPager = (ViewPager) findViewById(R.id.bmi_weight_viewpager);
            // mSCBmiModel is still null here; getBMI fills the panel once the server answers.
            mUserManageBMIBLEAdapter = new MyUserManageWeightBLEAdapter(this, mSCBmiModel);
            mMedicalEffectViewPager.setAdapter(mUserManageBMIBLEAdapter);

            // Date selection
            mSelectTime = (RelativeLayout) findViewById(R.id.bmi_weight_record_select_time);
            // Tapping the date row lets the user pick a new start for the middle window.
            mSelectTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCatalogingDateDialog("");

                }
            });

            // Called last so that mUserManageBMIBLEAdapter exists when the success callback uses
            // it.
            getBMI();
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * The picked date becomes the middle window's start. The end is one week or one month later,
     * depending on which radio button is checked. Left and right windows are then rebuilt, all
     * three lists reloaded, and the pager returned to the middle page.
     */
    private void showCatalogingDateDialog(String createTime) {
        DatePickerDialog dialog = new DatePickerDialog(this, Utils.getLongBirthday(createTime), 3001);

        dialog.setOnDateTimeSetListener(new DatePickerDialog.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) throws Exception {
                String startTime = Utils.getStringDateTime(date);
                String endTime = "";
                // With neither radio button checked, the end bound stays empty.
                if (mRadioBtnWeek.isChecked()) {
                    endTime = Utils.getNextWeek(startTime);
                } else if (mRadioBtnMonth.isChecked()) {
                    endTime = Utils.getNextMonth(startTime);
                }

                mMiddleChartScroll.setStartTime(startTime);
                mMiddleChartScroll.setEndTime(endTime);
                mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                // refreshTime reads the middle window from the pager tag, so the tag is written
                // first.
                refreshTime();

                refreshBMIData(mStyle);
                refresh();
                mBMIChartViewPager.setCurrentItem(1);

            }
        });
        dialog.show();
    }

    private void getBMI() {
        // Skipped without a user id. The request asks the server for page 1 with one record.
        if (mScUserModel != null && mScUserModel.getUserId() != null) {
            SCSDKOpenAPI.getInstance(MyUserBmiActivity.this).getBMIData(mScUserModel, new SCResultInterface() {

                @SuppressWarnings("unchecked")
                @Override
                public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                    List<SCBMIModel> models = (List<SCBMIModel>) t;
                    // A null or empty result leaves the panel unchanged.
                    if (models == null || models.size() == 0) {
                        return;
                    }

                    // Only the first element is shown; any further records are ignored.
                    mSCBmiModel = models.get(0);
                    if (mSCBmiModel != null) {
                        mUserManageBMIBLEAdapter.refreshBmiWeightHeight(mSCBmiModel);
                    }

                }

                @Override
                public void onFinish(SCSuccess scInformation, SCError scError) {

                }

                @Override
                public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {

                }

                @Override
                public void onCancle(SCSuccess scInformation, SCError scError) {

                }
            }, SCEnum.STYLE_GETDATA.SERVERONLY, 1, 1);
        }
    }

    @Override
    protected void startInvoke() throws Exception {
        try {
            // Listeners are attached before setChecked so that a change of checked state runs the
            // reload. setChecked notifies only when the state actually changes.
            mMedicationRecord.setOnClickListener(medicationRecordOncClick());
            mRadioBtnWeek.setOnCheckedChangeListener(onWeekCheckedListener());
            mRadioBtnWeek.setChecked(true);
            mRadioBtnMonth.setOnCheckedChangeListener(onMonthCheckedListener());
            mRadioBtnMonth.setChecked(false);

            // The tag is set but onClick does not read it; that branch always opens the history
            // list.
            changeChartButton.setTag(statusScatter);
            changeChartButton.setOnClickListener(this);

            mEffectScroll.setStartTime(Utils.getCurrentTime());

            // A separate query over the week ending now, used only for the initial min/max text.
            String startTime = Utils.lastWeek();
            String endTime = Utils.getCurrentDayTime();
            mStartTimeStr=startTime;
            List<SCBMIModel> list = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime, endTime,
                    mScUserModel.getUserId());
            // After bucketing, days without a reading hold a fresh SCBMIModel. setMaxMinPercent
            // counts only entries whose bmi is non-null and non-empty.
            list = getRightStatusList(mStyle,startTime,list);
            // Initial max,min and percent
            mMaxMinPercent.setText(formatColor(setMaxMinPercent(list)));

            if (mScUserModel != null) {
                // run() is called directly rather than through a Thread, so checkData executes on
                // this thread; its result still arrives through an SDK callback.
                mThread = new GetDataThread();
                mThread.run();
            }

            // Load mData for the first time
            loadBMIDataForTheFirstTime();

            // Refresh the chart when BMI data changes
            IntentFilter bmiFilter = new IntentFilter("com.valredor.broadcast.refreshbmichart");
            
            // Both the refresh action and the update action go to the same receiver, which reloads
            // the current period.
            bmiFilter.addAction("com.valredor.broadcast.updatebmi");
            registerReceiver(refreshBMIChartBroadcastReceiver, bmiFilter);

            // 修改个人信息
            IntentFilter modifyUserInfoFilter = new IntentFilter("com.valredor.broadcast.modifyuserinfo");
            registerReceiver(refreshUserInfoBroadcastReceiver, modifyUserInfoFilter);

            // 网络状态改变监听广播
            mNetworkChangeReceiver = new NetworkChangeReceiver();
            // Connectivity changes go to NetworkChangeReceiver, which only posts a delayed
            // message.
            IntentFilter networkFilter = new IntentFilter();
            networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            registerReceiver(mNetworkChangeReceiver, networkFilter);

        } catch (Resources.NotFoundException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
    }

    /**
     * Asks the server for page 1, up to mOneMonthCount records, inside the current middle window.
     * Only when the success code equals 3000 is a chart reload scheduled; failure, cancel and
     * finish do nothing.
     */
    private void loadBMIDataForTheFirstTime() {
        String startTime = mMiddleChartScroll.getStartTime();
        String endTime = mMiddleChartScroll.getEndTime();
        SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                if (3000 == scInformation.getSuccessCode()) {
                    Message message = Message.obtain();
                    message.what = MESSAGE_FIRST_REFRESH_BMI;
                    // Posted rather than reloading in the callback, so the reload runs on
                    // mHandler's thread one second later.
                    mHandler.sendMessageDelayed(message, 1000);
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }
        }, 1, mOneMonthCount, startTime, endTime, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
    
    /**
     * Point selections on the chart are received here, but the body takes no action.
     */
    private MyUserRecordWeightChartAdapter.AdapterChartListener onOneBMIPointClick() {
        return new MyUserRecordWeightChartAdapter.AdapterChartListener() {
            
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                
            }
        };
    }
    
    /**
     * Builds the middle, left and right windows for the checked period and queries each one's
     * readings. The month branch runs only when the month button is checked, otherwise the week
     * branch. The middle query ends at Utils.getCurrentDayTime() with no argument, while the left
     * and right queries end at their own end bound passed through that helper. Each list is
     * bucketed into days before it is stored.
     */
    private void getLocalGlucoseDataList() throws Exception {
        try {
            mTmpGlucoseLists = mTmpGlucoseLists == null ? new ArrayList<List<SCBMIModel>>() : mTmpGlucoseLists;

            // The radio buttons are found in initWidget before this call, so isChecked reflects
            // the layout's initial state.
            if (mRadioBtnMonth.isChecked()) {
                String endTime = Utils.getCurrentTime();
                String startTime = Utils.getPreviousThirtyDays(endTime);
                // middle
                mMiddleChartScroll.setStartTime(startTime);
                mMiddleChartScroll.setEndTime(endTime);
                List<SCBMIModel> middleList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime,
                        Utils.getCurrentDayTime(), mScUserModel.getUserId());
                // left
                String startTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(endTime));

                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);
                List<SCBMIModel> leftList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeLeft,
                        Utils.getCurrentDayTime(endTimeLeft), mScUserModel.getUserId());
                // right
                String startTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(endTime));

                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);
                List<SCBMIModel> rightList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeRight,
                        Utils.getCurrentDayTime(endTimeRight), mScUserModel.getUserId());
                // update
                mTmpGlucoseLists.clear();
                // Added in left, middle, right order so that list index equals pager position.
                mTmpGlucoseLists.add(getRightStatusList(mStyle,startTimeLeft,leftList));
                mTmpGlucoseLists.add(getRightStatusList(mStyle,startTime, middleList));
                mTmpGlucoseLists.add(getRightStatusList(mStyle,startTimeRight,rightList));
                // Pager tags are the lasting record of the three windows that refreshTime,
                // refreshBMIData and OnViewPagerSelected read back.
                mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
                mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
            } else {
                String startTime = Utils.lastWeek();
                String endTime = Utils.getCurrentTime();
                // middle
                mMiddleChartScroll.setStartTime(startTime);
                mMiddleChartScroll.setEndTime(endTime);

                List<SCBMIModel> middleList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime,
                        Utils.getCurrentDayTime(), mScUserModel.getUserId());
                // left
                String startTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(endTime));

                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);
                List<SCBMIModel> leftList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeLeft,
                        Utils.getCurrentDayTime(endTimeLeft), mScUserModel.getUserId());
                // right
                String startTimeRight = Utils.getNextWeek(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextWeek(Utils.getNextDay(endTime));

                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);

                List<SCBMIModel> rightList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeRight,
                        Utils.getCurrentDayTime(endTimeRight), mScUserModel.getUserId());

                mTmpGlucoseLists.clear();
                // Same ordering rule as the month branch: index 0 left, 1 middle, 2 right.
                mTmpGlucoseLists.add(getRightStatusList(mStyle,startTimeLeft,leftList));
                mTmpGlucoseLists.add(getRightStatusList(mStyle,startTime, middleList));
                mTmpGlucoseLists.add(getRightStatusList(mStyle,startTimeRight, rightList));

                mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
                mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
            }

            // 设置开始日期和结束日期
            setStartAndEndTextValue();

            // synchronous
            mGlucoseLists = mTmpGlucoseLists;
        } catch (Exception e) {
            // Rethrown unchanged so that initWidget's handler reports it.
            throw e;
        }
    }

    /**
     * Shared between calls. If the Utils call below throws, the dates from the previous call
     * remain in use.
     */
    private List<Date> dates = new ArrayList<Date>();
    /**
     * Only the yyyy-MM-dd format is used; it builds the day key each reading is matched against.
     */
    private SimpleDateFormat dateFormatyyMMdd = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat dateFormatdd = new SimpleDateFormat("dd");
    private SimpleDateFormat dateFormatMM = new SimpleDateFormat("MM");
    /**
     * Turns raw readings into one entry per day of the window starting at startTime: each slot
     * holds a copy of that day's last matching reading or a blank SCBMIModel. Example: a week
     * window with 7 dates and two readings on the third date gives 7 slots. Slot 2 is a copy of
     * whichever of the two appears later in the list, and the other six slots are blank.
     */
    private List<SCBMIModel> getRightStatusList(MyUserChartConfig.STYLE style,String startTime,List<SCBMIModel> list){
    	// The window type comes from the field mStyle and the style argument is not read, so
    	// callers set mStyle before calling.
    	if(mStyle==MyUserChartConfig.STYLE.MONTH){
    		try {
				dates =  Utils.getWeekOrMonthShowStr("monthType",startTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}else if(mStyle==MyUserChartConfig.STYLE.WEEK){
    		try {
				dates =  Utils.getWeekOrMonthShowStr("weekType",startTime);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    	List<SCBMIModel> newList = new ArrayList<SCBMIModel>();
    	// A null or empty input is returned as is, with no blank padding, so a period without
    	// readings yields null or an empty list rather than one slot per day.
    	if(list!=null&&list.size()>0){
    		if(dates.size()>0){
    	    	// With no dates from Utils, the loop is skipped and an empty list is returned even
    	    	// when readings exist.
    	    	for(int weekDay=0;weekDay<dates.size();weekDay++){
    	    		List<SCBMIModel> tempList = new ArrayList<SCBMIModel>();
        	    	for(SCBMIModel scbmiModel:list){
        	    		// A reading matches when Utils.getYMDDate of its measure time equals the
        	    		// date formatted as yyyy-MM-dd. Null readings and readings without a time
        	    		// are skipped.
        	    		if(scbmiModel!=null&&scbmiModel.getMeasureTime()!=null&&dateFormatyyMMdd.format(dates.get(weekDay)).equals(Utils.getYMDDate(scbmiModel.getMeasureTime()))){
        	    			tempList.add(scbmiModel);
        	    		}
        	    	}
        	    	// The index always equals the current size, so this appends.
        	    	newList.add(weekDay,getBmiModel(tempList));
    	    	}
    		}
    	}else{
    		newList = list;
    	}
    	return newList;
    
    }
    
    /**
     * Picks the last element by list position, not by measure time. An empty or null bucket gives
     * a new blank model.
     */
    private SCBMIModel getBmiModel(List<SCBMIModel> scbmiModels){
    	SCBMIModel tempBmiModel = new SCBMIModel();
    	if(scbmiModels!=null&&scbmiModels.size()>0){
    		tempBmiModel=convertSCBMIModel(scbmiModels.get(scbmiModels.size()-1));
    	}
    	return tempBmiModel;
    }
    
    /**
     * Copies the first reading and replaces its bmi with the mean of all bmi strings to two
     * places. Example: "22.0" and "23.5" give 45.5 / 2 = 22.75, stored as "22.75". String.format
     * uses the default locale, so the decimal separator can differ by device.
     */
    private SCBMIModel getAvgBmiModel(List<SCBMIModel> scbmiModels){
    	SCBMIModel tempBmiModel = new SCBMIModel();
    	if(scbmiModels!=null&&scbmiModels.size()>0){
    		tempBmiModel=convertSCBMIModel(scbmiModels.get(0));
    		float avgTemp = 0.0f;
    		for(SCBMIModel scbmiModel:scbmiModels){
    			avgTemp+=Float.parseFloat(scbmiModel.getBmi());
    		}
    		float avg = avgTemp/scbmiModels.size();
    		tempBmiModel.setBmi(String.format("%.2f", avg));
    	}
    	return tempBmiModel;
    }
    
    /**
     * Copies field by field into a new object, so bucket entries can be changed without touching
     * the models returned by the SDK.
     */
    private SCBMIModel convertSCBMIModel(SCBMIModel scbmiModel){
    	SCBMIModel tempSCBMIModel = new SCBMIModel();
    	tempSCBMIModel.setMeasureTime(scbmiModel.getMeasureTime());
    	tempSCBMIModel.setDeviceSn(scbmiModel.getDeviceSn());
    	tempSCBMIModel.setRemark(scbmiModel.getRemark());
    	tempSCBMIModel.setStampTime(scbmiModel.getStampTime());
    	tempSCBMIModel.setUploadStatus(scbmiModel.getUploadStatus());
    	tempSCBMIModel.setUserId(scbmiModel.getUserId());
    	tempSCBMIModel.setBasicMetabalicRate(scbmiModel.getBasicMetabalicRate());
    	tempSCBMIModel.setBmi(scbmiModel.getBmi());
    	tempSCBMIModel.setBodyAge(scbmiModel.getBodyAge());
    	tempSCBMIModel.setBoneMass(scbmiModel.getBoneMass());
    	tempSCBMIModel.setDataSource(scbmiModel.getDataSource());
    	tempSCBMIModel.setFat(scbmiModel.getFat());
    	tempSCBMIModel.setFatFreeWeight(scbmiModel.getFatFreeWeight());
    	tempSCBMIModel.setHeight(scbmiModel.getHeight());
    	tempSCBMIModel.setMoisture(scbmiModel.getMoisture());
    	tempSCBMIModel.setMuscleMass(scbmiModel.getMuscleMass());
    	tempSCBMIModel.setSubFatRate(scbmiModel.getSubFatRate());
    	tempSCBMIModel.setWeight(scbmiModel.getWeight());
    	tempSCBMIModel.setVisceralFatLevel(scbmiModel.getVisceralFatLevel());
    	tempSCBMIModel.setProtein(scbmiModel.getProtein());
    	return tempSCBMIModel;
    }

    /**
     * Recomputes the left and right windows from the middle one held in the pager tag, so callers
     * must store the new middle window first. It then rewrites all three tags and the date labels.
     */
    private void refreshTime() throws Exception {
        try {
            mTmpGlucoseLists = mTmpGlucoseLists == null ? new ArrayList<List<SCBMIModel>>() : mTmpGlucoseLists;

            // Reassigns the field from the tag, so whatever was last tagged as middle wins over
            // the field's previous object.
            mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);

            String startTime = mMiddleChartScroll.getStartTime();
            String endTime = mMiddleChartScroll.getEndTime();
            // Unlike getLocalGlucoseDataList, the branch follows the week button here, so with
            // neither button checked the month path runs.
            if (mRadioBtnWeek.isChecked()) {

                String startTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousWeek(Utils.getPreviousDay(endTime));

                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);

                String startTimeRight = Utils.getNextWeek(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextWeek(Utils.getNextDay(endTime));

                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);

            } else {

                String startTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(startTime));
                String endTimeLeft = Utils.getPreviousThirtyDays(Utils.getPreviousDay(endTime));

                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);

                String startTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(startTime));
                String endTimeRight = Utils.getNextThirtyDays(Utils.getNextDay(endTime));

                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);
            }

            // Writes back the same objects whose bounds were just set, keeping fields and tags in
            // step.
            mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
            mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
            mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);

            // 设置开始日期和结束日期的显示
            setStartAndEndTextValue();

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Reads the middle window from the tag rather than the field. It also updates mStartTimeStr,
     * which refresh() passes to the adapter, so it must run before refresh.
     */
    private void setStartAndEndTextValue() {
        mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);
        String startTime = mMiddleChartScroll.getStartTime();
        String endTime = mMiddleChartScroll.getEndTime();
        startDateTextView.setText(formatDate(startTime));
        endDateTextView.setText(formatDate(endTime));
        // This is the start the adapter uses to label the middle page.
        mStartTimeStr=startTime;
    }

    private View.OnClickListener medicationRecordOncClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                openActivity(DosageScheduleActivity.class);
            }
        };
    }

    /**
     * Converts a "yyyy-MM-dd HH:mm:ss" string to its "yyyy-MM-dd" part through
     * Utils.StringPattern.
     */
    private String formatDate(String strDate) {
        return Utils.StringPattern(strDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }

    // Format color
    private SpannableStringBuilder formatColor(String msg) {
        // Grays everything after the last slash. For "21.5/24.0" the span covers index 5 to the
        // end ("24.0") and the min keeps the default color.
        SpannableStringBuilder msp = new SpannableStringBuilder(msg);
        // With no slash, lastIndexOf returns -1, so the span starts at 0 and covers the whole
        // string; an empty string gives an empty span.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_gray)), msg.lastIndexOf("/") + 1,
                msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return msp;
    }

    /**
     * Returns "min/max" over the readings with a non-empty bmi, or "" for a null list. Example:
     * "21.5" and "24.0" give max 24.0 and min 21.5, so "21.5/24.0". A non-numeric bmi makes
     * Float.parseFloat throw NumberFormatException to the caller.
     */
    private String setMaxMinPercent(List<SCBMIModel> list) {
        String maxMinPercent = "";

        float bmiUpLimit = 60;
        float bmiDownLimit = 0;

        // max starts at 0 and min at 60, so a list with no usable reading ends as "0.0/0.0" after
        // the reset below.
        if (list != null) {
            // Max and min
            float max = 0, min = 60;
            int standard = 0, notStandart = 0;
            // Stats the item of the mList
            for (SCBMIModel scBMIModel : list) {
                // Pass the mData
                if (scBMIModel != null && scBMIModel.getBmi() != null && !scBMIModel.getBmi().isEmpty()) {
                    if (max <= Float.parseFloat(scBMIModel.getBmi())) {
                        max = Float.parseFloat(scBMIModel.getBmi());
                    }
                    if (min >= Float.parseFloat(scBMIModel.getBmi())) {
                        min = Float.parseFloat(scBMIModel.getBmi());
                    }
                    // Readings from 0 to 60 inclusive count as standard and all others as not
                    // standard.
                    if (bmiUpLimit >= Float.parseFloat(scBMIModel.getBmi()) && bmiDownLimit <= Float.parseFloat(scBMIModel.getBmi())) {
                        standard++;
                    } else {
                        notStandart++;
                    }
                }
            }

            // makePercent
            getPercent(standard, standard + notStandart);
            // min is still 60 when no reading was below 60, including when the lowest was exactly
            // 60; in every such case 0 is shown.
            if (min == 60) {
                min = 0;
            }

            // String.valueOf on a float always prints a decimal part, e.g. 24 becomes "24.0".
            maxMinPercent = String.valueOf(min) + "/" + String.valueOf(max);
        }
        return maxMinPercent;
    }

    /**
     * Formats x/total as a whole percent. Example: 2 of 3 is 0.666..., shown as "67%".
     */
    public String getPercent(int x, int total) {
        String s;
        // A zero total returns "0%" instead of dividing, which would otherwise give NaN.
        if (total == 0) {
            s = "0%";
        } else {
            double x_double = x * 1.0;
            double total_double = total * 1.0;
            double tempresult = x_double / total_double;
            // DecimalFormat's "0%" multiplies by 100 and rounds to a whole number.
            DecimalFormat df1 = new DecimalFormat("0%");
            s = df1.format(tempresult);
        }
        return s;
    }

    /**
     * Reacts only when the month button becomes checked; being unchecked is ignored.
     */
    private CompoundButton.OnCheckedChangeListener onMonthCheckedListener() {
        return new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    try {
                        // Set before any reload because getRightStatusList and refresh read
                        // mStyle.
                        mStyle = MyUserChartConfig.STYLE.MONTH;
                        // Unchecking the week button fires its listener with false, which returns
                        // at once.
                        mRadioBtnWeek.setChecked(false);

                        // The month window ends at the current day time and starts thirty days
                        // earlier, through Utils.
                        String endTime = Utils.getCurrentDayTime();
                        String startTime = Utils.getPreviousThirtyDays(endTime);
                        mMiddleChartScroll.setStartTime(startTime);
                        mMiddleChartScroll.setEndTime(endTime);
                        mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                        refreshTime();
                        refreshBMIData(mStyle);
                        refresh();
                        // Brings the pager back to the middle page that now shows the new window.
                        mBMIChartViewPager.setCurrentItem(1);
                    } catch (Exception e) {
                        errorHappen(e);
                    }
                }
            }
        };
    }

    /**
     * Passes STATUS.EMPTY, the current style and the middle window's start to the adapter together
     * with the shared list.
     */
    private void refresh() {
        mUserRecordBMIChartAdapter.refresh(mGlucoseLists, false, MyUserChartConfig.STATUS.EMPTY, mStyle,mStartTimeStr);
    }

    /**
     * Mirror of the month listener for the week period: it sets mStyle, unchecks month, resets the
     * middle window to the week ending now and reloads.
     */
    private CompoundButton.OnCheckedChangeListener onWeekCheckedListener() {

        return new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    try {
                        mStyle = MyUserChartConfig.STYLE.WEEK;
                        mRadioBtnMonth.setChecked(false);
                        String startTime = Utils.lastWeek();
                        String endTime = Utils.getCurrentDayTime();
                        mMiddleChartScroll.setStartTime(startTime);
                        mMiddleChartScroll.setEndTime(endTime);
                        mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                        refreshTime();
                        refreshBMIData(mStyle);
                        refresh();
                        mBMIChartViewPager.setCurrentItem(1);
                    } catch (Exception e) {
                        errorHappen(e);
                    }
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.activity_title_layout_btn_back:
            finish();
            break;
        case R.id.health_record_bmi_weight_record_change_chart_imagebutton:
            // Puts the user back under "userinfo" so the history screen always receives it.
            mBundle.putSerializable("userinfo", mScUserModel);
            openActivity(BmiHistoryListActivity.class, mBundle);
            break;
        case R.id.activity_title_layout_btn_menu:
            Intent intent = new Intent(this,AddBmiRecordActivity.class);
            intent.putExtras(mBundle);
            // Request code 2013 is matched in onActivityResult together with result code 1013.
            startActivityForResult(intent, 2013);
            break;
        default:
            break;
        }
    }

    // result listener for Handler SCSDKOpenAPI related(get mData from server)
    private SCResultInterface getBMIDataResult() {
        SCResultInterface getUserDataInterface = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // Generics are erased, so this only checks that the runtime class is exactly
                // java.util.ArrayList; the element type is not checked, and subclasses do not
                // match.
                if ((t != null) && (t.getClass().equals(new ArrayList<SCBMIModel>().getClass()))) {
                    Message message = new Message();
                    message.what = GUIUPDATEIDENTIFIER;
                    mHandler.sendMessage(message);
                    // The page cursor advances only on such a result, so the next
                    // getBMIDataFromServer call asks for the following page.
                    mPage++;
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                SCLog.sysout(scError);

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };

        return getUserDataInterface;
    }

    // result listener for Handler SCSDKOpenAPI related(get newest user's dose)
    private SCResultInterface getNewestUserDoseResult() {
        SCResultInterface getNewestUserDoseInterface = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // Same erasure rule as the BMI callback; the dose page cursor advances only on a
                // plain ArrayList result.
                if ((t != null) && (t.getClass().equals(new ArrayList<SCUserDoseModel>().getClass()))) {
                    mPageUserDose++;
                    Message msg = new Message();
                    msg.what = EUIUPDATEIDENTIFIER;
                    mHandler.sendMessage(msg);
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                SCLog.i(getClass().toString(), scError);
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        };

        return getNewestUserDoseInterface;
    }

    /**
     * Reads one local record to decide whether a server fetch is needed; the decision is made in
     * getBMIDataFromLocalResult.
     */
    private void checkData() {
        SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, getBMIDataFromLocalResult(),
                SCEnum.STYLE_GETDATA.LOCALONLY, 1, 1);
    }

    private SCResultInterface getBMIDataFromLocalResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                // The server is queried when the local result is null, empty, has no measure time,
                // or its first reading lies before now. A future or unparseable time skips the
                // fetch.
                if (t == null) {
                    getBMIDataFromServer(mOneMonthCount);
                } else {
                    @SuppressWarnings("unchecked")
                    List<SCBMIModel> models = (List<SCBMIModel>) t;
                    if (models.size() == 0) {
                        getBMIDataFromServer(mOneMonthCount);
                    } else {
                        String time = models.get(0).getMeasureTime();
                        if (time == null || TextUtils.isEmpty(time) || isNewest(time)) {
                            getBMIDataFromServer(mOneMonthCount);
                        }
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        };
    }

    /**
     * Returns true only when the time parses with "yyyy-MM-dd HH:mm:ss" and is earlier than now. A
     * parse failure prints the error and returns false.
     */
    private boolean isNewest(String time) {
        boolean isNewest = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = sdf.parse(time);

            Date currentDate = new Date();

            isNewest = date.before(currentDate);
        } catch (ParseException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }
        return isNewest;
    }

    /**
     * Uses the current mPage, which getBMIDataResult advances after each list result.
     */
    private void getBMIDataFromServer(int count) {
        SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, getBMIDataResult(),
                SCEnum.STYLE_GETDATA.SERVERONLY, mPage, count);
    }

    // refresh UI
    private void refreshDataAfterGet() {
    }

    // netchanged
    public class NetworkChangeReceiver extends BroadcastReceiver {
        private final String TAG = NetworkChangeReceiver.class.getSimpleName();

        /**
         * Logs the change and schedules a message only while Utils reports a connection.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.e(TAG, "网络状态改变:" + intent.getAction());
            NetworkInfo netInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);
            NetworkInfo.State state = netInfo.getState();
            Log.e(TAG, "网络状态改变:" + state);
            if (Utils.isNetWorkConnected(context)) {
                Log.e(TAG, "恢复网络连接");
                // Removing any pending message first means quick successive reconnects leave one
                // message, delivered 5 s after the latest one.
                mHandler.removeMessages(MESSAGE_NETWORK_RESUME);
                Message message = Message.obtain();
                message.what = MESSAGE_NETWORK_RESUME;
                mHandler.sendMessageDelayed(message, 5000);
            } else {
                Log.e(TAG, "失去网络");

            }
        }
    }

    private int mStatusInt;
    private SCChartScrollModel mEffectScroll = new SCChartScrollModel();

    private SCChartScrollModel mMiddleMedicalEffectChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mLeftMedicalEffectChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mRightMedicalEffectChartScroll = new SCChartScrollModel();
    private boolean isEffectScrollToLeft = false;
    private boolean isEffectScrollToRight = false;
    private List<String> mMedicalEffectDate = new ArrayList<String>();

    private List<List<SCUserDoseModel>> mUserDoseLists = new ArrayList<List<SCUserDoseModel>>();

    private List<List<SCBMIModel>> mMedicalGlucoseLists = new ArrayList<List<SCBMIModel>>();

    /**
     * Only prints the stack trace; every caller carries on after it.
     */
    private void errorHappen(Exception e) {
        if (e != null) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the load calls in a Runnable, but startInvoke calls run() directly, so no separate
     * thread is started.
     */
    class GetDataThread implements Runnable {
        @Override
        public void run() {
            getBMIData();
        }

        public void getBMIData() {
            try {
                checkData();
            } catch (Exception e) {

                // Sets the interrupt flag on the current thread, which is the caller's thread when
                // run() is invoked directly.
                Thread.currentThread().interrupt();
            }
        }

        /**
         * Asks the server for page mPageUserDose, mCountUserDose dose records at a time, for this
         * user.
         */
        public void getUserDoseData() {
            try {
                SCUserDoseModel schemeModel = new SCUserDoseModel();
                schemeModel.setUserId(mScUserModel.getUserId());
                SCSDKOpenAPI.getInstance(getApplicationContext()).getUserDoseData(schemeModel, getNewestUserDoseResult(),
                        SCEnum.STYLE_GETDATA.SERVERONLY, mPageUserDose, mCountUserDose);
            }
            catch (Exception e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that was never registered.
     * The catch logs it, but a throw on the first call skips the later ones.
     */
    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(refreshBMIChartBroadcastReceiver);
            // 修改信息广播
            unregisterReceiver(refreshUserInfoBroadcastReceiver);
            if (mNetworkChangeReceiver != null) {
                unregisterReceiver(mNetworkChangeReceiver);
            }
        } catch (Exception e) {
            Log.e(TAG, "unregisterReceiver error" + e.getMessage());
            e.printStackTrace();
        }
        super.onDestroy();
    }
    
    /**
     * Selection updates the windows; the reload waits for the scroll-state callback.
     */
    private ViewPager.OnPageChangeListener bmiChartOnPageChange() {
        return new ViewPager.OnPageChangeListener() {
    
            @Override
            public void onPageSelected(int arg0) {
                OnViewPagerSelected(arg0);
            }
    
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
    
            @Override
            public void onPageScrollStateChanged(int arg0) {
                onViewPageScrollStateChanged(arg0);
            }
        };
    }
    
    private void onViewPageScrollStateChanged(int arg0) {
        // Reloads only on SCROLL_STATE_IDLE, so the work runs once per settled swipe rather than
        // during the drag.
        if (arg0 == ViewPager.SCROLL_STATE_IDLE) {
            try {
                // refresh viewpager
                refreshBMIChart();
            } catch (Exception e) {
                errorHappen(e);
            }
        }
    }
    
    /**
     * The order matters: rebuild windows around the new middle, reload and bucket all three lists,
     * push them to the adapter, snap back to page 1, then fetch the period before the left page
     * from the server.
     */
    private void refreshBMIChart() throws Exception {
        refreshTime();
        // refresh mData in middle viewpager
        refreshBMIData(mStyle);
        refresh();
        // Jumping back without animation makes page 1 show the window the user swiped to;
        // ViewPager then reports position 1 to OnViewPagerSelected, which leaves the windows as
        // they are.
        mBMIChartViewPager.setCurrentItem(1, false);
        // getmData of left
        getPreviousBMIData();
    }

    // refresh mData
    private void refreshBMIData(MyUserChartConfig.STYLE style) throws Exception {
        // middle
        mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);

        // All three tags must already exist, which getLocalGlucoseDataList and refreshTime ensure;
        // a missing tag makes these reads fail.
        String startTime = mMiddleChartScroll.getStartTime();
        String endTime = mMiddleChartScroll.getEndTime();

        // Each query ends at its end bound passed through Utils.getCurrentDayTime, and the lists
        // are bucketed by day in left, middle, right order. The min/max text is then computed from
        // the raw middle list, so every reading counts, not just each day's last.
        List<SCBMIModel> middleList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTime,
                Utils.getCurrentDayTime(endTime), mScUserModel.getUserId());
        // left
        mLeftChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_left);

        String startTimeLeft = mLeftChartScroll.getStartTime();
        String endTimeLeft = mLeftChartScroll.getEndTime();

        List<SCBMIModel> leftList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeLeft,
                Utils.getCurrentDayTime(endTimeLeft), mScUserModel.getUserId());

        // right
        mRightChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_right);

        String startTimeRight = mRightChartScroll.getStartTime();
        String endTimeRight = mRightChartScroll.getEndTime();

        List<SCBMIModel> rightList = SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(startTimeRight,
                Utils.getCurrentDayTime(endTimeRight), mScUserModel.getUserId());

        // glucoselist
        mTmpGlucoseLists.clear();
        mTmpGlucoseLists.add(getRightStatusList(mStyle,startTimeLeft,leftList));
        mTmpGlucoseLists.add(getRightStatusList(mStyle,startTime,middleList));
        mTmpGlucoseLists.add(getRightStatusList(mStyle,startTimeRight,rightList));

        // Collections.copy throws IndexOutOfBoundsException when the destination is shorter than
        // the source. Here both fields reference the same list after initWidget, so the new pages
        // are already in mGlucoseLists.
        Collections.copy(mGlucoseLists, mTmpGlucoseLists);

        // refresh Max Min Percent
        mMaxMinPercent.setText(formatColor(setMaxMinPercent(middleList)));
    }

    // load previous month/week mData on mGlucoseLists
    private void getPreviousBMIData() throws Exception {
        // left
        mLeftChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_left);

        // Starts from the left window and shifts it back one more period to get the range to fetch
        // from the server.
        String startTime = mLeftChartScroll.getStartTime();
        String endTime = mLeftChartScroll.getEndTime();
        // The month button chooses a thirty-day shift; otherwise a week shift is used.
        if (mRadioBtnMonth.isChecked()) {
            startTime = Utils.getPreviousThirtyDays(startTime);

            endTime = Utils.getPreviousThirtyDays(Utils.getCurrentDayTime(endTime));
        } else {
            startTime = Utils.getPreviousWeek(startTime);

            endTime = Utils.getPreviousWeek(Utils.getCurrentDayTime(endTime));
        }

        mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws ParseException if the middle start does not match the pattern; it reaches
        // onViewPageScrollStateChanged's handler after the chart has already been refreshed.
        Date starTi= sdf.parse(mMiddleChartScroll.getStartTime());
        SCLog.i("data",starTi.toString());
        SCLog.i("new Date",new Date().toString());

        // The server is asked only after a left swipe: page 1, up to 99 records, for the period
        // before the left window. The result is only logged by getBMIDataFromServerResult.
        if (isBMIChartScrollToLeft) {
            // if scroll to left
            isBMIChartScrollToLeft = false;
            SCSDKOpenAPI.getInstance(getApplicationContext()).getBMIData(mScUserModel, getBMIDataFromServerResult(), 1, 99,startTime,Utils.getCurrentDayTime(endTime),
                    SCEnum.STYLE_GETDATA.SERVERONLY);

            SCLog.i("userid",mScUserModel.getUserId());

        }

        // A right swipe only clears its flag; no server request is made.
        if (isBMIChartScrollToRight) {
            // if scroll to right
            isBMIChartScrollToRight = false;
        }
    }

    /**
     * Success and failure are only logged; the chart is not refreshed from here.
     */
    private SCResultInterface getBMIDataFromServerResult() {
        SCResultInterface getUserDataInterface = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                SCLog.sysout(t);
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                SCLog.sysout(scError);

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };

        return getUserDataInterface;
    }

    /**
     * Moves the middle window onto the selected page's window before the reload. Example: swiping
     * to page 0 copies the left window's bounds into the middle model, sets
     * isBMIChartScrollToLeft, and puts list 0 into slot 1. The idle callback then recomputes the
     * neighbours and reloads.
     */
    private void OnViewPagerSelected(int arg0) {
        // used for update mData of the center page of viewpager
        mMiddleChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_middle);

        String startTime = mMiddleChartScroll.getStartTime();
        String endTime = mMiddleChartScroll.getEndTime();

        // Position 1 keeps the current middle bounds, so only the tags are rewritten.
        switch (arg0) {
        case 0:
            // load
            mLeftChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_left);

            startTime = mLeftChartScroll.getStartTime();
            endTime = mLeftChartScroll.getEndTime();

            isBMIChartScrollToLeft = true;
            break;
        case 2:
            // load
            mRightChartScroll = (SCChartScrollModel) mBMIChartViewPager.getTag(R.id.tag_right);

            startTime = mRightChartScroll.getStartTime();
            endTime = mRightChartScroll.getEndTime();

            isBMIChartScrollToRight = true;
            break;
        default:
            break;
        }
        mMiddleChartScroll.setStartTime(startTime);
        mMiddleChartScroll.setEndTime(endTime);
        // The left and right fields are re-read from their tags only on positions 0 and 2;
        // otherwise they keep their previous objects.
        mBMIChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
        mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
        mBMIChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
        SCLog.e("执行到", String.valueOf(arg0));
        // Slot 1 gets the selected page's list so the middle page shows those days until
        // refreshBMIData reloads; at position 1 the slot is set to itself.
        mGlucoseLists.set(1, mGlucoseLists.get(arg0));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        SCLog.e("onActivityResult,resultCode:", String.valueOf(resultCode) + "  requestCode:" + String.valueOf(requestCode));
        try {
            // Reloads only when the add screen, started with 2013, returns 1013; any other result
            // leaves the chart as it is.
            if (requestCode == 2013 && resultCode == 1013) {
                String startTime;
                String endTime;
                // The middle window is reset to the latest week or thirty days, so a new reading
                // in the current period appears.
                if (mStyle == MyUserChartConfig.STYLE.WEEK) {
                    // update week
                    startTime = Utils.lastWeek();
                    endTime = Utils.getCurrentDayTime();

                } else if (mStyle == MyUserChartConfig.STYLE.MONTH) {
                    // update month
                    endTime = Utils.getCurrentDayTime();
                    startTime = Utils.getPreviousThirtyDays(endTime);
                } else {
                    startTime = Utils.lastWeek();
                    endTime = Utils.getCurrentDayTime();
                }
                mMiddleChartScroll.setStartTime(startTime);
                mMiddleChartScroll.setEndTime(endTime);
                mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                refreshTime();
                refreshBMIData(mStyle);
                refresh();
                mBMIChartViewPager.setCurrentItem(1);
            }
        } catch (Exception e) {
            errorHappen(e);
        }
    }
    
    // refresh UI receiver
    BroadcastReceiver refreshBMIChartBroadcastReceiver = new BroadcastReceiver() {
        
        // Resets the middle window to the current week or thirty days and reloads. Unlike the
        // radio listeners, it does not move the pager back to page 1.
        @Override
        public void onReceive(Context context, Intent intent) {
            try {

                // With a style other than WEEK or MONTH, the middle window is left as it is and
                // only reloaded.
                if (mStyle == MyUserChartConfig.STYLE.WEEK) {
                    String startTime = Utils.lastWeek();
                    String endTime = Utils.getCurrentDayTime();
                    mMiddleChartScroll.setStartTime(startTime);
                    mMiddleChartScroll.setEndTime(endTime);
                    mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                } else if (mStyle == MyUserChartConfig.STYLE.MONTH) {
                    String startTime = Utils.getPreviousThirtyDays(Utils.getCurrentTime());
                    String endTime = Utils.getCurrentDayTime();
                    mMiddleChartScroll.setStartTime(startTime);
                    mMiddleChartScroll.setEndTime(endTime);
                    mBMIChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                }
                // Rebuilds the neighbour windows from the middle one just stored before the lists
                // are reloaded.
                refreshTime();

                refreshBMIData(mStyle);
                refresh();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Manual page tracking, paired with onPageEnd in onPause, because automatic activity
        // tracking was turned off in setContentView.
        MobclickAgent.onPageStart("BMI"); 
        // 统计时长
        MobclickAgent.onResume(this);
        
    }

    /**
     * Ends the "BMI" page and the session that onResume started.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BMI");
        MobclickAgent.onPause(this);
    }

    
    // user info modified receiver
    BroadcastReceiver refreshUserInfoBroadcastReceiver = new BroadcastReceiver() {
        // Takes no action, but it is registered in startInvoke, so onDestroy's unregister call
        // finds it.
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };
}
