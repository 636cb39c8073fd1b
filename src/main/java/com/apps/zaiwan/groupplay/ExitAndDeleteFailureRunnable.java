package com.apps.zaiwan.groupplay;

import android.widget.Toast;

class ExitAndDeleteFailureRunnable implements Runnable {
    final ExitAndDeleteGroupTask task;
    final Exception exception;

    ExitAndDeleteFailureRunnable(ExitAndDeleteGroupTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    public void run() {
        // The failure text is followed directly by the exception message, with no separator; a
        // null message shows as null.
        Toast.makeText(task.activity.getApplicationContext(), task.failureText + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
