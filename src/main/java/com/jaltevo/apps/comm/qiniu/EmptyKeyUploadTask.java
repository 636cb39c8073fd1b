/*
 * Starts one upload through the helper's upload manager with a one-byte array, 你好 and an empty
 * string, reporting to EmptyKeyUploadCallback.
 */
package com.jaltevo.apps.comm.qiniu;

class EmptyKeyUploadTask implements Runnable {
	final QiniuUploadHelper helper;

	EmptyKeyUploadTask(final QiniuUploadHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.uploadManager.a(new byte[1], "你好", "", new EmptyKeyUploadCallback(this), null);
	}
}
