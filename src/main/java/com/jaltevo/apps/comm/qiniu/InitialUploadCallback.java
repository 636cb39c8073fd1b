/*
 * Reaches the helper through its InitialUploadTask, stores the upload's key, info and response
 * there, and only then counts down the helper's latch.
 */
package com.jaltevo.apps.comm.qiniu;

import android.util.Log;

import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import org.json.JSONObject;

class InitialUploadCallback implements o {
	final InitialUploadTask task;

	InitialUploadCallback(final InitialUploadTask task) {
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
