/*
 * Reacts to contacts being removed. If the open chat is with a removed user, it shows a toast and
 * closes that chat. It then refreshes the unread badge and the chat history list.
 */
package com.apps.zaiwan.main;

import android.widget.Toast;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.jaltevo.apps.comm.tools.Logger;
import com.zw.apps.zaiwan.R;

import java.util.List;

class ContactRemovedRunnable implements Runnable {
    final List members;
    final MainActivity.ContactHandler listener;

    ContactRemovedRunnable(MainActivity.ContactHandler paramContactHandler, List paramList) {
        this.listener = paramContactHandler;
        this.members = paramList;
    }

    public void run() {
        String str = this.listener.activity.getResources().getString(R.string.have_you_removed);
        // ChatActivity.instance is a static reference that is null when no chat screen exists, so
        // it is checked before the chat user id is read.
        if ((ChatActivity.instance != null) && (this.members.contains(ChatActivity.instance.getChatUserId()))) {
            Toast.makeText(this.listener.activity, ChatActivity.instance.getChatUserId() + str, Toast.LENGTH_SHORT).show();
            ChatActivity.instance.finish();
        }
        Logger.debug("hgldebug", "MyContactListener==000000");
        this.listener.activity.updateUnreadLabel();
        this.listener.activity.chatHistoryFragment.refresh();
    }
}
