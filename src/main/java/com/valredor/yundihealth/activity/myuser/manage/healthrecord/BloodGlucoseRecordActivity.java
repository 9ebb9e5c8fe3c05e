/*
 * Displays one user's blood glucose readings as a three-page chart and lists that user's glucose
 * assessments, which are loaded from the server page by page. The chart pager always keeps a left,
 * a middle and a right time window of one week or one month each. These windows live in
 * SCChartScrollModel fields that are also stored as ViewPager tags, and mGlucoseLists holds the
 * matching three filtered reading lists for pages 0, 1 and 2. When a swipe settles, the middle
 * window takes the chosen page's range, the neighbours are recomputed, and all three lists are
 * reloaded. The pager then snaps back to page 1 so it can scroll either way again. The status
 * picker and the week/month radio buttons reload the same three lists, and the assessment list
 * pages through server results five at a time.
 */
package com.valredor.yundihealth.activity.myuser.manage.healthrecord;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCMeasurementModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.SCLog;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.BGAssessAdapter;
import com.valredor.yundihealth.activity.adapter.MyUserRecordBGChartAdapter;
import com.valredor.yundihealth.activity.myuser.manage.MyUserChartConfig;
import com.valredor.yundihealth.activity.myuser.manage.SCChartScrollModel;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.AddBGRecordActivity;
import com.valredor.yundihealth.activity.myuser.manage.bloodglucose.MyUserBGChartConfig;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.SCPopMenu;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Runs two independent flows: a chart driven by local readings and time windows, and a paged list
 * of server assessments that pull-to-refresh updates.
 */
