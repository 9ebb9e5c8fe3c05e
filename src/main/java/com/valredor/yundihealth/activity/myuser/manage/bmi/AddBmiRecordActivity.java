/*
 * Lets the user pick a height and weight on two scale widgets, shows the resulting BMI as the
 * scales move, and uploads the record with a chosen measure time. setContentView creates the
 * shared SCBMIModel and copies the user id from the intent. initWidget binds the views, and
 * startInvoke seeds the model and labels from default resources and installs the scale listeners,
 * so startInvoke depends on both having run first. Each scale change writes its truncated value
 * into the model and recomputes BMI through configBMI. The confirm menu sends the model to the
 * server, and addBMIResult closes the screen with a broadcast and a result code when the server
 * reports success.
 */
package com.valredor.yundihealth.activity.myuser.manage.bmi;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCBMIModel;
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
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddBmiRecordActivity extends TitleActivity {

    /**
     * The single record being edited; every listener and the upload read and write this same
     * instance.
     */
    private SCBMIModel mScBmiModel;
    private TextView mWeightTv;
    private TextView mHeightTv;
    private TextView mBmiTv;
    private Graduation mWeightGrdt;
    private Graduation mHeightGrdt;
    private TextView mTime;
    private SCUserModel mScUserModel;
    /**
     * Sent unchanged as the data source of every uploaded record.
     */
    private String dataSourceType = "1";

    private Intent mIntent;
    private Bundle mBundle;
    /**
     * Measure time sent to the server; set to the current time at startup and replaced, with
     * seconds, when a time is picked in the dialog.
     */
    private String mMeasureTime;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.new_add_bmi);
        mTopTitleMenu.setText(R.string.ok);
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Without a connection it shows a toast and returns before the progress dialog
                // appears, so no dialog is left open.
                if (!Utils.isNetWorkConnected(AddBmiRecordActivity.this)) {
                    Toast.makeText(AddBmiRecordActivity.this, R.string.network_isnot_available,
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                showProgressDialog();
                // Measure time and data source are copied in only at this point, so a time picked
                // after startup is still the one uploaded.
                mScBmiModel.setMeasureTime(mMeasureTime);
                mScBmiModel.setDataSource(dataSourceType);
                // SERVERONLY sends the record straight to the server; the progress dialog is
                // dismissed in the success and failure callbacks of addBMIResult.
                SCSDKOpenAPI.getInstance(AddBmiRecordActivity.this).addBMIData(mScBmiModel,
                        addBMIResult(),
                        SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
        mTopTitleBack.setOnClickListener(this);
    }

    @Override
    protected void setContentView() throws Exception {
        MobclickAgent.openActivityDurationTrack(false);
        setContentView(R.layout.activity_myuser_new_add_bmi);

        // Keeps an existing model if one is already set, so a second call does not drop earlier
        // values.
        mScBmiModel = mScBmiModel == null ? new SCBMIModel() : mScBmiModel;

        mIntent = getIntent();
        if (mIntent != null && mIntent.getExtras() != null) {
            mBundle = mIntent.getExtras();
            // The caller passes the user as a serialized "userinfo" extra; when there are no
            // extras, no user id is set on the model.
            mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
            mScBmiModel.setUserId(mScUserModel.getUserId());
        }
    }

    @Override
    protected void initWidget() throws Exception {
        mTime = (TextView) findViewById(R.id.health_record_add_bg_assess_time_textview);
        mTime.setOnClickListener(this);
        mWeightTv = (TextView) findViewById(R.id.myuser_add_bmi_weigth_tv);
        mHeightTv = (TextView) findViewById(R.id.myuser_add_bmi_height_tv);
        mBmiTv = (TextView) findViewById(R.id.myuser_add_bmi_textview);
        mWeightGrdt = (Graduation) findViewById(R.id.myuser_add_bmi_weigth_grdt);
        mHeightGrdt = (Graduation) findViewById(R.id.myuser_add_bmi_height_grdt);
    }

    @Override
    protected void startInvoke() throws Exception {
        mWeightGrdt.setValueChangeListener(weightGrdt());
        mHeightGrdt.setValueChangeListener(heightGrdt());

        mHeightTv.setText(getString(R.string.user_height) + ":"
                + getString(R.string.user_height_default) + "cm");
        mWeightTv.setText(getString(R.string.user_weight) + ":"
                + getString(R.string.user_weight_default) + "kg");

        // Both default strings must be plain integers, or parseInt throws NumberFormatException
        // and startup fails.
        mHeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_height_default)));
        mWeightGrdt.setValue(Integer.parseInt(getResources().getString(R.string.user_weight_default)));

        // The model is seeded directly rather than through the listeners, so the upload carries
        // the defaults even if neither scale is touched.
        mScBmiModel.setHeight(getResources().getString(R.string.user_height_default));
        mScBmiModel.setWeight(getResources().getString(R.string.user_weight_default));

        int weightDefault = Integer.parseInt(getResources().getString(R.string.user_weight_default));
        int heightDefault = Integer.parseInt(getResources().getString(R.string.user_height_default));

        // calBmi takes height first, then weight, the same order configBMI uses.
        mScBmiModel.setBmi(Utils.calBmi(heightDefault, weightDefault));

        mBmiTv.setText(Utils.calBmi(heightDefault, weightDefault));

        Date nowTime = new Date();
        // The label shows the time to the minute; mMeasureTime is filled separately from
        // Utils.getCurrentTime.
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = df.format(nowTime);
        if (time != null && !TextUtils.isEmpty(time)) {
            mTime.setText(time);
        }
        mMeasureTime = Utils.getCurrentTime();
    }

    /**
     * Builds the weight scale listener; it reads mWeightGrdt.getValue() rather than the value
     * passed to the callback.
     */
    private Graduation.OnValueChangeListener weightGrdt() {
        return new Graduation.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                float accuracyValue = 1.0f;
                // Scaling by 10 and back with an accuracy of 1.0 leaves the value unchanged, and
                // the int cast truncates: 65.7 gives 657 / 1.0 / 10 = 65.7, which is shown and
                // stored as 65.
                int weight = (int) (mWeightGrdt.getValue() * 10 / accuracyValue / 10);
                mWeightTv.setText(getString(R.string.user_weight) + ":" + weight
                        + "kg");
                mScBmiModel.setWeight(String.valueOf(weight));
                configBMI();
            }
        };
    }

    private Graduation.OnValueChangeListener heightGrdt() {
        return new Graduation.OnValueChangeListener() {

            @Override
            public void onValueChange(float value) {
                float accuracyValue = 1.0f;
                // Same truncation as weight: 172.9 becomes 172 cm.
                int height = (int) ((mHeightGrdt.getValue() * 10 / accuracyValue) / 10);
                mHeightTv.setText(getString(R.string.user_height) + ":" + height
                        + "cm");
                mScBmiModel.setHeight(String.valueOf(height));
                configBMI();

            }
        };
    }

    /**
     * Recomputes BMI from the model's string height and weight after any scale change.
     */
    private void configBMI() {
        if (mScBmiModel != null) {
            String weight = "0";
            String height = "0";
            // Null fields are replaced with "0" and written back, so the checks below and
            // parseFloat never see null.
            if (mScBmiModel.getWeight() == null) {
                weight = "0";
            } else {
                weight = mScBmiModel.getWeight();
            }
            if (mScBmiModel.getHeight() == null) {
                height = "0";
            } else {
                height = mScBmiModel.getHeight();
            }
            mScBmiModel.setWeight(weight);
            mScBmiModel.setHeight(height);

            // A zero or empty weight, tested first, and then a zero or empty height each set BMI
            // to "0" before any parsing, so parseFloat is only reached with non-zero values.
            if (mScBmiModel.getWeight() == null || mScBmiModel.getWeight().length() == 0 || mScBmiModel.getWeight().equals("0") || mScBmiModel.getWeight().equals("0.0")) {
                mScBmiModel.setBmi("0");
            } else {
                if (mScBmiModel.getHeight() == null || mScBmiModel.getHeight().length() == 0 || mScBmiModel.getHeight().equals("0") || mScBmiModel.getHeight().equals("0.0")) {
                    mScBmiModel.setBmi("0");
                } else {
                    float weightfloat = Float.parseFloat(weight);
                    float heightfloat = Float.parseFloat(height);
                    mScBmiModel.setBmi(Utils.calBmi(heightfloat, weightfloat));
                    String strBmi = "";
                    // A BMI that is empty or "0" is shown as a blank label rather than as a zero.
                    if ((!Utils.isEmpty(mScBmiModel.getBmi())) && (!mScBmiModel.getBmi().equals("0"))) {
                        strBmi = mScBmiModel.getBmi().toString();
                    } else {
                        strBmi = "";
                    }
                    mBmiTv.setText(strBmi);
                }
            }
        }
    }

    /**
     * Builds the upload callback; only success code 3000 closes the screen.
     */
    private SCResultInterface addBMIResult() {
        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // Any other success code only dismisses the dialog and leaves the form open for
                // another try.
                if (3000 == scInformation.getSuccessCode()) {
                    // The broadcast lets listening chart screens reload, and result code 1013
                    // tells the caller that a record was added.
                    Intent mIntent = new Intent("com.valredor.broadcast.refreshbmichart");
                    sendBroadcast(mIntent);
                    Toast.makeText(getApplicationContext(), "添加成功", Toast.LENGTH_SHORT)
                            .show();
                    setResult(1013);
                    finish();
                }
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {

            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // ErrorOperation maps the SDK error to a message; the form stays open.
                String sErrorMsg = ErrorOperation.getErrorMessage(scError,
                        AddBmiRecordActivity.this);
                Toast.makeText(getApplicationContext(), sErrorMsg, Toast.LENGTH_SHORT)
                        .show();
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {

            }
        };
    }

    /**
     * Formats epoch milliseconds with seconds, the form stored in mMeasureTime after a pick;
     * DateFormat.format accepts the Long as a Number of milliseconds.
     */
    private static String getStringDate(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = formatter.format(time);
        return date;
    }

    /**
     * Same as getStringDate but to the minute, matching the label's startup format.
     */
    private static String getYMDHMDate(Long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date = formatter.format(time);
        return date;
    }

    private void showDialog() {
        // The picker opens at the current time, not at the last chosen one.
        DateTimePickerDialog dataDialog = new DateTimePickerDialog(this,
                System.currentTimeMillis());
        dataDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                // The label and the upload value are set from the same millisecond value, each in
                // its own format.
                mTime.setText(getYMDHMDate(date));
                mMeasureTime = getStringDate(date);
            }
        });
        dataDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button finishes without saving; the time label opens the picker.
            case R.id.activity_title_layout_btn_back:
                finish();
                break;

            case R.id.health_record_add_bg_assess_time_textview:
                showDialog();
                break;

            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page timing is reported manually here because automatic activity tracking was turned off
        // in setContentView; the start and end calls must stay paired with onPause.
        MobclickAgent.onPageStart("添加BMI数据");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("添加BMI数据");
        MobclickAgent.onPause(this);
    }
}
