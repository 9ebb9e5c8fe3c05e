// Stand-in for the JPush SDK (cn.jpush.android.api), not served by Maven: written from the app's calls.
// JPush's servers are not reproduced: alias and tags are accepted at once (result 0).
package cn.jpush.android.api;

import java.util.Set;

/** Result of setting the alias (0: set). */
public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
