/*
 * Calls initEngine on the video call activity and stores its result in engineReady.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

class VideoCallInit
implements Runnable {
    final VideoCallActivity activity;

    VideoCallInit(final VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    @Override
    public void run() {
        this.activity.engineReady = this.activity.initEngine();
    }
}
