// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import android.content.Context;

/**
 * Start-up of the chat SDK: the application context (for the message broadcasts) and the auto-login flag.
 * With auto-login on (the default), the account logged in on this device stays logged in when the app
 * starts again in this process; with it off, init() ends that session.
 */
public class EMChat {
    private static final EMChat instance = new EMChat();

    private Context appContext;
    private boolean autoLogin = true;

    public static EMChat getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
        if (!autoLogin) {
            ChatStore.logout();
        }
    }

    public void setAutoLogin(boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    /** The app's UI is ready for chat events; the stand-in hands events out at once, so nothing waits for this. */
    public void setAppInited() {
    }

    public boolean isLoggedIn() {
        return ChatStore.currentUser() != null;
    }

    Context getAppContext() {
        return appContext;
    }
}
