/*
 * Writes an image upload percentage into the row's text view on the UI thread, so a progress of 45
 * displays "45%".
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

class ImageSendProgressTask implements Runnable
{
    final ImageSendCallback callback;
    final int progress;

    ImageSendProgressTask(ImageSendCallback callback,int progress)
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
