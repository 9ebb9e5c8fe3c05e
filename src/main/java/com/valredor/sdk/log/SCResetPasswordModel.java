/*
 * Bean for a password reset request holding the mobile number, the new password and the verifyMsg
 * value. All three are strings that stay null until set.
 */
package com.valredor.sdk.log;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 重置密码提交的数据
 */
public class SCResetPasswordModel extends SCBaseModel {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String newPassword;
    private String verifyMsg;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.verifyMsg = verifyMsg;
    }
}
