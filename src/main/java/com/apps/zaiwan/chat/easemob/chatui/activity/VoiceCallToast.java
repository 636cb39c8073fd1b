/*
 * Shows the given message as a short toast over VoiceCallActivity. Toast needs a thread with a
 * Looper, such as the UI thread.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

class VoiceCallToast
implements Runnable {
    final VoiceCallActivity activity;
    final String message;

    VoiceCallToast(final VoiceCallActivity voiceCallActivity, final String string) {
        this.activity = voiceCallActivity;
        this.message = string;
    }

    @Override
    public void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
