package com.valredor.yundihealth.activity.myuser.manage;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.AddMyUserFamilyHistoryActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 修改家族史并保存到服务器
 * 传入：userinfo（SCUserModel），成功后以 101 返回 userinfomodify
 */
public class ModifyMyUserFamilyHistoryActivity extends AddMyUserFamilyHistoryActivity {

	private SCUserModel mScUserModel;

	private AddMyUserInformationModel mModel;

	private Intent mIntent;

	private Bundle mBundle;

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_family_history);
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
			mRuleFamilyHistory = mScUserModel.getRuleFamilyHistory();
			mFamilyHistory = mScUserModel.getFamilyhistory();
		}
	}

	@Override
	protected void saveValue(AddMyUserInformationModel model) {
		mModel = model;
		mScUserModel.setRuleFamilyHistory(model.getCustomValue().ruleFamilyHistory);
		mScUserModel.setFamilyhistory(model.getCustomValue().familyHistory);
		showProgressDialog();
		SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	private SCResultInterface modifyUserInfo() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess successInfo, SCError errInfo) {
				dismissProgressDialog();
				if (successInfo != null && successInfo.getSuccessCode() == 3000) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
					intent.setPackage(getPackageName());
					intent.putExtras(mBundle);
					sendBroadcast(intent);
					mBundle.putSerializable("userinfomodify", mModel);
					mIntent.putExtras(mBundle);
					setResult(CODE_MODIFY, mIntent);
					hiddenKeyboart();
					finish();
				}
			}

			@Override
			public void onFinish(SCSuccess successInfo, SCError errInfo) {

			}

			@Override
			public void onFailure(SCSuccess successInfo, SCError errInfo, Throwable throwable) {
				dismissProgressDialog();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_failure), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancle(SCSuccess successInfo, SCError errInfo) {

			}
		};
	}
}
