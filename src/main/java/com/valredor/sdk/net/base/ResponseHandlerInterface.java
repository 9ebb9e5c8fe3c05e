package com.valredor.sdk.net.base;

/**
 * SDK网络请求回调接口，沿用 android-async-http 的 ResponseHandlerInterface
 */
public interface ResponseHandlerInterface extends com.loopj.android.http.ResponseHandlerInterface {
}
