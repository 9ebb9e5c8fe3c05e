/*
 * Reuses the sleep page of AddLifeSleepActivity but saves to the server. ModifyUserInfoHelper
 * reads the member in setContentView and sends the change, and closes the progress dialog through
 * dismiss.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.view.View;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeSleepActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 修改睡眠情况并保存到服务器：页面与 AddLifeSleepActivity 相同
 * 传入：userinfo（SCUserModel），成功后以 101 返回 userinfomodify（LIFEINFO）
 */
public class ModifyLifeSleepActivity extends AddLifeSleepActivity {

	private final ModifyUserInfoHelper mHelper = new ModifyUserInfoHelper(this) {
		@Override
		void dismiss() {
			dismissProgressDialog();
		}
	};

	@Override
	protected void changeTitleText() {
		super.changeTitleText();
		mTopTitleMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the selected option through the helper and stores it as the member's sleep
				// value. It then sends it as LIFEINFO item 4, with a progress dialog shown until
				// dismiss.
				String value = mHelper.checkedValue(2, 0);
				mHelper.mScUserModel.setSleep(value);
				showProgressDialog();
				mHelper.modify(AddMyUserInformationModel.MYUSERINFO.LIFEINFO, 4, value);
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		mHelper.readUserInfo();
	}
}
