/*
 * ShowNormalFileActivity hands this callback to the chat service's downloadFile. It reads that
 * activity's downloadFile and writes its progressBar, and posts each update to the UI thread.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import com.easemob.EMCallBack;
import com.easemob.util.FileUtils;

/**
 * The download of ShowNormalFileActivity's file: shows the progress, opens the file when it is
 * in, or tells the failure (FileDownloadFailure).
 */
class FileDownloadHolder implements EMCallBack {
    final ShowNormalFileActivity activity;

    FileDownloadHolder(ShowNormalFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the file that has just been written, then closes the download screen.
                FileUtils.openFile(activity.downloadFile, activity);
                activity.finish();
            }
        });
    }

    @Override
    public void onError(int code, String message) {
        // Failure handling is in FileDownloadFailure, which gets this holder and the error text.
        activity.runOnUiThread(new FileDownloadFailure(this, message));
    }

    @Override
    public void onProgress(final int progress, String status) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.progressBar.setProgress(progress);
            }
        });
    }
}
