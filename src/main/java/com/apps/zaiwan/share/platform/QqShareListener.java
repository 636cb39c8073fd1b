/*
 * Turns Tencent SDK share callbacks into Messages for the task's outer handler, using codes 300
 * for complete, 301 for error and 302 for cancel. ShareResultHandler maps these codes to success,
 * failure and cancel toasts. Each message carries the task's context in obj, which the toast
 * needs. arg1 becomes 1 when the task's shareType is "add_family", which switches the toast from
 * the share wording to the add wording.
 */
package com.apps.zaiwan.share.platform;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ分享结果监听器。
 */
class QqShareListener implements IUiListener {
	final QzoneShareTask session;

	QqShareListener(QzoneShareTask session) {
		this.session = session;
	}

	@Override
	public void onCancel() {
		// Cancel is reported as 302 (cancelled). Exceptions are caught so none propagate back
		// into the SDK callback.
		try {
			Message message = new Message();
			message.arg1 = 0;
			// shareType is checked for null first, so a task without a type still reports, with
			// arg1 left at 0.
			if (session.shareType != null
					&& session.shareType.equals("add_family")) {
				message.arg1 = 1;
			}
			message.what = 302;
			message.obj = session.context;
			message.arg2 = 2;
			session.outer.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onComplete(Object response) {
		try {
			Message message = new Message();
			message.arg1 = 0;
			if (session.shareType != null
					&& session.shareType.equals("add_family")) {
				message.arg1 = 1;
			}
			message.what = 300;
			message.arg2 = 2;
			message.obj = session.context;
			session.outer.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(UiError arg0) {
		try {
			Message message = new Message();
			message.arg1 = 0;
			if (session.shareType != null
					&& session.shareType.equals("add_family")) {
				message.arg1 = 1;
			}
			message.what = 301;// error
			message.arg2 = 2;
			message.obj = session.context;
			session.outer.handler.sendMessage(message);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
