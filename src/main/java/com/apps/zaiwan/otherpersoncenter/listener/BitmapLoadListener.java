package com.apps.zaiwan.otherpersoncenter.listener;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Applies a loaded head image to one item. Failed or cancelled loads leave both the view and
 * avatarBitmap as they were.
 */
class BitmapLoadListener implements ImageLoadingListener {
  
  final OtherPersonAdapter center;
  final ImageView imageView;
  final int position;
  
  BitmapLoadListener(final OtherPersonAdapter center, final ImageView imageView, final int position){
    this.center = center;
    this.imageView = imageView;
    this.position = position;
  }
  @Override
  public void onLoadingStarted(String imageUri, View view) { }

  @Override
  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    imageView.setImageBitmap(loadedImage);
    // Stored before loadBitmapAsync so the bitmap is already set on the activity when
    // loadBitmapAsync(position) runs.
    center.personActivity.avatarBitmap = loadedImage;
    
    center.personActivity.loadBitmapAsync(position);
  }

  @Override
  public void onLoadingCancelled(String imageUri, View view) { }

}
