/*
 * Receives the joined key string when an upload batch finishes.
 */
package com.jaltevo.apps.comm.qiniu.listener;

public interface UploadDoneListener {
	void onUploadDone(String keys);
}
