/*
 * On the UI thread, hides the image row's progress bar and percentage text and shows the status
 * icon. It then toasts a send-failure message built from two string resources.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;
import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class ImageSendFailTask implements Runnable
{
    final ImageSendCallback callback;

    ImageSendFailTask(ImageSendCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        callback.holder.progressBar.setVisibility(View.GONE);
        callback.holder.textContent.setVisibility(View.GONE);
        callback.holder.statusIcon.setVisibility(View.VISIBLE);
        // The toast text is the two strings joined with no separator.
        Toast.makeText(
                callback.adapter.activity,
                callback.adapter.activity.getString(R.string.send_fail)
                        + callback.adapter.activity.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
    }
}
