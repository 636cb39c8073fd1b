/*
 * Runs on the UI thread after the group was exited and deleted, closing the detail screen with a
 * result.
 */
package com.apps.zaiwan.groupplay;

import android.app.Activity;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;

class ExitAndDeleteSuccessRunnable implements Runnable {
    final ExitAndDeleteGroupTask task;

    ExitAndDeleteSuccessRunnable(ExitAndDeleteGroupTask exitanddeletegrouptask) {
        task = exitanddeletegrouptask;
    }

    public void run() {
        // RESULT_OK goes to the caller. ChatActivity.instance, when set, is finished as well.
        task.activity.setResult(Activity.RESULT_OK);
        task.activity.finish();
        // The null check covers the case where no chat screen instance is recorded, in which case
        // only the detail activity closes.
        if (ChatActivity.instance != null) {
            ChatActivity.instance.finish();
        }
    }
}
