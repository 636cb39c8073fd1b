/*
 * Copies the upload's key, info and response onto the helper, then counts down its latch; the
 * fields are written first so they are set when the latch opens.
 */
package com.jaltevo.apps.comm.qiniu;

import android.util.Log;

import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import org.json.JSONObject;

class FourthUploadCallback implements o {
	final QiniuUploadHelper helper;

	FourthUploadCallback(final QiniuUploadHelper helper) {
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
