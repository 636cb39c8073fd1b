/*
 * Handles the image loader's callbacks for an avatar URL. On success it shows the bitmap in the
 * owning activity's avatar view, closes the upload dialog and posts an avatar-change event on
 * EventBus. On failure it only closes the dialog. All state it touches belongs to the activity
 * reached through the upload task it was built with.
 */
package com.apps.zaiwan.compile;

import android.graphics.Bitmap;
import android.view.View;

import com.apps.common.model.EventBusBean;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.greenrobot.event.EventBus;

class AvatarLoadListener implements ImageLoadingListener {
	final CompileActivity.AvatarUploadTask owner;
	final String headUrl;

	AvatarLoadListener(CompileActivity.AvatarUploadTask aHeadAvatarTask, String url) {
		owner = aHeadAvatarTask;
		headUrl = url;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// The dialog may not exist, so it is checked before dismissing. A failed load leaves the
		// old avatar on screen.
		if (owner.activity.uploadDialog != null)
			owner.activity.uploadDialog.dismiss();
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bmp) {
		owner.activity.avatarView.setImageBitmap(bmp);
		if (owner.activity.uploadDialog != null)
			owner.activity.uploadDialog.dismiss();
		// A fresh bean replaces the activity's previous one on each load. The event carries
		// headUrl, the URL given at construction, not imageUri.
		owner.activity.eventBean = new EventBusBean();
		owner.activity.eventBean.setType(0);// 设置type,1表示更改昵称，0表示更改头像
		owner.activity.eventBean.setHeaderUrl(headUrl);
		EventBus.getDefault().post(owner.activity.eventBean);// 发出事件，并携带事件的信息
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
