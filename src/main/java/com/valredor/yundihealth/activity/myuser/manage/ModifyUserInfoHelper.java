/*
 * Shares the load, save and finish steps of several edit pages. The page calls readUserInfo during
 * setup, changes fields on mScUserModel, shows its own progress dialog and calls modify. This
 * helper is then passed as the SDK callback: it closes the dialog through dismiss() and handles
 * the outcome. Subclasses supply dismiss() and may override beforeFinish().
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 修改页面（ModifyLife*、是否慢性病、家族史）公用：读取 userinfo（SCUserModel），userInfoModify 保存到服务器，
 * 成功后发送 modifyuserinfo 广播并以 101 返回 userinfomodify
 * 等待对话框由页面显示，dismiss() 由页面关闭
 */
abstract class ModifyUserInfoHelper implements SCResultInterface {

	/**
	 * Ids of the five lifestyle checkboxes in screen order; checkedValue reads from the start of
	 * this array, so its count must not exceed five.
	 */
	private static final int[] CHECKBOX_IDS = { R.id.life_style_checkbox_one, R.id.life_style_checkbox_two, R.id.life_style_checkbox_three, R.id.life_style_checkbox_four, R.id.life_style_checkbox_five };

	private final int CODE_MODIFY = 101;

	private final Activity mActivity;

	/**
	 * Package-visible so pages can change fields before calling modify; stays null until
	 * readUserInfo finds extras.
	 */
	SCUserModel mScUserModel;

	private AddMyUserInformationModel mModel;

	private Intent mIntent;

	private Bundle mBundle;

	ModifyUserInfoHelper(Activity activity) {
		mActivity = activity;
	}

	/**
	 * 关闭等待对话框
	 */
	abstract void dismiss();

	/**
	 * 成功后 finish 之前
	 */
	void beforeFinish() {
	}

	/**
	 * 读取传入的 userinfo
	 */
	SCUserModel readUserInfo() {
		// The intent and bundle are kept for onSuccess, which writes the result into them, so this
		// must run before modify.
		if (mActivity.getIntent().getExtras() != null) {
			mIntent = mActivity.getIntent();
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
		}
		return mScUserModel;
	}

	/**
	 * 前 count 个复选框中第一个选中的序号加 first，都未选为 null
	 */
	String checkedValue(int count, int first) {
		for (int i = 0; i < count; i++) {
			if (((CheckBox) mActivity.findViewById(CHECKBOX_IDS[i])).isChecked()) {
				return String.valueOf(i + first);
			}
		}
		return null;
	}

	/**
	 * 保存到服务器，返回的 userinfomodify 为 value、listType、lintType
	 */
	AddMyUserInformationModel modify(AddMyUserInformationModel.MYUSERINFO listType, int lintType, String value) {
		AddMyUserInformationModel model = new AddMyUserInformationModel();
		model.setValue(value);
		model.setListType(listType);
		model.setLintType(lintType);
		modify(model);
		return model;
	}

	/**
	 * 保存到服务器，成功后返回 model 为 userinfomodify
	 */
	void modify(AddMyUserInformationModel model) {
		// Stored for onSuccess; a later modify call replaces it, so only the latest request's
		// model is returned.
		mModel = model;
		SCSDKOpenAPI.getInstance(mActivity.getApplicationContext()).userInfoModify(mScUserModel, this, SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	@Override
	public <T> void onSuccess(T result, SCSuccess successInfo, SCError errInfo) {
		dismiss();
		// Codes other than 3000 close the dialog but keep the page open with no toast.
		if (successInfo != null && successInfo.getSuccessCode() == 3000) {
			Toast.makeText(mActivity.getApplicationContext(), mActivity.getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
			Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
			intent.setPackage(mActivity.getPackageName());
			intent.putExtras(mBundle);
			mActivity.sendBroadcast(intent);
			mBundle.putSerializable("userinfomodify", mModel);
			mIntent.putExtras(mBundle);
			mActivity.setResult(CODE_MODIFY, mIntent);
			// Runs after setResult and before finish, so subclasses can tidy the page while it is
			// still showing.
			beforeFinish();
			mActivity.finish();
		}
	}

	@Override
	public void onFinish(SCSuccess successInfo, SCError errInfo) {

	}

	@Override
	public void onFailure(SCSuccess successInfo, SCError errInfo, Throwable throwable) {
		dismiss();
		Toast.makeText(mActivity.getApplicationContext(), mActivity.getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCancle(SCSuccess successInfo, SCError errInfo) {

	}
}
