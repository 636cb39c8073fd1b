/*
 * Receives the upload-token response for one batch and handles each file in list order. Files
 * whose path starts with '/' are uploaded through a QiniuUploadHelper with a FileUploadCallback;
 * any other entry is stored unchanged as a key and counted at once. A missing token or a failed
 * request broadcasts publish_fail when dbId is set, and neither case calls the listener.
 */
package com.jaltevo.apps.comm.qiniu.upload;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.a.a.a.ab;
import com.a.a.w;
import com.jaltevo.apps.comm.qiniu.QiniuUploadHelper;
import com.jaltevo.apps.comm.qiniu.listener.UploadDoneListener;
import com.jaltevo.apps.comm.qiniu.model.QiniuToken;
import com.jaltevo.apps.comm.tools.Logger;

import java.io.File;
import java.util.ArrayList;

class TokenCallback implements ab{

	final QiniuUploader uploader;
	final Context context;
	final ArrayList files;
	final UploadDoneListener callback;
	final String dbId;

	TokenCallback(final QiniuUploader uploader, final Context context, final ArrayList files, final UploadDoneListener callback, final String dbId) {
		this.uploader = uploader;
		this.context = context;
		this.files = files;
		this.callback = callback;
		this.dbId = dbId;
	}

	@Override
	public void requestSuccess(Object response) {
		handleToken((QiniuToken) response);
	}
	public void handleToken(QiniuToken qiniuToken) {
		String token = qiniuToken.getData();
		// This list must exist before any upload starts, because FileUploadCallback adds to it;
		// creating it here also drops entries from an earlier batch.
		uploader.fileKeys = new ArrayList<QiniuUploader.FileKeyEntry>();
		if (!TextUtils.isEmpty(token)) {
			// One helper, built with this token, serves every file in the batch.
			QiniuUploadHelper sUploadManager = new QiniuUploadHelper(context, token);

			for (int i = 0; i < files.size(); i++) {
				File file = (File) files.get(i);

				String lsga = file.getName();
				// Local files are uploaded; anything else is kept as an existing key
				if (file.getPath().startsWith("/")){

					if(file != null) {
						try {
							// If starting the upload throws, the file is handled the same way as a
							// failed upload in FileUploadCallback.
							sUploadManager.upload(file, new FileUploadCallback(this, file, i));
						} catch (Throwable e) {
							if(!TextUtils.isEmpty(dbId)) {
								Intent intent = new Intent();
								intent.setAction("publish_fail");
								intent.putExtra("extra_db_id",dbId );
								LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
							} else {
								uploader.uploadedCount++;
								if (uploader.uploadedCount == files.size()) {
									uploader.result = uploader.joinUploadedKeys(uploader.fileKeys);
									callback.onUploadDone(uploader.result);
								}
							}
							e.printStackTrace();
							Logger.debug("updebug", "j<files.size()-1==" + i);
						}

					}
				} else {
					uploader.uploadedCount++;
					// If every file is non-local, the listener is called here, before handleToken
					// returns; e.g. ['k1','k2'] reports '/k1|/k2'.
					if (uploader.uploadedCount == files.size()){
						Logger.debug("updebug", "j==files.size()-1==" + i);
						QiniuUploader.FileKeyEntry e = new QiniuUploader.FileKeyEntry();
						// Key and path are both the original string, so joinUploadedKeys matches
						// the entry to its file by path.
						e.key = file.getPath();
						e.path = file.getPath();
						uploader.fileKeys.add(e);
						uploader.result = uploader.joinUploadedKeys(uploader.fileKeys);
						callback.onUploadDone(uploader.result);
					}else {
						QiniuUploader.FileKeyEntry e = new QiniuUploader.FileKeyEntry();
						e.key = file.getPath();
						e.path = file.getPath();
						uploader.fileKeys.add(e);
						Logger.debug("updebug", "j<files.size()-1==" + i);
					}
				}
			}
		}else {
			// Without a dbId a missing token does nothing more: there is no broadcast and no
			// toast, and the listener is not called.
			if(!TextUtils.isEmpty(dbId)) {
				Intent intent = new Intent();
				intent.setAction("publish_fail");
				intent.putExtra("extra_db_id",dbId );
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				Toast.makeText(context,qiniuToken.getMsg(),Toast.LENGTH_SHORT).show();
			}
		}

	}

	@Override
	public void requestError(w error) {
		// The failure broadcast needs a dbId, but the toast is shown either way.
		if (!TextUtils.isEmpty(dbId)) {
			Intent intent = new Intent();
			intent.setAction("publish_fail");
			intent.putExtra("extra_db_id", dbId);
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

		}
		Toast.makeText(context, "你的网络信号跑路了，快把它追回来", Toast.LENGTH_SHORT).show();
	}
}
