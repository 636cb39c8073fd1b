/*
 * Hides the progress bar and percentage text of a sent image row on the UI thread once the upload
 * succeeds. The list is not refreshed here.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

class ImageSendSuccessTask implements Runnable
{
    final ImageSendCallback callback;

    ImageSendSuccessTask(ImageSendCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.textContent.setVisibility(View.GONE);
    }
}
