/*
 * Callback for resending a message. On both success and error it asks the adapter to update the
 * message's row through updateOnUiThread, and it ignores progress reports. It holds the message
 * and view holder captured when the resend started.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

class ResendCallback
    implements EMCallBack
{

    @Override
    public void onSuccess()
    {
        adapter.updateOnUiThread(message, holder);
    }

    @Override
    public void onError(int errorCode, String errorMsg)
    {
        adapter.updateOnUiThread(message, holder);
    }

    @Override
    public void onProgress(int progress, String status)
    {
    }

    final ChatMessageAdapter.ViewHolder holder;
    final EMMessage message;
    final ChatMessageAdapter adapter;

    ResendCallback(ChatMessageAdapter chatmessageadapter, EMMessage emmessage, ChatMessageAdapter.ViewHolder viewholder)
    {
        adapter = chatmessageadapter;
        message = emmessage;
        holder = viewholder;
    }
}
