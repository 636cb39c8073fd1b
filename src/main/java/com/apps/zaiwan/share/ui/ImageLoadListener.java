/*
 * Receives the image loader's callbacks for the share picture and sets the share content's
 * thumbnail when loading ends. On success it stores a 95x95 scaled copy; on failure or
 * cancellation it stores the bundled default icon. Only on success is the full-size image passed
 * on to the optional callback.
 */
package com.apps.zaiwan.share.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.zw.apps.zaiwan.R;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    final PostShareActivity activity;

    final PostShareActivity.OnBitmapReady callback;

    ImageLoadListener(PostShareActivity activity, PostShareActivity.OnBitmapReady callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onLoadingStarted(String arg0, View arg1) {
    }

    @Override
    public void onLoadingFailed(String arg0, View arg1, com.nostra13.universalimageloader.core.assist.FailReason arg2) {
        // This callback and onLoadingCancelled() fall back to the bundled default icon without
        // calling back. The picture is then neither displayed nor saved.
        Bitmap b = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.share_default_icon);
        activity.shareContent.thumbnail = b;
    }

    @Override
    public void onLoadingComplete(String imageUri, View arg1, Bitmap loadedImage) {
        // The thumbnail is scaled before the callback runs, because the display callback shows
        // this thumbnail rather than the full image.
        activity.shareContent.thumbnail = Bitmap.createScaledBitmap(
                loadedImage, 95, 95, true);
        // With a null callback, only the thumbnail is set.
        if (callback != null) {
            callback.onBitmapReady(loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String arg0, View arg1) {
        Bitmap b = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.share_default_icon);
        activity.shareContent.thumbnail = b;
    }

}
