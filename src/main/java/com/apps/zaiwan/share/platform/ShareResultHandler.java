/*
 * Turns result messages into toasts. what picks success, failure or cancel, and arg1 == 1 picks
 * the add wording over the share wording. Code 303 dismisses the host's loading dialog.
 */
package com.apps.zaiwan.share.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 分享结果处理器。
 */
class ShareResultHandler extends Handler {
	final ShareUtil host;

	ShareResultHandler(ShareUtil host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// obj must be a Context for codes 300 to 302. Messages with code 303 come from
		// sendEmptyMessage, so obj is null here, and that branch never uses it.
		Context context = (Context) msg.obj;
		int judge = msg.arg2;
		int addSuccess = msg.arg1;
		// Codes other than 300 to 303 fall through and do nothing.
		switch (msg.what) {
		case 300:
			if (addSuccess == 1) {
				Toast.makeText(context, "添加成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}
			break;
		case 301:
			if (addSuccess == 1) {
				Toast.makeText(context, "添加失败", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}
			break;
		case 302:
			if (addSuccess == 1) {
				Toast.makeText(context, "取消添加", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, "取消分享", Toast.LENGTH_SHORT).show();
			}
			break;
		case 303:// 下载完毕
			try {
				if (null != host.loadingProgress
						&& host.loadingProgress.isShowing()) {
					host.loadingProgress.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}
}
