/*
 * Listens for broadcasts whose cmd_value extra is "revoke" and replaces the message identified by
 * the msgid extra with a recall notice built from the nickname extra.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RevokeMessageReceiver extends BroadcastReceiver {
	final ChatActivity activity;

	RevokeMessageReceiver(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String cmdValue = intent.getStringExtra("cmd_value");
		if (cmdValue.equals("revoke")) {
			String msgId = intent.getStringExtra("msgid");
			// The notice is the nickname extra followed by a fixed recall phrase; a missing
			// nickname makes the text begin with "null".
			String deleteMsg = intent.getStringExtra("nickname") + "撤回了一条消息";
			activity.replaceWithRecallNotice(null, msgId, deleteMsg);
		}
	}
}
