/*
 * Displays one monitoring scheme passed in through intent extras: its comment, eight per-slot
 * weekly frequency counts, and a weekday-by-eight-slot grid derived from those counts, plus action
 * buttons chosen from the scheme's flag and status. setContentView must run first because it loads
 * the model that initWidget, changeTitleText and startInvoke dereference. initWidget must come
 * before changeTitleText, since it sets the shared flag field. startInvoke turns the frequencies
 * into per-day digit strings on the model, parses them into MonitorMapEntry rows and binds them to
 * the grid adapter. Edits return through request 10 and redraw in place; forward, reject, submit
 * and approve end the screen with result 1000.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.litesuits.android.async.Log;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMonitorSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.MonitorSchemeTableAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.manage.SchemeForwardActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.valredor.yundihealth.activity.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class MonitorSchemeDetailAcvitity extends TitleActivity implements OnClickListener
{
    
    private static final String TAG = MonitorSchemeDetailAcvitity.class.getSimpleName();

    /**
     * Title-bar menu button, labelled edit when flag is "1" and status is "0" or "1", otherwise
     * blanked; a click on it opens the edit screen.
     */
    private Button TopTitleMenu;

    private EditText mNameEditText;

    private EditText mCommentEditText;

    /**
     * Shows the during-night frequency, which fills column 7 of the grid rather than column 0.
     */
    private EditText mMorningEditText;

    private EditText mFpgEditText;

    private EditText mAfterBreakfastEditText;

    private EditText mBeforeLunchEditText;

    private EditText mAfterLunchEditText;

    private EditText mBeforeDinnerEditText;

    private EditText mAfterDinnerfastEditText;

    private EditText mBeforeSleepEditText;

    private View mMonitorCheckView;

    private View mMonitorReferenceView;

    private ImageView mMonitorIndicatorImageView;

    /**
     * Column indexes within each day's eight-digit state string; the frequency of each matching
     * slot marks cells in that column, and the during-night count uses the last column, 7.
     */
    private static final int TIME_DURINGNIGHT = 7;

    private static final int TIME_FPG = 0;

    private static final int TIME_AFTERBREAKFAST = 1;

    private static final int TIME_BEFORELUNCH = 2;

    private static final int TIME_AFTERLUNCH = 3;

    private static final int TIME_BEFOREDINNER = 4;

    private static final int TIME_AFTERDINNER = 5;

    private static final int TIME_BEFORESLEEP = 6;

    private MonitorSchemeTableAdapter mAdapter;

    private NoScrollGridView mHistoryTable;

    private ScrollView mRootScrollView;

    private View mBottomView;

    private View mSubmitView;

    private View mApproveView;

    private Button mSubmitButton;

    private Button mApproveButton;

    private Button mForwardButton;

    private Button mRejectButton;

    private Bundle mBundle;

    private SCMonitorSchemeModel mScMonitorSchemeModel;

    private SCUserModel mScUserModel;

    /**
     * Raw flag and status strings of the scheme; flag "1" with status "0" or "1" enables the
     * submit or approve panel and the edit label, and any other combination hides them.
     */
    private String flag;

    private String status;

    /**
     * One entry per weekday name, each holding eight MonitorState cells; populateMonitorSchemeData
     * only appends, so the list must be cleared before it is refilled.
     */
    private List<MonitorMapEntry> mMonitorMapList = new ArrayList<MonitorMapEntry>();

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_monitor_scheme_detail);
        if (getIntent() != null && getIntent().getExtras() != null)
        {
            mBundle = getIntent().getExtras();
            // Both models are read only when the scheme model is present; without it
            // mScMonitorSchemeModel stays null and initWidget fails on its first use.
            if (mBundle != null && mBundle.get("monitorschememodel") != null)
            {
                mScUserModel = (SCUserModel) mBundle.get("userinfo");
                mScMonitorSchemeModel = (SCMonitorSchemeModel) mBundle.get("monitorschememodel");
            }
        }
    }

    @Override
    protected void initWidget()
    {   
        mNameEditText = (EditText) findViewById(R.id.et_name);
        mCommentEditText = (EditText) findViewById(R.id.et_comment);
        mCommentEditText.setTextColor(getResources().getColor(R.color.font_black_content));
        TopTitleMenu = (Button) findViewById(R.id.activity_title_layout_btn_menu);
        mMorningEditText = (EditText) findViewById(R.id.morning_monitor_count_edittext);
        mFpgEditText = (EditText) findViewById(R.id.fpg_monitor_count_edittext);
        mAfterBreakfastEditText = (EditText) findViewById(R.id.after_breakfast_monitor_count_edittext);
        mBeforeLunchEditText = (EditText) findViewById(R.id.before_lunch_monitor_count_edittext);
        mAfterLunchEditText = (EditText) findViewById(R.id.after_lunch_monitor_count_edittext);
        mBeforeDinnerEditText = (EditText) findViewById(R.id.before_dinner_monitor_count_edittext);
        mAfterDinnerfastEditText = (EditText) findViewById(R.id.after_dinner_monitor_count_edittext);
        mBeforeSleepEditText = (EditText) findViewById(R.id.before_sleep_monitor_count_edittext);
        mMonitorCheckView = findViewById(R.id.monitor_check_view);
        mMonitorReferenceView = findViewById(R.id.monitor_reference_view);
        mMonitorIndicatorImageView = (ImageView) findViewById(R.id.monitor_image_indicator);
        mMonitorCheckView.setOnClickListener(this);
        mHistoryTable = (NoScrollGridView) findViewById(R.id.acitivity_monitor_table);
        mRootScrollView = (ScrollView) findViewById(R.id.scrollView);
        mBottomView = findViewById(R.id.bottom_layout);
        mSubmitView = findViewById(R.id.view_submit);
        mApproveView = findViewById(R.id.view_approve);
        mSubmitButton = (Button) findViewById(R.id.status_submit);
        mApproveButton = (Button) findViewById(R.id.status_approve);
        mForwardButton = (Button) findViewById(R.id.status_forward);
        mRejectButton = (Button) findViewById(R.id.status_reject);
        mSubmitButton.setOnClickListener(this);
        mApproveButton.setOnClickListener(this);
        mForwardButton.setOnClickListener(this);
        mRejectButton.setOnClickListener(this);
        flag = mScMonitorSchemeModel.getFlag() == null ? "" : mScMonitorSchemeModel.getFlag();
        status = mScMonitorSchemeModel.getStatus().toString() == null ? "" : mScMonitorSchemeModel.getStatus().toString();
        // Example: flag "1" with status "0" shows only the submit panel, and flag "1" with status
        // "1" shows the approve panel. Status "2", which approveScheme sets, or any other flag
        // hides the whole bottom bar.
        if (flag.equals("1") && status.equals("0"))
        {   
            mBottomView.setVisibility(View.VISIBLE);
            mSubmitView.setVisibility(View.VISIBLE);
            mApproveView.setVisibility(View.GONE);
        }
        else if (flag.equals("1") && status.equals("1"))
        {   
            mBottomView.setVisibility(View.VISIBLE);
            mApproveView.setVisibility(View.VISIBLE);
            mSubmitView.setVisibility(View.GONE);
        }
        else
        {   
            mBottomView.setVisibility(View.GONE);
            mSubmitView.setVisibility(View.GONE);
            mApproveView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeTitleText()
    {
        displayTitleLayout(3);
        if (mScMonitorSchemeModel != null)
        {
            mTopTitleTextView.setText(mScMonitorSchemeModel.getMonitorSchemeName());
        }
        else
        {
            mTopTitleTextView.setText(R.string.monitor_scheme);
        }
        mTopTitleBack.setOnClickListener(new OnClickListener() {

            public void onClick(View v)
            {
                finish();
            }
        });
        if (mScMonitorSchemeModel != null)
        {
            // Re-reads status but reuses the flag set in initWidget, so that method must have run
            // first or flag is still null here.
            status = mScMonitorSchemeModel.getStatus().toString() == null ? "" : mScMonitorSchemeModel.getStatus().toString();
            if (flag.equals("1") && status.equals("0"))
            {   
                TopTitleMenu.setText(R.string.edit);
            }
            else if (flag.equals("1") && status.equals("1"))
            {   
                TopTitleMenu.setText(R.string.edit);
            }
            else
            {
                // For other combinations the menu loses both its label and its background, so it
                // shows nothing.
                TopTitleMenu.setText("");
                TopTitleMenu.setBackgroundResource(0);
            }
        }
    }

    /**
     * Copies the model's text fields into the form and attaches the adapter over mMonitorMapList;
     * the adapter is created once and reused, so a refresh only needs the list refilled before
     * this call.
     */
    private void showMonitorScheme()
    {
        if (mScMonitorSchemeModel != null)
        {
            mCommentEditText.setText(mScMonitorSchemeModel.getMonitorSchemeContent());
            mMorningEditText.setText(mScMonitorSchemeModel.getDuringNightFrequency());
            mFpgEditText.setText(mScMonitorSchemeModel.getFpgFrequency());
            mAfterBreakfastEditText.setText(mScMonitorSchemeModel.getAfterBreakfastFrequency());
            mBeforeLunchEditText.setText(mScMonitorSchemeModel.getBeforeLunchFrequency());
            mAfterLunchEditText.setText(mScMonitorSchemeModel.getAfterLunchFrequency());
            mBeforeDinnerEditText.setText(mScMonitorSchemeModel.getBeforeDinnerFrequency());
            mAfterDinnerfastEditText.setText(mScMonitorSchemeModel.getAfterDinnerFrequency());
            mBeforeSleepEditText.setText(mScMonitorSchemeModel.getBeforeSleepFrequency());
            if (mAdapter == null)
            {
                mAdapter = new MonitorSchemeTableAdapter(MonitorSchemeDetailAcvitity.this, mMonitorMapList);
            }
            mHistoryTable.setAdapter(mAdapter);
            // Posting defers the scroll until queued layout work, such as the grid resizing for
            // the new adapter, has run, leaving the form at its top.
            mRootScrollView.post(new Runnable() {

                public void run()
                {
                    mRootScrollView.fullScroll(ScrollView.FOCUS_UP);
                }

            });
        }
    }

    /**
     * For each weekday name i, fetches that day's digit string and turns its first eight
     * characters into MonitorState cells, so "10000001" gives on, six offs, then on. The weekday
     * array must have at most seven entries, because higher indexes yield null. Every day string
     * must hold at least eight digits, otherwise charAt or parseInt throws.
     */
    private void populateMonitorSchemeData()
    {
        String[] weekDays = getResources().getStringArray(R.array.weekdays);
        int dayLength = weekDays.length;
        for (int i = 0; i < dayLength; i++)
        {
            List<MonitorState> stateList = new ArrayList<MonitorState>();
            String stateString = getStateStringByDay(i);
            MonitorState monitorState = null;
            for (int j = 0; j < 8; j++)
            {
                monitorState = new MonitorState(Integer.parseInt("" + stateString.charAt(j)));
                stateList.add(monitorState);
            }
            MonitorMapEntry entry = new MonitorMapEntry(weekDays[i], stateList);
            mMonitorMapList.add(entry);
        }
    }

    private void clearMonitorSchemeData()
    {
        mMonitorMapList.clear();
    }

    /**
     * Maps index 0..6 to Monday..Sunday of the model; any other index returns null.
     */
    private String getStateStringByDay(int day)
    {
        String dayStateString;
        switch (day)
        {
        case 0:
            dayStateString = this.mScMonitorSchemeModel.getMonday();
            break;
        case 1:
            dayStateString = this.mScMonitorSchemeModel.getTuesday();
            break;
        case 2:
            dayStateString = this.mScMonitorSchemeModel.getWednesday();
            break;
        case 3:
            dayStateString = this.mScMonitorSchemeModel.getThursday();
            break;
        case 4:
            dayStateString = this.mScMonitorSchemeModel.getFriday();
            break;
        case 5:
            dayStateString = this.mScMonitorSchemeModel.getSaturday();
            break;
        case 6:
            dayStateString = this.mScMonitorSchemeModel.getSunday();
            break;
        default:
            dayStateString = null;
        }
        return dayStateString;
    }

    /**
     * Order matters: the day strings are first recomputed from the frequency counts, then parsed
     * into the grid, then bound. Swapping the first two steps would display whatever day strings
     * the model arrived with.
     */
    @Override
    protected void startInvoke()
    {
        processWeekStateString(mScMonitorSchemeModel);
        populateMonitorSchemeData();
        showMonitorScheme();
    }

    /**
     * Starts from a 7x8 all-zero grid, whose rows are Monday to Sunday and whose columns are the
     * TIME_ slots. Each frequency marks days in its column, then each row is written back to the
     * model as an eight-digit string. Example: an FPG frequency of 3 and an after-breakfast
     * frequency of 1, with the rest 0, give Monday "11000000", Wednesday and Friday "10000000",
     * and "00000000" for the other days. A frequency that is null or not an integer throws
     * NumberFormatException.
     */
    private void processWeekStateString(SCMonitorSchemeModel model)
    {
        int stateArray[][] = new int[7][8];
        int morningFrequency = Integer.parseInt(model.getDuringNightFrequency());
        // The grid is changed in place, so ignoring the returned reference here loses nothing.
        processStateByFrequency(stateArray, morningFrequency, TIME_DURINGNIGHT);
        int fpgFrequency = Integer.parseInt(model.getFpgFrequency());
        processStateByFrequency(stateArray, fpgFrequency, TIME_FPG);
        int afterBreakfastFrequency = Integer.parseInt(model.getAfterBreakfastFrequency());
        stateArray = processStateByFrequency(stateArray, afterBreakfastFrequency, TIME_AFTERBREAKFAST);
        int beforeLunchFrequency = Integer.parseInt(model.getBeforeLunchFrequency());
        stateArray = processStateByFrequency(stateArray, beforeLunchFrequency, TIME_BEFORELUNCH);
        int afterLunchFrequency = Integer.parseInt(model.getAfterLunchFrequency());
        stateArray = processStateByFrequency(stateArray, afterLunchFrequency, TIME_AFTERLUNCH);
        int beforeDinnerFrequency = Integer.parseInt(model.getBeforeDinnerFrequency());
        stateArray = processStateByFrequency(stateArray, beforeDinnerFrequency, TIME_BEFOREDINNER);
        int afterDinnerFrequency = Integer.parseInt(model.getAfterDinnerFrequency());
        stateArray = processStateByFrequency(stateArray, afterDinnerFrequency, TIME_AFTERDINNER);
        int beforeSleepFrequency = Integer.parseInt(model.getBeforeSleepFrequency());
        stateArray = processStateByFrequency(stateArray, beforeSleepFrequency, TIME_BEFORESLEEP);
        model.setMonday(generateStateString(stateArray, 0));
        model.setTuesday(generateStateString(stateArray, 1));
        model.setWednesday(generateStateString(stateArray, 2));
        model.setThursday(generateStateString(stateArray, 3));
        model.setFriday(generateStateString(stateArray, 4));
        model.setSaturday(generateStateString(stateArray, 5));
        model.setSunday(generateStateString(stateArray, 6));
    }

    /**
     * Concatenates the row's eight values; cells only ever hold 0 or 1, so the result is eight
     * characters, matching what populateMonitorSchemeData parses.
     */
    private String generateStateString(int stateArray[][], int index)
    {
        StringBuffer buffer = new StringBuffer();
        int[] selectState = stateArray[index];
        for (int state : selectState)
        {
            buffer.append(state);
        }
        return buffer.toString();
    }

    /**
     * Put the state according to the frequency and time.
     * 
     */
    private int[][] processStateByFrequency(int stateArray[][], int frequency, int time)
    {
        // Each count has a fixed day pattern: 1 is Monday; 2 adds Wednesday; 3 adds Friday; 4 adds
        // Thursday; 5 adds Saturday; 6 adds Tuesday; 7 is every day. Counts outside 1..7,
        // including 0 and negatives, mark nothing. Cells are only ever set, never cleared, so each
        // column accumulates independently of the others.
        switch (frequency)
        {
        case 1:
            stateArray[0][time] = 1;
            break;
        case 2:
            stateArray[0][time] = 1;
            stateArray[2][time] = 1;
            break;
        case 3:
            stateArray[0][time] = 1;
            stateArray[2][time] = 1;
            stateArray[4][time] = 1;
            break;
        case 4:
            stateArray[0][time] = 1;
            stateArray[2][time] = 1;
            stateArray[3][time] = 1;
            stateArray[4][time] = 1;
            break;
        case 5:
            stateArray[0][time] = 1;
            stateArray[2][time] = 1;
            stateArray[3][time] = 1;
            stateArray[4][time] = 1;
            stateArray[5][time] = 1;
            break;
        case 6:
            stateArray[0][time] = 1;
            stateArray[1][time] = 1;
            stateArray[2][time] = 1;
            stateArray[3][time] = 1;
            stateArray[4][time] = 1;
            stateArray[5][time] = 1;
            break;
        case 7:
            stateArray[0][time] = 1;
            stateArray[1][time] = 1;
            stateArray[2][time] = 1;
            stateArray[3][time] = 1;
            stateArray[4][time] = 1;
            stateArray[5][time] = 1;
            stateArray[6][time] = 1;
            break;
        default:
            break;
        }
        return stateArray;
    }

    /**
     * Redraws after an edit from the model's existing day strings without re-deriving them from
     * the frequencies. It clears the list first because populateMonitorSchemeData appends.
     */
    private void refreshCurrentMonitorScheme()
    {
        Log.i(TAG, "refreshCurrentMonitorScheme");
        mTopTitleTextView.setText(mScMonitorSchemeModel.getMonitorSchemeName());
        clearMonitorSchemeData();
        populateMonitorSchemeData();
        showMonitorScheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the edit screen: the returned model replaces the current one when present,
        // and the screen refreshes either way. Request 11 is forward or reject: the caller gets
        // result 1000 and this screen closes, whatever result code came back.
        if (requestCode == 10 && data != null)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.get("monitorschememodel") != null)
            {
                mScMonitorSchemeModel = (SCMonitorSchemeModel) bundle.get("monitorschememodel");
            }
            refreshCurrentMonitorScheme();
        }
        else if (requestCode == 11)
        {
            setResult(1000);
            finish();
        }
    }

    /**
     * Builds a fresh callback for each request; success closes the screen with result 1000, while
     * failure only shows the error text and leaves the screen open.
     */
    private SCResultInterface changeDoseSchduleStatusResult()
    {
        SCResultInterface changDoseSchduleStatusResult = new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError)
            {
                dismissProgressDialog();
                Toast.makeText(MonitorSchemeDetailAcvitity.this, getString(R.string.modify_success), Toast.LENGTH_SHORT).show();
                setResult(1000);
                finish();
                MonitorSchemeDetailAcvitity.this.finish();
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError)
            {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable)
            {
                // The status written to the model before the request is not restored here, so the
                // in-memory model keeps the new value.
                dismissProgressDialog();
                String errorMsg = ErrorOperation.getResponseMessage(scError, 6);
                Toast.makeText(MonitorSchemeDetailAcvitity.this, errorMsg, Toast.LENGTH_SHORT).show();
                return;
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError)
            {

            }
        };
        return changDoseSchduleStatusResult;
    }

    /**
     * Asks for confirmation, then sets status 1 and sends the whole model to the server only;
     * status 1 is what makes initWidget show the approve panel.
     */
    private void submitScheme()
    {
        new AlertDialog.Builder(this).setTitle(mScMonitorSchemeModel.getMonitorSchemeName()).setMessage(getString(R.string.upload_verify))
                .setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        showProgressDialog();
                        MonitorSchemeDetailAcvitity.this.mScMonitorSchemeModel.setStatus(Integer.parseInt("1"));
                        SCSDKOpenAPI.getInstance(MonitorSchemeDetailAcvitity.this).modifyMonitorScheme(mScMonitorSchemeModel,
                                changeDoseSchduleStatusResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener()
                { // 添加取消  
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Same flow as submitScheme but writes status 2, which matches neither panel condition, so the
     * bottom bar is hidden for an approved scheme.
     */
    private void approveScheme()
    {
        new AlertDialog.Builder(this).setTitle(mScMonitorSchemeModel.getMonitorSchemeName()).setMessage(getString(R.string.pass_verify))
                .setPositiveButton(R.string.status_submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        showProgressDialog();
                        MonitorSchemeDetailAcvitity.this.mScMonitorSchemeModel.setStatus(Integer.parseInt("2"));
                        SCSDKOpenAPI.getInstance(MonitorSchemeDetailAcvitity.this).modifyMonitorScheme(mScMonitorSchemeModel,
                                changeDoseSchduleStatusResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.button_cancel, new DialogInterface.OnClickListener()
                { // 添加取消  
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void onClick(View v)
    {
        if (v == mMonitorCheckView)
        {
            toggleCheckMonitorReferenceView();
        }
        else if (v == mSubmitButton)
        {   
            submitScheme();
        }
        else if (v == mApproveButton)
        {   
            approveScheme();
        }
        else if (v == mForwardButton)
        {   
            Bundle bundle = new Bundle();
            // parseInt throws if the scheme id is null or not numeric; request code 11 makes
            // onActivityResult close this screen once the forward screen returns.
            bundle.putInt("scheme_id", Integer.parseInt(mScMonitorSchemeModel.getMonitorSchemeId()));
            bundle.putInt("scheme_type", 3);
            bundle.putString("scheme_name", mScMonitorSchemeModel.getMonitorSchemeName());
            openActivityForResult(SchemeForwardActivity.class, bundle, 11);
        }
        else if (v == mRejectButton)
        {   
            Bundle bundle = new Bundle();
            bundle.putInt("scheme_id", Integer.parseInt(mScMonitorSchemeModel.getMonitorSchemeId()));
            bundle.putInt("scheme_type", 3);
            bundle.putString("scheme_name", mScMonitorSchemeModel.getMonitorSchemeName());
            openActivityForResult(SchemeRejectActivity.class, bundle, 11);
        }
        else if (v == TopTitleMenu)
        {   
            // Opens the edit screen with the current user and model; request code 10 makes
            // onActivityResult redraw from the edited model.
            Bundle bundle = new Bundle();
            bundle.putInt("bp_mode", 2);
            bundle.putSerializable("userinfo", mScUserModel);
            bundle.putSerializable("monitorschememodel", mScMonitorSchemeModel);
            Intent intent = new Intent(this, AddOrEditMonitorSchemeAcvitity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * isShown also reports false when an ancestor is hidden, in which case the toggle always
     * expands; the arrow points down when collapsed and up when expanded.
     */
    private void toggleCheckMonitorReferenceView()
    {
        if (mMonitorReferenceView.isShown())
        {
            mMonitorIndicatorImageView.setImageResource(R.drawable.arrow_down);
            mMonitorReferenceView.setVisibility(View.GONE);
        }
        else
        {
            mMonitorIndicatorImageView.setImageResource(R.drawable.arrow_up);
            mMonitorReferenceView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
