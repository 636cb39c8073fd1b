package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.widget.Toast;

/**
 * Runs on the UI thread after accepting an invitation failed: closes the dialog and tells why.
 */
class AcceptFailTask implements Runnable {
    final AcceptInvitationTask task;
    final Exception exception;

    AcceptFailTask(AcceptInvitationTask task, Exception exception) {
        this.task = task;
        this.exception = exception;
    }

    @Override
    public void run() {
        task.pd.dismiss();
        Toast.makeText(task.adapter.context, task.failureText + exception.getMessage(), Toast.LENGTH_SHORT).show();
    }
}
