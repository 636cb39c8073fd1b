/*
 * Runnable that, when run, makes the activity's adapter refresh all of its items.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

class RefreshTask implements Runnable {
	final ChatActivity activity;

	RefreshTask(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.adapter.refreshAll();
	}
}
