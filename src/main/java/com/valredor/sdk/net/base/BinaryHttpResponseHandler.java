package com.valredor.sdk.net.base;

/**
 * 二进制（文件、图片）结果的回调，沿用 android-async-http 的 BinaryHttpResponseHandler
 */
public abstract class BinaryHttpResponseHandler extends com.loopj.android.http.BinaryHttpResponseHandler
        implements ResponseHandlerInterface {
}
