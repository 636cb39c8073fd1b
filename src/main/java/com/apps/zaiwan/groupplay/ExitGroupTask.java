/*
 * Leaves the activity's group through the chat SDK without deleting it, then posts
 * ExitGroupSuccessRunnable, or ExitGroupFailureRunnable on any exception, to the UI thread.
 */
package com.apps.zaiwan.groupplay;

import com.easemob.chat.EMGroupManager;

class ExitGroupTask implements Runnable {
    final GroupDetailActivity activity;

    ExitGroupTask(GroupDetailActivity groupdetailactivity) {
        activity = groupdetailactivity;
    }

    public void run() {
        try {
            EMGroupManager.getInstance().exitFromGroup(activity.groupId);
            // Reached only if exitFromGroup did not throw.
            activity.runOnUiThread(new ExitGroupSuccessRunnable(this));
        }
        catch (Exception exception) {
            activity.runOnUiThread(new ExitGroupFailureRunnable(this, exception));
        }
    }
}
