/*
 * Handles a tap on a file message. If a file exists at the stored path it is opened directly;
 * otherwise ShowNormalFileActivity is started with the message body. Afterwards a read receipt is
 * sent for a received one-to-one message that is not yet acked. The adapter, path, body and
 * message are captured when the listener is created.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ShowNormalFileActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.FileUtils;

import java.io.File;

/**
 * 文件类型的message消息点击事件
 * 
 */
class FileMessageClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;

	final String path;

	final NormalFileMessageBody body;

	final EMMessage message;

	FileMessageClickListener(ChatMessageAdapter chatmessageadapter,
			String filePath, NormalFileMessageBody normalfilemessagebody,
			EMMessage emmessage) {
		adapter = chatmessageadapter;
		path = filePath;
		body = normalfilemessagebody;
		message = emmessage;
	}

	@Override
	public void onClick(View view) {
		File file = new File(path);
		// FileUtils.openFile needs an Activity, so the adapter's context is cast, which requires
		// the adapter to have been built with an Activity context.
		if (file != null && file.exists())
			FileUtils.openFile(file, (Activity) adapter.context);
		else
			adapter.context.startActivity((new Intent(adapter.context, ShowNormalFileActivity.class)).putExtra("msgbody", body));
		// Read receipts go only to received, unacked messages; group and chat-room messages are
		// skipped. isAcked is set only after ackMessageRead returns without throwing, so a failed
		// ack leaves it false and a later tap tries again.
		if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
				&& message.getChatType() != EMMessage.ChatType.GroupChat
				&& message.getChatType() != EMMessage.ChatType.ChatRoom) {
			try {
				EMChatManager.getInstance().ackMessageRead(message.getFrom(),
						message.getMsgId());
				message.isAcked = true;
			} catch (EaseMobException easemobexception) {
				easemobexception.printStackTrace();
			}
		}
	}
}
