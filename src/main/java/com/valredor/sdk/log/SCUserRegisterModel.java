/*
 * Bean used by both user registration and verification-code requests, holding phone, password,
 * type and verifyMsg strings that stay null until set.
 */
package com.valredor.sdk.log;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 用户注册/请求验证码提交的数据
 */
public class SCUserRegisterModel extends SCBaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * Named phone here, while the staff models use mobile, so code copying between them must map
     * the field by hand.
     */
    private String phone;
    private String password;
    private String type;
    private String verifyMsg;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVerifyMsg() {
        return verifyMsg;
    }

    public void setVerifyMsg(String verifyMsg) {
        this.verifyMsg = verifyMsg;
    }
}
