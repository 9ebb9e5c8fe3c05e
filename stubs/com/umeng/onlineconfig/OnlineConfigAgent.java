// Stand-in for the Umeng SDK (com.umeng: analytics, update, online config), not served by Maven: written from the app's calls.
// Umeng's servers are not reproduced: analytics are dropped, there is never a newer version, online config holds no values.
package com.umeng.onlineconfig;

import android.content.Context;

/**
 * Online parameters: nothing is fetched, so every key has no online value and
 * getConfigParams answers "" (what the real agent answers for a key not set), and the app keeps its defaults.
 */
public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debug) {
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return "";
    }
}
