// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import android.content.Context;
import android.util.Log;

/** The SDK's sound/vibration on a new message; this machine has neither, so the alert is only logged. */
public class EMNotifier {
    private static EMNotifier instance;

    private EMNotifier() {
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier();
        }
        return instance;
    }

    public void notifyOnNewMsg() {
        Log.d("EMNotifier", "new message alert");
    }
}
