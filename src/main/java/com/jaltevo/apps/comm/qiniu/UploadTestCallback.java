/*
 * Stores the upload's key, info and response on the helper of its UploadTestTask, then counts down
 * that helper's latch once all three are written.
 */
package com.jaltevo.apps.comm.qiniu;

import android.util.Log;

import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import org.json.JSONObject;

class UploadTestCallback implements o {
	final UploadTestTask task;

	UploadTestCallback(final UploadTestTask task) {
		this.task = task;
	}

	@Override
	public void a(String key, p info, JSONObject response) {
		Log.i("qiniutest", key + info);
		task.helper.key = key;
		task.helper.info = info;
		task.helper.response = response;
		task.helper.latch.countDown();
	}
}
