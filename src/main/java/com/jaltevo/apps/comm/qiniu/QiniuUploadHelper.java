package com.jaltevo.apps.comm.qiniu;

import android.content.Context;

import com.jaltevo.apps.comm.config.ServerConfig;
import com.qiniu.android.UploadManager;
import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.CountDownLatch;

/**
 * Uploads files with one upload token. The Qiniu cloud is stood in for by the app's server
 * (ServerConfig.BASE_URL + "/qiniu/upload"), which makes the key.
 */
public class QiniuUploadHelper {

	private final String token;
	final UploadManager uploadManager;

	// For the upload test harness (UploadTestTask, EmptyKeyUploadTask and the *UploadCallback
	// classes): each callback stores the last result here, then counts latch down.
	String key;
	p info;
	JSONObject response;
	CountDownLatch latch;

	public QiniuUploadHelper(Context context, String token) {
		this.token = token;
		this.uploadManager = new UploadManager(ServerConfig.BASE_URL + "/qiniu/upload");
	}

	/** cb gets the key the server made, on the main thread. */
	public void upload(File file, o cb) {
		uploadManager.put(file, null, token, cb);
	}
}
