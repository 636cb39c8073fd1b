/*
 * Runs on the UI thread after a successful send: it hides the row's progress bar, then notifies
 * the adapter that its data changed so the rows redraw.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

class SendSuccessTask implements Runnable {
	final SendCallback callback;

	@Override
	public void run() {
		callback.holder.progressBar.setVisibility(View.INVISIBLE);
		callback.adapter.notifyDataSetChanged();
	}

	SendSuccessTask(SendCallback sendcallback) {
		callback = sendcallback;
	}
}
