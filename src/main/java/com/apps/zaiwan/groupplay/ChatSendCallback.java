/*
 * Receives the chat SDK's send outcome through EMCallBack and writes one debug line tagged
 * groupdebug for success or for error, the error line carrying the SDK's code and message.
 * Progress reports are ignored, and the held activity is never touched.
 */
package com.apps.zaiwan.groupplay;

import com.easemob.EMCallBack;
import com.jaltevo.apps.comm.tools.Logger;

/**
 * Result of the "joined the group play" message: only logged.
 */
class ChatSendCallback implements EMCallBack {
    final ControllGroupActivity activity;

    ChatSendCallback(ControllGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Logger.debug("groupdebug", "join message sent");
    }

    @Override
    public void onError(int code, String message) {
        Logger.debug("groupdebug", "join message failed: " + code + " " + message);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
