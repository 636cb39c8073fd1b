/*
 * Runs on the UI thread when NickUpdateTask's profile update reports failure. It shows the
 * toast_updatenick_fail text and closes the activity's progress dialog.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class NickUpdateFailed
implements Runnable {
    final NickUpdateTask task;

    NickUpdateFailed(final NickUpdateTask nickUpdateTask) {
        this.task = nickUpdateTask;
    }

    @Override
    public void run() {
        Toast.makeText(this.task.activity, this.task.activity.getString(R.string.toast_updatenick_fail), Toast.LENGTH_SHORT).show();
        this.task.activity.progressDialog.dismiss();
    }
}
