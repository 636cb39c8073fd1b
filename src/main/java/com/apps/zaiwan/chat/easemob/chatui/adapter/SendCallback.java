/*
 * Send callback that moves the result onto the UI thread: success runs SendSuccessTask, error runs
 * SendFailureTask, and progress is ignored. It keeps the adapter and view holder that those tasks
 * use.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.EMCallBack;

class SendCallback
    implements EMCallBack
{

	@Override
	public void onSuccess() {
		adapter.activity.runOnUiThread(new SendSuccessTask(this));
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		adapter.activity.runOnUiThread(new SendFailureTask(this));
	}

	@Override
	public void onProgress(int progress, String status)
	{
	}

	final ChatMessageAdapter.ViewHolder holder;
	final ChatMessageAdapter adapter;

	SendCallback(ChatMessageAdapter chatmessageadapter, ChatMessageAdapter.ViewHolder viewholder)
	{

		adapter = chatmessageadapter;
		holder = viewholder;
	}
}
