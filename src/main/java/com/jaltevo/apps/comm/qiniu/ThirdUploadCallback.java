/*
 * Completion callback that writes the upload's key, info and response onto the helper before
 * counting down its latch, releasing whoever waits for the result.
 */
package com.jaltevo.apps.comm.qiniu;

import android.util.Log;

import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import org.json.JSONObject;

class ThirdUploadCallback implements o {
	final QiniuUploadHelper helper;

	ThirdUploadCallback(final QiniuUploadHelper helper) {
		this.helper = helper;
	}

	@Override
	public void a(String key, p info, JSONObject res) {
		Log.i("qiniutest", key + info);
		helper.key = key;
		helper.info = info;
		helper.response = res;
		helper.latch.countDown();
	}
}
