package com.apps.zaiwan.groupplay;

import com.easemob.chat.EMGroupManager;

class ExitAndDeleteGroupTask implements Runnable {
    final GroupDetailActivity activity;
    final String groupId;

    ExitAndDeleteGroupTask(GroupDetailActivity groupdetailactivity, String groupId) {
        activity = groupdetailactivity;
        this.groupId = groupId;
    }

    /**
     * The exit call uses activity.groupId. The groupId field here is read only by the failure
     * toast.
     */
    public void run() {
        try {
            EMGroupManager.getInstance().exitAndDeleteGroup(activity.groupId);
            activity.runOnUiThread(new ExitAndDeleteSuccessRunnable(this));
        }
        catch (Exception exception) {
            activity.runOnUiThread(new ExitAndDeleteFailureRunnable(this, exception));
        }
    }
}
