/*
 * Asks whether a member has a chronic disease using two of the life-style layout's checkboxes,
 * labelled from Utils.praserIsChronic for "1" and "0". The incoming "userinfo" model holds the
 * display text, which is turned into "1" or "0" to preset the boxes. onClick keeps the two boxes
 * mutually exclusive. Saving stores "1", "0" or null in the model and returns it with result code
 * 101.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 是否慢性病（是：1，否：0）
 * 传入：userinfo（AddMyUserInformationModel），保存后以 101 返回 userinfo
 */
public class AddMyUserIsChronicActivity extends TitleActivity {

	protected CheckBox mYesCheckBox, mNoCheckBox;

	protected AddMyUserInformationModel mModel;

	/* 当前值：1 是，0 否 */
	protected String mIsChronic;

	protected final int CODE_MODIFY = 101;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.user_chronic_diseases);
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With neither box checked, e.g. after unticking the checked one, null is saved.
				String value = null;
				if (mYesCheckBox.isChecked()) {
					value = "1";
				} else if (mNoCheckBox.isChecked()) {
					value = "0";
				}
				saveValue(value);
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		if (getIntent().getExtras() != null) {
			mModel = (AddMyUserInformationModel) getIntent().getExtras().getSerializable("userinfo");
			// An empty or missing value leaves mIsChronic null, so neither box starts checked.
			if (mModel != null && mModel.getValue() != null && mModel.getValue().length() > 0) {
				// Compares display text, not codes: a value equal to the "1" label gives "1", and
				// any other non-empty text gives "0".
				mIsChronic = mModel.getValue().equals(Utils.praserIsChronic("1")) ? "1" : "0";
			}
		}
	}

	@Override
	protected void initWidget() throws Exception {
		mYesCheckBox = (CheckBox) findViewById(R.id.life_style_checkbox_one);
		mNoCheckBox = (CheckBox) findViewById(R.id.life_style_checkbox_two);
		// Only two answers are needed, so the extra boxes in the shared layout are hidden.
		findViewById(R.id.life_style_checkbox_three).setVisibility(View.GONE);
		findViewById(R.id.life_style_checkbox_four).setVisibility(View.GONE);
		findViewById(R.id.life_style_checkbox_five).setVisibility(View.GONE);
	}

	@Override
	protected void startInvoke() throws Exception {
		mYesCheckBox.setText(Utils.praserIsChronic("1"));
		mNoCheckBox.setText(Utils.praserIsChronic("0"));
		mYesCheckBox.setChecked("1".equals(mIsChronic));
		mNoCheckBox.setChecked("0".equals(mIsChronic));
		// Registers this activity, so ticking one box clears the other.
		mYesCheckBox.setOnClickListener(this);
		mNoCheckBox.setOnClickListener(this);
	}

	/**
	 * 保存：返回给调用页面
	 */
	protected void saveValue(String value) {
		// Creates a model when none came in, so a result is still returned.
		mModel = mModel == null ? new AddMyUserInformationModel() : mModel;
		mModel.setValue(value);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", mModel);
		intent.putExtras(bundle);
		setResult(CODE_MODIFY, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_title_layout_btn_back:
			finish();
			break;
		case R.id.life_style_checkbox_one:
			// Ticking yes clears no, and ticking no clears yes; each box toggles its own state.
			mNoCheckBox.setChecked(false);
			break;
		case R.id.life_style_checkbox_two:
			mYesCheckBox.setChecked(false);
			break;
		default:
			break;
		}
	}
}
