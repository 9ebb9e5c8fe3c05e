/*
 * Carries one error: a numeric code, a reason, a detail and a suggestion. Code 0, the default, is
 * treated elsewhere as "no code set", and SCBaseAPI.errorHappen replaces it with 900.
 */
package com.valredor.sdk.constants;

/**
 * 错误信息：错误码及错误原因，错误码见 SCConstants.SCErrorCode
 */
public class SCError {
    private int errorCode;
    private String strErrorReason;
    /**
     * Detail and suggestion have no accessors. They are set only by the four-argument constructor
     * and read only in toString.
     */
    private String strErrorDetail;
    private String strErrorSuggestion;

    public SCError() {
    }

    public SCError(int errorCode, String strErrorReason, String strErrorDetail, String strErrorSuggestion) {
        this.errorCode = errorCode;
        this.strErrorReason = strErrorReason;
        this.strErrorDetail = strErrorDetail;
        this.strErrorSuggestion = strErrorSuggestion;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getStrErrorReason() {
        return strErrorReason;
    }

    public void setStrErrorReason(String strErrorReason) {
        this.strErrorReason = strErrorReason;
    }

    @Override
    public String toString() {
        return "SCError [errorCode=" + errorCode + ", strErrorReason=" + strErrorReason
                + ", strErrorDetail=" + strErrorDetail + ", strErrorSuggestion=" + strErrorSuggestion + "]";
    }
}
