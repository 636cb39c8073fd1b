/*
 * Runs on the UI thread after a successful nickname update. It closes the progress dialog, shows
 * the success toast, and writes the task's nick into nickView, so the screen shows the value that
 * was sent.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class NickUpdateSuccess
implements Runnable {
    final NickUpdateTask task;

    NickUpdateSuccess(final NickUpdateTask nickUpdateTask) {
        this.task = nickUpdateTask;
    }

    @Override
    public void run() {
        this.task.activity.progressDialog.dismiss();
        Toast.makeText(this.task.activity, this.task.activity.getString(R.string.toast_updatenick_success), Toast.LENGTH_SHORT).show();
        this.task.activity.nickView.setText(this.task.nick);
    }
}
