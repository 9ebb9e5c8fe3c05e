// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

/** Content of a CMD (pass-through) message: an action name, not shown in conversations. */
public class CmdMessageBody extends MessageBody {
    public String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "cmd:\"" + action + "\"";
    }
}
