package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ContextMenu;
import com.easemob.chat.EMMessage;

/**
 * Long press on a video message: opens the message menu (request 3) for a video.
 */
class VideoLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final EMMessage message;
    final int position;

    VideoLongClickListener(ChatMessageAdapter adapter, EMMessage message, int position) {
        this.adapter = adapter;
        this.message = message;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.activity.startActivityForResult(new Intent(adapter.activity, ContextMenu.class)
                .putExtra("position", position).putExtra("type", EMMessage.Type.VIDEO.ordinal())
                .putExtra("from", adapter.getMessageDirection(message)), 3);
        return true;
    }
}
