/*
 * Web screen for a staff member's service times: it takes the staff model from the "userinfo"
 * extra and sets mWebsiteUrl from the SDK using that member's person ID.
 */
package com.valredor.yundihealth.activity.usercenter;

import com.valredor.sdk.model.SCStaffModel;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.yundihealth.activity.WebActivity;

/**
 * 服务时间查询：服务人员（"userinfo"）的服务时间网页
 */
public class ServiceTimeQueryActivity extends WebActivity {

    @Override
    protected void setContentView() throws Exception {
        // The base setup runs first, and mBundle is read after it.
        super.setContentView();
        if (mBundle != null && mBundle.get("userinfo") != null) {
            SCStaffModel staffModel = (SCStaffModel) mBundle.get("userinfo");
            // With no "userinfo" extra, mWebsiteUrl keeps whatever value the base class gave it.
            mWebsiteUrl = SCSDKOpenAPI.getInstance(this).getServiceTimeUrl(staffModel.getPersonID());
        }
    }
}
