/*
 * Runs on the UI thread after BlacklistTask's contact call succeeds. It closes the progress
 * dialog, then flips the activity's blacklist flag, button label and toast text to match the new
 * state.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.Toast;

class BlacklistSuccess
implements Runnable {
    final BlacklistTask task;

    BlacklistSuccess(final BlacklistTask blacklistTask) {
        this.task = blacklistTask;
    }

    @Override
    public void run() {
        this.task.dialog.dismiss();
        // inBlacklist still holds the state from before the call. True here means the user was
        // just removed, so the label switches to the add action; false means the user was just
        // added.
        if (this.task.chatActivity.inBlacklist) {
            this.task.chatActivity.inBlacklist = false;
            this.task.chatActivity.blacklistView.setText("\u52a0\u5165\u9ed1\u540d\u5355");
            Toast.makeText(this.task.chatActivity.getApplicationContext(), "\u60a8\u5df2\u7ecf\u5c06" + this.task.chatActivity.techerNickname + "\u79fb\u51fa\u9ed1\u540d\u5355", Toast.LENGTH_SHORT).show();
            return;
        }
        this.task.chatActivity.inBlacklist = true;
        this.task.chatActivity.blacklistView.setText("\u79fb\u51fa\u9ed1\u540d\u5355");
        Toast.makeText(this.task.chatActivity.getApplicationContext(), "\u60a8\u5df2\u7ecf\u5c06" + this.task.chatActivity.techerNickname + "\u52a0\u5165\u9ed1\u540d\u5355", Toast.LENGTH_SHORT).show();
    }
}
