/*
 * Runs on the UI thread once the transfer succeeds. It hides the progress layout and hands the
 * file at videoPath to playVideo.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.view.View;

class VideoTransferSuccess
implements Runnable {
    final VideoTransferCallback callback;

    VideoTransferSuccess(final VideoTransferCallback videoTransferCallback) {
        this.callback = videoTransferCallback;
    }

    @Override
    public void run() {
        // The bar is reset to 0 before playback starts.
        this.callback.activity.progressLayout.setVisibility(View.GONE);
        this.callback.activity.progressBar.setProgress(0);
        this.callback.activity.playVideo(this.callback.activity.videoPath);
    }
}
