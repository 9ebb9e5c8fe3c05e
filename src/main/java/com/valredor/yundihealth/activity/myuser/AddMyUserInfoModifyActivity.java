/*
 * Edits one text field of a member's profile passed in as "userinfo". The model's list type and
 * lint type choose the keyboard, strip a display suffix and select the validation rule. On save a
 * valid trimmed value is written back into the same model and returned under "userinfo" with
 * result code 101. Subclasses can reuse isType, checkValue and saveValue.
 */
package com.valredor.yundihealth.activity.myuser;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.activity.utils.Utils;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.valredor.yundihealth.model.AddMyUserInformationModel.MYUSERINFO;

/**
 * 修改单项信息（姓名、卡号、籍贯、地址、联系人、身份证、职业、电话、糖化血红蛋白、低血糖次数、用量等）
 * 传入：userinfo（AddMyUserInformationModel），保存后以 101 返回修改后的 userinfo
 */
public class AddMyUserInfoModifyActivity extends TitleActivity {

	protected EditText mValueEditText;

	protected AddMyUserInformationModel mModel;

	protected final int CODE_MODIFY = 101;

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(mModel == null ? "" : mModel.getTitle());
		mTopTitleMenu.setText(R.string.button_save);
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String value = mValueEditText.getText().toString().trim();
				if (checkValue(value)) {
					// The value is written into the incoming model only after it passes
					// checkValue.
					mModel.setValue(value);
					saveValue(mModel);
				}
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_info_modify);
		if (getIntent().getExtras() != null) {
			mModel = (AddMyUserInformationModel) getIntent().getExtras().getSerializable("userinfo");
		}
	}

	@Override
	protected void initWidget() throws Exception {
		mValueEditText = (EditText) findViewById(R.id.myuser_info_modify_edittext);
	}

	@Override
	protected void startInvoke() throws Exception {
		// Without an incoming model a blank one is used, so later steps can read and write it.
		mModel = mModel == null ? new AddMyUserInformationModel() : mModel;
		String value = mModel.getValue() == null ? "" : mModel.getValue();
		// BASEINFO types 1, 2 and 13 take a phone keypad; HEALTHINFO 9 allows decimals and
		// HEALTHINFO 10 whole numbers.
		if (isType(MYUSERINFO.BASEINFO, 1) || isType(MYUSERINFO.BASEINFO, 2) || isType(MYUSERINFO.BASEINFO, 13)) {
			mValueEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		} else if (isType(MYUSERINFO.HEALTHINFO, 9)) {
			// 列表中显示为 “x%”
			value = value.replace("%", "");
			mValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		} else if (isType(MYUSERINFO.HEALTHINFO, 10)) {
			// 列表中显示为 “x次”
			value = value.replace("次", "");
			mValueEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		mValueEditText.setText(value);
		// Puts the cursor after the existing text.
		mValueEditText.setSelection(value.length());
	}

	protected boolean isType(MYUSERINFO listType, int lintType) {
		// True only when both the list type and the lint type match; false when there is no model.
		return mModel != null && mModel.getListType() == listType && mModel.getLintType() == lintType;
	}

	/**
	 * 检查输入是否合法，不合法时提示
	 */
	protected boolean checkValue(String value) {
		// An empty value always passes, so a field can be cleared.
		if (value.length() == 0) {
			return true;
		}
		if (isType(MYUSERINFO.BASEINFO, 1) && !Utils.isMobilePhoneNumberLoose(value)) {
			Toast.makeText(getApplicationContext(), R.string.login_isphone_error, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Only digits and "-" are allowed: "010-1234567" passes, "12a" fails.
		if ((isType(MYUSERINFO.BASEINFO, 2) || isType(MYUSERINFO.BASEINFO, 13)) && !value.matches("[0-9\\-]+")) {
			Toast.makeText(getApplicationContext(), R.string.phone_telephone_invalid, Toast.LENGTH_SHORT).show();
			return false;
		}
		// The value must parse as a float strictly between 0 and 100. "6.5" passes, while "0",
		// "100" and "abc" each show the same toast.
		if (isType(MYUSERINFO.HEALTHINFO, 9)) {
			try {
				float hbalc = Float.parseFloat(value);
				if (hbalc <= 0 || hbalc >= 100) {
					Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_hbalc_invalid, Toast.LENGTH_SHORT).show();
					return false;
				}
			} catch (NumberFormatException e) {
				Toast.makeText(getApplicationContext(), R.string.glucose_control_scheme_hbalc_invalid, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		return true;
	}

	/**
	 * 保存：返回给调用页面
	 */
	protected void saveValue(AddMyUserInformationModel model) {
		// Returns the model itself, so the caller gets its list and lint types unchanged along
		// with the new value; the keyboard is hidden before the page closes.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", model);
		intent.putExtras(bundle);
		setResult(CODE_MODIFY, intent);
		hiddenKeyboart();
		finish();
	}
}
