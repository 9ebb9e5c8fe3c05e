/*
 * Subclasses the library's request parameters unchanged so that SDK code can use this package's
 * type.
 */
package com.valredor.sdk.net.base;

/**
 * SDK网络请求参数，沿用 android-async-http 的 RequestParams
 */
public class RequestParams extends com.loopj.android.http.RequestParams {

    private static final long serialVersionUID = 1L;
}
