// Stand-in for the Umeng SDK (com.umeng: analytics, update, online config), not served by Maven: written from the app's calls.
// Umeng's servers are not reproduced: analytics are dropped, there is never a newer version, online config holds no values.
package com.umeng.analytics;

import android.content.Context;

/** Analytics of pages and sessions: accepted and dropped. */
public class MobclickAgent {

    public static void openActivityDurationTrack(boolean enable) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
