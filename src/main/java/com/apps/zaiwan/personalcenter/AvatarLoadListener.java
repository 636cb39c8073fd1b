/*
 * Handles the result of the profile avatar load. Only a successful load does anything: it stores
 * the bitmap on the fragment, shows it in the round avatar view and starts the background blur.
 * Start, failure and cancellation are ignored.
 */
package com.apps.zaiwan.personalcenter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadListener implements ImageLoadingListener{
    final personalcenterFragment fragment;

    AvatarLoadListener(personalcenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // The bitmap is stored first because the blur step reads it back from this field, not from
        // the argument.
        fragment.avatarBitmap = bitmap;
        fragment.avatarView.setImageBitmap(fragment.avatarBitmap);
        fragment.blurAvatar();
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }
}
