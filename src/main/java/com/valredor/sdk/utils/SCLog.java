/*
 * Thin static wrappers over android.util.Log that log unconditionally, unlike the debug-gated
 * logger in com.valredor.util.
 */
package com.valredor.sdk.utils;

import android.util.Log;

/**
 * SDK日志
 */
public class SCLog {

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text null before it reaches Log.
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void sysout(Object msg) {
        System.out.println(msg);
    }
}
