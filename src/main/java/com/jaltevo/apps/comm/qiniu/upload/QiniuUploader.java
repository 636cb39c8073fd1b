/*
 * Uploads a list of files by first requesting an upload token from the server. TokenCallback then
 * uploads each local file or keeps it as a key, and FileUploadCallback records the returned keys.
 * All callbacks share this instance's fileKeys, uploadedCount and result, and upload() resets them
 * at the start of each batch, so a second upload() during a batch resets the first batch's
 * counters.
 */
package com.jaltevo.apps.comm.qiniu.upload;

import android.content.Context;
import android.text.TextUtils;

import com.a.a.a.ab;
import com.a.a.a.ae;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.qiniu.listener.UploadDoneListener;
import com.jaltevo.apps.comm.qiniu.model.QiniuToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QiniuUploader {

	private String token = null;
	private Context context;
	private ArrayList<File> files;
	private static String tokenUrl = ServerConfig.BASE_URL+"/upload/token.json";
	public QiniuUploader(Context context) {
	}
	public String fetchToken(ab<QiniuToken> netCallBack) {
		ae.a().a(tokenUrl, null, netCallBack, QiniuToken.class);
		if (!TextUtils.isEmpty(token)) {
			return token;
		}
		return null;
	}


	public void upload(final Context context, final String dbId, ArrayList<File> files, final UploadDoneListener callback){
		result = "";
		uploadedCount = 0;
		this.files = files;
		// 获取token
		ae.a().a(tokenUrl, null, new TokenCallback(this, context, files, callback, dbId), QiniuToken.class);
	}
	/**
	 * Created fresh by TokenCallback when the token arrives, and filled by both callbacks.
	 */
	List<FileKeyEntry> fileKeys;
	String result = "";
	/**
	 * Counts finished files, whether uploaded, failed without a dbId, or kept as non-local keys.
	 */
	int uploadedCount = 0;

	// Joins the keys in the order of the original files: "/key1|/key2|.../keyN"
	String joinUploadedKeys(List<FileKeyEntry> sortedKeys) {

		String result = "";
		try {
			// For each file in original order, the first entry with a matching path is taken; a
			// file with no entry adds nothing, so if the last file failed the result ends in '|'.
			for (int j = 0; j < files.size(); j++) {
				for (int i = 0; i < sortedKeys.size(); i++) {
					if (j == files.size() - 1) {
						if (!files.get(j).getPath().equals(sortedKeys.get(i).path)) {
						} else {
							result = result + "/" + sortedKeys.get(i).key;
							break;
						}


					} else {

						if (!files.get(j).getPath().equals(sortedKeys.get(i).path)) {
						} else {
							result = result + "/" + sortedKeys.get(i).key + "|";
							break;
						}


					}


				}


			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
	static class FileKeyEntry {

		String key;
		String path;
	}
}
