/*
 * While statsRunning stays true, posts a VideoStatsUpdater to the UI thread every 1.5 seconds.
 * Interrupts are swallowed, so only clearing statsRunning ends the loop, after the current sleep.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

class VideoStatsPoller
implements Runnable {
    final VideoCallActivity activity;

    VideoStatsPoller(final VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    @Override
    public void run() {
        while (this.activity.statsRunning) {
            this.activity.runOnUiThread(new VideoStatsUpdater(this));
            try {
                Thread.sleep(1500L);
            }
            catch (InterruptedException interruptedException) {}
        }
    }
}
