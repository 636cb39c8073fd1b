package com.jaltevo.apps.comm.qiniu;

/**
 * Holds the helper whose result fields InitialUploadCallback fills in.
 */
class InitialUploadTask {
	final QiniuUploadHelper helper;

	InitialUploadTask(final QiniuUploadHelper helper) {
		this.helper = helper;
	}
}
