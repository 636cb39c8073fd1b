/*
 * Handler that shows the microphone frame picked by message.what. Senders must keep what within
 * micImages' bounds, or handleMessage throws ArrayIndexOutOfBoundsException.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

class FrameHandler
extends Handler {
    final ChatActivity chatActivity;

    FrameHandler(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void handleMessage(Message message) {
        this.chatActivity.micImage.setImageDrawable(this.chatActivity.micImages[message.what]);
    }
}
