/*
 * Runs on the UI thread after BlacklistTask catches an EaseMobException. It closes the task's
 * progress dialog and shows a short fixed toast, and leaves inBlacklist unchanged.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

class BlacklistFailed
implements Runnable {
    final BlacklistTask task;

    BlacklistFailed(final BlacklistTask blacklistTask) {
        this.task = blacklistTask;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
        Toast.makeText(this.task.chatActivity.getApplicationContext(), "\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_SHORT).show();
    }
}
