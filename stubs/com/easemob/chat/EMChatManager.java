// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login/logout and the conversations of the logged-in account.
 * Callbacks and listeners are called on the main looper. A message sent to a user (or a group) is stored in the
 * sender's conversation and delivered, as an unread copy, to the receiver's (each member's) conversation; when the
 * receiver is the account logged in here, event listeners get it and the new-message (or cmd-message) ordered
 * broadcast goes out (extras "msgid", "from", "type"; "msgid", "message" for cmd), else it waits as an offline
 * message handed to the event listeners at the receiver's next login. CMD messages are not kept in conversations.
 */
public class EMChatManager {
    private static final int ERROR_INVALID_USER_OR_PASSWORD = -1005;
    private static final int ERROR_SEND_FAILED = -2;

    private static final EMChatManager instance = new EMChatManager();

    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();
    private final Map<EMEventListener, EMNotifierEvent.Event[]> eventListeners = new LinkedHashMap<EMEventListener, EMNotifierEvent.Event[]>();

    public static EMChatManager getInstance() {
        return instance;
    }

    /** Logs in any non-empty user and password (passwords are not checked); onConnected follows onSuccess. */
    public void login(final String username, String password, final EMCallBack callback) {
        if (username == null || username.length() == 0 || password == null || password.length() == 0) {
            ChatStore.post(new Runnable() {
                public void run() {
                    if (callback != null) {
                        callback.onError(ERROR_INVALID_USER_OR_PASSWORD, "invalid user or password");
                    }
                }
            });
            return;
        }
        ChatStore.login(username);
        final List<EMMessage> offlineMessages = ChatStore.takeOfflineMessages(username);
        final List<Runnable> pendingEvents = ChatStore.takePendingEvents(username);
        ChatStore.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
                if (!offlineMessages.isEmpty()) {
                    fireEvent(new EMNotifierEvent(EMNotifierEvent.Event.EventOfflineMessage, offlineMessages));
                }
                for (Runnable event : pendingEvents) {
                    event.run();
                }
            }
        });
    }

    public void logout() {
        ChatStore.logout();
    }

    public void logout(final EMCallBack callback) {
        ChatStore.logout();
        ChatStore.post(new Runnable() {
            public void run() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /** The logged-in account, or "" when none is. */
    public String getCurrentUser() {
        String user = ChatStore.currentUser();
        return user == null ? "" : user;
    }

    public boolean updateCurrentUserNick(String nick) {
        String user = ChatStore.currentUser();
        if (user == null) {
            return false;
        }
        ChatStore.account(user).nick = nick;
        return true;
    }

    /** The conversations are already in memory: nothing to load. */
    public void loadAllConversations() {
    }

    public Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> result = new Hashtable<String, EMConversation>();
        String user = ChatStore.currentUser();
        if (user != null) {
            synchronized (ChatStore.class) {
                result.putAll(ChatStore.account(user).conversations);
            }
        }
        return result;
    }

    /** The conversation with a user or a group id (made when there is none yet). */
    public EMConversation getConversation(String username) {
        boolean group = ChatStore.group(username) != null;
        String user = ChatStore.currentUser();
        if (user == null) {
            return new EMConversation(username, group);
        }
        return ChatStore.conversation(user, username, group);
    }

    /** A message of the logged-in account's conversations, by id. */
    public EMMessage getMessage(String msgId) {
        for (EMConversation conversation : getAllConversations().values()) {
            EMMessage message = conversation.getMessage(msgId);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /** Stores a message in its conversation of the logged-in account, without sending it. */
    public void saveMessage(EMMessage message) {
        String user = ChatStore.currentUser();
        if (user == null) {
            return;
        }
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        ChatStore.conversation(user, ChatStore.conversationKey(message), group).addMessage(message);
    }

    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        final String error = send(message);
        message.status = error == null ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        ChatStore.post(new Runnable() {
            public void run() {
                if (callback == null) {
                    return;
                }
                if (error == null) {
                    callback.onSuccess();
                } else {
                    callback.onError(ERROR_SEND_FAILED, error);
                }
            }
        });
    }

    /** Unread messages over all conversations of the logged-in account. */
    public int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : getAllConversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /** Registers a listener for the given kinds of event (all kinds with null). */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        synchronized (eventListeners) {
            eventListeners.put(listener, events);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    /** An activity came to the front (the real SDK clears its notification): nothing to do here. */
    public void activityResumed() {
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public String getAckMessageBroadcastAction() {
        return "easemob.ackmsg";
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.cmdmsg";
    }

    /** Stores and delivers a message; returns null, or why it could not be sent. */
    private String send(EMMessage message) {
        String user = ChatStore.currentUser();
        if (user == null) {
            return "not logged in";
        }
        if (message.getTo() == null || message.getTo().length() == 0) {
            return "no receiver";
        }
        if (message.getBody() == null) {
            return "no message body";
        }
        if (message.getFrom() == null) {
            message.setFrom(user);
        }
        message.direct = EMMessage.Direct.SEND;
        boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
        List<String> receivers;
        if (group) {
            EMGroup emGroup = ChatStore.group(message.getTo());
            if (emGroup == null || !emGroup.hasMember(message.getFrom())) {
                return "not a member of group " + message.getTo();
            }
            receivers = emGroup.getMembers();
        } else {
            receivers = Arrays.asList(message.getTo());
        }
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        if (!cmd) {
            ChatStore.conversation(message.getFrom(), message.getTo(), group).addMessage(message);
        }
        for (String receiver : receivers) {
            if (!receiver.equals(message.getFrom())) {
                deliver(receiver, message.receivedCopy(), group, cmd);
            }
        }
        return null;
    }

    private void deliver(String receiver, final EMMessage copy, boolean group, boolean cmd) {
        if (!cmd) {
            ChatStore.conversation(receiver, ChatStore.conversationKey(copy), group).addMessage(copy);
        }
        if (cmd || receiver.equals(ChatStore.currentUser())) {
            ChatStore.notify(receiver, new Runnable() {
                public void run() {
                    received(copy);
                }
            });
        } else {
            synchronized (ChatStore.class) {
                ChatStore.account(receiver).offlineMessages.add(copy);
            }
        }
    }

    /** A message reached the account logged in here: event listeners, then the ordered broadcast. */
    private void received(EMMessage message) {
        boolean cmd = message.getType() == EMMessage.Type.CMD;
        fireEvent(new EMNotifierEvent(cmd ? EMNotifierEvent.Event.EventNewCMDMessage
                : EMNotifierEvent.Event.EventNewMessage, message));
        Context context = EMChat.getInstance().getAppContext();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(cmd ? getCmdMessageBroadcastAction() : getNewMessageBroadcastAction());
        intent.putExtra("msgid", message.getMsgId());
        if (cmd) {
            intent.putExtra("message", message);
        } else {
            intent.putExtra("from", message.getFrom());
            intent.putExtra("type", message.getType().ordinal());
        }
        context.sendOrderedBroadcast(intent, null);
    }

    private void fireEvent(EMNotifierEvent event) {
        List<Map.Entry<EMEventListener, EMNotifierEvent.Event[]>> listeners;
        synchronized (eventListeners) {
            listeners = new ArrayList<Map.Entry<EMEventListener, EMNotifierEvent.Event[]>>(eventListeners.entrySet());
        }
        for (Map.Entry<EMEventListener, EMNotifierEvent.Event[]> entry : listeners) {
            if (entry.getValue() == null || Arrays.asList(entry.getValue()).contains(event.getEvent())) {
                entry.getKey().onEvent(event);
            }
        }
    }
}
