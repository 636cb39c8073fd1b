/*
 * Receives Easemob send callbacks for an image message and reposts each one through runOnUiThread.
 * The success, failure and progress tasks touch the row's views, so they run on the UI thread.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.util.Log;

import com.easemob.EMCallBack;

import com.jaltevo.apps.comm.tools.Logger;

class ImageSendCallback implements EMCallBack {

        ChatMessageAdapter.ViewHolder holder;
        ChatMessageAdapter adapter;

        ImageSendCallback(ChatMessageAdapter adapter,ChatMessageAdapter.ViewHolder holder) {
            this.adapter = adapter;
            this.holder = holder;
        }

		@Override
		public void onSuccess() {
			Log.d("msg", "send image message successfully");
            adapter.activity.runOnUiThread(new ImageSendSuccessTask(this));
		}

		@Override
		public void onError(int code, String error) {
			// The error code and text are only logged; the failure task shows a fixed message.
			Logger.debug("devdebug", "code==="+code+";;;;error=="+error);
            adapter.activity.runOnUiThread(new ImageSendFailTask(this));
		}

		@Override
		public void onProgress(final int progress, String status) {
            // Each progress report posts its own task, so the label shows values in the order they
            // were queued.
            adapter.activity.runOnUiThread(new ImageSendProgressTask(this,progress));	
		}
}
