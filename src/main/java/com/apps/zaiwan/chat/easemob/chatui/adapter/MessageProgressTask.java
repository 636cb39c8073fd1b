/*
 * Writes a send progress value as a percentage into the row's text view on the UI thread.
 * MessageSendCallback posts it only for image messages.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

class MessageProgressTask implements Runnable
{
    final MessageSendCallback callback;
    final int progress;

    MessageProgressTask(MessageSendCallback callback,int progress)
    {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run()
    {
        callback.holder.textContent.setText(progress + "%");

    }
}
