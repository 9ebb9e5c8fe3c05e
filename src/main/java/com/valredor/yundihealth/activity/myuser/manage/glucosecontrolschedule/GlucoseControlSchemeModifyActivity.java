/*
 * Edits one field of a glucose control scheme and returns the updated model to the caller.
 * setContentView captures the input box and the intent extras. initWidget reads the current value,
 * title, field type and model from those extras and sets the hint. The title menu's listener
 * validates the input and writes it into the model field chosen by the type. It then finishes with
 * RESULT_OK and the model under "glucoseControlSchedule".
 */
package com.valredor.yundihealth.activity.myuser.manage.glucosecontrolschedule;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.valredor.sdk.model.SCGlucoseControlModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.activity.widget.ClearEditText;

/**
 * 修改糖尿病控制方案其他信息Activity
 */
public class GlucoseControlSchemeModifyActivity extends TitleActivity {

	private Bundle mBundle;

	private ClearEditText mValueClearEditText;
	/**
	 * mType picks the field the listener writes: 0 name, 1 HbA1c, 2 preprandial, 3 preprandial
	 * max, 4 postprandial, 5 postprandial max.
	 */
	private String mValue, mTitle, mGlucoseControlType;
	private int mType;

	private SCGlucoseControlModel mScGlucoseControlModel;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		// 设置txt为menu，重要的标记，重要!!!
		mTopTitleMenu.setText(R.string.add_myuser_menu_text);
		mTopTitleTextView.setText(mTitle);
		mTopTitleMenu.setOnClickListener(modifyGlucoseControlInfo());
	}

	@Override
	protected void initWidget() {
		// Values are read only when the model extra exists; otherwise mType stays 0 and the box is
		// given a null value.
		if (mBundle != null && mBundle.get("glucoseControlSchedule") != null) {
			mValue = mBundle.get("value").toString().trim();
			mTitle = mBundle.getString("title").toString().trim();
			mType = mBundle.getInt("type");
			// Defaults to "3" when absent; only that value gets the preprandial hint for type 2.
			mGlucoseControlType = mBundle.getString("glucosecontroltype", "3");
			mScGlucoseControlModel = (SCGlucoseControlModel) mBundle
					.get("glucoseControlSchedule");
		}
		switch (mType) {
		case 0:
			mValueClearEditText.setInputType(InputType.TYPE_CLASS_TEXT);
			break;

		case 1:
			mValueClearEditText.setHint(R.string.glucose_control_hbalc_hint);
			break;

		case 2:
			if (mGlucoseControlType.equals("3")) {
				mValueClearEditText
						.setHint(R.string.glucose_control_preprandial_hint);
			}
			break;

		case 4:
			mValueClearEditText.setHint(R.string.glucose_control_postprandial_hint);
			break;

		default:
			break;
		}

		// The current value is preset so the user edits it rather than typing it from scratch.
		mValueClearEditText.setText(mValue);
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.activity_change_values);
		mValueClearEditText = (ClearEditText) findViewById(R.id.change_values_clearedt);

		if (getIntent() != null && getIntent().getExtras() != null) {
			mBundle = getIntent().getExtras();
		}
	}

	@Override
	protected void startInvoke() {

	}

	private View.OnClickListener modifyGlucoseControlInfo() {

		return new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Utils.getStaffInfo(getApplicationContext());
				// Empty input, then input that Utils flags as containing invalid characters, each
				// shows a toast and leaves the screen open.
				if (Utils.isEmpty(mValueClearEditText.getText().toString())) {
					Toast.makeText(getApplicationContext(),
							R.string.usercenter_modify_text,
							Toast.LENGTH_SHORT).show();
				} else if (Utils.containInvalidCharacter(mValueClearEditText
						.getText().toString().trim())) {
					Toast.makeText(getApplicationContext(),
							R.string.invalid_text_error, Toast.LENGTH_SHORT)
							.show();
				} else {
					String value = mValueClearEditText.getText().toString()
							.trim();
					switch (mType) {
					case 0:
						mScGlucoseControlModel.setGlucoseControlName(value);
						break;

					case 1:
						mValueClearEditText.setInputType(InputType.TYPE_CLASS_PHONE);
						mScGlucoseControlModel.setHbAlc(value);
						break;

					case 2:
						mValueClearEditText.setInputType(InputType.TYPE_CLASS_PHONE);
						// Types 2 to 5 parse the text as a double, so non-numeric text throws
						// here. The value is stored rounded to one decimal: "6.26" becomes "6.3"
						// and "5" becomes "5.0". String.format uses the default locale, so the
						// decimal separator follows it.
						double doublePraValue = Double
								.parseDouble(value);
						mScGlucoseControlModel
								.setPreprandialGlucose(String.format("%.1f", doublePraValue).toString());
						break;

					case 3:
						mValueClearEditText.setInputType(InputType.TYPE_CLASS_PHONE);
						double doublePraMaxValue = Double.parseDouble(value);
						mScGlucoseControlModel
								.setPreprandialGlucoseMax(String.format("%.1f", doublePraMaxValue).toString());
						break;

					case 4:
						mValueClearEditText.setInputType(InputType.TYPE_CLASS_PHONE);
						double doublePostValue = Double
								.parseDouble(value);
						mScGlucoseControlModel
								.setPostprandialGlucose(String.format("%.1f", doublePostValue).toString());
						break;

					case 5:
						mValueClearEditText.setInputType(InputType.TYPE_CLASS_PHONE);
						double doublePostMaxValue = Double.parseDouble(value);
						mScGlucoseControlModel
								.setPostprandialGlucoseMax(String.format("%.1f", doublePostMaxValue).toString());
						break;

					default:
						break;
					}
					hiddenKeyboart();
					Intent intent = new Intent();
					// The edited model goes back under the same key the incoming bundle used for
					// it.
					intent.putExtra("glucoseControlSchedule",
							mScGlucoseControlModel);
					setResult(RESULT_OK, intent);
					finish();
				}
			}
		};
	}
}
