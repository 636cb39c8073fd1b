// Stands for the chat SDK's (Easemob) message body base. Bodies are Parcelable, because screens
// pass them in intents (putExtra("msgbody", body)); each concrete body has its CREATOR.
package com.easemob.chat;

import android.os.Parcelable;

public abstract class MessageBody implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
