/*
 * Holds a success code together with its message. defaultSuccess builds the entry for code 3000
 * and reads its text from SCConstants.SCSuccessCode at the moment it is called.
 */
package com.valredor.sdk.constants;

/**
 * 成功信息：成功码及成功描述，成功码见 SCConstants.SCSuccessCode
 */
public class SCSuccess {
    private int successCode;
    private String successMessage;

    /**
     * Leaves the code at 0 and the message null until the setters run.
     */
    public SCSuccess() {
    }

    public SCSuccess(int successCode, String successMessage) {
        this.successCode = successCode;
        this.successMessage = successMessage;
    }

    /**
     * 默认的成功信息（3000）
     */
    public static SCSuccess defaultSuccess() {
        return new SCSuccess(3000, SCConstants.SCSuccessCode.get(3000));
    }

    public int getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(int successCode) {
        this.successCode = successCode;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
