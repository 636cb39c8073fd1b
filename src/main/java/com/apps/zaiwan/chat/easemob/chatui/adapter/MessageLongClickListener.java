/*
 * On a long press of a message, opens the ContextMenu activity for a result with request code 3.
 * It passes the message's list position, a type code and the direction string from the adapter.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ContextMenu;
import com.easemob.chat.EMMessage;

class MessageLongClickListener implements View.OnLongClickListener {
	final ChatMessageAdapter adapter;

	final EMMessage message;

	final int position;

	MessageLongClickListener(ChatMessageAdapter chatmessageadapter,
			EMMessage emmessage, int position) {
		adapter = chatmessageadapter;
		message = emmessage;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		String from = adapter.getMessageDirection(message);
		adapter.activity.startActivityForResult(
				(new Intent(adapter.activity, ContextMenu.class))
						.putExtra("position", position)
						.putExtra("type",
								EMMessage.Type.LOCATION.ordinal())
						.putExtra("from", from), 3);
		// Returning false reports the long click as unconsumed, so a click listener on the same
		// view can still fire.
		return false;
	}
}
