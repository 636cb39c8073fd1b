// Stands for the chat SDK's (Easemob) event handed to EMEventListener: a new chat message for the
// logged-in user (data: the EMMessage, already filed in its conversation), or a new command message
// (data: the EMMessage with a CmdMessageBody; commands are not filed in conversations).
package com.easemob;

public class EMNotifierEvent {

    public enum Event {
        EventNewMessage, EventNewCMDMessage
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
