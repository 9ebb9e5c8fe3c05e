/*
 * Adapts a Retrofit callback to SCResultInterface. An HTTP failure or an empty body becomes
 * onFailure with code 1099. An SCResponseModel counts as success only when syb_status is exactly
 * "000", and its syb_data is handed on. Any other body type goes to onSuccess whole. Both entry
 * points end with onFinish, and a disabled flag or a null receiver silences every callback.
 */
package com.valredor.sdk.api2;

import com.valredor.sdk.constants.SCConstants;
import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;
import com.valredor.sdk.model.SCResponseModel;
import com.valredor.sdk.openapi.SCResultInterface;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * Retrofit 回调：解析 SCResponseModel 的 syb_status，转成 SCResultInterface 的回调
 */
public class CustomCallback<T> implements Callback<T> {

    private SCResultInterface mResultInterface;

    /**
     * 为 false 时不再通知调用者
     */
    private boolean mEnableCallback = true;

    public CustomCallback(SCResultInterface resultInterface) {
        mResultInterface = resultInterface;
    }

    /**
     * The flag is read only when the reply arrives, so disabling it after the call is enqueued
     * still suppresses every callback for that call.
     */
    public void setEnableCallback(boolean enableCallback) {
        mEnableCallback = enableCallback;
    }

    @Override
    public void onResponse(Response<T> response, Retrofit retrofit) {
        if (!mEnableCallback || mResultInterface == null) {
            return;
        }
        T body = response.body();
        SCError scError = new SCError();
        if (!response.isSuccess() || body == null) {
            scError = new SCError(1099, SCConstants.SCErrorCode.get(1099), response.message(), "");
            mResultInterface.onFailure(null, scError, null);
        } else if (body instanceof SCResponseModel) {
            SCResponseModel<?> model = (SCResponseModel<?>) body;
            String status = model.getSyb_status();
            if ("000".equals(status)) {
                mResultInterface.onSuccess(model.getSyb_data(), SCSuccess.defaultSuccess(), null);
            } else {
                int code;
                try {
                    // parseInt rejects null and non-digits alike, so a missing status or "E12"
                    // becomes 1000 and "102" becomes 102. "0" becomes 0 and is still reported as a
                    // failure, because only the exact string "000" matched above.
                    code = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    code = 1000;
                }
                scError = new SCError(code, model.getSyb_info(), "", "");
                mResultInterface.onFailure(null, scError, null);
            }
        } else {
            mResultInterface.onSuccess(body, SCSuccess.defaultSuccess(), null);
        }
        // On the success paths the error passed here still has code 0, because scError is replaced
        // only on failure; receivers should therefore test the code.
        mResultInterface.onFinish(SCSuccess.defaultSuccess(), scError);
    }

    @Override
    public void onFailure(Throwable t) {
        if (!mEnableCallback || mResultInterface == null) {
            return;
        }
        SCError scError = new SCError(1099, SCConstants.SCErrorCode.get(1099), String.valueOf(t.getMessage()), "");
        mResultInterface.onFailure(null, scError, t);
        mResultInterface.onFinish(new SCSuccess(), scError);
    }
}
