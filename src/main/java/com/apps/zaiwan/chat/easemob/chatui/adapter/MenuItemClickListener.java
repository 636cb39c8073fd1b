package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;

/**
 * An item of a robot's menu message: sends the item's text as the reply.
 */
class MenuItemClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final String value;

    MenuItemClickListener(ChatMessageAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        ((ChatActivity) adapter.activity).sendText(value);
    }
}
