// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see com.easemob.chat.ChatStore).
package com.easemob.exceptions;

/** Failure of a synchronous chat call (not logged in, unknown group, not allowed). */
public class EaseMobException extends Exception {

    public EaseMobException(String message) {
        super(message);
    }
}
