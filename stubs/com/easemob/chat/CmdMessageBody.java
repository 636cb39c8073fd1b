// Stands for the chat SDK's (Easemob) command body: an action name (e.g. a recall), with the
// details in the message's attributes. Command messages are handed to the recipient's
// EMEventListener (EventNewCMDMessage) and never filed in conversations.
package com.easemob.chat;

public class CmdMessageBody extends MessageBody {

    private final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
