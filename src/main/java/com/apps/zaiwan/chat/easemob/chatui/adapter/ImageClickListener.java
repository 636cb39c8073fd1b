/*
 * Opens the image preview at the clicked image's position within the chat activity's photo list.
 * The message is read back from the image view's tag, which ImageLoadListener sets before it
 * installs this listener.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.chat.easemob.chatui.activity.ChatActivity;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.EMLog;

import java.util.List;

class ImageClickListener implements View.OnClickListener
{

    final ImageLoadListener holder;

    ImageClickListener(ImageLoadListener holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View v)
    {
        EMLog.d("msg", "image view on click");
        // The cast requires the adapter's activity to be a ChatActivity.
        ChatActivity chatActivity = (ChatActivity) holder.adapter.activity;
        List<PhotosBean> lstPhotos = chatActivity.getPhotos();
        EMMessage message = (EMMessage) holder.image.getTag();
        int index = 0;
        String path;
        // Sent images are matched by local path and received ones by remote URL, so the photo list
        // must hold paths in the same form.
        if (message.direct == EMMessage.Direct.SEND)
        {
            path = ((ImageMessageBody) message.getBody()).getLocalUrl();
        }
        else
        {
            path = ((ImageMessageBody) message.getBody()).getRemoteUrl();
        }
        // The loop keeps the last match, so paths [a, b, a] with path a give index 2. With no
        // match, index stays 0 and the preview opens at the first photo.
        for(int i = 0 ; i < lstPhotos.size() ; i++){
        	if(lstPhotos.get(i).getPic_path().equals(path)){
        		index = i;
        	}
        }
        ImagePreviewActivity.startPreviewWithContent(holder.adapter.context, index, lstPhotos, false, true);
    }
}
