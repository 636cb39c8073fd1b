/*
 * Shows a short toast after exiting the group failed: the localized exit-failure text, a space,
 * then the exception message.
 */
package com.apps.zaiwan.groupplay;

import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class ExitGroupFailureRunnable implements Runnable {
    final ExitGroupTask task;
    final Exception exception;

    ExitGroupFailureRunnable(ExitGroupTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    public void run() {
        // A null exception message appears in the toast as the text null.
        Toast.makeText(task.activity.getApplicationContext(),task.activity.getResources().getString(R.string.Exit_the_group_chat_failure) + " " + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
