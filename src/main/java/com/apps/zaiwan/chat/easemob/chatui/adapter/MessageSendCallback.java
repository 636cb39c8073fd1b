/*
 * Tracks the send of one chat message. Success posts MessageSendSuccessTask, progress on image
 * messages posts MessageProgressTask, and an error goes to the adapter's updateOnUiThread with the
 * message and row holder.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class MessageSendCallback implements EMCallBack {

        EMMessage   message;
        ChatMessageAdapter.ViewHolder  holder;
        ChatMessageAdapter adapter;

        MessageSendCallback(ChatMessageAdapter adapter,EMMessage message, ChatMessageAdapter.ViewHolder holder) {
            this.adapter = adapter;
            this.message = message;
            this.holder = holder;
        }

		@Override
		public void onSuccess() {
            adapter.activity.runOnUiThread(new MessageSendSuccessTask(this));
		}

		@Override
		public void onError(int code, String error) {
            // The error code and text are not passed on; the adapter gets only the message and
            // holder.
            adapter.updateOnUiThread(message, holder);
		}

		@Override
		public void onProgress(final int progress, String status) {
			
			// Progress reports for any type other than IMAGE are dropped.
			if(message.getType() == EMMessage.Type.IMAGE){		
			adapter.activity.runOnUiThread(new MessageProgressTask(this,progress));	
			
			}
		}
}
