/*
 * Reports Qzone share results to the task's host handler: 300 on complete and 301 on error, both
 * with arg2 3. arg1 stays 0, so the share wording is shown.
 */
package com.apps.zaiwan.share.platform;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ空间分享监听器。
 */
class QzoneShareListener implements IUiListener {
	final QzoneShareTask2 task;

	QzoneShareListener(QzoneShareTask2 task) {
		this.task = task;
	}

	/**
	 * Cancel sends no message, so no toast appears.
	 */
	@Override
	public void onCancel() {
	}

	@Override
	public void onError(UiError arg0) {
		try {
			Message message = new Message();
			message.what = 301;
			message.obj = task.context;
			message.arg2 = 3;
			task.host.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onComplete(Object arg0) {
		try {
			Message message = new Message();
			message.what = 300;
			message.obj = task.context;
			message.arg2 = 3;
			task.host.handler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
