/*
 * Calls initEngine on the voice call activity and stores its result in engineReady.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

class VoiceCallInit
implements Runnable {
    final VoiceCallActivity activity;

    VoiceCallInit(final VoiceCallActivity voiceCallActivity) {
        this.activity = voiceCallActivity;
    }

    @Override
    public void run() {
        this.activity.engineReady = this.activity.initEngine();
    }
}
