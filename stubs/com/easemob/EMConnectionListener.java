// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see com.easemob.chat.ChatStore).
package com.easemob;

/** Connection state of the chat service: onConnected after each login (called on the main looper). */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
