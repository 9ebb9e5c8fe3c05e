/*
 * Edits a member's family history on the inherited page. setContentView fills the page's two
 * fields from the passed user, and saveValue copies the edited values back into that user before
 * the helper saves it and returns the page's own model.
 */
package com.valredor.yundihealth.activity.myuser.manage;

import com.valredor.sdk.model.SCUserModel;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.myuser.AddMyUserFamilyHistoryActivity;
import com.valredor.yundihealth.model.AddMyUserInformationModel;

/**
 * 修改家族史并保存到服务器
 * 传入：userinfo（SCUserModel），成功后以 101 返回 userinfomodify
 */
public class ModifyMyUserFamilyHistoryActivity extends AddMyUserFamilyHistoryActivity {

	private final ModifyUserInfoHelper mHelper = new ModifyUserInfoHelper(this) {
		@Override
		void dismiss() {
			dismissProgressDialog();
		}

		@Override
		void beforeFinish() {
			// Hides the keyboard after a successful save, just before the helper finishes the
			// page.
			hiddenKeyboart();
		}
	};

	@Override
	protected void setContentView() throws Exception {
		setContentView(R.layout.activity_myuser_add_family_history);
		// Without extras the helper has no user, and both fields keep their inherited values.
		if (getIntent().getExtras() != null) {
			SCUserModel user = mHelper.readUserInfo();
			mRuleFamilyHistory = user.getRuleFamilyHistory();
			mFamilyHistory = user.getFamilyhistory();
		}
	}

	@Override
	protected void saveValue(AddMyUserInformationModel model) {
		mHelper.mScUserModel.setRuleFamilyHistory(model.getCustomValue().ruleFamilyHistory);
		mHelper.mScUserModel.setFamilyhistory(model.getCustomValue().familyHistory);
		showProgressDialog();
		mHelper.modify(model);
	}
}
