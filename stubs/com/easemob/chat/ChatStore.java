// Part of the stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven. Not a class of the SDK:
// the in-memory chat service the stand-in managers share, in place of the EaseMob server, which is not reproduced.
// Every account named in a call exists; a login succeeds for any non-empty user and password (passwords are not checked).
// Contacts, groups and messages of every account are kept in this process's memory on this device, nothing is sent out.
// Events for the account logged in on this device run on the main looper; events for another account wait for its next login.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ChatStore {

    /** What the service keeps for one account. */
    static final class Account {
        final Set<String> contacts = new LinkedHashSet<String>();
        final List<String> blackList = new ArrayList<String>();
        final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
        /** messages received while the account was not logged in here */
        final List<EMMessage> offlineMessages = new ArrayList<EMMessage>();
        /** listener calls waiting for the account's next login */
        final List<Runnable> pendingEvents = new ArrayList<Runnable>();
        String nick;
    }

    private static final Map<String, Account> accounts = new HashMap<String, Account>();
    private static final Map<String, EMGroup> groups = new LinkedHashMap<String, EMGroup>();
    private static String currentUser;
    private static long lastGroupId;

    private ChatStore() {
    }

    static synchronized String currentUser() {
        return currentUser;
    }

    static synchronized String requireUser() throws EaseMobException {
        if (currentUser == null) {
            throw new EaseMobException("not logged in");
        }
        return currentUser;
    }

    static synchronized Account account(String username) {
        Account account = accounts.get(username);
        if (account == null) {
            account = new Account();
            accounts.put(username, account);
        }
        return account;
    }

    static synchronized void login(String username) {
        currentUser = username;
        account(username);
    }

    static synchronized void logout() {
        currentUser = null;
    }

    static synchronized List<EMMessage> takeOfflineMessages(String username) {
        Account account = account(username);
        List<EMMessage> messages = new ArrayList<EMMessage>(account.offlineMessages);
        account.offlineMessages.clear();
        return messages;
    }

    static synchronized List<Runnable> takePendingEvents(String username) {
        Account account = account(username);
        List<Runnable> events = new ArrayList<Runnable>(account.pendingEvents);
        account.pendingEvents.clear();
        return events;
    }

    /** Runs a listener call for an account: now on the main looper if it is logged in here, else at its next login. */
    static synchronized void notify(String username, Runnable event) {
        if (username.equals(currentUser)) {
            post(event);
        } else {
            account(username).pendingEvents.add(event);
        }
    }

    static synchronized EMConversation conversation(String username, String key, boolean group) {
        Map<String, EMConversation> conversations = account(username).conversations;
        EMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new EMConversation(key, group);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    /** The conversation a message belongs to, seen from its account: the group, or the other user. */
    static String conversationKey(EMMessage message) {
        if (message.getChatType() == EMMessage.ChatType.GroupChat || message.direct == EMMessage.Direct.SEND) {
            return message.getTo();
        }
        return message.getFrom();
    }

    static synchronized EMGroup group(String groupId) {
        return groups.get(groupId);
    }

    static synchronized List<EMGroup> groupsOf(String username) {
        List<EMGroup> result = new ArrayList<EMGroup>();
        for (EMGroup group : groups.values()) {
            if (group.hasMember(username)) {
                result.add(group);
            }
        }
        return result;
    }

    static synchronized EMGroup newGroup(String name, String owner, boolean allowInvites) {
        lastGroupId = Math.max(System.currentTimeMillis(), lastGroupId + 1);
        EMGroup group = new EMGroup(String.valueOf(lastGroupId), name, owner, allowInvites);
        groups.put(group.getGroupId(), group);
        return group;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
