// Stand-in for the Umeng SDK (com.umeng: analytics, update, online config), not served by Maven: written from the app's calls.
// Umeng's servers are not reproduced: analytics are dropped, there is never a newer version, online config holds no values.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The update check: update() and forceUpdate() answer the listener set with setUpdateListener,
 * on the main looper, that there is no newer version (status 1). Nothing is downloaded or installed.
 */
public class UmengUpdateAgent {
    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;
    private static final Set<String> ignoredVersions = new HashSet<String>();

    /** Back to the default settings; the stand-in has none that change its answer. */
    public static void setDefault() {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setRichNotification(boolean rich) {
    }

    public static void setDeltaUpdate(boolean delta) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /** The SDK's own dialog is never shown (autopopup is off and no version is offered), so this listener is not called. */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void update(Context context) {
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    public static boolean isIgnore(Context context, UpdateResponse response) {
        return response != null && ignoredVersions.contains(response.version);
    }

    public static void ignoreUpdate(Context context, UpdateResponse response) {
        if (response != null) {
            ignoredVersions.add(response.version);
        }
    }

    /** No version is ever downloaded. */
    public static File downloadedFile(Context context, UpdateResponse response) {
        return null;
    }

    public static void startDownload(Context context, UpdateResponse response) {
    }

    public static void startInstall(Context context, File file) {
    }

    private static void answerNoUpdate() {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onUpdateReturned(STATUS_NO_UPDATE, null);
            }
        });
    }
}
