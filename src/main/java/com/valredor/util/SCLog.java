/*
 * Debug-gated logger: each method writes to android.util.Log only while the shared static flag
 * isDebug is true.
 */
package com.valredor.util;

import android.util.Log;

/**
 * 应用日志输出
 */
public final class SCLog {

    private static final String TAG = "SCLog";

    /**
     * Public and mutable; setting it to false silences every method in this class at once.
     */
    public static boolean isDebug = true;

    private SCLog() {
    }

    public static void i(String tag, Object msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, Object msg) {
        if (isDebug) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Object msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void sysout(Object msg) {
        if (isDebug) {
            // Despite its name, this writes to Log.i under the fixed tag SCLog, not to standard
            // output.
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
