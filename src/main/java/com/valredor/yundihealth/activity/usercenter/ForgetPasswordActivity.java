/*
 * Resets a staff password with an SMS verification code. The code button validates the phone
 * number, starts the TimeButton countdown and requests a code. The submit button checks that all
 * three fields are filled, that the password is 6 to 16 characters and that the phone format is
 * valid, then calls the reset with a progress dialog. Each request has its own callback; a
 * successful reset returns the phone number as "mobile" with RESULT_OK and finishes.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.TimeButton;

/**
 * 忘记密码：手机号获取验证码，输入验证码和新密码后重置密码，
 * 成功后把手机号("mobile")返回给登录界面
 */
public class ForgetPasswordActivity extends TitleActivity implements View.OnClickListener {

	/**
	 * The country code sent with every verification code request.
	 */
	private static final String COUNTRY_ID = "86";

	private EditText mAccountEditText;
	private EditText mVerifyMsgEditText;
	private EditText mPasswordEditText;

	private TimeButton mGetVerifyMsgButton;
	private Button mSubmitButton;

	/**
	 * On success this only shows a toast and lets the countdown keep running.
	 */
	private SCResultInterface mGetVerifyMsgInterface = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
			Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), R.string.register_get_security_code_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			// Stopping the timer restores the button label so the user can request a code again.
			mGetVerifyMsgButton.stopTimer(getResources().getString(R.string.getverifycode));
			// A message mapped for the forgot-password case is shown when available; otherwise a
			// generic failure text is shown.
			String msg = ErrorOperation.getResponseMessage(scError, ErrorOperation.SCENE_FORGETPASSWORD);
			if (!Utils.isEmpty(msg)) {
				Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ForgetPasswordActivity.this, getString(R.string.register_get_security_code_failure), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {

		}
	};

	private SCResultInterface mResetPasswordInterface = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
			// The dialog was opened in onClick right after the reset call.
			dismissProgressDialog();
			Toast.makeText(ForgetPasswordActivity.this.getApplicationContext(), R.string.forget_password_reset_success, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			// The number is read from the field when the reset succeeds, not when the request was
			// sent.
			intent.putExtra("mobile", mAccountEditText.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			dismissProgressDialog();
			String msg = ErrorOperation.getResponseMessage(scError, ErrorOperation.SCENE_FORGETPASSWORD);
			if (!Utils.isEmpty(msg)) {
				Toast.makeText(ForgetPasswordActivity.this, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ForgetPasswordActivity.this, getString(R.string.forget_password_reset_failure), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {

		}
	};

	@Override
	protected void changeTitleText() {
		displayTitleLayout(1);
		mTopTitleTextView.setText(R.string.forget_password_title);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_usercenter_forget_password);
	}

	@Override
	protected void initWidget() {
		mAccountEditText = (EditText) findViewById(R.id.usercenter_forget_password_phone_edittext);
		mVerifyMsgEditText = (EditText) findViewById(R.id.usercenter_forget_password_verifycode_edittext);
		mPasswordEditText = (EditText) findViewById(R.id.usercenter_forget_password_password_edittext);
		mGetVerifyMsgButton = (TimeButton) findViewById(R.id.usercenter_forget_password_get_verifycode_button);
		mSubmitButton = (Button) findViewById(R.id.usercenter_forget_password_submit_button);

		mGetVerifyMsgButton.setOnClickListener(this);
		mSubmitButton.setOnClickListener(this);
	}

	@Override
	protected void startInvoke() {

	}

	@Override
	public void onClick(View view) {
		super.onClick(view);

		switch (view.getId()) {
		case R.id.usercenter_forget_password_get_verifycode_button:
			// Whitespace-only input counts as empty, because the text is trimmed first.
			if (mAccountEditText.getText() == null || TextUtils.isEmpty(mAccountEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_user, Toast.LENGTH_SHORT).show();
			} else if (!Utils.isMobilePhoneNumberLoose(mAccountEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.login_isphone_error, Toast.LENGTH_SHORT).show();
			} else {
				String account = mAccountEditText.getText().toString().trim();
				// The countdown starts before the request, so the button is already counting while
				// the request is in flight.
				mGetVerifyMsgButton.startTimer();
				SCSDKOpenAPI.getInstance(this).staffRegisteredRequestVerfityMsg(account, COUNTRY_ID, mGetVerifyMsgInterface);
			}
			break;
		case R.id.usercenter_forget_password_submit_button:
			if (mAccountEditText.getText() == null || TextUtils.isEmpty(mAccountEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_user, Toast.LENGTH_SHORT).show();
			} else if (mVerifyMsgEditText.getText() == null || TextUtils.isEmpty(mVerifyMsgEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_code, Toast.LENGTH_SHORT).show();
			} else if (mPasswordEditText.getText() == null || TextUtils.isEmpty(mPasswordEditText.getText().toString().trim())) {
				Toast.makeText(getApplicationContext(), R.string.register_input_pwd, Toast.LENGTH_SHORT).show();
			} else {
				String password = mPasswordEditText.getText().toString().trim();
				// The length is measured after trimming; for example, 5 characters are rejected
				// and 6 or 16 are accepted. This check runs before the phone format check, so a
				// short password is reported first.
				if (password.length() > 16 || password.length() < 6) {
					Toast.makeText(getApplicationContext(), R.string.register_password_check, Toast.LENGTH_SHORT).show();
				} else if (!Utils.isMobilePhoneNumberLoose(mAccountEditText.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(), R.string.login_isphone_error, Toast.LENGTH_SHORT).show();
				} else {
					String account = mAccountEditText.getText().toString().trim();
					String code = mVerifyMsgEditText.getText().toString().trim();
					SCSDKOpenAPI.getInstance(this).staffResetPassword(account, password, code, mResetPasswordInterface);
					// The dialog is closed in both onSuccess and onFailure of
					// mResetPasswordInterface.
					showProgressDialog();
				}
			}
			break;
		default:
			break;
		}
	}
}
