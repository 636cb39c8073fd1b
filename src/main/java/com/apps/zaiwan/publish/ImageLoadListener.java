/*
 * Ties one preview page's progress bar and photo view to an image load. The bar shows while
 * loading and hides when the load ends. On failure a placeholder icon replaces the image; on
 * success the bitmap is set into the view and also passed to the activity's onBitmapReady.
 */
package com.apps.zaiwan.publish;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.zw.apps.zaiwan.R;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    final ProgressBar progressBar;
    final ImagePreviewActivity.ImageChild imageChild;

    ImageLoadListener(ImagePreviewActivity.ImageChild child,
                      ProgressBar bar) {
        this.imageChild = child;
        this.progressBar = bar;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        // Exceptions in the failure and completion handlers are printed and swallowed, so these
        // callbacks never throw back into the loader.
        try {
            this.progressBar.setVisibility(View.GONE);
            this.imageChild.photoView.setImageResource(R.drawable.icon);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        try {
            // The activity receives the bitmap through onBitmapReady before the page's photo view
            // displays it.
            this.progressBar.setVisibility(View.GONE);
            ((ImagePreviewActivity) this.imageChild.getActivity()).onBitmapReady(bitmap);
            this.imageChild.photoView.setImageBitmap(bitmap);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancelling leaves the progress bar in whatever state it was.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
