/*
 * Edits a user's drug contraindications: three fixed checkboxes whose labels form a
 * semicolon-separated rule string, plus free text of at most 100 characters. On start it reads an
 * SCUserModel from the "userinfo" extra. It checks every box whose label appears in the stored
 * rule and prefills the text field. Checkbox clicks keep getDrugTabooString in step with the
 * boxes, and save builds the rule from that array. The user model is then sent to the server.
 * Server success code 3000 triggers a broadcast, returns the edit model under "userinfomodify"
 * with result code 101 and closes the screen.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Arrays;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.TitleActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

public class ModifyMyUserAllergicHistoryActivity extends TitleActivity {
	private CheckBox mDrugTabooCboxOne, mDrugTabooCboxTwo, mDrugTabooCboxThree;
	private EditText mAddAllergicHistoryEditext;
	private Intent mIntent;
	private Bundle mBundle;
	private final int CODE_MODIFY = 101;
	/**
	 * Carries the edited values back to the caller under "userinfomodify" once the server accepts
	 * the change.
	 */
	private AddMyUserInformationModel addMyUserInformationModel = new AddMyUserInformationModel();
	private SCUserModel mScUserModel;
	/**
	 * One slot per checkbox in box order; a slot holds that box's label while it is checked and
	 * null otherwise.
	 */
	private String[] getDrugTabooString = new String[3];
	private String drugTabooString = new String();

	@Override
	protected void changeTitleText() {
		displayTitleLayout(3);
		mTopTitleTextView.setText(R.string.myuser_allergic_text);
		mTopTitleMenu.setText(R.string.add_myuser_menu_text);
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addSymoptom();
			}
		});
		// The keyboard is hidden before closing, because the text field may still have focus.
		mTopTitleBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hiddenKeyboart();
				finish();
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_allergic);
	}

	@Override
	protected void initWidget() throws Exception {
		mDrugTabooCboxOne = (CheckBox) findViewById(R.id.drug_taboo_checkbox_one);
		mDrugTabooCboxTwo = (CheckBox) findViewById(R.id.drug_taboo_checkbox_two);
		mDrugTabooCboxThree = (CheckBox) findViewById(R.id.drug_taboo_checkbox_three);
		mAddAllergicHistoryEditext = (EditText) findViewById(R.id.myuser_add_allergic_history_edittext);
	}

	@Override
	protected void startInvoke() throws Exception {
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
			if (mScUserModel != null) {
				// The stored rule is split on ";", so "A;B;" yields A and B, and a box is checked
				// only if its label equals one of them exactly.
				String rule = mScUserModel.getRuleDrugContraindication();
				if (rule != null) {
					CheckBox[] boxes = { mDrugTabooCboxOne, mDrugTabooCboxTwo, mDrugTabooCboxThree };
					for (int i = 0; i < boxes.length; i++) {
						String text = boxes[i].getText().toString();
						if (Arrays.asList(rule.split(";")).contains(text)) {
							boxes[i].setChecked(true);
							// The slot is filled here as well, so saving without touching the
							// boxes keeps the preselected labels.
							getTabooString(i, text);
						}
					}
				}
				if (mScUserModel.getOtherDrugContraindication() != null) {
					mAddAllergicHistoryEditext.setText(mScUserModel.getOtherDrugContraindication());
				}
			}
		}
		// Listeners are attached even when no extras arrived, so the boxes still update the slot
		// array.
		mDrugTabooCboxOne.setOnClickListener(this);
		mDrugTabooCboxTwo.setOnClickListener(this);
		mDrugTabooCboxThree.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.drug_taboo_checkbox_one:
			// The box has already toggled when this runs, so isChecked gives the new state and the
			// slot gets the label or null to match.
			if (mDrugTabooCboxOne.isChecked()) {
				getTabooString(0, mDrugTabooCboxOne.getText().toString());
			} else {
				getTabooString(0, null);
			}
			break;
		case R.id.drug_taboo_checkbox_two:
			if (mDrugTabooCboxTwo.isChecked()) {
				getTabooString(1, mDrugTabooCboxTwo.getText().toString());
			} else {
				getTabooString(1, null);
			}
			break;
		case R.id.drug_taboo_checkbox_three:
			if (mDrugTabooCboxThree.isChecked()) {
				getTabooString(2, mDrugTabooCboxThree.getText().toString());
			} else {
				getTabooString(2, null);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the label or null into slot i; the shared array is returned, but callers ignore the
	 * return value.
	 */
	private String[] getTabooString(int i, String mString) {
		getDrugTabooString[i] = mString;
		return getDrugTabooString;
	}

	private void addSymoptom() {
		AddMyUserInformationModel.CustomObject object = new AddMyUserInformationModel.CustomObject();
		object.ruleDrugContraindication = "";
		object.otherDrugContraindication = "";
		// rebuild from the current selection on every save attempt
		drugTabooString = "";
		// Each non-null slot is appended followed by ";"; with the first and third boxes checked
		// as X and Z the rule becomes "X;Z;", and with none checked it stays "".
		for (int i = 0; i < getDrugTabooString.length; i++) {
			if (getDrugTabooString[i] != null) {
				drugTabooString = drugTabooString + getDrugTabooString[i] + ";";
				drugTabooString = drugTabooString.replace("null", "");
				object.ruleDrugContraindication = drugTabooString;
			}
		}
		// The length is measured after trimming; over 100 characters only shows an error, so
		// nothing is sent and the screen stays open.
		if (mAddAllergicHistoryEditext.getText().toString().trim().length() > 100) {
			Toast.makeText(getApplicationContext(), R.string.error_maxlength_basicsymptoms, Toast.LENGTH_SHORT).show();
		} else {
			object.otherDrugContraindication = mAddAllergicHistoryEditext.getText().toString().trim();
			addMyUserInformationModel.setCustomValue(object);
			addMyUserInformationModel.setListType(AddMyUserInformationModel.MYUSERINFO.TABOOINFO);

			// This needs mScUserModel from the "userinfo" extra, and both contraindication fields
			// are overwritten before the model is sent.
			mScUserModel.setRuleDrugContraindication(object.ruleDrugContraindication);
			mScUserModel.setOtherDrugContraindication(mAddAllergicHistoryEditext.getText().toString().trim());
			showProgressDialog();
			// The request goes to the server only and completes asynchronously through the
			// callback from modifyUserInfo.
			SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
		}
	}

	private SCResultInterface modifyUserInfo() {

		return new SCResultInterface() {

			@Override
			public void onFinish(SCSuccess paramSCSuccess, SCError paramSCError) {

			}

			@Override
			public <T> void onSuccess(T result, SCSuccess successInfo, SCError errInfo) {
				dismissProgressDialog();
				// Only success code 3000 finishes the screen; any other outcome here dismisses the
				// progress dialog and leaves the screen open with no message.
				if (successInfo != null && successInfo.getSuccessCode() == 3000) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
					mScUserModel = (SCUserModel) result;
					Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
					intent.setPackage(getPackageName());
					// The broadcast carries the bundle before "userinfomodify" is added, and
					// setPackage limits it to receivers in this app.
					intent.putExtras(mBundle);
					sendBroadcast(intent);
					mBundle.putSerializable("userinfomodify", addMyUserInformationModel);
					mIntent.putExtras(mBundle);
					setResult(CODE_MODIFY, mIntent);
					hiddenKeyboart();
					finish();
				}
			}

			@Override
			public void onFailure(SCSuccess successInfo, SCError errInfo, Throwable throwable) {
				// On failure the screen stays open with the user's edits, so saving can be tried
				// again.
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess paramSCSuccess, SCError paramSCError) {

			}
		};
	}
}
