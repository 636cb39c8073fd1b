/*
 * Opens ShowVideoActivity for a video message, passing its local path, secret and remote URL. For
 * an unacked received message in a one-to-one chat, it first sends a read receipt.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ShowVideoActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.VideoMessageBody;
import com.easemob.util.EMLog;

class VideoClickListener implements View.OnClickListener
{
    EMMessage message;
    ChatMessageAdapter adapter;

    VideoClickListener(ChatMessageAdapter adapter, EMMessage message)
    {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View v)
    {
        // The body is read before the null check below, so message must already be non-null here
        // and must carry a VideoMessageBody.
        VideoMessageBody body = (VideoMessageBody) message.getBody();
        EMLog.d("msg", "video view is on click");
        Intent intent = new Intent(adapter.activity, ShowVideoActivity.class);
        intent.putExtra("localpath", body.getLocalUrl());
        intent.putExtra("secret", body.getSecret());
        intent.putExtra("remotepath", body.getRemoteUrl());
        // Group chats and chat rooms never send a receipt here. isAcked is set before the call, so
        // a failed ack is not retried on a later click.
        if (message != null && message.direct == EMMessage.Direct.RECEIVE && !message.isAcked
                && message.getChatType() != EMMessage.ChatType.GroupChat && message.getChatType() != EMMessage.ChatType.ChatRoom)
        {
            message.isAcked = true;
            try
            {
                EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }
        // The video screen opens whether or not the ack succeeded.
        adapter.activity.startActivity(intent);

    }
}
