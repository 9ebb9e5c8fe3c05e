/*
 * Lets the user choose between two sleep options and returns the choice on the user-information
 * model from the "userinfo" extra. The model is read from the launch intent in setContentView, and
 * the two boxes are wired in startInvoke. onClick keeps the boxes mutually exclusive, and the save
 * menu runs addSleepData, which stores "0" or "1" and finishes with result code 101.
 */
package com.valredor.yundihealth.activity.myuser.lifestyle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

public class AddLifeSleepActivity extends TitleActivity {
	private View mLineOne;
	private CheckBox mDrinkCboxOne,mDrinkCboxTwo;
	private SCUserModel scUserModel = new SCUserModel();
	private AddMyUserInformationModel addMyUserInformationModel;
	private final int CODE_MODIFY = 101;
	private Bundle mBundle;
	private Intent mIntent;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.myuser_life_style_sleep);
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addSleepData();
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		// Model, bundle and intent are set only when the launch intent has extras.
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			addMyUserInformationModel = (AddMyUserInformationModel) mBundle.getSerializable("userinfo");
		}
	}

	@Override
	protected void initWidget() throws Exception {
		mLineOne = findViewById(R.id.life_style_view_line_1);
		mDrinkCboxOne = (CheckBox) findViewById(R.id.life_style_checkbox_one);
		mDrinkCboxTwo = (CheckBox) findViewById(R.id.life_style_checkbox_two);
	}

	/**
	 * Only one separator line and the first two boxes are used; this screen does not touch the
	 * other boxes of the shared layout.
	 */
	@Override
	protected void startInvoke() throws Exception {
		mLineOne.setVisibility(View.VISIBLE);
		mDrinkCboxOne.setText(R.string.life_sleep_one);
		mDrinkCboxTwo.setText(R.string.life_sleep_two);
		
		mDrinkCboxOne.setOnClickListener(this);
		mDrinkCboxTwo.setOnClickListener(this);
	}
	
	/**
	 * 保存所选的睡眠选项并返回结果
	 */
	private void addSleepData() {
		// Reset to null first, so with neither box checked the saved value is null; box one gives
		// "0" and box two gives "1".
		addMyUserInformationModel.setValue(null);
		if (mDrinkCboxOne.isChecked()) {
			addMyUserInformationModel.setValue("0");
		} else if (mDrinkCboxTwo.isChecked()) {
			addMyUserInformationModel.setValue("1");
		}

		// The result carries the model back under "userinfo" with code 101; without that entry,
		// the screen stays open.
		if (mBundle != null && mBundle.get("userinfo") != null) {
			mBundle.putSerializable("userinfo", addMyUserInformationModel);
			mIntent.putExtras(mBundle);
			setResult(CODE_MODIFY, mIntent);
			finish();
		}
	}

	/**
	 * Because a CheckBox toggles itself before this runs, each case only clears the other box, and
	 * clicking the checked box again leaves both unchecked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_title_layout_btn_back:
			finish();
			break;
		case R.id.life_style_checkbox_one:
			mDrinkCboxTwo.setChecked(false);
			break;
		case R.id.life_style_checkbox_two:
			mDrinkCboxOne.setChecked(false);
			break;
		default:
			break;
		}
	}
}
