/*
 * Routes messages posted to this handler into ChatActivity calls by msg.what: 100 sends a voice
 * file described by a MessageInfo, 200 passes a String to isNotShown, and 300 passes a List to
 * collectImageMessages. Each case casts msg.obj to a fixed type, so senders must pair each code
 * with that type.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.os.Handler;
import android.os.Message;

import com.apps.zaiwan.chat.easemob.chatui.domain.MessageInfo;

import java.util.List;

class ChatMessageHandler extends Handler {
	final ChatActivity activity;

	ChatMessageHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 100:
			MessageInfo mesgInfo = (MessageInfo) msg.obj;
			activity.sendVoice(mesgInfo.getFilePath(), mesgInfo.getFileName(), "",
					mesgInfo.getLength());
			break;
		case 200:
			String isNew = (String) msg.obj;
			activity.isNotShown(isNew);
			break;
		case 300:
			List images = (List) msg.obj;
			activity.collectImageMessages(images);
		}
	}
}
