package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ContextMenu;
import com.easemob.chat.EMMessage;

/**
 * Long press on a image message: opens the message menu (request 3) for a image.
 */
class ImageLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;
    final int position;

    ImageLongClickListener(ChatMessageAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(new Intent(adapter.activity, ContextMenu.class)
                .putExtra("position", position).putExtra("type", EMMessage.Type.IMAGE.ordinal())
                .putExtra("from", adapter.getMessageDirection(message)), 3);
        return true;
    }
}
