/*
 * Lets the user pick one of five smoking options and returns the pick as a code string on the
 * user-information model received under the "userinfo" extra. setContentView pulls the model and
 * bundle from the launch intent, and initWidget binds the three lines and five boxes. startInvoke
 * then shows and labels those views and routes their clicks here, so it depends on initWidget
 * having filled the fields. Tapping save calls addSmokeData, which encodes the checked box, writes
 * the model back into the intent and finishes with result code 101.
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

public class AddLifeSmokeActivity extends TitleActivity {
	private View mLineOne, mLineTwo, mLineThree;
	private CheckBox mDrinkCboxOne, mDrinkCboxTwo, mDrinkCboxThree, mDrinkCboxFour, mDrinkCboxFive;
	private SCUserModel scUserModel = new SCUserModel();
	private AddMyUserInformationModel addMyUserInformationModel;
	/**
	 * Result code for a saved choice, so the caller sees 101 rather than RESULT_OK.
	 */
	private final int CODE_MODIFY = 101;
	/**
	 * Launch extras, reused so the result intent carries the model back under the same "userinfo"
	 * key.
	 */
	private Bundle mBundle;
	private Intent mIntent;

	/**
	 * The menu becomes the save button; until it is pressed, box clicks only change the check
	 * marks, not the model.
	 */
	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.myuser_life_style_smoke);
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				addSmokeData();
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		// Nothing is read when the intent has no extras, and the three fields stay null.
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			addMyUserInformationModel = (AddMyUserInformationModel) mBundle.getSerializable("userinfo");
		}
	}

	@Override
	protected void initWidget() throws Exception {
		mLineOne = findViewById(R.id.life_style_view_line_1);
		mLineTwo = findViewById(R.id.life_style_view_line_2);
		mLineThree = findViewById(R.id.life_style_view_line_3);
		mDrinkCboxOne = (CheckBox) findViewById(R.id.life_style_checkbox_one);
		mDrinkCboxTwo = (CheckBox) findViewById(R.id.life_style_checkbox_two);
		mDrinkCboxThree = (CheckBox) findViewById(R.id.life_style_checkbox_three);
		mDrinkCboxFour = (CheckBox) findViewById(R.id.life_style_checkbox_four);
		mDrinkCboxFive = (CheckBox) findViewById(R.id.life_style_checkbox_five);
	}

	@Override
	protected void startInvoke() throws Exception {
		// All three separators and boxes three to five of the shared layout are turned on, since
		// this screen offers five choices.
		mLineOne.setVisibility(View.VISIBLE);
		mLineTwo.setVisibility(View.VISIBLE);
		mLineThree.setVisibility(View.VISIBLE);
		mDrinkCboxThree.setVisibility(View.VISIBLE);
		mDrinkCboxFour.setVisibility(View.VISIBLE);
		mDrinkCboxFive.setVisibility(View.VISIBLE);
		
		mDrinkCboxOne.setText(R.string.life_smoke_one);
		mDrinkCboxTwo.setText(R.string.life_smoke_two);
		mDrinkCboxThree.setText(R.string.life_smoke_three);
		mDrinkCboxFour.setText(R.string.life_smoke_four);
		mDrinkCboxFive.setText(R.string.life_smoke_five);
		
		// Box clicks go to this activity's onClick, which enforces single selection.
		mDrinkCboxOne.setOnClickListener(this);
		mDrinkCboxTwo.setOnClickListener(this);
		mDrinkCboxThree.setOnClickListener(this);
		mDrinkCboxFour.setOnClickListener(this);
		mDrinkCboxFive.setOnClickListener(this);
	}
	
	/**
	 * 保存所选的吸烟选项并返回结果
	 */
	private void addSmokeData() {
		// Clearing the value first means an empty selection saves null rather than an earlier
		// answer.
		addMyUserInformationModel.setValue(null);
		// Boxes are checked top to bottom and the first checked one decides: box one gives "0" and
		// box five gives "4", so, for example, box four checked yields "3".
		if (mDrinkCboxOne.isChecked()) {
			addMyUserInformationModel.setValue("0");
		} else if (mDrinkCboxTwo.isChecked()) {
			addMyUserInformationModel.setValue("1");
		} else if (mDrinkCboxThree.isChecked()) {
			addMyUserInformationModel.setValue("2");
		} else if (mDrinkCboxFour.isChecked()) {
			addMyUserInformationModel.setValue("3");
		} else if (mDrinkCboxFive.isChecked()) {
			addMyUserInformationModel.setValue("4");
		}

		// Only when the launch bundle holds "userinfo" is the updated model put back, the result
		// set with code 101 and the screen closed; otherwise the save press has no visible effect.
		if (mBundle != null && mBundle.get("userinfo") != null) {
			mBundle.putSerializable("userinfo", addMyUserInformationModel);
			mIntent.putExtras(mBundle);
			setResult(CODE_MODIFY, mIntent);
			finish();
		}
	}

	/**
	 * The clicked CheckBox has already toggled when this runs, so each case unchecks just the
	 * other four, and a click on the selected box leaves nothing selected.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Finishing here sets no result, so unsaved choices are lost.
		case R.id.activity_title_layout_btn_back:
			finish();
			break;
		case R.id.life_style_checkbox_one:
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_two:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_three:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_four:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFive.setChecked(false);
			break;
		case R.id.life_style_checkbox_five:
			mDrinkCboxOne.setChecked(false);
			mDrinkCboxTwo.setChecked(false);
			mDrinkCboxThree.setChecked(false);
			mDrinkCboxFour.setChecked(false);
			break;
		default:
			break;
		}
	}
}
