/*
 * Stores the key, info and response of one finished upload on the task's helper, then counts down
 * the helper's latch so anything waiting on it finds all three already set.
 */
package com.jaltevo.apps.comm.qiniu;

import android.util.Log;

import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import org.json.JSONObject;

class EmptyKeyUploadCallback implements o {
	final EmptyKeyUploadTask task;

	EmptyKeyUploadCallback(final EmptyKeyUploadTask task) {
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
