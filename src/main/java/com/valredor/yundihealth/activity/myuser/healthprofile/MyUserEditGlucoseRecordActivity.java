/*
 * Lets the user edit one stored blood glucose reading and send the change to the server. The
 * record arrives as an SCGlucoseModel under the "glucosemodel" extra and is read in
 * setContentView; populateGlucoseView, called from initWidget, needs that to have happened first.
 * The time, status label, remark and value are shown, and the Graduation scale is set to ten times
 * the value. Moving the scale, picking a status or picking a time updates the fields and the
 * mStatusInt index. The confirm button builds a new model from those fields plus the original ids
 * and calls modifyGlucoseData; a success code of 3000 broadcasts an update, sets result 1010 and
 * closes the screen.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCGlucoseModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.Graduation;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description:  编辑血糖数据
 */
public class MyUserEditGlucoseRecordActivity extends TitleActivity implements View.OnClickListener{
    private Graduation mGraduation;
    private TextView mTime;
    private TextView mStatus;
    private TextView mNumber;
    private EditText mContent;
    private Bundle mBundle;
    private Intent mIntent;
    private String[] mItems;
    /**
     * Index into mItems that is sent as the status; it stays 0 when there is no record and no
     * status has been picked.
     */
    private int mStatusInt;
    private SCGlucoseModel mScGlucoseModel;
    /**
     * Sent as the datasource of every edit made on this screen.
     */
    private String dataSourceType = "1";

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(getResources().getString(R.string.edit_glucose));
        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleBack.setOnClickListener(backToPrevious());
        mTopTitleMenu.setOnClickListener(seaveOnClick());
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_myuser_manage_healthprofile_edit_glucose);
        // Without extras mScGlucoseModel stays null, so the form shows only the current time and
        // saving sends no request.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            if (mBundle != null && mBundle.get("glucosemodel") != null) {
                mScGlucoseModel = (SCGlucoseModel) mBundle.get("glucosemodel");
            }
        }
    }

    @Override
    protected void initWidget() {
        mGraduation = (Graduation) findViewById(R.id.graduation);
        mTime = (TextView) findViewById(R.id.health_record_add_bg_assess_time_textview);
        mStatus = (TextView) findViewById(R.id.health_record_add_bg_assess_status_textview);
        mNumber = (TextView) findViewById(R.id.health_record_add_bg_assess_number_textview);
        mContent = (EditText) findViewById(R.id.health_record_add_bg_assess_content_edittext);
        mGraduation.setValueChangeListener(selectBGValue());
        mItems = getResources().getStringArray(R.array.mitems);

        // Default time at minute precision; it is overwritten by the record's time when a record
        // was passed in.
        Date date = new Date();
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String currentTime = format.format(date);
        if (currentTime != null && !TextUtils.isEmpty(currentTime)) {
            mTime.setText(currentTime);
        }
        populateGlucoseView();
    }

    private void populateGlucoseView() {
        if (mScGlucoseModel != null) {
            mTime.setText(mScGlucoseModel.getMeasureTime());
            // The stored status must be the decimal text of an index within mItems, otherwise
            // parseInt or the array lookup throws.
            mStatusInt = Integer.parseInt(mScGlucoseModel.getStatus());
            mStatus.setText(mItems[mStatusInt]);
            mContent.setText(mScGlucoseModel.getRemark());
            mNumber.setText(mScGlucoseModel.getValue());
            try {
                // The scale works in tenths: "6.5" becomes 65.0 and then 65, and the cast
                // truncates, so "6.55" also gives 65. Posting queues the call on the view's
                // message queue instead of running it during initialization.
                mGraduation.post(new Runnable() {
                    public void run() {
                        float value = Float.parseFloat(mScGlucoseModel.getValue()) * 10;
                        mGraduation.setValue((int)value);
                    }
                });
            } catch (Exception e) {
            }
        }
    }

    private Graduation.OnValueChangeListener selectBGValue() {
        Graduation.OnValueChangeListener mListener = new Graduation.OnValueChangeListener() {
            @Override
            public void onValueChange(float f) {
                // Reads the scale's current value rather than the callback argument and divides by
                // 10, so 65 shows "6.5" and 70 shows "7.0".
                float bgValue = mGraduation.getValue();
                mNumber.setText(bgValue / 10 + "");
            }
        };
        return mListener;
    }

    @Override
    protected void startInvoke() {
        mTime.setOnClickListener(this);
        mStatus.setOnClickListener(this);
        // Clicks on the content and number views reach onClick but fall into the default case and
        // do nothing.
        mContent.setOnClickListener(this);
        mNumber.setOnClickListener(this);
    }

    private View.OnClickListener seaveOnClick() {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveBgToServer();
            }
        };
        return clickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_record_add_bg_assess_time_textview:
                showDialog();
                break;
            case R.id.health_record_add_bg_assess_status_textview:
                selectStatus();
                break;
            default:
                break;
        }
    }

    private void saveBgToServer() {
        String bg;
        String status;  
        String measureTime;
        String content;

        // Each check shows the same empty-field toast and stops the save.
        if (mNumber.getText() == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty), Toast.LENGTH_SHORT).show();
        } else if (mStatus.getText() == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty), Toast.LENGTH_SHORT).show();
        } else if (mTime.getText() == null) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.empty), Toast.LENGTH_SHORT).show();
        } else {

        	bg = mNumber.getText().toString().trim();
        	// The status is sent as the index, not as the label text shown in mStatus.
        	status = String.valueOf(mStatusInt);        	
        	// getData parses only the leading minute-precision text, which DateFormat.parse
        	// accepts even when seconds follow, and re-emits it with seconds set to 00; if parsing
        	// fails, the measure time sent is an empty string.
        	measureTime = getData(Utils.StringPattern(mTime.getText().toString().trim(), "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss"));        	        
        	content = mContent.getText().toString().trim();
        	
            // Saving goes ahead only for an existing record with a non-empty user id; otherwise it
            // returns silently, with no dialog and no request.
            if (mScGlucoseModel != null && mScGlucoseModel.getUserId() != null && !TextUtils.isEmpty(mScGlucoseModel.getUserId())) {
                SCGlucoseModel scGlucoseModel = new SCGlucoseModel();
                
                // Only the glucose id and user id are carried over from the original record; every
                // other field comes from the form or from dataSourceType.
                scGlucoseModel.setGlucoseId(mScGlucoseModel.getGlucoseId());                
                scGlucoseModel.setUserId(mScGlucoseModel.getUserId());
                scGlucoseModel.setValue(bg);
                scGlucoseModel.setDatasource(dataSourceType);
                scGlucoseModel.setStatus(status);              
                scGlucoseModel.setMeasureTime(measureTime);               
                scGlucoseModel.setRemark(content);
                // Both onSuccess and onFailure dismiss this dialog once the request completes.
                showProgressDialog();       	
        	
                // SERVERONLY sends the change to the server rather than taking data from any local
                // copy.
                SCSDKOpenAPI.getInstance(this).modifyGlucoseData(scGlucoseModel, editGlucoseResult(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    private void selectStatus() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(MyUserEditGlucoseRecordActivity.this);
        mBuilder.setTitle(getResources().getString(R.string.selectstatus));
        mBuilder.setItems(mItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mStatus.setText(mItems[which]);
                // The list position matches the order of mItems, so the same index is stored and
                // later sent as the status.
                mStatusInt = which;
            }
        });
        mBuilder.create().show();
    }

    /**
     * 编辑血糖的请求返回结果
     */
    private SCResultInterface editGlucoseResult() {
        SCResultInterface result = new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // Only code 3000 counts as a saved edit; any other success code just closes the
                // progress dialog and leaves the screen open.
                if (3000 == scInformation.getSuccessCode()) {
                    hiddenKeyboart();

                    // Other receivers registered for this action can refresh their glucose data,
                    // and result code 1010 tells the calling screen that the record changed.
                    Intent mIntent = new Intent("com.valredor.broadcast.updatebg");
                    sendBroadcast(mIntent);
                    Toast.makeText(getApplicationContext(), R.string.modify_success, Toast.LENGTH_SHORT).show();
                    setResult(1010);
                    finish();
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {}

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // The message text comes from ErrorOperation; the screen stays open so the user
                // can try again.
                Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, MyUserEditGlucoseRecordActivity.this.getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {}
        };
        return result;
    }

    private void showDialog() {
        // The picker starts at the current clock time, not at the time already shown in the field.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // The picked time is written with seconds; on save, getData keeps only the part
                // through minutes and sets seconds to 00.
                mTime.setText(getStringDate(date));
            }
        });
        dialog.show();
    }

    private static String getStringDate(Long date) {
        // A new formatter is built on each call and uses the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(date);
        return dateString;
    }

    private View.OnClickListener backToPrevious() {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without saving and without setting a result.
                finish();
            }
        };
        return click;
    }

    private String getData(String data) {
        // Stays empty if parsing fails, so the caller receives "" rather than an exception.
        String reTime = "";
        DateFormat format, format2;
        try {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dDate = format.parse(data);
            format2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            reTime = format2.format(dDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return reTime;
    }
}
