/*
 * Opens the other person's profile screen for the stored username when the avatar is clicked. The
 * adapter context is cast to Activity, so it must be one.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class OtherPersonAvatarClickListener implements View.OnClickListener
{
    String              username;
    ChatMessageAdapter  adapter;

    OtherPersonAvatarClickListener(ChatMessageAdapter adapter,String username)
    {
        this.adapter = adapter;
        this.username = username;
    }

    @Override
    public void onClick(View v)
    {
        OtherPersonActivity.launch((Activity) adapter.context, username);
    }
}
