package com.apps.zaiwan.groupplay;

import android.widget.Toast;

class ExitAndDeleteFailureRunnable implements Runnable {
    final ExitAndDeleteGroupTask task;
    final Exception exception;

    ExitAndDeleteFailureRunnable(ExitAndDeleteGroupTask exitanddeletegrouptask, Exception exception1) {
        task = exitanddeletegrouptask;
        exception = exception1;
    }

    public void run() {
        // The group id is followed directly by the exception message, with no separator; a null
        // message shows as null.
        Toast.makeText(task.activity.getApplicationContext(), task.groupId + exception.getMessage(), 0).show();
    }
}
