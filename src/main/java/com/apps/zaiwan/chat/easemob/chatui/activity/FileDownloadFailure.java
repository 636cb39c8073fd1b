/*
 * Runs after a file download fails. It deletes the partially written downloadFile, shows the
 * Failed_to_download_file text followed by the error message, and finishes the holder's activity.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class FileDownloadFailure
implements Runnable {
    final FileDownloadHolder holder;
    final String message;

    FileDownloadFailure(final FileDownloadHolder fileDownloadHolder, final String string) {
        this.holder = fileDownloadHolder;
        this.message = string;
    }

    @Override
    public void run() {
        // The null check comes first so exists() is never called on null. isFile() keeps a
        // directory at that path from being deleted.
        if (this.holder.activity.downloadFile != null && this.holder.activity.downloadFile.exists() && this.holder.activity.downloadFile.isFile()) {
            this.holder.activity.downloadFile.delete();
        }
        String string = this.holder.activity.getResources().getString(R.string.Failed_to_download_file);
        Toast.makeText(this.holder.activity, string + this.message, Toast.LENGTH_SHORT).show();
        this.holder.activity.finish();
    }
}
