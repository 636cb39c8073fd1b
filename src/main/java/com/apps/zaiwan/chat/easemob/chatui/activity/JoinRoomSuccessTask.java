/*
 * Completes a successful room join on the UI thread: it dismisses the progress dialog, looks the
 * room up by the activity's toUserId, puts its name in the name view, and then loads messages and
 * builds the adapter.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.util.EMLog;
import com.zw.apps.zaiwan.R;

class JoinRoomSuccessTask implements Runnable
{
    final JoinRoomCallback callback;

    @Override
    public void run()
    {
        callback.dialog.dismiss();
        // The room is fetched from the chat manager by id rather than taken from the callback
        // result; if the lookup yields null, the raw toUserId is shown and logged instead of a
        // name.
        callback.activity.chatRoom = EMChatManager.getInstance().getChatRoom(callback.activity.toUserId);
        if(callback.activity.chatRoom != null)
            ((TextView)callback.activity.findViewById(R.id.name)).setText(callback.activity.chatRoom.getName());
        else
            ((TextView)callback.activity.findViewById(R.id.name)).setText(callback.activity.toUserId);
        EMLog.d("ChatActivity", (new StringBuilder()).append("join room success : ").append(callback.activity.chatRoom != null ? callback.activity.chatRoom.getName() : callback.activity.toUserId).toString());
        // loadMessages runs before initAdapter, and both run only after chatRoom has been set
        // above.
        callback.activity.loadMessages();
        callback.activity.initAdapter();
    }

    JoinRoomSuccessTask(JoinRoomCallback joinroomcallback)
    {
        callback = joinroomcallback;
    }
}
