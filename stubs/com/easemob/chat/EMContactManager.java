// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Contacts of the logged-in account. Adding a contact counts as accepted at once: both accounts get each other
 * as contact, and both get onContactAdded (the account logged in here at once, the other one at its next login
 * on this device).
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
        synchronized (ChatStore.class) {
            ChatStore.account(user).contacts.add(toAddUsername);
            ChatStore.account(toAddUsername).contacts.add(user);
        }
        ChatStore.notify(user, contactEvent(toAddUsername));
        ChatStore.notify(toAddUsername, contactEvent(user));
    }

    /** Accepts a contact invitation from a user: as addContact, both become contacts. */
    public void acceptInvitation(String username) throws EaseMobException {
        addContact(username, null);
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

    /** onContactAdded of the listener set when the call runs. */
    private Runnable contactEvent(final String other) {
        return new Runnable() {
            public void run() {
                EMContactListener listener = contactListener;
                if (listener == null) {
                    return;
                }
                listener.onContactAdded(new ArrayList<String>(Arrays.asList(other)));
            }
        };
    }
}