public class BloodGlucoseRecordActivity extends TitleActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshListView mBloodGlucoseRecordInfoListView;
    /**
     * Created with no data in initWidget; it receives mBGAssessList through refreshListView after
     * each non-empty page.
     */
    private BGAssessAdapter mBGAssessAdapter;

    private SCUserModel mScUserModel;
    private SCStaffModel mScStaffModel;
    private SCPopMenu mPopMenu;
    /**
     * Page size sent with every assessment request.
     */
    private int mCount = 5;
    /**
     * One-based page index for assessment requests. It rises only after a non-empty result and is
     * set back to 1 on pull-down or after a new assessment is added.
     */
    private int mAssessPage = 1;
    /**
     * Intent extras, kept so they can be forwarded unchanged to the add-record and add-assessment
     * screens.
     */
    private Bundle mBundle;
    private TextView mStatusSelect;
    /**
     * Status labels from R.array.mitems; the index of the chosen label becomes mStatusInt.
     */
    private String[] mItems;
    /**
     * Index of the chosen status label, also compared as a string with each reading's status, so
     * index 3 keeps only readings whose status is "3".
     */
    private int mStatusInt;
    private RadioButton mRadioBtnWeek;
    private RadioButton mRadioBtnMonth;
    private ViewPager mBGChartViewPager;
    private TextView mMaxMinPercent;

    private TextView startDateTextView, endDateTextView;
    private ImageButton changeChartButton;

    /**
     * The chart button is tagged with statusChart at start-up, so the swipe helpers take the
     * line-chart branch unless the tag holds statusScatter.
     */
    private int statusScatter = 101;    //离散图
    private int statusChart = 102;  //折线图

    /**
     * Window used only by the two swipe helpers, separate from the three pager windows.
     */
    private SCChartScrollModel mChartScroll = new SCChartScrollModel();

    private MyUserRecordBGChartAdapter mUserRecordBGChartAdapter;

    /**
     * The same objects are stored under tag_left, tag_middle and tag_right on the pager, and most
     * methods re-read them from the tags before use.
     */
    private SCChartScrollModel mMiddleChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mLeftChartScroll = new SCChartScrollModel();
    private SCChartScrollModel mRightChartScroll = new SCChartScrollModel();
    /**
     * Must hold exactly three lists (left, middle, right), because Collections.copy needs a
     * destination at least as long as the three-element source and throws
     * IndexOutOfBoundsException otherwise.
     */
    private List<List<SCGlucoseModel>> mGlucoseLists = new ArrayList<List<SCGlucoseModel>>();
    /**
     * Scratch list that is cleared and refilled with three filtered lists, then copied into
     * mGlucoseLists; it is created lazily by refreshTime or getLocalGlucoseDataList.
     */
    private List<List<SCGlucoseModel>> mTmpGlucoseLists;
    private List<SCMeasurementModel> mBGAssessList = new ArrayList<SCMeasurementModel>();
    /**
     * When true, the next non-empty assessment page replaces the accumulated list instead of being
     * appended to it.
     */
    private boolean isGetNewestData = false;

    /**
     * Set by OnViewPagerSelected when page 0 or page 2 is chosen; getPreviousBGData consumes and
     * clears isBGChartScrollToLeft.
     */
    private boolean isBGChartScrollToRight = false;
    private boolean isBGChartScrollToLeft = false;

    /**
     * Passed to the chart adapter on every refresh so that it lays out a week or a month.
     */
    private MyUserChartConfig.STYLE mStyle = MyUserChartConfig.STYLE.WEEK;

    /**
     * Builds the title menu and binds the chart widgets, then seeds the pager. It needs
     * mScUserModel to be already read from the intent; if it is null, getUserId throws and the
     * catch below only prints the trace. The last seven days, filtered by status 0, first fill all
     * three pages, and getLocalGlucoseDataList then replaces them with proper left, middle and
     * right windows.
     */
    @Override
    protected void changeTitleText() {
        try {
            mPopMenu = new SCPopMenu(this.getApplicationContext());
            String addUserString = this.getApplicationContext().getResources().getString(R.string.addBGRecord);
            String searchUserString = this.getApplicationContext().getResources().getString(R.string.addBGAssess);
            // Item order matters: the listener list from getOnClickListeners is matched by
            // position, so item 0 adds a record and item 1 adds an assessment.
            mPopMenu.addItems(new String[]{addUserString, searchUserString});
            mPopMenu.setOnItemClickListener(getOnClickListeners());
            mTopTitleTextView.setText(getResources().getString(R.string.title_bg));
            mTopTitleMenu.setOnClickListener(showPopMenu());

            mStatusSelect = (TextView) findViewById(R.id.health_record_blood_glucose_record_textview);
            mItems = getResources().getStringArray(R.array.mitems);
            mStatusSelect.setOnClickListener(statusSelectOnClick());
            // Label item 0 agrees with mStatusInt's default of 0, so the first filter matches the
            // shown label.
            mStatusSelect.setText(mItems[0]);

            mRadioBtnWeek = (RadioButton) findViewById(R.id.blood_glucose_record_week_radiobtn);
            mRadioBtnMonth = (RadioButton) findViewById(R.id.blood_glucose_record_month_radiobtn);

            mMaxMinPercent = (TextView) findViewById(R.id.blood_glucose_record_low_high_pass_data_textview);
            startDateTextView = (TextView) findViewById(R.id.blood_glucose_record_start_date_textview);
            endDateTextView = (TextView) findViewById(R.id.blood_glucose_record_end_date_textview);
            changeChartButton = (ImageButton) findViewById(R.id.health_record_blood_glucose_record_change_chart_imagebutton);
            // Clears the button background and tags it as a line chart, which the swipe helpers
            // read back with an int cast.
            changeChartButton.setBackgroundResource(0);
            changeChartButton.setTag(statusChart);

            // Initial range runs from Utils.lastWeek to now, in the "yyyy-MM-dd HH:mm:ss" form
            // that formatDate expects.
            String startTime = Utils.lastWeek();
            String endTime = Utils.getCurrentTime();
            List<SCGlucoseModel> list = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTime, endTime, mScUserModel.getUserId());
            list = getRightStatusList(list, mStatusInt);


            mRadioBtnWeek.setOnCheckedChangeListener(onWeekCheckedListener());
            mRadioBtnMonth.setOnCheckedChangeListener(onMonthCheckedListener());

            mBGChartViewPager = (ViewPager) findViewById(R.id.bg_viewpager);


            // The same list is added three times so that the pager gets three pages and
            // mGlucoseLists reaches the size that later Collections.copy calls require.
            mGlucoseLists.add(list);
            mGlucoseLists.add(list);
            mGlucoseLists.add(list);
            mUserRecordBGChartAdapter = new MyUserRecordBGChartAdapter(mGlucoseLists, false, this.getApplicationContext(), onOneBGPointClick(), startTime);
            mBGChartViewPager.setAdapter(mUserRecordBGChartAdapter);
            // Starting on the middle page lets the user swipe both backward and forward; false
            // skips the animation.
            mBGChartViewPager.setCurrentItem(1, false);

            mBGChartViewPager.setOnPageChangeListener(BGChartOnPageChange());
            String maxMinPercent = setMaxMinPercent(list);
            mMaxMinPercent.setText(maxMinPercent);
            startDateTextView.setText(formatDate(startTime));
            endDateTextView.setText(formatDate(endTime));

            // Overwrites all three slots and sets the three pager tags. The tags must exist before
            // any page event, because the page handlers cast them to SCChartScrollModel.
            getLocalGlucoseDataList();
        } catch (Resources.NotFoundException e) {
            errorHappen(e);
        } catch (Exception e) {
            errorHappen(e);
        }

    }

    private MyUserRecordBGChartAdapter.AdapterChartListener onOneBGPointClick() {
        MyUserRecordBGChartAdapter.AdapterChartListener chartListener = new MyUserRecordBGChartAdapter.AdapterChartListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
            }
        };
        return chartListener;
    }

    /**
     * Page selection only moves the time windows; the reload waits until scrolling becomes idle so
     * that it runs once per swipe.
     */
    private ViewPager.OnPageChangeListener BGChartOnPageChange() {
        ViewPager.OnPageChangeListener pageChange = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                OnViewPagerSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                onViewPageScrollStateChanged(state);
            }

        };
        return pageChange;
    }

    /**
     * State 0 is ViewPager's idle state. The order matters: refreshTime derives new neighbours
     * from the middle window that OnViewPagerSelected has just moved, refreshBGData reloads the
     * three lists, and refresh hands them to the adapter. The pager then jumps back to page 1 with
     * no animation, so the new middle data appears where the user already is.
     */
    private void onViewPageScrollStateChanged(int state) {
        if (state == 0) {
            try {
                refreshTime();
                refreshBGData();
                refresh();
                mBGChartViewPager.setCurrentItem(1, false);
                getPreviousBGData();
            } catch (Exception e) {
                errorHappen(e);
            }

        }
    }

    /**
     * Statuses 0, 2, 4, 6 and 7 are sent as STATUS.EMPTY and every other index as STATUS.OTHERS;
     * for example, mStatusInt 3 gives OTHERS. The middle window's start time is passed along with
     * them.
     */
    private void refresh() {
        mUserRecordBGChartAdapter.refresh(mGlucoseLists, false, mStatusInt == 0 || 2 == mStatusInt || 4 == mStatusInt || 6 == mStatusInt || 7 == mStatusInt
                ? MyUserChartConfig.STATUS.EMPTY : MyUserChartConfig.STATUS.OTHERS, mStyle, mMiddleChartScroll.getStartTime());
    }

    /**
     * Looks one period beyond the left window, for example the week before the previous week. Only
     * after a swipe to the left does it ask the server for that range.
     */
    private void getPreviousBGData() throws Exception {

        mLeftChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_left);

        String startTime = mLeftChartScroll.getStartTime();
        String endTime = mLeftChartScroll.getEndTime();
        // The month radio chooses a month step; anything else, including neither radio being
        // checked, steps back by a week.
        if (mRadioBtnMonth.isChecked()) {
            startTime = Utils.getPreviousMonth(startTime);
            endTime = Utils.getPreviousMonth(endTime);
        } else {
            startTime = Utils.getPreviousWeek(startTime);
            endTime = Utils.getPreviousWeek(endTime);
        }
        mMiddleChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_middle);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Throws ParseException when the middle start is not in the "yyyy-MM-dd HH:mm:ss" form,
        // which ends the method before any request is made.
        sdf.parse(mMiddleChartScroll.getStartTime());
        // The flag is cleared before the request so that each left swipe sends at most one server
        // call.
        if (isBGChartScrollToLeft) {
            isBGChartScrollToLeft = false;
            // Server-only fetch of page 1 with up to 999 readings for the range.
            SCSDKOpenAPI.getInstance(getApplicationContext()).getGlucoseData(mScUserModel, getBGDataFromServerResult(), 1, 999,
                    startTime, endTime, SCEnum.STYLE_GETDATA.SERVERONLY);
            SCLog.i("userid", mScUserModel.getUserId());
        }
    }

    /**
     * Callbacks for the server glucose fetch; they log the returned object or error and store
     * nothing.
     */
    private SCResultInterface getBGDataFromServerResult() {
        return new SCResultInterface() {
            @Override
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {
                SCLog.sysout(object);
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess success, SCError error,
                                  Throwable throwable) {
                SCLog.sysout(error);
            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {
            }
        };
    }

    /**
     * Recomputes the left and right windows one period before and after the middle window. If the
     * middle window spans the last seven days, left becomes the seven days before it and right the
     * seven days after it. The three tags are then stored again and the date labels updated, and
     * any exception is passed up to the caller.
     */
    private void refreshTime() throws Exception {
        try {
            // Created here so that refreshBGData, which runs next in every caller, can clear it
            // without a null check.
            mTmpGlucoseLists = mTmpGlucoseLists == null ? new ArrayList<List<SCGlucoseModel>>() : mTmpGlucoseLists;
            mMiddleChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_middle);

            String startTime = mMiddleChartScroll.getStartTime();
            String endTime = mMiddleChartScroll.getEndTime();

            if (mRadioBtnWeek.isChecked()) {
                String startTimeLeft = Utils.getPreviousWeek(startTime);
                String endTimeLeft = Utils.getPreviousWeek(endTime);
                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);
                String startTimeRight = Utils.getNextWeek(startTime);
                String endTimeRight = Utils.getNextWeek(endTime);
                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);
            } else {
                String startTimeLeft = Utils.getPreviousMonth(startTime);
                String endTimeLeft = Utils.getPreviousMonth(endTime);
                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);
                String startTimeRight = Utils.getNextMonth(startTime);
                String endTimeRight = Utils.getNextMonth(endTime);
                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);
            }

            // Re-stores all three windows, because later steps read the windows back from these
            // tags and not from the fields.
            mBGChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
            mBGChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
            mBGChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
            setStartAndEndTextValue();
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Shows only the date part of the middle window's bounds through formatDate.
     */
    private void setStartAndEndTextValue() {
        mMiddleChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_middle);

        String startTime = mMiddleChartScroll.getStartTime();
        String endTime = mMiddleChartScroll.getEndTime();

        startDateTextView.setText(formatDate(startTime));
        endDateTextView.setText(formatDate(endTime));
    }

    /**
     * Reloads local readings for the left, middle and right windows read from the tags, filters
     * each by the current status, and writes them in page order. Collections.copy replaces the
     * elements of mGlucoseLists in place, so the list object given to the adapter stays the same.
     * mTmpGlucoseLists must already be non-null.
     */
    private void refreshBGData() throws Exception {
        mMiddleChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_middle);
        String startTime = mMiddleChartScroll.getStartTime();
        String endTime = mMiddleChartScroll.getEndTime();
        List<SCGlucoseModel> middleList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTime, endTime, mScUserModel.getUserId());

        mLeftChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_left);
        String startTimeLeft = mLeftChartScroll.getStartTime();
        String endTimeLeft = mLeftChartScroll.getEndTime();
        List<SCGlucoseModel> leftList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTimeLeft, endTimeLeft, mScUserModel.getUserId());

        mRightChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_right);
        String startTimeRight = mRightChartScroll.getStartTime();
        String endTimeRight = mRightChartScroll.getEndTime();
        List<SCGlucoseModel> rightList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTimeRight, endTimeRight, mScUserModel.getUserId());
        // Order left, middle, right must match pager positions 0, 1 and 2.
        mTmpGlucoseLists.clear();
        mTmpGlucoseLists.add(getRightStatusList(leftList, mStatusInt));
        mTmpGlucoseLists.add(getRightStatusList(middleList, mStatusInt));
        mTmpGlucoseLists.add(getRightStatusList(rightList, mStatusInt));
        Collections.copy(mGlucoseLists, mTmpGlucoseLists);
        // The summary covers only the middle window, which is the page on screen after the reset
        // to page 1.
        mMaxMinPercent.setText(setMaxMinPercent(getRightStatusList(middleList, mStatusInt)));

    }

    /**
     * Moves the middle window to the range of the selected page: page 0 takes the left range, page
     * 2 takes the right range, and page 1 keeps its own.
     */
    private void OnViewPagerSelected(final int position) {
        mMiddleChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_middle);
        String startTime = mMiddleChartScroll.getStartTime();

        String endTime = mMiddleChartScroll.getEndTime();
        // Both flags are only ever set to true here; neither is cleared when the user swipes the
        // other way.
        switch (position) {
            case 0:
                isBGChartScrollToLeft = true;

                mLeftChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_left);
                startTime = mLeftChartScroll.getStartTime();
                endTime = mLeftChartScroll.getEndTime();
                break;
            case 2:
                isBGChartScrollToRight = true;

                mRightChartScroll = (SCChartScrollModel) mBGChartViewPager.getTag(R.id.tag_right);
                startTime = mRightChartScroll.getStartTime();
                endTime = mRightChartScroll.getEndTime();
                break;
            default:
                break;
        }
        SCLog.i("中间开始时间", startTime);
        SCLog.i("中间结束时间", endTime);
        // Only the middle window is changed here; the left and right windows still hold their old
        // ranges until refreshTime recomputes them at idle.
        mMiddleChartScroll.setStartTime(startTime);
        mMiddleChartScroll.setEndTime(endTime);

        mBGChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
        mBGChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
        mBGChartViewPager.setTag(R.id.tag_right, mRightChartScroll);

        SCLog.e("执行到", String.valueOf(position));
        // Copies the selected page's readings into the middle slot, so page 1 shows the right data
        // before the idle reload; for position 1 this changes nothing.
        mGlucoseLists.set(1, mGlucoseLists.get(position));

    }

    /**
     * Logs the index of the selected data set on a chart point tap.
     */
    private MyUserBGChartConfig.ChartListener chartListener() {
        MyUserBGChartConfig.ChartListener listener = new MyUserBGChartConfig.ChartListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                SCLog.i(this.getClass().toString(), String.valueOf(dataSetIndex));
            }
        };
        return listener;
    }

    /**
     * Opens the title pop-up menu as a drop-down under the tapped view.
     */
    private View.OnClickListener showPopMenu() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopMenu.showAsDropDown(v);
            }
        };
        return listener;
    }

    /**
     * Binds the assessment list view and creates its adapter with no data.
     */
    @Override
    protected void initWidget() {
        mBloodGlucoseRecordInfoListView = (PullToRefreshListView) findViewById(R.id.blood_glucose_record_info_listview);
        mBGAssessAdapter = new BGAssessAdapter(null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    /**
     * Registers the activity with the application and inflates the layout. It then takes the
     * optional "userinfo" extra as the SCUserModel; without it mScUserModel stays null and mBundle
     * stays null when there are no extras.
     */
    @Override
    protected void setContentView() {
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_myuser_manage_health_record_blood_glucose_record);
        // Get intent value
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
        }
        if (mBundle != null) {
            if (mBundle.get("userinfo") != null) {
                mScUserModel = (SCUserModel) mBundle.get("userinfo");
            }
        }
    }

    /**
     * Prepares the assessment list and sends the first page request. The request goes out only
     * when both the user id and the staff person id are non-empty.
     */
    @Override
    protected void startInvoke() {
        mScStaffModel = Utils.getStaffInfo(this.getApplicationContext());

        // Mode BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next
        // page.
        mBloodGlucoseRecordInfoListView.setMode(PullToRefreshBase.Mode.BOTH);
        mBloodGlucoseRecordInfoListView.setAdapter(mBGAssessAdapter);
        mBloodGlucoseRecordInfoListView.setFocusable(true);
        mBloodGlucoseRecordInfoListView.setOnItemClickListener(this);
        mBloodGlucoseRecordInfoListView.setOnRefreshListener(bgAccessOnRefreshListener2);

        if (mScUserModel != null && mScUserModel.getUserId() != null && !TextUtils.isEmpty(mScUserModel.getUserId())) {
            if (mScStaffModel != null && mScStaffModel.getPersonID() != null && !TextUtils.isEmpty(mScStaffModel.getPersonID()))
                SCSDKOpenAPI.getInstance(this).getMeasurementData(mScUserModel.getUserId(), mScStaffModel.getPersonID(), "bg", getBGMeasurement(),
                        SCEnum.STYLE_GETDATA.SERVERONLY, mAssessPage, mCount);
        }
    }

    /**
     * Appends a page of assessments to mBGAssessList, clearing it first when isGetNewestData is
     * set. With a page size of 5, a pull-down replaces the list with 5 rows and each later pull-up
     * adds up to 5 more.
     */
    private void refreshBGAssessData(List<SCMeasurementModel> mBGMeasurementList) {
        if (isGetNewestData) {
            mBGAssessList.clear();
            isGetNewestData = false;
        }
        Iterator<SCMeasurementModel> iterator = mBGMeasurementList.iterator();
        while (iterator.hasNext()) {
            SCMeasurementModel scMeasurementModel = iterator.next();
            mBGAssessList.add(scMeasurementModel);
        }

    }

    /**
     * Both directions use the shared mAssessPage. After page 1 loads it is already 2, so a pull-up
     * asks for page 2, and an empty reply leaves it unchanged, so the same page is requested again
     * next time.
     */
    PullToRefreshBase.OnRefreshListener2<ListView> bgAccessOnRefreshListener2 = new PullToRefreshBase.OnRefreshListener2<ListView>() {

        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Resetting the page and setting the flag makes the next successful reply replace the
            // list instead of extending it.
            mAssessPage = 1;
            isGetNewestData = true;
            SCSDKOpenAPI.getInstance(BloodGlucoseRecordActivity.this).getMeasurementData(mScUserModel.getUserId(),
                    mScStaffModel.getPersonID(), "bg", getBGMeasurement(),
                    SCEnum.STYLE_GETDATA.SERVERONLY, mAssessPage, mCount);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            SCSDKOpenAPI.getInstance(BloodGlucoseRecordActivity.this).getMeasurementData(mScUserModel.getUserId(),
                    mScStaffModel.getPersonID(), "bg", getBGMeasurement(),
                    SCEnum.STYLE_GETDATA.SERVERONLY, mAssessPage, mCount);
        }
    };

    /**
     * Handles assessment page replies. The pull indicator is closed on both success and failure,
     * and only a non-empty reply changes the list or advances mAssessPage.
     */
    private SCResultInterface getBGMeasurement() {
        SCResultInterface scResultInterface = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T object, SCSuccess success, SCError error) {
                mBloodGlucoseRecordInfoListView.onRefreshComplete();
                // Accepts only an object whose class is exactly java.util.ArrayList; any other
                // reply type is ignored, and the element type is assumed by the unchecked cast
                // below.
                if (object != null && object.getClass().equals(new ArrayList<SCMeasurementModel>().getClass())) {
                    List<SCMeasurementModel> mBGMeasurementList = (List<SCMeasurementModel>) object;
                    if (mBGMeasurementList != null && mBGMeasurementList.size() > 0) {
                        refreshBGAssessData(mBGMeasurementList);
                        mBGAssessAdapter.refreshListView(mBGAssessList);
                        // Advancing only after a non-empty page keeps pull-up from skipping pages.
                        mAssessPage++;
                    }
                }
            }

            @Override
            public void onFinish(SCSuccess success, SCError error) {
            }

            @Override
            public void onFailure(SCSuccess success, SCError error,
                                  Throwable throwable) {
                mBloodGlucoseRecordInfoListView.onRefreshComplete();
                SCLog.sysout(error);

            }

            @Override
            public void onCancle(SCSuccess success, SCError error) {

            }

        };

        return scResultInterface;
    }

    /**
     * Builds the menu actions in item order. Index 0 opens AddBGRecordActivity with request code
     * 2008, and index 1 opens AddBGAssessActivity with request code 1009; onActivityResult checks
     * these codes. Both forward the original extras so that the target screen receives the same
     * "userinfo".
     */
    private List<View.OnClickListener> getOnClickListeners() {
        List<View.OnClickListener> clickListeners = new ArrayList<View.OnClickListener>();
        clickListeners.add(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BloodGlucoseRecordActivity.this, AddBGRecordActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 2008);
                if (mPopMenu != null) {
                    mPopMenu.dismiss();
                }
            }
        });
        clickListeners.add(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BloodGlucoseRecordActivity.this, AddBGAssessActivity.class);
                intent.putExtras(mBundle);
                startActivityForResult(intent, 1009);
                if (mPopMenu != null) {
                    mPopMenu.dismiss();
                }

            }
        });
        return clickListeners;
    }

    /**
     * Re-attaches the title menu listener each time the activity resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mTopTitleMenu != null) {
            mTopTitleMenu.setOnClickListener(showPopMenu());
        }
    }

    /**
     * Shows the status labels in a dialog. Picking one updates the label and mStatusInt, reloads
     * all three windows with the new filter, and refreshes the chart.
     */
    private View.OnClickListener statusSelectOnClick() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BloodGlucoseRecordActivity.this);
                builder.setTitle(getResources().getString(R.string.selectstatus));
                builder.setTitle("");
                builder.setItems(mItems, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            mStatusSelect.setText(mItems[which]);
                            // The dialog index is the status value, so label position and reading
                            // status code must line up.
                            mStatusInt = which;
                            refreshBGData();
                            refresh();
                        } catch (Exception e) {
                            errorHappen(e);
                        }
                    }
                });
                builder.create().show();
            }
        };
        return listener;
    }

    /**
     * Keeps readings whose status string equals the number ignoring case. Status 2 keeps "2" but
     * drops "02", and entries that are null or have a null status are dropped. A null input list
     * is returned as null, not as an empty list.
     */
    private List<SCGlucoseModel> getRightStatusList(List<SCGlucoseModel> list, int status) {
        List<SCGlucoseModel> newList = new ArrayList<SCGlucoseModel>();
        if (list != null) {
            for (SCGlucoseModel scGlucoseModel : list) {
                if (scGlucoseModel != null && scGlucoseModel.getStatus() != null && scGlucoseModel.getStatus().equalsIgnoreCase(String.valueOf(status))) {
                    newList.add(scGlucoseModel);
                }
            }
            list = newList;
        }
        return list;
    }

    /**
     * Reacts only when the month button becomes checked. It unchecks the week button, whose
     * listener then ignores the false state, sets the middle window to the last month up to now,
     * and rebuilds the neighbours, the data and the chart.
     */
    private CompoundButton.OnCheckedChangeListener onMonthCheckedListener() {
        CompoundButton.OnCheckedChangeListener cc = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        mStyle = MyUserChartConfig.STYLE.MONTH;
                        mRadioBtnWeek.setChecked(false);
                        String startTime = Utils.lastMonth(1);
                        String endTime = Utils.getCurrentTime();
                        mMiddleChartScroll.setStartTime(startTime);
                        mMiddleChartScroll.setEndTime(endTime);

                        mBGChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                        // refreshTime must run after the middle tag is set, because it reads the
                        // middle window from that tag.
                        refreshTime();

                        refreshBGData();
                        refresh();
                        // Animated move to the middle page, unlike the idle reset in
                        // onViewPageScrollStateChanged.
                        mBGChartViewPager.setCurrentItem(1);
                    } catch (Exception e) {
                        errorHappen(e);
                    }
                }
            }

        };
        return cc;
    }

    /**
     * Mirror of the month listener for a one-week window ending now.
     */
    private CompoundButton.OnCheckedChangeListener onWeekCheckedListener() {
        CompoundButton.OnCheckedChangeListener cc = new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    try {
                        mStyle = MyUserChartConfig.STYLE.WEEK;
                        mRadioBtnMonth.setChecked(false);
                        String startTime = Utils.lastWeek();
                        String endTime = Utils.getCurrentTime();

                        mMiddleChartScroll.setStartTime(startTime);
                        mMiddleChartScroll.setEndTime(endTime);
                        mBGChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                        refreshTime();
                        refreshBGData();
                        refresh();
                        mBGChartViewPager.setCurrentItem(1);

                    } catch (Exception e) {
                        errorHappen(e);
                    }
                }
            }
        };
        return cc;
    }

    /**
     * Returns "min/max/percent" for readings that match mStatusInt, where a value counts as in
     * range between 4 and the upper limit inclusive. The upper limit is 7 for status 0 and 10
     * otherwise. For status 0 with values 5.5, 8.0 and 3.9, only 5.5 is in range, giving
     * "3.9/8.0/33%". A null list gives "", and a list with no matching readings gives
     * "0.0/0.0/0%".
     */
    private String setMaxMinPercent(List<SCGlucoseModel> list) {
        String maxMinPercent = "";
        float bgUpLimit;
        float bgDownLimit = 4f;
        if (mStatusInt == 0) {
            bgUpLimit = 7f;
        } else {
            bgUpLimit = 10f;
        }
        if (list != null) {
            float max = 0;
            // Min starts at Float.MAX_VALUE so that the first value always replaces it; it is
            // reset to 0 below when nothing matched.
            float min = Float.MAX_VALUE;
            int standard = 0;
            int notStandart = 0;
            for (SCGlucoseModel scGlucoseModel : list) {
                // Filters by status again, so lists that were not pre-filtered still give
                // per-status figures.
                if (scGlucoseModel != null && scGlucoseModel.getStatus() != null && String.valueOf(mStatusInt).equals(scGlucoseModel.getStatus())) {

                    if (scGlucoseModel != null && scGlucoseModel.getValue() != null) {
                        if (max <= Float.parseFloat(scGlucoseModel.getValue())) {
                            max = Float.parseFloat(scGlucoseModel.getValue());
                        }
                        if (min >= Float.parseFloat(scGlucoseModel.getValue())) {
                            min = Float.parseFloat(scGlucoseModel.getValue());
                        }
                        // Values are parsed as floats, so a non-numeric value throws
                        // NumberFormatException to the caller.
                        if (bgUpLimit >= Float.parseFloat(scGlucoseModel.getValue()) && bgDownLimit <= Float.parseFloat(scGlucoseModel.getValue())) {
                            standard++;
                        } else {
                            notStandart++;
                        }
                    }
                }
            }

            String quailiedPercent = getPercent(standard, standard + notStandart);
            if (min == Float.MAX_VALUE) {
                min = 0;
            }
            maxMinPercent = String.valueOf(min) + "/" + String.valueOf(max) + "/" + quailiedPercent;
        }
        return maxMinPercent;
    }

    /**
     * Formats x out of total as a whole percentage, and a total of 0 gives "0%" without dividing.
     * DecimalFormat "0%" scales by 100 and rounds half-even, so 2 of 3 becomes "67%".
     */
    public String getPercent(int x, int total) {
        String result = null;//接受百分比的值
        if (total == 0) {
            result = "0%";
        } else {
            double x_double = x * 1.0;
            double tempresult = x_double / total;
            DecimalFormat df1 = new DecimalFormat("0%");
            result = df1.format(tempresult);
        }
        return result;
    }

    /**
     * Reduces a "yyyy-MM-dd HH:mm:ss" timestamp to its "yyyy-MM-dd" part through
     * Utils.StringPattern.
     */
    private String formatDate(String strDate) {

        return Utils.StringPattern(strDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
    }


    DisplayMetrics dm = new DisplayMetrics();
    int screenWidth = dm.widthPixels;
    int screenHeight = dm.heightPixels;

    /**
     * Detects horizontal swipes from the X positions at touch-down and touch-up, moving forward or
     * back when the distance exceeds a quarter of screenWidth. Returning true consumes every
     * event.
     */
    private View.OnTouchListener setBgChartOnTouch() {
        View.OnTouchListener listener = new View.OnTouchListener() {
            float xDown = 0;
            float xMove = 0;
            float xUp = 0;

            float moveLength;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        xDown = event.getX();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        xMove = event.getX();
                        break;

                    case MotionEvent.ACTION_UP:
                        xUp = event.getX();
                        // A positive length means the finger moved left. With a screenWidth of
                        // 1080 the threshold is 270, so a drag from 800 to 400 (length 400) calls
                        // scrollChartViewToNext.
                        moveLength = xDown - xUp;
                        if (screenWidth / 4 < moveLength) {
                            scrollChartViewToNext();
                        } else {
                            if (moveLength < -(screenWidth / 4)) {
                                scrollChartViewToPrevious();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }

        };
        return listener;
    }

    /**
     * Shifts mChartScroll forward by one period: the new window starts at the old end and ends one
     * month or week later. If neither radio is checked, start and end are equal. Readings for the
     * new window are loaded locally, and the summary, date labels and mChartScroll are updated;
     * exceptions are printed and the window is left unchanged.
     */
    private void scrollChartViewToNext() {
        String endTime;
        try {
            if (mChartScroll != null) {
                String startTime = mChartScroll.getStartTime();
                endTime = mChartScroll.getEndTime();
                startTime = endTime;
                if (mRadioBtnMonth.isChecked()) {
                    endTime = Utils.getNextMonth(endTime);
                } else if (mRadioBtnWeek.isChecked()) {
                    endTime = Utils.getNextWeek(endTime);
                }
                List<SCGlucoseModel> list = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTime, endTime, mScUserModel.getUserId());
                // The tag is unboxed from the Integer stored in changeTitleText; any other tag
                // type throws ClassCastException, which the catch below prints.
                int tag = (int) changeChartButton.getTag();
                // In scatter mode the list is left unfiltered, but setMaxMinPercent still counts
                // only readings with the current status.
                if (tag == statusScatter) {

                } else {     //折线图
                    list = getRightStatusList(list, mStatusInt);
                    MyUserChartConfig.STATUS xStatus;

                    if (mStatusInt == 0 || 2 == mStatusInt || 4 == mStatusInt || 6 == mStatusInt || 7 == mStatusInt) {
                        xStatus = MyUserChartConfig.STATUS.EMPTY;
                    } else {
                        xStatus = MyUserChartConfig.STATUS.OTHERS;
                    }
                }
                String maxMinPercent = setMaxMinPercent(list);
                mMaxMinPercent.setText(maxMinPercent);
                startDateTextView.setText(formatDate(startTime));
                endDateTextView.setText(formatDate(endTime));
                mChartScroll.setStartTime(startTime);
                mChartScroll.setEndTime(endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of scrollChartViewToNext: the new window ends at the old start and begins one month
     * or week earlier.
     */
    private void scrollChartViewToPrevious() {
        String startTime;
        String endTime;
        try {
            if (mChartScroll != null) {
                startTime = mChartScroll.getStartTime();
                endTime = mChartScroll.getEndTime();
                endTime = startTime;
                if (mRadioBtnMonth.isChecked()) {
                    startTime = Utils.getPreviousMonth(startTime);
                } else if (mRadioBtnWeek.isChecked()) {
                    startTime = Utils.getPreviousWeek(startTime);
                }
                List<SCGlucoseModel> list = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTime, endTime, mScUserModel.getUserId());
                int tag = (int) changeChartButton.getTag();
                if (tag == statusScatter) {

                } else {     //折线图
                    list = getRightStatusList(list, mStatusInt);
                    MyUserChartConfig.STATUS xStatus;

                    if (mStatusInt == 0 || 2 == mStatusInt || 4 == mStatusInt || 6 == mStatusInt || 7 == mStatusInt) {
                        xStatus = MyUserChartConfig.STATUS.EMPTY;
                    } else {
                        xStatus = MyUserChartConfig.STATUS.OTHERS;
                    }
                }
                String maxMinPercent = setMaxMinPercent(list);
                mMaxMinPercent.setText(maxMinPercent);

                startDateTextView.setText(formatDate(startTime));
                endDateTextView.setText(formatDate(endTime));
                mChartScroll.setStartTime(startTime);
                mChartScroll.setEndTime(endTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the first three windows with the middle one ending now: the last month when the month
     * radio is checked, otherwise the last week. Left and right lie one period before and after.
     * Local readings for each window are loaded, filtered by status and copied into mGlucoseLists,
     * and the three pager tags and date labels are set.
     */
    private void getLocalGlucoseDataList() throws Exception {
        try {
            mTmpGlucoseLists = mTmpGlucoseLists == null ? new ArrayList<List<SCGlucoseModel>>() : mTmpGlucoseLists;
            if (mRadioBtnMonth.isChecked()) {
                String startTime = Utils.lastMonth(1);
                String endTime = Utils.getCurrentTime();
                mMiddleChartScroll.setStartTime(startTime);
                mMiddleChartScroll.setEndTime(endTime);
                List<SCGlucoseModel> middleList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTime, endTime, mScUserModel.getUserId());

                String startTimeLeft = Utils.getPreviousMonth(startTime);
                String endTimeLeft = Utils.getPreviousMonth(endTime);
                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);
                List<SCGlucoseModel> leftList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTimeLeft, endTimeLeft, mScUserModel.getUserId());

                String startTimeRight = Utils.getNextMonth(startTime);
                String endTimeRight = Utils.getNextMonth(endTime);
                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);
                List<SCGlucoseModel> rightList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTimeRight, endTimeRight, mScUserModel.getUserId());
                mTmpGlucoseLists.clear();
                mTmpGlucoseLists.add(getRightStatusList(leftList, mStatusInt));
                mTmpGlucoseLists.add(getRightStatusList(middleList, mStatusInt));
                mTmpGlucoseLists.add(getRightStatusList(rightList, mStatusInt));

                mBGChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
                mBGChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                mBGChartViewPager.setTag(R.id.tag_right, mRightChartScroll);

            } else {

                String startTime = Utils.lastWeek();
                String endTime = Utils.getCurrentTime();
                mMiddleChartScroll.setStartTime(startTime);
                mMiddleChartScroll.setEndTime(endTime);
                List<SCGlucoseModel> middleList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTime, endTime, mScUserModel.getUserId());

                String startTimeLeft = Utils.getPreviousWeek(startTime);
                String endTimeLeft = Utils.getPreviousWeek(endTime);
                mLeftChartScroll.setStartTime(startTimeLeft);
                mLeftChartScroll.setEndTime(endTimeLeft);
                List<SCGlucoseModel> leftList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTimeLeft, endTimeLeft, mScUserModel.getUserId());

                String startTimeRight = Utils.getNextWeek(Utils.lastWeek());
                String endTimeRight = Utils.getNextWeek(Utils.getCurrentTime());
                mRightChartScroll.setStartTime(startTimeRight);
                mRightChartScroll.setEndTime(endTimeRight);
                List<SCGlucoseModel> rightList = SCSDKOpenAPI.getInstance(this.getApplicationContext()).getBGData(startTimeRight, endTimeRight, mScUserModel.getUserId());
                mTmpGlucoseLists.clear();
                mTmpGlucoseLists.add(getRightStatusList(leftList, mStatusInt));
                mTmpGlucoseLists.add(getRightStatusList(middleList, mStatusInt));
                mTmpGlucoseLists.add(getRightStatusList(rightList, mStatusInt));
                mBGChartViewPager.setTag(R.id.tag_left, mLeftChartScroll);
                mBGChartViewPager.setTag(R.id.tag_middle, mMiddleChartScroll);
                mBGChartViewPager.setTag(R.id.tag_right, mRightChartScroll);
            }
            setStartAndEndTextValue();
            // Copies element by element into mGlucoseLists, which already holds three entries from
            // changeTitleText.
            Collections.copy(mGlucoseLists, mTmpGlucoseLists);
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Prints the stack trace of a caught exception, ignoring null.
     */
    private void errorHappen(Exception e) {
        if (e != null)
            e.printStackTrace();
    }

    /**
     * Result code 1008 from the add-record screen reloads the chart windows for the current
     * status. Result code 1009 from the add-assessment screen reloads assessment page 1 and
     * replaces the list. Other request or result pairs are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 2008 && resultCode == 1008) {
                refreshBGData();
                refresh();
            }

            if (requestCode == 1009 && resultCode == 1009) {
                mAssessPage = 1;
                isGetNewestData = true;
                SCSDKOpenAPI.getInstance(BloodGlucoseRecordActivity.this).getMeasurementData(mScUserModel.getUserId(),
                        mScStaffModel.getPersonID(), "bg", getBGMeasurement(),
                        SCEnum.STYLE_GETDATA.SERVERONLY, mAssessPage, mCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
