/*
 * Handles the result of one file's upload in a batch started by TokenCallback. On success it
 * stores the returned key against the file's path in the uploader's shared fileKeys and counts the
 * file. The completion that brings the count to the batch size joins the keys and passes them to
 * the listener. Completion order can differ from file order, and joinUploadedKeys restores the
 * order by path.
 */
package com.jaltevo.apps.comm.qiniu.upload;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.jaltevo.apps.comm.tools.Logger;
import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class FileUploadCallback implements o{

	final TokenCallback parent;
	final File file;
	final int index;

	FileUploadCallback(final TokenCallback parent, final File file, final int index) {
		this.parent = parent;
		this.file = file;
		this.index = index;
	}

	@Override
	public void a(String key, p info, JSONObject response) {
		if(info.d()) {
			Logger.debug("updebug", "isOK()====" + parent.uploader.uploadedCount);
			String uploadedKey = null;

			// The count already includes non-local entries that TokenCallback counted, so it is
			// compared with the full list size.
			parent.uploader.uploadedCount++;
			file.getPath();

			try {
				// If the response has no key field, the entry is still added, with a null key.
				uploadedKey = response.getString("key");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Example: with three files, the second completion leaves the count at 2 and only
			// stores its entry; the third brings it to 3 and reports.
			if (parent.uploader.uploadedCount == parent.files.size()){
				Logger.debug("updebug", "j==files.size()-1==" + index);
				QiniuUploader.FileKeyEntry e = new QiniuUploader.FileKeyEntry();
				e.key = uploadedKey;
				e.path = file.getPath();
				parent.uploader.fileKeys.add(e);
				parent.uploader.result = parent.uploader.joinUploadedKeys(parent.uploader.fileKeys);

				parent.callback.onUploadDone(parent.uploader.result);
			}else {
				QiniuUploader.FileKeyEntry e = new QiniuUploader.FileKeyEntry();
				e.key = uploadedKey;
				e.path = file.getPath();
				parent.uploader.fileKeys.add(e);
				Logger.debug("updebug", "j<files.size()-1==" + index);
			}
		}else {
			// With dbId set, a failed file sends publish_fail and adds nothing to uploadedCount, so
			// the batch never reports; without one it counts, and the batch reports without its key.
			Logger.error("uplog","not okokokok");
			if(!TextUtils.isEmpty(parent.dbId)) {
				Intent intent = new Intent();
				intent.setAction("publish_fail");
				intent.putExtra("extra_db_id", parent.dbId);
				LocalBroadcastManager.getInstance(parent.context).sendBroadcast(intent);
			} else if (++parent.uploader.uploadedCount == parent.files.size()) {
				parent.uploader.result = parent.uploader.joinUploadedKeys(parent.uploader.fileKeys);
				parent.callback.onUploadDone(parent.uploader.result);
			}

			Logger.debug("updebug", "isFAIL()====" + parent.uploader.uploadedCount);
		}
	}
}
