/*
 * Carries the row position, the menu type's ordinal and the message direction to ContextMenu,
 * which hands the position back with the chosen action.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ContextMenu;
import com.easemob.chat.EMMessage;

/**
 * Long press on a message of the given type: opens the message menu (request 3) for that type.
 */
class MenuLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;
    final int position;
    final EMMessage.Type type;

    MenuLongClickListener(ChatMessageAdapter adapter, EMMessage message, int position, EMMessage.Type type) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
        this.type = type;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(new Intent(adapter.activity, ContextMenu.class)
                .putExtra("position", position).putExtra("type", type.ordinal())
                .putExtra("from", adapter.getMessageDirection(message)), 3);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
