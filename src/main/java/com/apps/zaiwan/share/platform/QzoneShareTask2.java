/*
 * Runnable that starts a Qzone share with prepared params. A new QzoneShareListener bound to this
 * task later reads host and context to report the result.
 */
package com.apps.zaiwan.share.platform;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

/**
 * QQ空间分享任务。
 */
class QzoneShareTask2 implements Runnable {
	final ShareUtil host;
	final Tencent tencent;
	final Activity activity;
	final Bundle params;
	final Context context;

	QzoneShareTask2(ShareUtil host, Tencent tencent, Activity activity,
			Bundle params, Context context) {
		this.host = host;
		this.tencent = tencent;
		this.activity = activity;
		this.params = params;
		this.context = context;
	}

	@Override
	public void run() {
		// The listener holds this task, so host and context must remain valid until the SDK calls
		// back.
		tencent.shareToQzone(activity, params, new QzoneShareListener(this));

	}

}
