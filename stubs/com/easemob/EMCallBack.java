// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see com.easemob.chat.ChatStore).
package com.easemob;

/** Answer of an asynchronous chat call (login, logout, send); the stand-in calls it on the main looper. */
public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
