/*
 * Records the finished upload's key, info and response on the helper and then releases its latch,
 * so a waiter never sees the fields unset.
 */
package com.jaltevo.apps.comm.qiniu;

import android.util.Log;

import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import org.json.JSONObject;

class SecondUploadCallback implements o {
	final QiniuUploadHelper helper;

	SecondUploadCallback(final QiniuUploadHelper helper) {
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
