/*
 * Opens the risk assessment web page for the member in the "userinfo" extra, reusing WebActivity
 * with its own title.
 */
package com.valredor.yundihealth.activity.myuser.healthprofile;

import com.valredor.sdk.model.SCUserModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.R;
import com.valredor.yundihealth.activity.WebActivity;

/**
 * 风险评估：会员（"userinfo"）的风险评估网页
 */
public class MyUserRiskAssessmentActivity extends WebActivity {

    @Override
    protected void setContentView() throws Exception {
        super.setContentView();
        // Runs after the parent's setup; without a member, mWebsiteUrl keeps whatever the parent
        // set.
        if (mBundle != null && mBundle.get("userinfo") != null) {
            SCUserModel userModel = (SCUserModel) mBundle.get("userinfo");
            mWebsiteUrl = SCSDKOpenAPI.getInstance(this).getRiskAssessmentUrl(userModel.getUserId());
        }
    }

    @Override
    protected void changeTitleText() {
        super.changeTitleText();
        mTopTitleTextView.setText(R.string.myuser_risk_assessment_title);
    }
}
