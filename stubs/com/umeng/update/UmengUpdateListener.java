// Stand-in for the Umeng SDK (com.umeng: analytics, update, online config), not served by Maven: written from the app's calls.
// Umeng's servers are not reproduced: analytics are dropped, there is never a newer version, online config holds no values.
package com.umeng.update;

/** Answer of the update check: status 0 newer version, 1 no newer version, 2 no wifi, 3 time out. */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
