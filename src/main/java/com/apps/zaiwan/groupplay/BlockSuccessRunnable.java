/*
 * After a successful block, this sets the refuse-chat switch to the open icon and marks the
 * activity's messages as blocked.
 */
package com.apps.zaiwan.groupplay;

import com.zw.apps.zaiwan.R;

class BlockSuccessRunnable implements Runnable {
    final BlockGroupMessageTask task;

    BlockSuccessRunnable(BlockGroupMessageTask blockgroupmessagetask) {
        task = blockgroupmessagetask;
    }

    public void run() {
        task.activity.refuseChatSwitch.setImageResource(R.drawable.switchopen_icon);
        task.activity.msgBlocked = true;
    }
}
