// Stand-in for the EaseMob chat SDK 2.x (com.easemob), not served by Maven: written from the app's calls.
// The chat server is not reproduced: accounts, contacts, groups and messages live in this process's memory (see com.easemob.chat.ChatStore).
package com.easemob;

/** One chat event handed to an EMEventListener: its kind and its data (an EMMessage, or a List of them for offline messages). */
public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventNewCMDMessage, EventOfflineMessage
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
