/*
 * Edits a member's family history using five checkboxes and a free-text field. setContentView
 * reads the optional ruleFamilyHistory and familyHistory extras. startInvoke uses the checkboxes
 * created in initWidget to pre-check each box whose label appears in the ";"-separated rule
 * string, and then fills in the text. The title's save button calls addFamilyHistory, which checks
 * the text length, joins the checked labels, and returns an AddMyUserInformationModel of type
 * FAMILYINFO to the caller under result code 101 and the key "userinfo".
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 家族史：勾选项（以“;”分隔）+ 其他
 * 传入：ruleFamilyHistory（可选），保存后以 101 返回 userinfo（FAMILYINFO）
 */
public class AddMyUserFamilyHistoryActivity extends TitleActivity {

	protected CheckBox[] mFamilyCheckBoxs;

	protected EditText mFamilyHistoryEditText;

	/* 已选的家族史 */
	protected String mRuleFamilyHistory;

	/* 其他家族史 */
	protected String mFamilyHistory;

	/**
	 * Passed to setResult as the result code, so the calling page recognises a saved edit by the
	 * value 101.
	 */
	protected final int CODE_MODIFY = 101;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.genetic_history);
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addFamilyHistory();
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_family_history);
		// Both extras are optional; if they are absent, the fields stay null and startInvoke
		// leaves the form blank.
		if (getIntent().getExtras() != null) {
			mRuleFamilyHistory = getIntent().getExtras().getString("ruleFamilyHistory");
			mFamilyHistory = getIntent().getExtras().getString("familyHistory");
		}
	}

	@Override
	protected void initWidget() throws Exception {
		// The order of these five boxes sets the order of the labels in the saved rule string.
		mFamilyCheckBoxs = new CheckBox[] { (CheckBox) findViewById(R.id.family_history_checkbox_one),
				(CheckBox) findViewById(R.id.family_history_checkbox_two),
				(CheckBox) findViewById(R.id.family_history_checkbox_three),
				(CheckBox) findViewById(R.id.family_history_checkbox_four),
				(CheckBox) findViewById(R.id.family_history_checkbox_five) };
		mFamilyHistoryEditText = (EditText) findViewById(R.id.myuser_add_family_history_edittext);
	}

	@Override
	protected void startInvoke() throws Exception {
		if (mRuleFamilyHistory != null) {
			// For example, "A;B;" splits into [A, B] because split drops trailing empty strings. A
			// box is checked only when its visible label exactly equals one of the items, so the
			// labels must match the text addFamilyHistory wrote.
			String[] items = mRuleFamilyHistory.split(";");
			for (CheckBox checkBox : mFamilyCheckBoxs) {
				for (String item : items) {
					if (item.equals(checkBox.getText().toString())) {
						checkBox.setChecked(true);
					}
				}
			}
		}
		if (mFamilyHistory != null) {
			mFamilyHistoryEditText.setText(mFamilyHistory);
		}
	}

	private void addFamilyHistory() {
		String other = mFamilyHistoryEditText.getText().toString().trim();
		// The length is checked after trimming. Text over 100 characters shows a toast and returns
		// nothing, so the page stays open for editing.
		if (other.length() > 100) {
			Toast.makeText(getApplicationContext(), R.string.error_maxlength_basicsymptoms, Toast.LENGTH_SHORT).show();
			return;
		}
		String rule = "";
		for (CheckBox checkBox : mFamilyCheckBoxs) {
			if (checkBox.isChecked()) {
				// Every checked label is followed by ";", so checking two boxes gives "A;B;" and
				// checking none gives an empty string.
				rule = rule + checkBox.getText().toString() + ";";
			}
		}
		AddMyUserInformationModel.CustomObject object = new AddMyUserInformationModel.CustomObject();
		object.ruleFamilyHistory = rule;
		object.familyHistory = other;
		AddMyUserInformationModel model = new AddMyUserInformationModel();
		model.setListType(AddMyUserInformationModel.MYUSERINFO.FAMILYINFO);
		model.setLintType(6);
		model.setCustomValue(object);
		saveValue(model);
	}

	/**
	 * 保存：返回给调用页面
	 */
	protected void saveValue(AddMyUserInformationModel model) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The model travels as a Serializable under "userinfo", and the caller reads it back under
		// that key.
		bundle.putSerializable("userinfo", model);
		intent.putExtras(bundle);
		setResult(CODE_MODIFY, intent);
		// The keyboard is hidden before finish so it does not stay open over the page the user
		// returns to.
		hiddenKeyboart();
		finish();
	}
}
