/*
 * Shows one blood-pressure monitoring scheme: its name, comment, morning/afternoon/night counts
 * and a weekday-by-period grid. The grid is built from the three counts: each count becomes a
 * fixed set of weekdays, stored on the model as seven three-digit day strings. Those strings are
 * then parsed into MonitorMapEntry rows in mMonitorMapList, which is the list the table adapter
 * shows. The flag and status strings decide whether the submit bar, the approve bar or no bar
 * appears and whether the title menu reads edit. Submit and approve change the status on the
 * server and close the screen with result 1000.
 */
package com.valredor.yundihealth.activity.myuser.manage.monitorreminders;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Toast;

import com.litesuits.android.async.Log;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCPressureMonitorSchemeModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.adapter.PressureMonitorSchemeTableAdapter;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.myuser.manage.SchemeForwardActivity;
import com.valredor.yundihealth.activity.myuser.manage.SchemeRejectActivity;
import com.valredor.yundihealth.activity.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class PressureMonitorSchemeDetailAcvitity extends TitleActivity implements View.OnClickListener
{
    private static final String TAG = PressureMonitorSchemeDetailAcvitity.class.getSimpleName();

    /**
     * Column indexes into the weekday grid; morning, afternoon and night fill columns 0, 1 and 2
     * of each row.
     */
    private static final int TIME_MORNING = 0;

    private static final int TIME_AFTERNOON = 1;

    private static final int TIME_NIGHT = 2;

    private NoScrollGridView mHistoryTable;

    private Bundle mBundle;

    private SCPressureMonitorSchemeModel mScMonitorSchemeModel;

    private PressureMonitorSchemeTableAdapter mAdapter;

    /**
     * Shared by reference with mAdapter, so clearing and refilling this list changes what the
     * table shows without making a new adapter.
     */
    private List<MonitorMapEntry> mMonitorMapList = new ArrayList<MonitorMapEntry>();

    private ScrollView mRootScrollView;

    private EditText mMorningEditText, mAfternoonEditText, mNightEditText, mNameEditText, mCommentEditText;

    private View mMonitorCheckView, mMonitorReferenceView;

    private ImageView mMonitorIndicatorImageView;

    private View mBottomView;

    private View mSubmitView;

    private View mApproveView;

    private Button mSubmitButton;

    private Button mApproveButton;

    private Button TopTitleMenu;

    private Button mForwardButton;

    private Button mRejectButton;

    private SCUserModel mScUserModel;

    /**
     * Copied from the model in initWidget, with null turned into ""; it is not read again, so
     * changeTitleText sees this value.
     */
    private String flag;

    /**
     * Status as a string ("" when null) so it can be compared with "0" and "1"; changeTitleText
     * reads it again from the model.
     */
    private String status;

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.activity_pressure_monitor_scheme_detail);
        // The user model is read only when the scheme model extra is present; without that extra
        // both fields stay null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.get("monitorschememodel") != null) {
                mScUserModel = (SCUserModel) mBundle.get("userinfo");
                mScMonitorSchemeModel = (SCPressureMonitorSchemeModel) mBundle.get("monitorschememodel");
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
        mAfternoonEditText = (EditText) findViewById(R.id.afternoon_monitor_count_edittext);
        mNightEditText = (EditText) findViewById(R.id.night_monitor_count_edittext);

        mMonitorCheckView = findViewById(R.id.monitor_check_view);
        mMonitorReferenceView = findViewById(R.id.monitor_reference_view);

        mMonitorIndicatorImageView = (ImageView) findViewById(R.id.monitor_image_indicator);
        mMonitorCheckView.setOnClickListener(this);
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

        // From here on the method reads mScMonitorSchemeModel with no null check, so the screen
        // must be opened with the monitorschememodel extra.
        flag = mScMonitorSchemeModel.getFlag() == null ? "" : mScMonitorSchemeModel.getFlag();
        status = mScMonitorSchemeModel.getStatus() == null ? "" : mScMonitorSchemeModel.getStatus()
                .toString();
        // Flag "1" with status "0" shows only the submit bar; flag "1" with status "1" shows only
        // the approve bar; any other pair, including empty strings, hides the whole bottom area.
        if (flag.equals("1") && status.equals("0")) {
            mBottomView.setVisibility(View.VISIBLE);
            mSubmitView.setVisibility(View.VISIBLE);
            mApproveView.setVisibility(View.GONE);
        } else if (flag.equals("1") && status.equals("1")) {
            mBottomView.setVisibility(View.VISIBLE);
            mApproveView.setVisibility(View.VISIBLE);
            mSubmitView.setVisibility(View.GONE);

        } else {

            mBottomView.setVisibility(View.GONE);
            mSubmitView.setVisibility(View.GONE);
            mApproveView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void changeTitleText()
    {
        // This method reads flag, so initWidget must have run first.
        displayTitleLayout(3);
        if (mScMonitorSchemeModel != null) {
            mTopTitleTextView.setText(mScMonitorSchemeModel.getPressureMonitorName());
        } else {
            mTopTitleTextView.setText(R.string.monitor_scheme);
        }
        mTopTitleBack.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                PressureMonitorSchemeDetailAcvitity.this.finish();
            }
        });

        // Both flag "1" states get the edit label; in every other state the menu button is blanked
        // and its background is removed so it shows nothing.
        if (mScMonitorSchemeModel != null) {
            status = mScMonitorSchemeModel.getStatus() == null ? "" : mScMonitorSchemeModel.getStatus()
                    .toString();
            if (flag.equals("1") && status.equals("0")) {
                TopTitleMenu.setText(R.string.edit);
            } else if (flag.equals("1") && status.equals("1")) {
                TopTitleMenu.setText(R.string.edit);
            } else {
                TopTitleMenu.setText("");
                TopTitleMenu.setBackgroundResource(0);
            }
        }

    }

    /**
     * Fills the text fields from the model and binds the table; the adapter is built once and
     * keeps using mMonitorMapList, so later calls only rebind it.
     */
    private void showMonitorScheme()
    {
        if (mScMonitorSchemeModel != null) {
            mCommentEditText.setText(mScMonitorSchemeModel.getPressureMonitorContent());
            mMorningEditText.setText(mScMonitorSchemeModel.getMorningFrequency());
            mAfternoonEditText.setText(mScMonitorSchemeModel.getAfternoonFrequency());
            mNightEditText.setText(mScMonitorSchemeModel.getNightFrequency());
            if (mAdapter == null) {
                mAdapter = new PressureMonitorSchemeTableAdapter(this, mMonitorMapList);
            }

            mHistoryTable.setAdapter(mAdapter);

            // Posted to run after the pending layout pass, so the scroll to the top happens once
            // the grid has its final height.
            mRootScrollView.post(new Runnable()
            {
                @Override
                public void run()
                {
                    mRootScrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }
    }

    /**
     * Turns the three frequency strings into day strings and writes them back onto the model. For
     * example, morning "2", afternoon "0" and night "7" give Monday "101", Tuesday "001" and
     * Wednesday "101". Integer.parseInt throws if a frequency is null or not a number.
     */
    private void processWeekStateString(SCPressureMonitorSchemeModel monitorSchemeModel)
    {
        // rows are weekdays (Monday first), columns are morning / afternoon / night
        int[][] stateArray = new int[7][3];
        // morning
        int morning = Integer.parseInt(monitorSchemeModel.getMorningFrequency());
        processStateByFrequency(stateArray, morning, TIME_MORNING);
        int afternoon = Integer.parseInt(monitorSchemeModel.getAfternoonFrequency());
        processStateByFrequency(stateArray, afternoon, TIME_AFTERNOON);
        int night = Integer.parseInt(monitorSchemeModel.getNightFrequency());
        // Each call changes the same array in place; only the last return value is kept, and it is
        // that same array.
        stateArray = processStateByFrequency(stateArray, night, TIME_NIGHT);
        monitorSchemeModel.setMonday(generateStateString(stateArray, 0));
        monitorSchemeModel.setTuesday(generateStateString(stateArray, 1));
        monitorSchemeModel.setWednesday(generateStateString(stateArray, 2));
        monitorSchemeModel.setThursday(generateStateString(stateArray, 3));
        monitorSchemeModel.setFriday(generateStateString(stateArray, 4));
        monitorSchemeModel.setSaturday(generateStateString(stateArray, 5));
        monitorSchemeModel.setSunday(generateStateString(stateArray, 6));
    }

    /**
     * Joins one row's three cells into digits in column order, for example {1,0,1} becomes "101".
     */
    private String generateStateString(int[][] stateArray, int index)
    {
        StringBuffer buffer = new StringBuffer();
        int[] selectState = stateArray[index];
        for (int i : selectState) {
            buffer.append(i);
        }
        return buffer.toString();
    }

    /**
     * Marks the weekdays for one period from a count of days per week: 1 is Monday; 2 is Monday
     * and Wednesday; 3 adds Friday; 4 adds Thursday; 5 adds Saturday; 6 adds Tuesday; 7 is every
     * day. Any other value, including 0 or a negative, leaves the column at 0.
     */
    private int[][] processStateByFrequency(int[][] stateArray, int frequency, int time)
    {
        switch (frequency) {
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
     * Adds one entry per label in the weekdays array. Each day string must have at least three
     * digit characters: charAt throws on a shorter string, and a null string from
     * getStateStringByDay throws too. The list is only added to, so callers clear it first when
     * rebuilding.
     */
    private void populateMonitorSchemeData()
    {
        String[] weekDays = getResources().getStringArray(R.array.weekdays);
        int dayLength = weekDays.length;
        // Day index i is used both as the label index and as the getStateStringByDay key, so the
        // label array must follow the same Monday-first order as the model's day strings.
        for (int i = 0; i < dayLength; i++) {
            List<MonitorState> stateList = new ArrayList<MonitorState>();
            String stateString = getStateStringByDay(i);
            for (int j = 0; j < 3; j++) {
                // Each character is turned into a digit; '1' marks a planned reading and '0' marks
                // none.
                MonitorState monitorState = new MonitorState(Integer.parseInt("" + stateString.charAt(j)));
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
     * Maps 0 to 6 onto Monday to Sunday; any other index returns null.
     */
    private String getStateStringByDay(int day)
    {
        String stateString = null;
        switch (day) {
            case 0:
                stateString = mScMonitorSchemeModel.getMonday();
                break;

            case 1:
                stateString = mScMonitorSchemeModel.getTuesday();
                break;

            case 2:
                stateString = mScMonitorSchemeModel.getWednesday();
                break;

            case 3:
                stateString = mScMonitorSchemeModel.getThursday();
                break;

            case 4:
                stateString = mScMonitorSchemeModel.getFriday();
                break;

            case 5:
                stateString = mScMonitorSchemeModel.getSaturday();
                break;

            case 6:
                stateString = mScMonitorSchemeModel.getSunday();
                break;

        }
        return stateString;
    }

    /**
     * Order matters: the day strings must be set on the model before they are parsed into the
     * list, and the list must be filled before the adapter is bound.
     */
    @Override
    protected void startInvoke()
    {
        processWeekStateString(mScMonitorSchemeModel);
        populateMonitorSchemeData();
        showMonitorScheme();
    }

    /**
     * Rebuilds the grid from the day strings already on the model; unlike startInvoke it does not
     * recompute them from the frequencies.
     */
    private void refreshCurrentMonitorScheme()
    {
        Log.i(TAG, "refreshCurrentMonitorScheme");
        mTopTitleTextView.setText(mScMonitorSchemeModel.getPressureMonitorName());
        clearMonitorSchemeData();
        populateMonitorSchemeData();
        showMonitorScheme();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 10 is the edit screen started from the title menu; the model is replaced only if
        // a new one came back, and the view is refreshed in either case.
        if (requestCode == 10 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.get("monitorschememodel") != null) {
                mScMonitorSchemeModel = (SCPressureMonitorSchemeModel) bundle.get("monitorschememodel");
            }
            refreshCurrentMonitorScheme();
        } else if (requestCode == 11) {
            setResult(1000);
            finish();
        }
    }

    /**
     * Callback shared by submit and approve. On success it hides the progress dialog, shows a
     * toast and closes with result 1000 so the caller can reload. On failure it hides the dialog,
     * shows the message from ErrorOperation and stays open so the user can retry.
     */
    private SCResultInterface changeDoseSchduleStatusResult()
    {
        return new SCResultInterface()
        {
            @Override
            public <T> void onSuccess(T result, SCSuccess scInformation, SCError error)
            {
                dismissProgressDialog();
                Toast.makeText(PressureMonitorSchemeDetailAcvitity.this,
                        getString(R.string.modify_success),
                        Toast.LENGTH_SHORT).show();
                PressureMonitorSchemeDetailAcvitity.this.setResult(1000);
                PressureMonitorSchemeDetailAcvitity.this.finish();

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError error)
            {
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError error, Throwable throwable)
            {
                dismissProgressDialog();
                String message = ErrorOperation.getResponseMessage(error, 6);
                Toast.makeText(PressureMonitorSchemeDetailAcvitity.this, message, Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError error)
            {
            }
        };
    }

    /**
     * Asks for confirmation first; the request is sent only from the positive button.
     */
    private void submitScheme()
    {
        new AlertDialog.Builder(PressureMonitorSchemeDetailAcvitity.this)
                .setTitle(mScMonitorSchemeModel.getPressureMonitorName())
                .setMessage(getString(R.string.upload_verify))
                .setPositiveButton(R.string.status_submit,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {

                                showProgressDialog();
                                // The status on the in-memory model is set before the request and
                                // is not put back if the request fails. The whole model is sent,
                                // with 1 as its new status.
                                mScMonitorSchemeModel.setStatus(Integer.parseInt("1"));
                                // SERVERONLY is passed so the change goes to the server instead of
                                // being read from or written to a local copy.
                                ValredorAPIImpl.getInstance(PressureMonitorSchemeDetailAcvitity.this)
                                        .modifyPressureMonitorScheme(mScMonitorSchemeModel.getPressureMonitorId(),
                                                mScMonitorSchemeModel, changeDoseSchduleStatusResult(),
                                                SCEnum.STYLE_GETDATA.SERVERONLY);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.button_cancel,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Works like submitScheme but moves the status to 2 and uses the approval confirmation text.
     */
    private void approveScheme()
    {
        new AlertDialog.Builder(PressureMonitorSchemeDetailAcvitity.this)
                .setTitle(mScMonitorSchemeModel.getPressureMonitorName())
                .setMessage(getString(R.string.pass_verify))
                .setPositiveButton(R.string.status_submit,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                showProgressDialog();

                                // Sets 2 on the in-memory model before sending, so a failed
                                // request leaves this value in place locally.
                                mScMonitorSchemeModel.setStatus(Integer.parseInt("2"));
                                ValredorAPIImpl.getInstance(PressureMonitorSchemeDetailAcvitity.this)
                                        .modifyPressureMonitorScheme(mScMonitorSchemeModel.getPressureMonitorId(),
                                                mScMonitorSchemeModel, changeDoseSchduleStatusResult(),
                                                SCEnum.STYLE_GETDATA.SERVERONLY);
                                dialog.dismiss();
                            }
                        })
                .setNegativeButton(R.string.button_cancel,
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        })
                .show();
    }

    /**
     * Routes every click this activity listens for; a view is matched by identity, so each branch
     * handles exactly one widget.
     */
    @Override
    public void onClick(View view)
    {
        if (view == mMonitorCheckView) {
            toggleCheckMonitorReferenceView();
        } else if (view == mSubmitButton) {
            submitScheme();
        } else if (view == mApproveButton) {
            approveScheme();
        } else if (view == mForwardButton) {
            Bundle bundle = new Bundle();
            // The scheme id is stored as a string and parsed here; a non-numeric id throws
            // NumberFormatException before the next screen opens.
            bundle.putInt("scheme_id", Integer.parseInt(mScMonitorSchemeModel.getPressureMonitorId()));
            bundle.putInt("scheme_type", 2);
            bundle.putString("scheme_name", mScMonitorSchemeModel.getPressureMonitorName());
            // Forward and reject both use request code 11, so onActivityResult handles them the
            // same way.
            openActivityForResult(SchemeForwardActivity.class, bundle, 11);
        } else if (view == mRejectButton) {
            Bundle bundle = new Bundle();
            bundle.putInt("scheme_id", Integer.parseInt(mScMonitorSchemeModel.getPressureMonitorId()));
            bundle.putInt("scheme_type", 2);
            bundle.putString("scheme_name", mScMonitorSchemeModel.getPressureMonitorName());
            openActivityForResult(SchemeRejectActivity.class, bundle, 11);
        } else if (view == TopTitleMenu) {
            // Sends the current model and user to the edit screen; request code 10 sends the
            // edited model back to onActivityResult.
            Bundle bundle = new Bundle();
            bundle.putInt("bp_mode", 2);
            bundle.putSerializable("userinfo", mScUserModel);
            bundle.putSerializable("monitorschememodel", mScMonitorSchemeModel);
            Intent intent = new Intent(PressureMonitorSchemeDetailAcvitity.this,
                    AddOrEditPressureMonitorSchemeAcvitity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10);
        }
    }

    /**
     * isShown is false when the view or any of its ancestors is hidden, so the section opens in
     * that case and the arrow image follows the new state.
     */
    private void toggleCheckMonitorReferenceView()
    {
        if (mMonitorReferenceView.isShown()) {
            mMonitorIndicatorImageView.setImageResource(R.drawable.arrow_down);
            mMonitorReferenceView.setVisibility(View.GONE);
        } else {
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
