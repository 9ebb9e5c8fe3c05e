/*
 * Screen that collects a feedback message, checks it and submits it through the SDK.
 * setContentView loads the layout and binds the input fields. changeTitleText sets up the title
 * bar, and its menu item's click runs verifyData. When that passes, a progress dialog is shown and
 * a model is sent with the staff person ID and the trimmed message. The result callback closes the
 * dialog, then either shows a success toast and finishes the screen or shows a failure toast.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCFeedBackModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ClearEditText;

public class UserCenterFeedBackActivity extends TitleActivity {

    private EditText mEtFeedbackContent;
    private ClearEditText mEtPhoneNumber;
    private TextView mTvFeedBack;

    /**
     * Receives the submit result; onSuccess and onFailure both dismiss the progress dialog opened
     * by the click handler, so it does not stay up after a reply.
     */
    private SCResultInterface addFeedBackResultInterface = new SCResultInterface() {

        @Override
        public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
            dismissProgressDialog();
            toastPrintShort(UserCenterFeedBackActivity.this, R.string.feedback_submit_successful);
            // Finishing after success closes the screen, and the typed message is dropped with it.
            finish();
        }

        @Override
        public void onFinish(SCSuccess scInformation, SCError scError) {

        }

        @Override
        public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
            dismissProgressDialog();
            // Each branch, including any unlisted code, shows the same failure toast; the screen
            // stays open so the user can send again.
            switch (scError.getErrorCode()) {
                case 103:
                    toastPrintShort(UserCenterFeedBackActivity.this, R.string.feedback_submit_failed);
                    break;
                case 202:
                    toastPrintShort(UserCenterFeedBackActivity.this, R.string.feedback_submit_failed);
                    break;
                default:
                    toastPrintShort(UserCenterFeedBackActivity.this, R.string.feedback_submit_failed);
                    break;

            }

        }

        @Override
        public void onCancle(SCSuccess scInformation, SCError scError) {

        }
    };

    @Override
    protected void changeTitleText() {
        displayTitleLayout(3);
        mTopTitleTextView.setText(R.string.feedback_title_text);
        mTopTitleMenu.setText(R.string.feedback_confirm_to_submit);

        mTopTitleMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Validation runs before the dialog is shown, so invalid input only gives a toast
                // and moves focus back to the field.
                boolean rslt = verifyData();
                if (rslt) {
                    showProgressDialog();
                    SCFeedBackModel scFeedBackModel = new SCFeedBackModel();
                    scFeedBackModel.setUserType(2);
                    // The user ID comes from the stored staff info; a null person ID would make
                    // toString throw here.
                    scFeedBackModel.setUserId(Utils.getStaffInfo(UserCenterFeedBackActivity.this).getPersonID().toString().trim());
                    scFeedBackModel.setMessage(mEtFeedbackContent.getText().toString().trim());
                    // The outcome arrives later in addFeedBackResultInterface rather than as a
                    // return value.
                    SCSDKOpenAPI.getInstance(
                            getApplicationContext()).addFeedBackData(scFeedBackModel, addFeedBackResultInterface, SCEnum.STYLE_GETDATA.SERVERONLY);
                }
            }
        });
    }

    @Override
    protected void initWidget() throws Exception {

    }

    @Override
    protected void startInvoke() throws Exception {

    }

    @Override
    protected void setContentView() throws Exception {
        setContentView(R.layout.activity_usercenter_feedback);
        // These fields are read later by the click handler and verifyData.
        mEtFeedbackContent = (EditText) findViewById(R.id.et_feedback);
        mEtPhoneNumber = (ClearEditText) findViewById(R.id.et_phone_num);
    }

    /**
     * Returns true only when the trimmed text is non-empty and at most 100 characters. For
     * example, "  hi  " trims to 2 characters and passes, while text of only spaces or 101
     * characters fails with a toast and focus on the field.
     */
    private boolean verifyData() {
        boolean result = false;
        String strFeeadBackContent = mEtFeedbackContent.getText().toString();
        if (strFeeadBackContent.trim().equals("")) {
            toastPrintShort(this, R.string.feedback_submit_failed_feedback_is_null);
            mEtFeedbackContent.requestFocus();
        } else if (strFeeadBackContent.trim().length() > 100) {
            toastPrintShort(this, R.string.feedback_submit_exceed_max);
            mEtFeedbackContent.requestFocus();
        } else {
            result = true;
        }
        return result;
    }
}
