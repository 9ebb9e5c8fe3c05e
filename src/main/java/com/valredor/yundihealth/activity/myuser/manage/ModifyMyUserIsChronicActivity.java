/*
 * Edits whether a member has a chronic disease on the inherited page. It loads the flag from the
 * passed user and saves the new value through ModifyUserInfoHelper as a BASEINFO line of type 4.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.AddMyUserIsChronicActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 修改是否慢性病并保存到服务器
 * 传入：userinfo（SCUserModel），成功后以 101 返回 userinfomodify
 */
public class ModifyMyUserIsChronicActivity extends AddMyUserIsChronicActivity {

	private final ModifyUserInfoHelper mHelper = new ModifyUserInfoHelper(this) {
		@Override
		void dismiss() {
			dismissProgressDialog();
		}
	};

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		if (getIntent().getExtras() != null) {
			mIsChronic = mHelper.readUserInfo().getIsChronicDisease();
		}
	}

	@Override
	protected void saveValue(String value) {
		mHelper.mScUserModel.setIsChronicDisease(value);
		showProgressDialog();
		// Also keeps the helper's result model in the inherited mModel.
		mModel = mHelper.modify(AddMyUserInformationModel.MYUSERINFO.BASEINFO, 4, value);
	}
}
