package com.valredor.yundihealth.activity.myuser.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCEnum;
import com.valredor.sdk.openapi.SCResultInterface;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeSmokeActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 修改吸烟情况并保存到服务器：页面与 AddLifeSmokeActivity 相同
 * 传入：userinfo（SCUserModel），成功后以 101 返回 userinfomodify（LIFEINFO）
 */
public class ModifyLifeSmokeActivity extends AddLifeSmokeActivity {

	private final int[] mCheckBoxIds = { R.id.life_style_checkbox_one, R.id.life_style_checkbox_two, R.id.life_style_checkbox_three, R.id.life_style_checkbox_four, R.id.life_style_checkbox_five };

	private SCUserModel mScUserModel;

	private AddMyUserInformationModel mModel = new AddMyUserInformationModel();

	private Intent mIntent;

	private Bundle mBundle;

	private final int CODE_MODIFY = 101;

	@Override
	protected void changeTitleText() {
		super.changeTitleText();
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				modifyLifeData();
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
		}
	}

	/**
	 * 保存所选的选项到服务器
	 */
	private void modifyLifeData() {
		String value = null;
		for (int i = 0; i < mCheckBoxIds.length; i++) {
			if (((CheckBox) findViewById(mCheckBoxIds[i])).isChecked()) {
				value = String.valueOf(i);
				break;
			}
		}
		mModel.setValue(value);
		mModel.setListType(AddMyUserInformationModel.MYUSERINFO.LIFEINFO);
		mModel.setLintType(2);
		mScUserModel.setSmoke(value);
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
