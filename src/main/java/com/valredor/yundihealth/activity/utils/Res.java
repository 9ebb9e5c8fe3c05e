/*
 * Keeps the application context derived from the context passed to init.
 */
package com.valredor.yundihealth.activity.utils;

import android.content.Context;

/**
 * 图片选择相关界面使用的应用上下文
 */
public class Res {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
