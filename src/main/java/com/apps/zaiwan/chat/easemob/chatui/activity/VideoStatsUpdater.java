/*
 * Rewrites statsView with six lines of the engine's call statistics. Width and height share the
 * first line, followed by time delay, frame rate, lost count, local bitrate and remote bitrate.
 * Each value is read from the engine when the runnable runs, so each post shows current numbers.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

class VideoStatsUpdater
implements Runnable {
    final VideoStatsPoller poller;

    VideoStatsUpdater(final VideoStatsPoller videoStatsPoller) {
        this.poller = videoStatsPoller;
    }

    @Override
    public void run() {
        this.poller.activity.statsView.setText("\u5bbdx\u9ad8\uff1a" + this.poller.activity.engine.getVideoWidth() + "x" + this.poller.activity.engine.getVideoHeight() + "\n" + "\u5ef6\u8fdf\uff1a" + this.poller.activity.engine.getVideoTimedelay() + "\n" + "\u5e27\u7387\uff1a" + this.poller.activity.engine.getVideoFramerate() + "\n" + "\u4e22\u5305\u6570\uff1a" + this.poller.activity.engine.getVideoLostcnt() + "\n" + "\u672c\u5730\u6bd4\u7279\u7387\uff1a" + this.poller.activity.engine.getLocalBitrate() + "\n" + "\u5bf9\u65b9\u6bd4\u7279\u7387\uff1a" + this.poller.activity.engine.getRemoteBitrate());
    }
}
