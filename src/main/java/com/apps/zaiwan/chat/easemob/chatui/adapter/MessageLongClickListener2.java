/*
 * On long press, opens ContextMenu for a result under request code 3. It passes the row position,
 * the TXT type ordinal and the message direction from the adapter.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ContextMenu;
import com.easemob.chat.EMMessage;

class MessageLongClickListener2 implements View.OnLongClickListener
{
	int position;
	EMMessage message;
	ChatMessageAdapter adapter;
	MessageLongClickListener2(ChatMessageAdapter adapter, EMMessage message, int position)
	{
		this.adapter = adapter;
		this.message = message;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v)
	{
		String direction = adapter.getMessageDirection(message);

		adapter.activity.startActivityForResult((new Intent(adapter.activity, ContextMenu.class)).putExtra("position", position).putExtra("type", EMMessage.Type.TXT.ordinal()).putExtra("from", direction),
				3);
		// Returning true consumes the long press, so no click also fires on the view.
		return true;
	}
}
