/*
 * Posted from VideoTransferCallback.onProgress to set the activity's progress bar to the reported
 * value on the UI thread.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

class VideoProgressUpdate
implements Runnable {
    final VideoTransferCallback callback;
    final int progress;

    VideoProgressUpdate(final VideoTransferCallback videoTransferCallback, final int progress) {
        this.callback = videoTransferCallback;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.callback.activity.progressBar.setProgress(this.progress);
    }
}
