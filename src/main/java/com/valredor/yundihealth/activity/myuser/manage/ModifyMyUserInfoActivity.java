/*
 * Edits one field of a member, chosen by the passed AddMyUserInformationModel. saveValue writes
 * the edited value into the passed SCUserModel by list type and line type, then sends the whole
 * user to the server. On success code 3000 it broadcasts modifyuserinfo, returns the model as
 * userinfomodify with the inherited CODE_MODIFY and finishes; a failure only shows a toast.
 * saveValue and the callback use the user, intent and bundle that setContentView reads from the
 * extras.
 */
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
import com.valredor.yundihealth.activity.myuser.AddMyUserInfoModifyActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;
import com.valredor.yundihealth.model.AddMyUserInformationModel.MYUSERINFO;

/**
 * 修改成员单项信息并保存到服务器
 * 传入：userinfo（SCUserModel）、userinfomodify（AddMyUserInformationModel），成功后以 101 返回 userinfomodify
 */
public class ModifyMyUserInfoActivity extends AddMyUserInfoModifyActivity {

	/**
	 * Passed user; saveValue changes one field on this object and sends the whole object.
	 */
	private SCUserModel mScUserModel;

	private Intent mIntent;

	private Bundle mBundle;

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_info_modify);
		if (getIntent().getExtras() != null) {
			mIntent = getIntent();
			// Kept so the success path can reuse the same intent and bundle for both the broadcast
			// and the result.
			mBundle = mIntent.getExtras();
			mScUserModel = (SCUserModel) mBundle.getSerializable("userinfo");
			mModel = (AddMyUserInformationModel) mBundle.getSerializable("userinfomodify");
		}
	}

	@Override
	protected void saveValue(AddMyUserInformationModel model) {
		String value = model.getValue();
		// Health-info lines map 9 to setHbAlc and 10 to setHypoglycemiaTimes, while in other lists
		// 9 means address, so the list type must be tested first.
		if (model.getListType() == MYUSERINFO.HEALTHINFO) {
			if (model.getLintType() == 9) {
				mScUserModel.setHbAlc(value);
			} else if (model.getLintType() == 10) {
				mScUserModel.setHypoglycemiaTimes(value);
			}
		} else {
			switch (model.getLintType()) {
			case 0:
				mScUserModel.setName(value);
				break;
			case 1:
				mScUserModel.setPhone(value);
				break;
			case 2:
				mScUserModel.setTelephone(value);
				break;
			case 3:
				mScUserModel.setCardNumber(value);
				break;
			case 8:
				mScUserModel.setNation(value);
				break;
			case 9:
				mScUserModel.setAddress(value);
				break;
			case 12:
				mScUserModel.setContactPerson(value);
				break;
			case 13:
				mScUserModel.setContactPersonPhone(value);
				break;
			case 20:
				mScUserModel.setIdentifyCard(value);
				break;
			case 21:
				mScUserModel.setProfession(value);
				break;
			case 26:
				mScUserModel.setRemark(value);
				break;
			// Unlisted line types leave the user unchanged, but the save below still runs.
			default:
				break;
			}
		}
		showProgressDialog();
		SCSDKOpenAPI.getInstance(getApplicationContext()).userInfoModify(mScUserModel, modifyUserInfo(), SCEnum.STYLE_GETDATA.SERVERONLY);
	}

	private SCResultInterface modifyUserInfo() {
		return new SCResultInterface() {

			@Override
			public <T> void onSuccess(T result, SCSuccess successInfo, SCError errInfo) {
				dismissProgressDialog();
				// Only code 3000 counts as success; any other code dismisses the dialog and leaves
				// the page open without a message.
				if (successInfo != null && successInfo.getSuccessCode() == 3000) {
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.my_user_modify_success), Toast.LENGTH_SHORT).show();
					Intent intent = new Intent("com.valredor.broadcast.modifyuserinfo");
					intent.setPackage(getPackageName());
					// The broadcast is filled before userinfomodify is put back into the bundle
					// below.
					intent.putExtras(mBundle);
					sendBroadcast(intent);
					// Puts the current mModel into the bundle so the caller can read the edited
					// line from the result intent.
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
