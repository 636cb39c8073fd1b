package com.apps.zaiwan.groupplay;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;

class ExitAndDeleteSuccessRunnable implements Runnable {
    final ExitAndDeleteGroupTask task;

    ExitAndDeleteSuccessRunnable(ExitAndDeleteGroupTask exitanddeletegrouptask) {
        task = exitanddeletegrouptask;
    }

    public void run() {
        // -1 is Activity.RESULT_OK for the caller. ChatActivity.instance, when set, is finished as
        // well.
        task.activity.setResult(-1);
        task.activity.finish();
        if (ChatActivity.instance != null) {
            ChatActivity.instance.finish();
        }
    }
}
