package com.valredor.sdk.openapi;

import com.valredor.sdk.constants.SCError;
import com.valredor.sdk.constants.SCSuccess;

/**
 * SDK所有接口的结果回调
 */
public interface SCResultInterface {

    /**
     * 成功，t 为返回的数据（实体或实体列表，可能为空）
     */
    <T> void onSuccess(T t, SCSuccess success, SCError error);

    /**
     * 失败，错误码及原因见 error
     */
    void onFailure(SCSuccess success, SCError error, Throwable throwable);

    /**
     * 取消
     */
    void onCancle(SCSuccess success, SCError error);

    /**
     * 请求结束
     */
    void onFinish(SCSuccess success, SCError error);
}
