// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see ChatStore).
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * One chat message: sender, receiver (a user or a group id), a body (text or cmd), string attributes,
 * direction, status and read state. Parcelable, so it can travel in a broadcast's extras.
 */
public class EMMessage implements Parcelable {

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    public enum ChatType {
        Chat, GroupChat
    }

    public enum Direct {
        SEND, RECEIVE
    }

    /**
     * Only SUCCESS, FAIL and CREATE exist in this stub, while the SDK's Status also has INPROGRESS
     * for a message that is still being sent.
     */
    public enum Status {
        SUCCESS, FAIL, CREATE
    }

    private Type type;
    private ChatType chatType = ChatType.Chat;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private long msgTime = System.currentTimeMillis();
    private boolean unread;
    private MessageBody body;
    private Map<String, String> attributes = new HashMap<String, String>();

    public Direct direct;
    public Status status = Status.CREATE;
    public boolean isAcked;
    public boolean isDelivered;

    /** A message to send, from the logged-in account. */
    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        message.direct = Direct.SEND;
        message.from = ChatStore.currentUser();
        return message;
    }

    /** A received message (unread), to the logged-in account. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage();
        message.type = type;
        message.direct = Direct.RECEIVE;
        message.to = ChatStore.currentUser();
        message.unread = true;
        return message;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The receiver (a user name, or a group id for a group message). */
    public void setReceipt(String to) {
        this.to = to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public MessageBody getBody() {
        return body;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    /**
     * Only String values can be set here, and this stub has no getter to read an attribute back.
     * The SDK also takes int, boolean and JSON values and reads them with calls such as
     * getStringAttribute.
     */
    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    /** The copy that the receiving account keeps: same id, direction RECEIVE, unread. */
    EMMessage receivedCopy() {
        EMMessage copy = new EMMessage();
        copy.type = type;
        copy.chatType = chatType;
        copy.msgId = msgId;
        copy.from = from;
        copy.to = to;
        copy.msgTime = msgTime;
        copy.body = body;
        copy.attributes = new HashMap<String, String>(attributes);
        copy.direct = Direct.RECEIVE;
        copy.status = Status.SUCCESS;
        copy.unread = true;
        return copy;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(type.name());
        out.writeString(chatType.name());
        out.writeString(msgId);
        out.writeString(from);
        out.writeString(to);
        out.writeLong(msgTime);
        out.writeInt(unread ? 1 : 0);
        out.writeString(direct == null ? null : direct.name());
        out.writeString(status.name());
        out.writeInt(isAcked ? 1 : 0);
        out.writeInt(isDelivered ? 1 : 0);
        // Only text and cmd bodies survive the parcel. Any other body is written as two nulls and
        // comes back as a message with no body, unlike the SDK's message, which keeps image,
        // voice, location and file bodies across a parcel.
        if (body instanceof TextMessageBody) {
            out.writeString("txt");
            out.writeString(((TextMessageBody) body).getMessage());
        } else if (body instanceof CmdMessageBody) {
            out.writeString("cmd");
            out.writeString(((CmdMessageBody) body).action);
        } else {
            out.writeString(null);
            out.writeString(null);
        }
        out.writeInt(attributes.size());
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            out.writeString(entry.getKey());
            out.writeString(entry.getValue());
        }
    }

    public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            EMMessage message = new EMMessage();
            message.type = Type.valueOf(in.readString());
            message.chatType = ChatType.valueOf(in.readString());
            message.msgId = in.readString();
            message.from = in.readString();
            message.to = in.readString();
            message.msgTime = in.readLong();
            message.unread = in.readInt() == 1;
            String direct = in.readString();
            message.direct = direct == null ? null : Direct.valueOf(direct);
            message.status = Status.valueOf(in.readString());
            message.isAcked = in.readInt() == 1;
            message.isDelivered = in.readInt() == 1;
            String bodyKind = in.readString();
            String bodyText = in.readString();
            if ("txt".equals(bodyKind)) {
                message.body = new TextMessageBody(bodyText);
            } else if ("cmd".equals(bodyKind)) {
                message.body = new CmdMessageBody(bodyText);
            }
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                message.attributes.put(in.readString(), in.readString());
            }
            return message;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
