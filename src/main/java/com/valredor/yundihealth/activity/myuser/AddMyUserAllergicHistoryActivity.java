/*
 * Edits a member's drug contraindications as three fixed checkboxes plus a free-text "other"
 * field. An incoming ";"-joined list checks the boxes whose labels match. Saving joins the checked
 * labels back with ";" and wraps them, with the other text, in a TABOOINFO
 * AddMyUserInformationModel. That model is returned under "userinfo" with result code 101.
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
 * 过敏史（禁忌用药）：勾选项（以“;”分隔）+ 其他
 * 传入：ruleDrugContraindication（可选），保存后以 101 返回 userinfo（TABOOINFO）
 */
public class AddMyUserAllergicHistoryActivity extends TitleActivity {

	private CheckBox[] mDrugTabooCheckBoxs;

	private EditText mAddAllergicHistoryEditext;

	/**
	 * Incoming list, e.g. "A;B;"; null leaves all boxes unchecked.
	 */
	private String mRuleDrugContraindication;

	private final int CODE_MODIFY = 101;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.myuser_allergic_text);
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addAllergicHistory();
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_allergic);
		if (getIntent().getExtras() != null) {
			mRuleDrugContraindication = getIntent().getExtras().getString("ruleDrugContraindication");
		}
	}

	@Override
	protected void initWidget() throws Exception {
		mDrugTabooCheckBoxs = new CheckBox[] { (CheckBox) findViewById(R.id.drug_taboo_checkbox_one),
				(CheckBox) findViewById(R.id.drug_taboo_checkbox_two),
				(CheckBox) findViewById(R.id.drug_taboo_checkbox_three) };
		mAddAllergicHistoryEditext = (EditText) findViewById(R.id.myuser_add_allergic_history_edittext);
	}

	@Override
	protected void startInvoke() throws Exception {
		// Needs the checkboxes from initWidget. split drops trailing empty strings, so "A;B;"
		// gives ["A","B"]; matching is by exact label text.
		if (mRuleDrugContraindication != null) {
			String[] items = mRuleDrugContraindication.split(";");
			for (CheckBox checkBox : mDrugTabooCheckBoxs) {
				for (String item : items) {
					if (item.equals(checkBox.getText().toString())) {
						checkBox.setChecked(true);
					}
				}
			}
		}
	}

	private void addAllergicHistory() {
		String other = mAddAllergicHistoryEditext.getText().toString().trim();
		// Counts the trimmed text; 101 characters or more stops the save with a toast and returns
		// nothing.
		if (other.length() > 100) {
			Toast.makeText(getApplicationContext(), R.string.error_maxlength_basicsymptoms, Toast.LENGTH_SHORT).show();
			return;
		}
		// Each checked label gets a trailing ";", e.g. "A;B;"; with none checked the rule is an
		// empty string.
		String rule = "";
		for (CheckBox checkBox : mDrugTabooCheckBoxs) {
			if (checkBox.isChecked()) {
				rule = rule + checkBox.getText().toString() + ";";
			}
		}
		AddMyUserInformationModel.CustomObject object = new AddMyUserInformationModel.CustomObject();
		object.ruleDrugContraindication = rule;
		object.otherDrugContraindication = other;
		AddMyUserInformationModel model = new AddMyUserInformationModel();
		model.setListType(AddMyUserInformationModel.MYUSERINFO.TABOOINFO);
		model.setLintType(5);
		model.setCustomValue(object);

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", model);
		intent.putExtras(bundle);
		// The caller reads the result from the "userinfo" extra under code 101.
		setResult(CODE_MODIFY, intent);
		hiddenKeyboart();
		finish();
	}
}
