package com.apps.zaiwan.groupplay;

import android.widget.Toast;

class UnblockFailureRunnable implements Runnable {
    final UnblockGroupMessageTask task;
    final Exception exception;

    UnblockFailureRunnable(UnblockGroupMessageTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    public void run() {
        // Matches the owner error by its exception text; any other failure gets the generic toast.
        if (exception.toString().contains("group owner can not block group messages")) {
            Toast.makeText(task.activity.getApplicationContext(), "作为群主的您怎么忍心屏蔽群消息呢", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(task.activity.getApplicationContext(), "操作失败", Toast.LENGTH_SHORT).show();
        }
    }
}
