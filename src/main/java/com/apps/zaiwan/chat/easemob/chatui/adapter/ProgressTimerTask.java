/*
 * Timer task that, on each tick of its Timer, posts a ProgressUpdateTask to the activity's UI
 * thread, because Timer runs on a background thread and views may only be changed on the UI
 * thread. It keeps the view holder, the message and the timer so that the update can cancel the
 * schedule.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final ChatMessageAdapter adapter;

	final ChatMessageAdapter.ViewHolder holder;
	final EMMessage message;
	final Timer timer;

	ProgressTimerTask(ChatMessageAdapter chatmessageadapter,
			ChatMessageAdapter.ViewHolder viewholder, EMMessage emmessage, Timer timer) {
		adapter = chatmessageadapter;
		holder = viewholder;
		message = emmessage;
		this.timer = timer;
	}

	@Override
	public void run() {
		adapter.activity.runOnUiThread(new ProgressUpdateTask(this));
	}
}
