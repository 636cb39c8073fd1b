/*
 * Runs on the UI thread after a send error and only hides the row's progress bar, without
 * refreshing the list.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

class SendFailureTask implements Runnable {
	final SendCallback callback;

	@Override
	public void run() {
		// 消息发送失败
		callback.holder.progressBar.setVisibility(View.INVISIBLE);
	}

	SendFailureTask(SendCallback sendcallback) {
		callback = sendcallback;
	}
}
