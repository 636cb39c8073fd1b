/*
 * Repeats the group-change refresh. It updates the unread badge, reloads the chat history when tab
 * 3 is selected, and calls onResume on the groups screen if it is the top activity.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.chatui.activity.GroupsActivity;
import com.apps.zaiwan.chat.easemob.chatui.utils.CommonUtils;

class GroupsRefreshTaskRunnable implements Runnable {
    final MainActivity.GroupChangeHandler listener;

    GroupsRefreshTaskRunnable(MainActivity.GroupChangeHandler paramGroupChangeHandler) {
        this.listener = paramGroupChangeHandler;
    }

    public void run() {
        this.listener.activity.updateUnreadLabel();
        // Unlike MainRefreshRunnable, this does not check chatHistoryFragment for null, so the
        // fragment must exist whenever tab 3 is selected.
        if (this.listener.activity.selectedTab == 3) {
            this.listener.activity.chatHistoryFragment.refresh();
        }
        if (CommonUtils.getTopActivity(this.listener.activity).equals(GroupsActivity.class.getName())) {
            GroupsActivity.instance.onResume();
        }
    }
}
