/*
 * Bean used by both staff registration and verification-code requests. It holds mobile, password,
 * comCode, type and verifyMsg. Each is a string left null until set, so one kind of request can
 * fill only the fields it needs.
 */
package com.valredor.sdk.log;

import com.valredor.sdk.base.SCBaseModel;

/**
 * 医护人员注册/请求验证码提交的数据
 */
public class SCStaffRegisterModel extends SCBaseModel {

    private static final long serialVersionUID = 1L;

    private String mobile;
    private String password;
    private String comCode;
    /**
     * Plain string; the values it may take are decided by whatever consumes the model, not checked
     * here.
     */
    private String type;
    private String verifyMsg;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getComCode() {
        return comCode;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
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
