/*
 * Edits a member's smoking duration on the inherited lifestyle page and saves it through
 * ModifyUserInfoHelper. setContentView loads the passed user into the helper, and a click on the
 * title menu writes the chosen value into that user and starts the save.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import android.view.View;

import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.lifestyle.AddLifeSmokeTimeActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 修改吸烟年限并保存到服务器：页面与 AddLifeSmokeTimeActivity 相同
 * 传入：userinfo（SCUserModel），成功后以 101 返回 userinfomodify（LIFEINFO）
 */
public class ModifyLifeSmokeTimeActivity extends AddLifeSmokeTimeActivity {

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
				// Takes the first checked box among the first four as 1 to 4, so the third box
				// gives "3"; with none checked the value is null and is still saved.
				String value = mHelper.checkedValue(4, 1);
				mHelper.mScUserModel.setSmokeTime(value);
				showProgressDialog();
				mHelper.modify(AddMyUserInformationModel.MYUSERINFO.LIFEINFO, 3, value);
			}
		});
	}

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_life_style);
		mHelper.readUserInfo();
	}
}
