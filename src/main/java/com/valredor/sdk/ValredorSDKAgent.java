/*
 * Sets up the SDK: reads the server base address from the manifest meta-data, or takes it as an
 * argument, stores it in SCNetUrl, asks SCNetUrl to reload, then creates the SCSDKOpenAPI instance
 * with the application context. When no address is configured, only the API instance is created
 * and SCNetUrl keeps its current base address.
 */
package com.valredor.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.valredor.sdk.constants.SCNetUrl;
import com.valredor.sdk.openapi.SCSDKOpenAPI;
import com.valredor.sdk.utils.SCLog;

/**
 * SDK初始化入口：设置服务器地址，并以应用上下文创建 SCSDKOpenAPI
 */
public class ValredorSDKAgent {

    /**
     * AndroidManifest.xml 中 <application> 下的 meta-data 名，值为服务器地址，如 http://127.0.0.1:8080（结尾不带 /）
     */
    private static final String META_BASE_URL = "com.valredor.sdk.BASE_URL";

    /**
     * 读取 meta-data 中的服务器地址并初始化SDK；未配置时使用 SCNetUrl 中的默认地址
     */
    public static void init(Context context) {
        String url = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null) {
                url = metaData.getString(META_BASE_URL);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup is only logged and treated as no address; String.valueOf turns a
            // null message into "null".
            SCLog.e("ValredorSDKAgent", String.valueOf(e.getMessage()));
        }
        // TextUtils.isEmpty treats null and "" alike, so an empty meta-data value also takes the
        // default branch.
        if (!TextUtils.isEmpty(url)) {
            init(context, url);
        } else {
            SCSDKOpenAPI.getInstance(context.getApplicationContext());
        }
    }

    /**
     * 使用指定的服务器地址初始化SDK
     */
    public static void init(Context context, String url) {
        // The field is set before reload so the reload sees the new base address; swapping the two
        // lines reloads the old one.
        SCNetUrl.SCURL_BASEIP = url;
        SCNetUrl.getInstance().reload();
        // SDK 的各接口使用应用上下文
        SCSDKOpenAPI.getInstance(context.getApplicationContext());
    }
}
