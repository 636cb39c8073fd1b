/*
 * Runs on the UI thread with the value that uploadAvatar returned. The progress dialog is closed
 * first. A null result then shows the failure toast and any non-null string shows the success
 * toast; the string is not used further.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class PhotoUpdateResult
implements Runnable {
    final PhotoUpdateTask task;
    final String result;

    PhotoUpdateResult(final PhotoUpdateTask photoUpdateTask, final String string) {
        this.task = photoUpdateTask;
        this.result = string;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        if (this.result != null) {
            Toast.makeText(this.task.activity, this.task.activity.getString(R.string.toast_updatephoto_success), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.task.activity, this.task.activity.getString(R.string.toast_updatephoto_fail), Toast.LENGTH_SHORT).show();
    }
}
