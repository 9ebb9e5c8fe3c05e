// Stand-in for litesuits-android async (com.litesuits.android.async), not served by Maven: written from the app's calls.
package com.litesuits.android.async;

/** The library's log: hands on to android.util.Log. */
public class Log {

    public static int i(String tag, String msg) {
        return android.util.Log.i(tag, msg);
    }

    public static int w(String tag, String msg) {
        return android.util.Log.w(tag, msg);
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
