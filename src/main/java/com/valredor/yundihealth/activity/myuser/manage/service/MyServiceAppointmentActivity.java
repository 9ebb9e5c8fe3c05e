/*
 * Books an appointment for one purchased service. The service and user models come from the intent
 * extras, and the current time is shown as the default booking time until the user picks another.
 * Submitting checks the remark length, builds an appointment with status WAIT_CONFIRM and sends it
 * to the server. On success code 3000 the screen broadcasts the update-service action, so the
 * appointment list reloads, and then closes.
 */
package com.valredor.yundihealth.activity.myuser.manage.service;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.litesuits.android.async.Log;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCAppointmentModel;
import com.valredor.sdk.model.SCPurchseServiceModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.Constants;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.utils.DateTimePickerDialog;
import com.valredor.yundihealth.activity.utils.Utils;

public class MyServiceAppointmentActivity extends TitleActivity {

    private static final String TAG = MyServiceAppointmentActivity.class.getSimpleName();
    private Bundle mBundle;
    private SCUserModel mScUserModel;
    private SCPurchseServiceModel mScServiceModel;

    private TextView mAppointmentDateTextView;
    private View mChooseTimeView;
    private EditText mCommentEditText;
    private Button mSubmitButton;

    /**
     * The title is the purchased product's name when a service model was passed in; otherwise it
     * is left unchanged.
     */
    @Override
    protected void changeTitleText() {
        displayTitleLayout(1);
        if (mScServiceModel != null) {
            mTopTitleTextView.setText(mScServiceModel.getProductName());
        }
    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_myservice_appointment);
        if (getIntent() != null && getIntent().getExtras() != null) {
            mBundle = getIntent().getExtras();
            // userinfo is read only when servicemodel is present, so mScUserModel stays null
            // without it and submitting sends nothing.
            if (mBundle != null && mBundle.get("servicemodel") != null) {
                mScServiceModel = (SCPurchseServiceModel) mBundle.get("servicemodel");
                mScUserModel = (SCUserModel) mBundle.get("userinfo");
            }
        }
        mAppointmentDateTextView = (TextView) findViewById(R.id.tv_appointment_date);
        // The display pattern must match the one doAppointment parses back, and the time picker
        // writes the same pattern.
        mAppointmentDateTextView.setText(Utils.getCurrentTime("yyyy年MM月dd日 HH:mm"));
        mCommentEditText = (EditText) findViewById(R.id.et_comment);
        mChooseTimeView = findViewById(R.id.rl_choosetime);
        mChooseTimeView.setOnClickListener(this);
        mSubmitButton = (Button) findViewById(R.id.btn_submit);
        mSubmitButton.setOnClickListener(this);
    }

    @Override
    protected void initWidget() throws Exception {

    }

    @Override
    protected void startInvoke() throws Exception {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view == mChooseTimeView) {
            showChangeTimeDialog();
        } else if (view == mSubmitButton) {
            // The progress dialog is shown before validation; checkInputData dismisses it when the
            // remark is rejected.
            showProgressDialog();
            doAppointment();
        }
    }

    private void showChangeTimeDialog() {
        // The picker always opens at the current time, not at the time currently shown.
        DateTimePickerDialog dialog = new DateTimePickerDialog(this, System.currentTimeMillis());
        dialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long date) {
                mAppointmentDateTextView.setText(Utils.StringPattern(date, "yyyy年MM月dd日 HH:mm"));
            }
        });
        dialog.show();
    }


    private SCResultInterface mSubmitResultInterface = new SCResultInterface() {

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public <T> void onSuccess(T result, SCSuccess scInformation, SCError scError) {
            // Success code 3000 counts as success; any other code dismisses the dialog and shows
            // the failure toast.
            if (3000 == scInformation.getSuccessCode()) {
                Log.e(TAG, "submit success...");
                toastPrintShort(MyServiceAppointmentActivity.this, "预约成功");
                // Tells the appointment list to reload before this screen closes.
                Intent intent = new Intent("com.valredor.broadcast.updateservice");
                sendBroadcast(intent);
                dismissProgressDialog();
                finish();
            } else {
                Log.e(TAG, "submit failed...");
                dismissProgressDialog();
                toastPrintShort(MyServiceAppointmentActivity.this, "预约失败");
            }
        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            dismissProgressDialog();
            toastPrintShort(MyServiceAppointmentActivity.this, "预约失败");
        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {

        }
    };
    
    /**
     * The user id comes from the service model, and the service person's id and name come from the
     * user model. Order ids are turned into strings by concatenation, so an order id of 42 becomes
     * "42". The booking time is converted from the display pattern to "yyyy-MM-dd HH:mm:ss".
     */
    private void doAppointment() {
        if (checkInputData()) {
            if (mScUserModel != null) {
                SCAppointmentModel appointmentModel = new SCAppointmentModel();
                appointmentModel.setUserId(mScServiceModel.getUserId());
                appointmentModel.setPersonid(mScUserModel.getServicePersonId());
                appointmentModel.setPersonName(mScUserModel.getServicePersonName());
                appointmentModel.setOrderId("" + mScServiceModel.getOrderId());
                appointmentModel.setOrderServiceId("" + mScServiceModel.getOrderServiceId());
                appointmentModel.setBookingTime(Utils.StringPattern(mAppointmentDateTextView.getText().toString().trim(), "yyyy年MM月dd日 HH:mm", "yyyy-MM-dd HH:mm:ss"));
                appointmentModel.setBookingStatus(Constants.AppointmentServiceStatus.WAIT_CONFIRM);
                appointmentModel.setRemark(mCommentEditText.getText().toString().trim());
                SCSDKOpenAPI.getInstance(MyServiceAppointmentActivity.this).addAppointment(appointmentModel,
                        mSubmitResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        }
    }

    /**
     * Rejects the remark only when, after trimming, it is non-empty and longer than 100
     * characters. 101 characters fails, while 100 characters or an empty remark passes. On
     * rejection it dismisses the progress dialog opened by onClick and shows a toast.
     */
    private boolean checkInputData() {
        boolean flag = true;
        if (!(!Utils.isEmpty(mCommentEditText.getText().toString().trim()) && mCommentEditText.getText().toString().trim().length() > 100)) {
            flag = true;
        } else {
            dismissProgressDialog();
            toastPrintShort(MyServiceAppointmentActivity.this, "备注长度不能超过100");
            flag = false;
        }
        return flag;
    }
}
