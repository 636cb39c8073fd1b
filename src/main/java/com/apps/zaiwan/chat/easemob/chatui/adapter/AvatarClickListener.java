package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.easemob.chat.EMMessage;

/**
 * Tap on an avatar in the chat (the message's sender) or in the chat history (the row's user):
 * opens that user's page.
 */
class AvatarClickListener implements View.OnClickListener {
    final Activity activity;
    final String username;

    AvatarClickListener(ChatMessageAdapter adapter, EMMessage message) {
        this.activity = adapter.activity;
        this.username = message.getFrom();
    }

    AvatarClickListener(ChatHistoryAdapter adapter, String username) {
        this.activity = (Activity) adapter.getContext();
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        OtherPersonActivity.launch(activity, username);
    }
}
