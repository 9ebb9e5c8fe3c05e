// Stand-in for the Umeng SDK (com.umeng: analytics, update, online config), not served by Maven: written from the app's calls.
// Umeng's servers are not reproduced: analytics are dropped, there is never a newer version, online config holds no values.
package com.umeng.update;

/** Button of the SDK's own update dialog (never shown by the stand-in). */
public interface UmengDialogButtonListener {
    void onClick(int status);
}
