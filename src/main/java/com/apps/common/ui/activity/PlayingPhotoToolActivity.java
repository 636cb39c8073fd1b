package com.apps.common.ui.activity;

import android.graphics.Bitmap;

/**
 * Base of the request screens. A picked photo reaches the subclass through onImageLoaded.
 */
public abstract class PlayingPhotoToolActivity extends PlayingTitleAcitivty {

    protected void onImageLoaded(Bitmap bitmap, String imagePath) {
    }
}
