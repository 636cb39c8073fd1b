/*
 * Redraws and scrolls the chat message list on the main thread, driven by the what-code of each
 * message sent to it. The adapter it holds supplies the conversation, the cached message array and
 * the activity, which must be a ChatActivity for the two scroll cases. Case 0 replaces the
 * adapter's array and case 1 reads it, so a refresh posted before a select-last lands on the new
 * last row, since both run in turn on the one looper.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.easemob.chat.EMMessage;

import java.util.List;

/**
 * The chat list's UI-thread refresh. 0 takes the conversation's loaded messages and redraws, 1
 * selects the last row, 2 selects row arg1.
 */
class RefreshHandler extends Handler {
    final ChatMessageAdapter adapter;

    RefreshHandler(ChatMessageAdapter adapter) {
        // Bound to the main looper, so handleMessage runs on the UI thread even when a background
        // thread sends the message.
        super(Looper.getMainLooper());
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                List<EMMessage> all = adapter.conversation.getAllMessages();
                // The list is copied into a new array, so messages added to the conversation later
                // don't show until the next 0 message.
                adapter.messages = all.toArray(new EMMessage[all.size()]);
                adapter.notifyDataSetChanged();
                break;
            case 1:
                // The guard keeps an empty or not-yet-loaded list from selecting row -1.
                if (adapter.messages != null && adapter.messages.length > 0) {
                    ((ChatActivity) adapter.activity).getListView().setSelection(adapter.messages.length - 1);
                }
                break;
            case 2:
                ((ChatActivity) adapter.activity).getListView().setSelection(msg.arg1);
                break;
            default:
                break;
        }
    }
}
