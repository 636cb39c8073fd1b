/*
 * Handles a Weibo request's outcome using static state on ShareUtil: the current share content,
 * the loading dialog, the request code and the current activity. The request code picks the
 * wording: 502 gives share toasts and 501 gives invite-friends toasts.
 */
package com.apps.zaiwan.share.platform;

import android.text.TextUtils;
import android.widget.Toast;

import com.jaltevo.apps.comm.tools.Logger;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.utils.LogUtil;

/**
 * 新浪微博分享回调
 */
final class WeiboRequestListener implements RequestListener {

	@Override
	public void onComplete(String response) {
		// Success recycles the thumbnail and clears the reference, so the same content needs a new
		// thumbnail before it can be shared again.
		if (null != ShareUtil.shareContent
				&& null != ShareUtil.shareContent.thumbnail) {
			ShareUtil.shareContent.thumbnail.recycle();
			ShareUtil.shareContent.thumbnail = null;
		}
		if (null != ShareUtil.loadingDialog && ShareUtil.loadingDialog.isShowing()) {
			ShareUtil.loadingDialog.dismiss();
		}
		if (!TextUtils.isEmpty(response)) {
			LogUtil.i(ShareUtil.logTag, response);
			// A statuses body shows no toast, and a created_at body shows the success toast for
			// the request code. Any other body is shown to the user as it is, and an empty
			// response shows nothing.
			if (response.startsWith("{\"statuses\"")) {
			} else if (response.startsWith("{\"created_at\"")) {
				if (ShareUtil.requestCode == 502) {
					Toast.makeText(ShareUtil.currentActivity, "分享成功", Toast.LENGTH_LONG)
							.show();
				} else if (ShareUtil.requestCode == 501) {
					Toast.makeText(ShareUtil.currentActivity, "邀请好友成功",
							Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(ShareUtil.currentActivity, response,
						Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Logger.logException("hgldebug", e);
		// On failure the thumbnail is kept, and only the 501 path dismisses the loading dialog.
		if (ShareUtil.requestCode == 502) {
			Toast.makeText(ShareUtil.currentActivity, "分享失败", Toast.LENGTH_LONG)
					.show();
		} else if (ShareUtil.requestCode == 501) {
			if (null != ShareUtil.loadingDialog && ShareUtil.loadingDialog.isShowing()) {
				ShareUtil.loadingDialog.dismiss();
			}
			Toast.makeText(ShareUtil.currentActivity, "邀请好友失败", Toast.LENGTH_LONG)
					.show();
		}
	}
}
