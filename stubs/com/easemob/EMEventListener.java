// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see com.easemob.chat.ChatStore).
package com.easemob;

/** Receives chat events (new message, new cmd message, offline messages at login) on the main looper. */
public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
