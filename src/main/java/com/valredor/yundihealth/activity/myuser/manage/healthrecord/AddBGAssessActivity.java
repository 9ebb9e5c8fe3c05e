/*
 * Adds a blood-glucose assessment for the user passed in "userinfo". The text is written on this
 * screen and saved through addMeasurement with data type "bg" and the current time. When
 * Utils.getStaffInfo returns staff, that staff member is recorded as the assessor. The screen
 * closes with result 1009 only when the server reports success code 3000.
 */
package com.valredor.yundihealth.activity.myuser.manage.healthrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCMeasurementModel;
import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;

/**
 * 添加血糖评估（评估人为当前登录的员工）
 */
public class AddBGAssessActivity extends TitleActivity {

    private EditText mContent;
    private SCUserModel mScUserModel;

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.addBGAssess);
        mTopTitleMenu.setText(R.string.button_confirm);
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAssess();
            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_myuser_manage_health_record_add_bg_assess);
        Bundle bundle = getIntent().getExtras();
        // The user stays null when the extra is missing, and saving then does nothing.
        if (bundle != null && bundle.get("userinfo") != null) {
            mScUserModel = (SCUserModel) bundle.get("userinfo");
        }
    }

    @Override
    protected void initWidget() {
        mContent = (EditText) findViewById(R.id.health_record_add_bg_assess_content_edittext);
    }

    @Override
    protected void startInvoke() {
    }

    /**
     * Content is trimmed first, so text made only of spaces shows the empty toast.
     */
    private void saveAssess() {
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplicationContext(), R.string.empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing user stops the save silently, after the content check has passed.
        if (mScUserModel == null) {
            return;
        }
        // A null staff result leaves the person fields unset; the assessment is still saved.
        SCStaffModel staff = Utils.getStaffInfo(getApplicationContext());
        SCMeasurementModel model = new SCMeasurementModel();
        model.setDataType("bg");
        model.setUserId(mScUserModel.getUserId());
        model.setDataId(mScUserModel.getUserId()); // the data assessed: this user's glucose records
        if (staff != null) {
            model.setPersonId(staff.getPersonID());
            model.setPersonName(staff.getPersonName());
        }
        model.setRecordDate(Utils.getCurrentTime());
        model.setContent(content);
        showProgressDialog();
        SCSDKOpenAPI.getInstance(this).addMeasurement(model, new SCResultInterface() {
            @Override
            public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
                dismissProgressDialog();
                // Any other success code only dismisses the dialog and keeps the screen open.
                if (3000 == scInformation.getSuccessCode()) {
                    hiddenKeyboart();
                    Toast.makeText(getApplicationContext(), R.string.add_success, Toast.LENGTH_SHORT).show();
                    // The caller sees 1009 and no data.
                    setResult(1009);
                    finish();
                }
            }

            @Override
            public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
                dismissProgressDialog();
                // ErrorOperation turns the SDK error into the text shown.
                Toast.makeText(getApplicationContext(), ErrorOperation.getErrorMessage(scError, getApplicationContext()), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(SCSuccess scInformation, SCError scError) {
            }

            @Override
            public void onCancle(SCSuccess scInformation, SCError scError) {
            }
        }, SCEnum.STYLE_GETDATA.SERVERONLY);
    }
}
