package com.valredor.sdk.net.base;

/**
 * SDK网络请求客户端，沿用 android-async-http 的 AsyncHttpClient
 */
public class AsyncHttpClient extends com.loopj.android.http.AsyncHttpClient {
}
