/*
 * After a successful send, hides an image row's progress bar and percentage text on the UI thread.
 * It then notifies the adapter so every visible row is rebound.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.easemob.chat.EMMessage;

class MessageSendSuccessTask implements Runnable
{
    final MessageSendCallback callback;

    MessageSendSuccessTask(MessageSendCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        if (callback.message.getType() == EMMessage.Type.IMAGE)
        {

            callback.holder.progressBar.setVisibility(View.GONE);
            callback.holder.textContent.setVisibility(View.GONE);
        }
        callback.adapter.notifyDataSetChanged();
    }
}
