/*
 * Forwards a Tencent SDK result to the host's handler as a 300, 301 or 302 message. Each message
 * carries the stored context, which ShareResultHandler casts from obj for its toast.
 */
package com.apps.zaiwan.share.platform;

import android.content.Context;
import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 腾讯分享回调
 */
class ShareCallbackListener implements IUiListener {
	final ShareUtil host;
	final Context context;

	ShareCallbackListener(ShareUtil host, Context context) {
		this.host = host;
		this.context = context;
	}

	/**
	 * Error is reported as 301 and cancel as 302, both tagged arg2 = 1, with arg1 left at 0.
	 */
	@Override
	public void onError(UiError arg0) {
		if (host.handler != null) {
			Message message = new Message();
			message.what = 301;
			message.obj = context;
			message.arg2 = 1;
			host.handler.sendMessage(message);
		}

	}

	/**
	 * When host.handler is null, each callback sends nothing and the result is dropped without any
	 * toast.
	 */
	@Override
	public void onComplete(Object response) {
		if (host.handler != null) {
			Message message = new Message();
			message.what = 300;
			message.obj = context;
			message.arg2 = 1;
			host.handler.sendMessage(message);
		}
	}

	@Override
	public void onCancel() {// 取消
		if (host.handler != null) {
			Message message = new Message();
			message.what = 302;
			message.obj = context;
			message.arg2 = 1;
			host.handler.sendMessage(message);
		}
	}
}
