/*
 * Opens a chat with the stored username when the view is clicked. The chat adapter's context is
 * used to start the chat screen.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;

class ChatClickListener implements View.OnClickListener
{

    String              username;
    ChatMessageAdapter  adapter;

    ChatClickListener(ChatMessageAdapter adapter,String username)
    {
        this.adapter = adapter;
        this.username = username;
    }

    @Override
    public void onClick(View v)
    {
        ChatActivity.startChat(adapter.context, username);
    }
}
