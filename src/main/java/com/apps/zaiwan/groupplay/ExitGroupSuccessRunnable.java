package com.apps.zaiwan.groupplay;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;

class ExitGroupSuccessRunnable implements Runnable {
    final ExitGroupTask task;

    ExitGroupSuccessRunnable(ExitGroupTask exitgrouptask) {
        task = exitgrouptask;
    }

    public void run() {
        // -1 is Activity.RESULT_OK. ChatActivity.instance is also finished when it is set.
        task.activity.setResult(-1);
        task.activity.finish();
        if (ChatActivity.instance != null) {
            ChatActivity.instance.finish();
        }
    }
}
