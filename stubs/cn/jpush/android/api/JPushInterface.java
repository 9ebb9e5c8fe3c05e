// Stand-in for the JPush SDK (cn.jpush.android.api), not served by Maven: written from the app's calls.
// JPush's servers are not reproduced: init, debug mode, alias and tags are accepted (and logged); nothing is pushed.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

import java.util.Set;

public class JPushInterface {
    private static final String TAG = "JPushInterface";

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        Log.d(TAG, "alias: " + alias);
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }

    public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
        Log.d(TAG, "alias: " + alias + ", tags: " + tags);
    }
}
