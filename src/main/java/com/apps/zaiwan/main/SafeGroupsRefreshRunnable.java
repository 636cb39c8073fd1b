/*
 * Performs the same group-change refresh as the other runnables: badge update, history reload on
 * tab 3, and onResume on the groups screen when it is on top. Any exception is caught and logged
 * under the MainActivity tag instead of propagating.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.chatui.activity.GroupsActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.CommonUtils;
import com.easemob.util.EMLog;

class SafeGroupsRefreshRunnable implements Runnable {
    final MainActivity.GroupChangeHandler listener;

    SafeGroupsRefreshRunnable(MainActivity.GroupChangeHandler paramGroupChangeHandler) {
        this.listener = paramGroupChangeHandler;
    }

    public void run() {
        // If one step throws, the steps after it are skipped for this run. For example, a null
        // chatHistoryFragment on tab 3 means the groups screen is not resumed.
        try {
            this.listener.activity.updateUnreadLabel();
            if (this.listener.activity.selectedTab == 3) {
                this.listener.activity.chatHistoryFragment.refresh();
            }
            if (CommonUtils.getTopActivity(this.listener.activity).equals(GroupsActivity.class.getName())) {
                GroupsActivity.instance.onResume();
            }
        } catch (Exception e) {
            EMLog.e("MainActivity", "refresh exception " + e.getMessage());
        }
    }
}
