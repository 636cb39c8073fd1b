/*
 * Follows an image download for a share. On start it sets host.isLoading and shows a progress
 * dialog, but only when a callback exists. Every end state clears isLoading and posts 303, so the
 * host's handler dismisses that dialog if one is showing. On success it also stores a 90x90 copy
 * as the content's thumbnail and passes the full-size bitmap to the callback.
 */
package com.apps.zaiwan.share.platform;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.apps.zaiwan.share.model.ShareContent;

/**
 * 加载分享缩略图监听器。
 */
class ShareImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
	final ShareUtil host;
	final ShareUtil.BitmapCallback callback;
	final Context context;
	final ShareContent content;

	ShareImageLoadListener(ShareUtil host, ShareUtil.BitmapCallback callback,
			Context context, ShareContent content) {
		this.host = host;
		this.callback = callback;
		this.context = context;
		this.content = content;
	}

	@Override
	public void onLoadingStarted(String imageUri, View loadedImage) {
		host.isLoading = true;
		if (callback != null) {
			host.loadingProgress = ProgressDialog.show(context, null,
					"加载中。。。", true, true);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View loadedImage, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		host.isLoading = false;
		// host.handler is used without a null check, so it must be set before loading begins.
		host.handler.sendEmptyMessage(303);
		Toast.makeText(context, "网络不给力，请重试", Toast.LENGTH_SHORT).show();

	}

	@Override
	public void onLoadingComplete(String imageUri, View loadedImage, Bitmap bitmap) {
		host.isLoading = false;
		host.handler.sendEmptyMessage(303);
		// The scale is fixed at 90x90 whatever the source aspect ratio; the callback still gets
		// the unscaled bitmap.
		content.thumbnail = Bitmap.createScaledBitmap(bitmap, 90, 90, true);
		if (callback != null) {
			callback.onBitmapLoaded(bitmap);
		}

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		host.isLoading = false;
		host.handler.sendEmptyMessage(303);
		Toast.makeText(context, "网络不给力，请重试", Toast.LENGTH_SHORT).show();
	}

}
