/*
 * Updates the main activity's unread badge. It reloads the chat history list only when tab 3 is
 * selected and the fragment has already been created.
 */
package com.apps.zaiwan.main;

class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public void run() {
        this.activity.updateUnreadLabel();
        if ((this.activity.selectedTab == 3) && (this.activity.chatHistoryFragment != null)) {
            this.activity.chatHistoryFragment.refresh();
        }
    }
}
