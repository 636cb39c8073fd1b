/*
 * Handles an image load made for saving. A loaded bitmap goes to ImagePreviewActivity.saveBitmap,
 * and a failure shows a 保存失败 toast on the activity.activity context; start and cancel do nothing.
 */
package com.apps.zaiwan.publish;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class ImageSaveListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ImagePreviewActivity activity;

    ImageSaveListener(ImagePreviewActivity previewActivity) {
        this.activity = previewActivity;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        Toast.makeText(this.activity.activity, "保存失败", Toast.LENGTH_SHORT)
                .show();
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        this.activity.saveBitmap(bitmap);

    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
