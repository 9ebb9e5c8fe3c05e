/*
 * Runs the phone-number registration screen. The screen checks the input, asks the SDK for an SMS
 * verification code, and then submits the account, code and password. On success it finishes and
 * hands the mobile number and password back to its caller as the activity result. Each SDK call
 * reports back through one of two callback objects. In debuggable builds, a shake of the device
 * reveals a panel for switching the server base URL. Through a spinner or a typed address, that
 * panel re-points the SDK singletons.
 */
package com.valredor.yundihealth.activity.usercenter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valredor.sdk.ValredorSDKAgent;
import com.valredor.sdk.api2.ValredorAPIImpl;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.util.ShakeDetector;
import com.valredor.yundihealth.BanTingApplication;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.common.ErrorOperation;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.TimeButton;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends TitleActivity implements View.OnClickListener, ShakeDetector.Listener {

	private Spinner mHackSpinner;
	private Button mHackButton;
	private EditText mHackUrlEditText;

	private EditText mAccountEditText;
	private EditText mVerifyMsgEditText;
	private EditText mPasswordEditText;
	private TextView mCountryIdTextView;
	private TextView mClauseTextView;

	private TimeButton mGetVerifyMsgButton;
	private Button mRegisterButton;

	/**
	 * Callback for the verification-code request. Success only shows a toast. Failure stops the
	 * countdown that onClick started, so the button shows its normal label again and the user can
	 * ask once more.
	 */
	private SCResultInterface mGetVerifyMsgInterface = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
			Toast.makeText(RegisterActivity.this.getApplicationContext(), R.string.register_get_security_code_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			mGetVerifyMsgButton.stopTimer(getResources().getString(R.string.getverifycode));
			// If ErrorOperation returns an empty message, the generic failure string is shown
			// instead.
			String msg = ErrorOperation.getResponseMessage(scError, 1);
			if (!Utils.isEmpty(msg)) {
				Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, getString(R.string.register_get_security_code_failure), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {

		}
	};

	/**
	 * Callback for the registration call. Both outcomes close the progress dialog that onClick
	 * opened after calling staffRegister.
	 */
	private SCResultInterface mRegisterInterface = new SCResultInterface() {

		@Override
		public <T> void onSuccess(T t, SCSuccess scInformation, SCError scError) {
			dismissProgressDialog();
			Toast.makeText(RegisterActivity.this.getApplicationContext(), R.string.register_success, Toast.LENGTH_SHORT).show();
			Intent intent = new Intent();
			// This looks the phone field up again before reading it. It is the same view id that
			// initWidget bound.
			mAccountEditText = (EditText) findViewById(R.id.usercenter_register_phone_edittext);
			// The trimmed mobile number and password go back in the result intent under the keys
			// "mobile" and "password". setResult must come before finish so that the caller
			// receives RESULT_OK with these extras.
			intent.putExtra("mobile", mAccountEditText.getText().toString().trim());
			intent.putExtra("password", mPasswordEditText.getText().toString().trim());
			setResult(RESULT_OK, intent);
			finish();
		}

		@Override
		public void onFinish(SCSuccess scInformation, SCError scError) {

		}

		@Override
		public void onFailure(SCSuccess scInformation, SCError scError, Throwable throwable) {
			dismissProgressDialog();
			String msg = ErrorOperation.getResponseMessage(scError, 1);
			if (!Utils.isEmpty(msg)) {
				Toast.makeText(RegisterActivity.this, msg, Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(RegisterActivity.this, getString(R.string.Registration_failed), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		public void onCancle(SCSuccess scInformation, SCError scError) {

		}
	};

	@Override
    protected void changeTitleText() {
        // Uses title layout 1, the same layout as the terms screen, with the register caption.
        displayTitleLayout(1);
        mTopTitleTextView.setText(R.string.register);
    }

    @Override
    protected void initWidget() {
        // Binds the form views and routes the terms link and both buttons to this activity's
        // onClick.
        mAccountEditText = (EditText) findViewById(R.id.usercenter_register_phone_edittext);
        mVerifyMsgEditText = (EditText) findViewById(R.id.usercenter_register_verifycode_edittext);
        mPasswordEditText = (EditText) findViewById(R.id.usercenter_register_password_edittext);
        mGetVerifyMsgButton = (TimeButton) findViewById(R.id.usercenter_register_get_verifycode_button);
        mRegisterButton = (Button) findViewById(R.id.usercenter_register_submit_button);
        mCountryIdTextView = (TextView) findViewById(R.id.usercenter_register_countryid_textview);
        mClauseTextView = (TextView) findViewById(R.id.usercenter_register_account_license_textview);

        mClauseTextView.setOnClickListener(this);
        mGetVerifyMsgButton.setOnClickListener(this);
        mRegisterButton.setOnClickListener(this);

        // Debug builds allow switching the server URL by shaking the device
        if (isInDebugMode(this)) {
        	SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
	        // This activity is the shake listener. Shake detection starts only inside this branch,
	        // so hearShake can fire only here. That is why the hack panel views are bound only in
	        // debug builds.
	        ShakeDetector sd = new ShakeDetector(this);
	        sd.start(sensorManager);
	        mHackView = findViewById(R.id.hack_view);
			mHackSpinner = (Spinner) findViewById(R.id.hack_spinner);
			mHackUrlEditText = (EditText) findViewById(R.id.hack_url);
			mHackButton = (Button) findViewById(R.id.hack_button);
        }
    }

    @Override
    protected void startInvoke() {

    }

    @Override
    public void onClick(View view) {
        // The base class gets the click first, then the register-specific ids are handled.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.usercenter_register_get_verifycode_button:
                // Checks run in this order: a non-empty account, a loose mobile-number check, then
                // a non-empty country code. The first check that fails shows its toast, and
                // nothing is sent.
                if (mAccountEditText.getText() == null || TextUtils.isEmpty(mAccountEditText.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), R.string.register_input_user, Toast.LENGTH_SHORT).show();
                } else if (!Utils.isMobilePhoneNumberLoose(mAccountEditText.getText().toString())) {
                    Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
                } else if (mCountryIdTextView.getText() == null || TextUtils.isEmpty(mCountryIdTextView.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), R.string.AreaCode_is_not_available, Toast.LENGTH_SHORT).show();
                } else {
                    // The button turns gray and the timer starts before the SDK request goes out.
                    // mGetVerifyMsgInterface.onFailure stops the timer again.
                    mGetVerifyMsgButton.setBackgroundResource(R.drawable.sharp_button_gray);
                    String account = mAccountEditText.getText().toString().trim();
                    String countryid = mCountryIdTextView.getText().toString().trim();
                    mGetVerifyMsgButton.startTimer();
                    SCSDKOpenAPI.getInstance(this).staffRequestVerfityMsg(account, countryid, mGetVerifyMsgInterface);
                }
                break;
            case R.id.usercenter_register_submit_button:
                // Submit checks run in this order: account, verification code and password must
                // each be non-empty after trimming. Then the password length is checked, and then
                // the phone format.
                if (mAccountEditText.getText() == null || TextUtils.isEmpty(mAccountEditText.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), R.string.register_input_user, Toast.LENGTH_SHORT).show();
                } else if (mVerifyMsgEditText.getText() == null || TextUtils.isEmpty(mVerifyMsgEditText.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), R.string.register_input_code, Toast.LENGTH_SHORT).show();
                } else if (mPasswordEditText.getText() == null || TextUtils.isEmpty(mPasswordEditText.getText().toString().trim())) {
                    Toast.makeText(getApplicationContext(), R.string.register_input_pwd, Toast.LENGTH_SHORT).show();
                } else {
                    String passwrod = mPasswordEditText.getText().toString().trim();
                    // Passwords from 6 to 16 characters after trimming are accepted. For example,
                    // "abc12" (5) and a 17-character string are rejected, while "abcdef" (6)
                    // passes.
                    if (passwrod.length() > 16 || passwrod.length() < 6) {
                        Toast.makeText(getApplicationContext(), R.string.register_password_check, Toast.LENGTH_SHORT).show();
                    } else if (!Utils.isMobilePhoneNumberLoose(mAccountEditText.getText().toString())) {
                        Toast.makeText(getApplicationContext(), R.string.error_code_301, Toast.LENGTH_SHORT).show();
                    } else {
                        String account = mAccountEditText.getText().toString().trim();
                        String code = mVerifyMsgEditText.getText().toString().trim();
                        String pwd = mPasswordEditText.getText().toString().trim();
                        String deviceToken = "";
                        // Note that staffRegister takes the password before the code, while the
                        // locals are read code first.
                        SCSDKOpenAPI.getInstance(this).staffRegister(account, pwd, code, deviceToken, mRegisterInterface);
                        // The dialog is shown after the request is started. Each branch of
                        // mRegisterInterface dismisses it.
                        showProgressDialog();
                    }
                }
                break;
            case R.id.usercenter_register_account_license_textview:
                openActivity(UserCenterClauseInfo.class);
                break;

            default:
                break;
        }
    }

    @Override
    protected void setContentView() {
        // The activity is registered with the application instance before its layout is inflated.
        BanTingApplication.getInstance().pushActivity(this);
        setContentView(R.layout.activity_usercenter_register);
    }
    
    /**
     * Reports whether the app is built debuggable, using FLAG_DEBUGGABLE. Any exception counts as
     * not debuggable, so the shake panel stays off.
     */
    private boolean isInDebugMode(Context context) {
    	try {
	        ApplicationInfo appinfo = context.getApplicationInfo();
	        return ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    	} catch(Exception e) {
    		return false;
    	}
    }

    private View mHackView;
    /**
     * Holds the base URL to apply: it is set by the spinner selection or replaced by typed text.
     */
    private String mHackUrl;
    /**
     * Guards hearShake so the panel is set up only on the first shake for each activity instance.
     */
    private boolean mHackMode = false;
    /**
     * The map is static, so all instances share it. Filling it again is harmless, because put
     * replaces the value for an existing key.
     */
    private final static Map<String,String> mBuiltInUrlMap = new HashMap<String,String>();
    /**
     * Fills the map of labels to base URLs that the spinner offers.
     */
    private void initTrick(Context _context) {
    	mBuiltInUrlMap.put("YunDi192", "http://192.168.1.128:8080");
    	mBuiltInUrlMap.put("YunDi1217070", "http://203.0.113.25:7070");
    	mBuiltInUrlMap.put("YunDi1215050", "http://203.0.113.25:5050");
    	mBuiltInUrlMap.put("YunDi2182020", "http://203.0.113.156:2020");
    	mBuiltInUrlMap.put("YunDi2187070", "http://203.0.113.156:7070");
		mBuiltInUrlMap.put("YunDi2497010", "http://203.0.113.249:7010");
    	mBuiltInUrlMap.put("YunDiYuMing", "http://health.example");
    }

	@Override
	public void hearShake() {
		if (!mHackMode) {
			mHackMode = true;
			mHackView.setVisibility(View.VISIBLE);
        	initTrick(this);
			// toArray fills keys and returns that same array to the adapter. The spinner position
			// therefore indexes keys directly. HashMap order decides the entry order, not the
			// order of the put calls.
			final String[] keys = new String[mBuiltInUrlMap.keySet().size()];
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, mBuiltInUrlMap.keySet().toArray(keys));
			mHackSpinner.setAdapter(adapter);
			mHackSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Choosing an entry looks up its URL and makes it the pending target.
				mHackUrl = mBuiltInUrlMap.get(keys[position]);
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	    
	    mHackButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isEmpty(mHackUrlEditText.getText().toString().trim())) {
					mHackUrl = mHackUrlEditText.getText().toString().trim();
					if (!mHackUrl.startsWith("http://")) {
						mHackUrl = "http://" + mHackUrl;
					}
				}
				// The URL is handed to the SDK agent first. After that, SCNetUrl is reloaded and
				// ValredorAPIImpl refreshes its URLs, so both refresh calls follow the new value.
				ValredorSDKAgent.init(RegisterActivity.this, mHackUrl);
				SCNetUrl.getInstance().reload();
				ValredorAPIImpl.getInstance(RegisterActivity.this).refreshNetUrl();

				Toast.makeText(RegisterActivity.this, "Change url to:" + mHackUrl, Toast.LENGTH_SHORT).show();
			}
		});
		}
	}
}
