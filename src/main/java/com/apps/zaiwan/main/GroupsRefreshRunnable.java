/*
 * Refreshes the main screen after a group change. It updates the unread badge, reloads the chat
 * history list when tab 3 is selected, and calls onResume on the groups screen when that screen is
 * on top.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.chatui.activity.GroupsActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.CommonUtils;

class GroupsRefreshRunnable implements Runnable {
    final MainActivity.GroupChangeHandler listener;

    GroupsRefreshRunnable(MainActivity.GroupChangeHandler paramGroupChangeHandler) {
        this.listener = paramGroupChangeHandler;
    }

    public void run() {
        this.listener.activity.updateUnreadLabel();
        if (this.listener.activity.selectedTab == 3) {
            this.listener.activity.chatHistoryFragment.refresh();
        }
        // The top activity is matched by class name. GroupsActivity.instance is then dereferenced
        // without a check, so it must be set whenever that screen is on top.
        if (CommonUtils.getTopActivity(this.listener.activity).equals(GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
