/*
 * Runs one upload of a one-byte array with 你好 and a null third argument, reporting to
 * UploadTestCallback.
 */
package com.jaltevo.apps.comm.qiniu;

class UploadTestTask implements Runnable {
	final QiniuUploadHelper helper;

	UploadTestTask(final QiniuUploadHelper helper) {
		this.helper = helper;
	}

	@Override
	public void run() {
		helper.uploadManager.a(new byte[1], "你好", null, new UploadTestCallback(this), null);
	}
}
