/*
 * Refreshes the main screen after a group change. It updates the unread badge, reloads the chat
 * history list on tab 3, and re-runs onResume on the groups screen when its class name matches the
 * top activity.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.chatui.activity.GroupsActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.CommonUtils;

class GroupsResumeRefreshRunnable implements Runnable {
    final MainActivity.GroupChangeHandler listener;

    GroupsResumeRefreshRunnable(MainActivity.GroupChangeHandler paramGroupChangeHandler) {
        this.listener = paramGroupChangeHandler;
    }

    public void run() {
        this.listener.activity.updateUnreadLabel();
        if (this.listener.activity.selectedTab == 3) {
            this.listener.activity.chatHistoryFragment.refresh();
        }
        // GroupsActivity.instance is used without a null check, so it must be set whenever the
        // top-activity name matches.
        if (CommonUtils.getTopActivity(this.listener.activity).equals(GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
