package com.valredor.sdk.net.base;

/**
 * 原始字节结果的回调，沿用 android-async-http 的 AsyncHttpResponseHandler
 */
public abstract class AsyncHttpResponseHandler extends com.loopj.android.http.AsyncHttpResponseHandler
        implements ResponseHandlerInterface {
}
