/*
 * When an image has loaded, this shows the scaled thumbnail the listener already stored and hands
 * the full-size bitmap to a background save.
 */
package com.apps.zaiwan.share.ui;

import android.graphics.Bitmap;

class PicDisplayCallback implements PostShareActivity.OnBitmapReady {

    final PostShareActivity activity;

    PicDisplayCallback(PostShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBitmapReady(Bitmap b) {
        activity.picView.setImageBitmap(activity.shareContent.thumbnail);
        activity.saveBitmap(b);
    }
}
