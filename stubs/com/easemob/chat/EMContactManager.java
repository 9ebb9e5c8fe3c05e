// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contacts of the logged-in account. Adding a contact sends a request: the other account hears onContactInvited
 * (at once if it is logged in here, else at its next login on this device); accepting it makes both accounts
 * contacts and tells the sender (onContactAgreed, onContactAdded).
 */
public class EMContactManager {
    private static final EMContactManager instance = new EMContactManager();

    private EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return instance;
    }

    public void setContactListener(EMContactListener listener) {
        contactListener = listener;
    }

    public List<String> getContactUserNames() throws EaseMobException {
        String user = ChatStore.requireUser();
        synchronized (ChatStore.class) {
            return new ArrayList<String>(ChatStore.account(user).contacts);
        }
    }

    public void addContact(String toAddUsername, String reason) throws EaseMobException {
        String user = ChatStore.requireUser();
        if (toAddUsername == null || toAddUsername.length() == 0 || toAddUsername.equals(user)) {
            throw new EaseMobException("cannot add " + toAddUsername + " as contact");
        }
        ChatStore.notify(toAddUsername, contactEvent(user, true, reason));
    }

    /** Accepts a contact request from a user: both become contacts, and the sender hears it. */
    public void acceptInvitation(String username) throws EaseMobException {
        String user = ChatStore.requireUser();
        synchronized (ChatStore.class) {
            ChatStore.account(user).contacts.add(username);
            ChatStore.account(username).contacts.add(user);
        }
        ChatStore.notify(username, contactEvent(user, false, null));
    }

    public List<String> getBlackListUsernamesFromServer() throws EaseMobException {
        String user = ChatStore.requireUser();
        synchronized (ChatStore.class) {
            return new ArrayList<String>(ChatStore.account(user).blackList);
        }
    }

    public void saveBlackList(List<String> blackList) {
        String user = ChatStore.currentUser();
        if (user == null) {
            return;
        }
        synchronized (ChatStore.class) {
            ChatStore.account(user).blackList.clear();
            ChatStore.account(user).blackList.addAll(blackList);
        }
    }

    /** Of the listener set when the call runs: a request from the other account, or its accepting one. */
    private Runnable contactEvent(final String other, final boolean invited, final String reason) {
        return new Runnable() {
            public void run() {
                EMContactListener listener = contactListener;
                if (listener == null) {
                    return;
                }
                if (invited) {
                    listener.onContactInvited(other, reason);
                } else {
                    listener.onContactAgreed(other);
                    listener.onContactAdded(new ArrayList<String>(Arrays.asList(other)));
                }
            }
        };
    }
}
