/*
 * Form for entering one blood glucose reading and uploading it to the server. setContentView loads
 * the user model from the "userinfo" extra and takes meal and bed times from it. initWidget relies
 * on those times because it calls getNewStatus to preselect a measurement status from the clock.
 * The user sets the value on the Graduation scale, shown in tenths, and may change the status and
 * time through dialogs. The title menu button calls saveBgToServer, which builds an SCGlucoseModel
 * and sends it server-only. On success code 3000 it broadcasts a chart refresh, sets result 1008
 * and finishes.
 */
package com.valredor.yundihealth.activity.myuser.manage.bloodglucose;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.Graduation;
import com.umeng.analytics.MobclickAgent;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddBGRecordActivity extends TitleActivity implements View.OnClickListener {

    private boolean isFolded;
    private RelativeLayout mReLayoutHelpTip;
    private SharedPreferences preferences;
    /**
     * Data source code sent with every record; no code here changes it.
     */
    private String dataSourceType = "1";
    private Graduation mGraduation;
    private TextView mNumber;
    private EditText mContent;
    private TextView mStatus;
    private TextView mTime;
    private String[] mItems;
    private int mStatusInt;

    /**
     * Default meal and bed times in "HH:mm". setContentView replaces each one with the user's own
     * time when that time is not empty.
     */
    private String mBreakfast = "08:00";
    private String mLunch = "12:00";
    private String mSupper = "18:00";
    private String mSleep = "21:00";
    
    private Intent mIntent;
    private Bundle mBundle;
    private SCUserModel mScUserModel;
    private SCGlucoseModel mScGlucoseModel;
    private String mMeasureTime;

    /**
     * Filled by getNewStatus from the meal times, in the same units as hour * 60 + minute; each
     * window excludes its start and includes its end.
     */
    private int mBreakfastTime;
    private int mLunchTime;
    private int mSupperTime;
    private int mSleepTime;
    private int mMorningStart;
    private int mMorningEnd;
    private int mEmptynessStart;
    private int mEmptynessEnd;
    private int mAfterBreakfastStart;
    private int mAfterBreakfastEnd;
    private int mBeforeLunchStart;
    private int mBeforeLunchEnd;
    private int mAfterLunchStart;
    private int mAfterLunchEnd;
    private int mBeforeSupperStart;
    private int mBeforeSupperEnd;
    private int mAfterSupperStart;
    private int mAfterSupperEnd;
    private int mSleepStart;
    private int mSleepEnd;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(this.getResources().getString(R.string.addBGRecord));
        mTopTitleMenu.setText(R.string.button_confirm);
        // Back closes without saving; the confirm menu button is the only path to saveBgToServer.
        mTopTitleBack.setOnClickListener(backToPrevious());
        mTopTitleMenu.setOnClickListener(seaveOnClick());
    }

    @Override
    protected void setContentView() {
        MobclickAgent.openActivityDurationTrack(false);
        this.setContentView(R.layout.activity_myuser_manage_health_record_add_bg_register);

        // mBundle stays null when the intent has no extras. The caller must pass an SCUserModel
        // under "userinfo" because the next lines read it unconditionally.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
        }
        mScUserModel = (SCUserModel) mBundle.get("userinfo");
        mBreakfast = Utils.isEmpty(mScUserModel.getBreakfastTime()) ? "08:00" : mScUserModel.getBreakfastTime();
        mLunch = Utils.isEmpty(mScUserModel.getLunchTime()) ? "12:00" : mScUserModel.getLunchTime();
        mSupper = Utils.isEmpty(mScUserModel.getSupperTime()) ? "18:00" : mScUserModel.getSupperTime();
        mSleep = Utils.isEmpty(mScUserModel.getBedTime()) ? "21:00" : mScUserModel.getBedTime();
        
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Defaults to true, so the help tip shows until the user dismisses it once.
        isFolded = preferences.getBoolean("isFolded", true);
    }

    @Override
    protected void initWidget() {
        mGraduation = (Graduation) findViewById(R.id.graduation);
        mTime = (TextView) findViewById(R.id.health_record_add_bg_assess_time_textview);
        mStatus = (TextView) findViewById(R.id.health_record_add_bg_assess_status_textview);
        mNumber = (TextView) findViewById(R.id.health_record_add_bg_assess_number_textview);
        mContent = (EditText) findViewById(R.id.health_record_add_bg_assess_content_edittext);
        mReLayoutHelpTip = (RelativeLayout) findViewById(R.id.relative_layout_add_bg_record_helpTip);
        mGraduation.setValueChangeListener(selectBGValue());
        mItems = getResources().getStringArray(R.array.mitems);

        Date date = new Date();
        // The label shows minutes, while the value sent is taken separately from
        // Utils.getCurrentTime.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = format.format(date);
        if (currentTime != null && !TextUtils.isEmpty(currentTime)) {
            mTime.setText(currentTime);
        }
        mMeasureTime = Utils.getCurrentTime();
        // The length check skips the label update when the chosen index is past the end of mItems,
        // for example the fallback 8 with a shorter array; the layout's own text then stays.
        mStatusInt = getNewStatus();
        if (mItems != null && mItems.length > mStatusInt) {
            mStatus.setText(mItems[mStatusInt]);
        }
    }

    private Graduation.OnValueChangeListener selectBGValue() {
        return new Graduation.OnValueChangeListener() {
            @Override
            public void onValueChange(float value) {
                // Reads the scale itself rather than the parameter and divides by 10, because the
                // scale counts tenths: 56 becomes "5.6".
                float value1 = mGraduation.getValue();
                mNumber.setText("" + value1 / 10);
            }
        };
    }

    @Override
    protected void startInvoke() {
        mTime.setOnClickListener(this);
        mStatus.setOnClickListener(this);
        mContent.setOnClickListener(this);
        mNumber.setOnClickListener(this);
        mReLayoutHelpTip.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mReLayoutHelpTip.setVisibility(View.GONE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean("isFolded", false);
                // commit persists the flag, so the tip stays hidden on later visits.
                editor.commit();
            }
        });

        if (isFolded) {
            mReLayoutHelpTip.setVisibility(View.VISIBLE);
            mReLayoutHelpTip.getBackground().setAlpha(100);// 0~255透明度值
        } else {
            mReLayoutHelpTip.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener seaveOnClick() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                saveBgToServer();

            }

        };
    }

    @Override
    public void onClick(View v) {
        // Only the time and status views react; clicks on the number and remark, though routed
        // here, fall through.
        switch (v.getId()) {
        case R.id.health_record_add_bg_assess_time_textview:
            showDialog();
            break;
        case R.id.health_record_add_bg_assess_status_textview:
            selectStatus();
            break;
        }
    }

    private void saveBgToServer() {
        // Without a network a toast is shown and nothing is sent.
        if (!Utils.isNetWorkConnected(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
        } else {
            // The value sent is the displayed number text, and the status is the mItems index as a
            // string, for example "2".
            if (mNumber.getText() != null && mStatus.getText() != null && mTime.getText() != null) {
                String sNumber = mNumber.getText().toString().trim();
                String sStatus = String.valueOf(mStatusInt);
                String sRemark = mContent.getText().toString().trim();
                // Without a user id nothing is sent and no message appears.
                if (mScUserModel != null && mScUserModel.getUserId() != null && !TextUtils.isEmpty(mScUserModel.getUserId())) {
                    SCGlucoseModel scGlucoseModel = new SCGlucoseModel();
                    scGlucoseModel.setUserId(mScUserModel.getUserId());
                    scGlucoseModel.setValue(sNumber);
                    scGlucoseModel.setDatasource(dataSourceType);
                    scGlucoseModel.setStatus(sStatus);
                    scGlucoseModel.setMeasureTime(mMeasureTime);
                    scGlucoseModel.setRemark(sRemark);
                    // The progress dialog is dismissed in both onSuccess and onFailure.
                    showProgressDialog();
                    SCSDKOpenAPI.getInstance(this).addGlucoseData(scGlucoseModel, addBGResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        }
    }

    private void selectStatus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.selectstatus));
        builder.setItems(mItems, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped index becomes both the label and mStatusInt, which saveBgToServer
                // sends.
                mStatus.setText(mItems[which]);
                mStatusInt = which;
            }
        });
        builder.create().show();
    }

    private SCResultInterface addBGResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T resultObj, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // Only success code 3000 closes the screen; any other code only dismisses the
                // dialog and leaves the form open.
                if (3000 == scInformation.getSuccessCode()) {
                    hiddenKeyboart();
                    // Lets screens listening for this action redraw their glucose chart; result
                    // 1008 tells the caller a record was added.
                    Intent intent = new Intent("com.valredor.broadcast.refreshbgchart");
                    sendBroadcast(intent);
                    Toast.makeText(getApplicationContext(), "添加成功", 0).show();
                    AddBGRecordActivity.this.setResult(1008);
                    finish();
                }

            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // ErrorOperation turns the SDK error into a message for the toast.
                String errorMsg = ErrorOperation.getErrorMessage(scError, AddBGRecordActivity.this);
                Toast.makeText(getApplicationContext(), errorMsg, 0).show();

            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
    }

    private void showDialog() {
        // The picker opens at the current time. The chosen time sets both the minute-precision
        // label and mMeasureTime, which keeps seconds.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                mTime.setText(getYMDHMDate(date));
                mMeasureTime = getStringDate(date);
            }

        });
        dialog.show();
    }

    /**
     * DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds, so the Long
     * is formatted directly.
     */
    private static String getYMDHMDate(Long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String dateString = formatter.format(date);
        return dateString;
    }

    private static String getStringDate(Long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(date);
        return dateString;
    }

    private View.OnClickListener backToPrevious() {

        return new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }

        };
    }

    /**
     * Reparses a "yyyy-MM-dd HH:mm" string and reformats it with seconds, so "… 09:45" becomes "…
     * 09:45:00"; on a parse error it returns "".
     */
    private String getData(String data) {
        String reTime = "";
        try {
            DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dDate = format.parse(data);
            DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            reTime = format2.format(dDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reTime;
    }

    /**
     * Converts the current time to hour * 60 + minute and picks the first window that contains it.
     * Example, if breakfast converts to 480: at 09:45 the value is 585, which misses morning (60,
     * 240] and fasting (240, 510] but falls in after-breakfast (570, 630], giving 1. At 00:30 the
     * value is 30, no window matches, and the result is 8.
     */
    private int getNewStatus() {
        Calendar calendar = Calendar.getInstance();
        int integerHour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        int currentHourMinute = integerHour * 60 + minute;
        int currentStatus;

        mBreakfastTime = Utils.strToConvertTimeHM(mBreakfast);
        mLunchTime = Utils.strToConvertTimeHM(mLunch);
        mSupperTime = Utils.strToConvertTimeHM(mSupper);
        mSleepTime = Utils.strToConvertTimeHM(mSleep);
        mMorningStart = 60;
        mMorningEnd = 240;
        mEmptynessStart = 240;
        mEmptynessEnd = mBreakfastTime + 30;
        mAfterBreakfastStart = mBreakfastTime + 90;
        mAfterBreakfastEnd = mBreakfastTime + 150;

        mBeforeLunchStart = mLunchTime - 90;
        mBeforeLunchEnd = mLunchTime + 30;
        mAfterLunchStart = mLunchTime + 90;
        mAfterLunchEnd = mLunchTime + 150;

        mBeforeSupperStart = mSupperTime - 90;
        mBeforeSupperEnd = mSupperTime + 30;
        mAfterSupperStart = mSupperTime + 90;
        mAfterSupperEnd = mSupperTime + 150;

        mSleepStart = mSleepTime - 90;
        mSleepEnd = mSleepTime + 30;

        // The checks run in a fixed order, so where windows overlap, for example after-breakfast
        // and before-lunch with an early lunch, the earlier status wins.
        if (mMorningStart < currentHourMinute && currentHourMinute <= mMorningEnd) {
            currentStatus = 7;
        } else if (mEmptynessStart < currentHourMinute && currentHourMinute <= mEmptynessEnd) {
            currentStatus = 0;
        } else if (mAfterBreakfastStart < currentHourMinute && currentHourMinute <= mAfterBreakfastEnd) {
            currentStatus = 1;
        } else if (mBeforeLunchStart < currentHourMinute && currentHourMinute <= mBeforeLunchEnd) {
            currentStatus = 2;
        } else if (mAfterLunchStart < currentHourMinute && currentHourMinute <= mAfterLunchEnd) {
            currentStatus = 3;
        } else if (mBeforeSupperStart < currentHourMinute && currentHourMinute <= mBeforeSupperEnd) {
            currentStatus = 4;
        } else if (mAfterSupperStart < currentHourMinute && currentHourMinute <= mAfterSupperEnd) {
            currentStatus = 5;
        } else if (mSleepStart < currentHourMinute && currentHourMinute <= mSleepEnd) {
            currentStatus = 6;
        } else {
            // 8 is the fallback for gaps between windows; with breakfast at 480, the stretch (510,
            // 570], about 08:30 to 09:30, lands here.
            currentStatus = 8;
        }
        return currentStatus;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same name and are paired across onResume and onPause, with
        // activity tracking turned off in setContentView.
        MobclickAgent.onPageStart("添加血糖");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加血糖");
        MobclickAgent.onPause(this);
    }
}
