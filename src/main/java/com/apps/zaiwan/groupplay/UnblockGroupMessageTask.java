/*
 * Unblocks the activity's group messages through the chat SDK, mirroring the block task. It posts
 * UnblockSuccessRunnable, or UnblockFailureRunnable with the exception, to the UI thread.
 */
package com.apps.zaiwan.groupplay;

import com.easemob.chat.EMGroupManager;

class UnblockGroupMessageTask implements Runnable {
    final GroupDetailActivity activity;

    UnblockGroupMessageTask(GroupDetailActivity groupdetailactivity) {
        activity = groupdetailactivity;
    }

    public void run() {
        try {
            EMGroupManager.getInstance().unblockGroupMessage(activity.groupId);
            activity.runOnUiThread(new UnblockSuccessRunnable(this));
        }
        catch (Exception exception) {
            // The stack trace is printed before the failure toast is posted.
            exception.printStackTrace();
            activity.runOnUiThread(new UnblockFailureRunnable(this, exception));
        }
    }
}
