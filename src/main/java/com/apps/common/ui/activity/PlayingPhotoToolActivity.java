package com.apps.common.ui.activity;

import android.graphics.Bitmap;

/**
 * Base of the request screens. onImageLoaded is the hook SimpleBaseActivity overrides; nothing in this
 * build calls it (its photo tool classes stay out, see README).
 */
public abstract class PlayingPhotoToolActivity extends PlayingTitleAcitivty {

    protected void onImageLoaded(Bitmap bitmap, String imagePath) {
    }
}
