/*
 * Checked exception for SDK failures whose message carries the error description.
 */
package com.valredor.sdk.exception;

/**
 * SDK内部的异常，错误码放在 SCError 中，异常信息为错误描述
 */
public class SCException extends Exception {

    private static final long serialVersionUID = 1L;

    public SCException(String message) {
        super(message);
    }
}
