/*
 * Blocks messages from the activity's current group through the chat SDK. It then posts
 * BlockSuccessRunnable, or BlockFailureRunnable with the exception, to the activity's UI thread.
 */
package com.apps.zaiwan.groupplay;

import com.easemob.chat.EMGroupManager;

class BlockGroupMessageTask implements Runnable {
    final GroupDetailActivity activity;

    BlockGroupMessageTask(GroupDetailActivity groupdetailactivity) {
        activity = groupdetailactivity;
    }

    public void run() {
        try {
            EMGroupManager.getInstance().blockGroupMessage(activity.groupId);
            // The UI changes are posted with runOnUiThread because run() may be executing off the
            // main thread.
            activity.runOnUiThread(new BlockSuccessRunnable(this));
        }
        catch (Exception exception) {
            exception.printStackTrace();
            activity.runOnUiThread(new BlockFailureRunnable(this, exception));
        }
    }
}
