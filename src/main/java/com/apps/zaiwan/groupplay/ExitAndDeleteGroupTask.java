/*
 * Exits the activity's group and deletes it through the chat SDK, then reports the outcome on the
 * UI thread. ExitAndDeleteSuccessRunnable closes the screens, and ExitAndDeleteFailureRunnable
 * toasts failureText followed by the error message.
 */
package com.apps.zaiwan.groupplay;

import com.easemob.chat.EMGroupManager;

class ExitAndDeleteGroupTask implements Runnable {
    final GroupDetailActivity activity;
    /**
     * The text that starts the failure toast, supplied by the caller.
     */
    final String failureText;

    ExitAndDeleteGroupTask(GroupDetailActivity groupdetailactivity, String failureText) {
        activity = groupdetailactivity;
        this.failureText = failureText;
    }

    /**
     * The exit call uses activity.groupId. failureText is read only by the failure toast.
     */
    public void run() {
        try {
            EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);
            activity.runOnUiThread(new ExitAndDeleteSuccessRunnable(this));
        }
        catch (Exception exception) {
            // Unlike the block tasks, this path does not print the stack trace before posting the
            // failure.
            activity.runOnUiThread(new ExitAndDeleteFailureRunnable(this, exception));
        }
    }
}
