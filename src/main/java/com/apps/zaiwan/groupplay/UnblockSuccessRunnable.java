/*
 * After a successful unblock, this shows the refuse-chat switch with the closed icon and clears
 * msgBlocked, reversing BlockSuccessRunnable.
 */
package com.apps.zaiwan.groupplay;

import com.zw.apps.zaiwan.R;

class UnblockSuccessRunnable implements Runnable {
    final UnblockGroupMessageTask task;

    UnblockSuccessRunnable(UnblockGroupMessageTask unblockgroupmessagetask) {
        task = unblockgroupmessagetask;
    }

    public void run() {
        task.activity.refuseChatSwitch.setImageResource(R.drawable.switchclose_icon);
        task.activity.msgBlocked = false;
    }
}
