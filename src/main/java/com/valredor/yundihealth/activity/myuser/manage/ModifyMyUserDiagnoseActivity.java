/*
 * Edits the diagnosis text of the user whose SCUserModel arrives under the "userinfo" extra.
 * setContentView inflates the layout and prefills the text field from that model. The save button
 * writes the trimmed text into both the user model and an AddMyUserInformationModel, then sends
 * the user model to the server. Success code 3000 broadcasts the change, returns the edit model
 * under "userinfomodify" with result code 101 and closes. Any other success code or a failure
 * shows a failure message and keeps the screen open.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 添加诊断信息
 *
 */
public class ModifyMyUserDiagnoseActivity extends TitleActivity {
    private EditText mValueClearEditText;
    private AddMyUserInformationModel addMyUserInformationModel = new AddMyUserInformationModel();
    private SCUserModel mScUserModel;
    private Intent mIntent;
    private Bundle mBundle;
    /**
     * Result code given to setResult so the caller can tell the diagnosis was changed.
     */
    private final int CODE_MODIFY = 101;

    @Override
    protected void changeTitleText() {
        mTopTitleTextView.setText(getResources().getString(R.string.pressure_disease_type));
        mTopTitleMenu.setText(R.string.add_myuser_menu_text);
        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The same trimmed text is stored in the edit model returned to the caller and in
                // the user model sent to the server.
                addMyUserInformationModel.setValue(mValueClearEditText.getText().toString().trim());
                addMyUserInformationModel.setListType(AddMyUserInformationModel.MYUSERINFO.HEALTHINFO);
                addMyUserInformationModel.setLintType(4);

                // mScUserModel is set only when the screen was opened with extras, so saving
                // depends on that extra being present.
                mScUserModel.setDiagnose(mValueClearEditText.getText().toString().trim());
                showProgressDialog();
                SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
            }
        });
    }

    @Override
    protected void initWidget() {

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_add_myuser_diagnose);
        // The text field is looked up right after inflating because it is filled just below;
        // initWidget and startInvoke do nothing.
        mValueClearEditText = (EditText) findViewById(R.id.add_myuser_diagnose_edittext);
        if (getIntent().getExtras() != null) {
            mIntent = getIntent();
            mBundle = mIntent.getExtras();
            mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
            // When extras exist the "userinfo" entry must hold a model, since getDiagnose is
            // called on it without a null check.
            String value = mScUserModel.getDiagnose();
            mValueClearEditText.setText(value);
        }

    }

    @Override
    protected void startInvoke() {

    }

    private SCResultInterface modifyUserInfo() {

        return new SCResultInterface() {

            @Override
            public <T> void onSuccess(T result, SCSuccess successInfo, SCError errInfo) {
                dismissProgressDialog();
                // A result counts as saved only when successInfo is present and its code is 3000.
                if (successInfo != null && successInfo.getSuccessCode() == 3000) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
                    mScUserModel = (SCUserModel) result;
                    Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
                    intent.setPackage(getPackageName());
                    // The broadcast reuses the starting bundle and is limited to this app by
                    // setPackage.
                    intent.putExtras(mBundle);
                    sendBroadcast(intent);
                    // The edit model is added to the bundle after the broadcast, so only the
                    // caller's result contains "userinfomodify".
                    mBundle.putSerializable("userinfomodify", addMyUserInformationModel);
                    mIntent.putExtras(mBundle);
                    setResult(CODE_MODIFY, mIntent);
                    hiddenKeyboart();
                    finish();
                } else {
                    // Any other success code is treated like a failure, and the screen stays open
                    // for another try.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(SCSuccess paramSCSuccess, SCError paramSCError) {

            }

            @Override
            public void onFailure(SCSuccess successInfo, SCError errInfo, Throwable throwable) {
                dismissProgressDialog();
                // The progress dialog is dismissed in both callbacks, so it never stays up after
                // the request ends.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancle(SCSuccess paramSCSuccess, SCError paramSCError) {

            }
        };
    }

}
