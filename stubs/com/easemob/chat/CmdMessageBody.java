// Stands for the chat SDK's (Easemob) command body: an action name (e.g. a recall), with the
// details in the message's attributes. Command messages are handed to the recipient's
// EMEventListener (EventNewCMDMessage) and never filed in conversations.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class CmdMessageBody extends MessageBody {

    private final String action;

    public CmdMessageBody(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(action);
    }

    public static final Parcelable.Creator<CmdMessageBody> CREATOR = new Parcelable.Creator<CmdMessageBody>() {
        public CmdMessageBody createFromParcel(Parcel in) {
            return new CmdMessageBody(in.readString());
        }

        public CmdMessageBody[] newArray(int size) {
            return new CmdMessageBody[size];
        }
    };
}
