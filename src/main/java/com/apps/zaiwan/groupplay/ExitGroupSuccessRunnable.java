/*
 * After leaving the group succeeded, this sets RESULT_OK on the detail activity and finishes it,
 * so the caller receives the result.
 */
package com.apps.zaiwan.groupplay;

import android.app.Activity;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;

class ExitGroupSuccessRunnable implements Runnable {
    final ExitGroupTask task;

    ExitGroupSuccessRunnable(ExitGroupTask exitgrouptask) {
        task = exitgrouptask;
    }

    public void run() {
        // ChatActivity.instance is also finished when it is set.
        task.activity.setResult(Activity.RESULT_OK);
        // finish() only schedules the close, so the chat-screen check below still runs.
        task.activity.finish();
        if (ChatActivity.instance != null) {
            ChatActivity.instance.finish();
        }
    }
}
