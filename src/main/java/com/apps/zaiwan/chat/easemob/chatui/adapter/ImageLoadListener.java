/*
 * Receives image loader callbacks for one chat image. Once a bitmap arrives, it resizes the image,
 * its frame and its container to a fixed portrait or landscape size and picks a frame drawable by
 * message direction. It then shows the bitmap and makes it clickable through ImageClickListener.
 * The started, failed and cancelled callbacks do nothing, so a failed load leaves the views as
 * they were.
 */
package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.easemob.chat.EMMessage;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener
{
    /**
     * These views belong to one message row; ImageClickListener reads image and adapter back from
     * here.
     */
    ImageView           image;
    ImageView           background;
    FrameLayout         container;
    EMMessage           message;
    ChatMessageAdapter  adapter;

    ImageLoadListener(ChatMessageAdapter adapter,ImageView image, ImageView background, FrameLayout container, EMMessage message)
    {
        this.adapter = adapter;
        this.image = image;
        this.background = background;
        this.container = container;
        this.message = message;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view)
    {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason)
    {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
    {
        // A null bitmap leaves the layout, tag and click listener unchanged.
        if (bitmap != null)
        {
            // The casts require the image and background to sit in a FrameLayout and the container
            // in a RelativeLayout. The params objects are edited in place.
            android.widget.FrameLayout.LayoutParams imageParams = (android.widget.FrameLayout.LayoutParams) image.getLayoutParams();
            android.widget.FrameLayout.LayoutParams backgroundParams = (android.widget.FrameLayout.LayoutParams) background.getLayoutParams();
            android.widget.RelativeLayout.LayoutParams containerParams = (android.widget.RelativeLayout.LayoutParams) container.getLayoutParams();
            // Only a strictly taller bitmap counts as portrait, so a square one such as 300x300
            // takes the landscape sizes.
            if (bitmap.getHeight() > bitmap.getWidth())
            {
                // Portrait is an image of 151x203 dp inside a background and container of 152x204
                // dp, one dp larger each way. ScreenUtil.dpToPx converts each value to pixels for
                // the adapter's context.
                imageParams.height = ScreenUtil.dpToPx(adapter.context, 203);
                imageParams.width = ScreenUtil.dpToPx(adapter.context, 151);
                backgroundParams.height = ScreenUtil.dpToPx(adapter.context, 204);
                backgroundParams.width = ScreenUtil.dpToPx(adapter.context, 152);
                containerParams.height = ScreenUtil.dpToPx(adapter.context, 204);
                containerParams.width = ScreenUtil.dpToPx(adapter.context, 152);
                if (message.direct == EMMessage.Direct.RECEIVE)
                {
                    // Received and sent images get different frame drawables; the _v variants
                    // serve portrait and the _h variants landscape.
                    this.background.setBackgroundResource(R.drawable.chat_picture_kuang_receive_v);
                }
                else
                {
                    background.setBackgroundResource(R.drawable.chat_picture_kuang_send_v);
                }
            }
            else
            {
                // Landscape is an image of 218x137 dp inside a background and container of 219x138
                // dp.
                imageParams.height = ScreenUtil.dpToPx(adapter.context, 137);
                imageParams.width = ScreenUtil.dpToPx(adapter.context, 218);
                backgroundParams.height = ScreenUtil.dpToPx(adapter.context, 138);
                backgroundParams.width = ScreenUtil.dpToPx(adapter.context, 219);
                containerParams.height = ScreenUtil.dpToPx(adapter.context, 138);
                containerParams.width = ScreenUtil.dpToPx(adapter.context, 219);
                if (message.direct == EMMessage.Direct.RECEIVE)
                {
                    background.setBackgroundResource(R.drawable.chat_picture_kuang_receive_h);
                }
                else
                {
                    background.setBackgroundResource(R.drawable.chat_picture_kuang_send_h);
                }
            }
            image.setImageBitmap(bitmap);
            image.setClickable(true);
            // ImageClickListener reads the path from this tag, so the tag is set before the
            // listener is attached.
            image.setTag(message);
            image.setOnClickListener(new ImageClickListener(this));
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
    }

}
