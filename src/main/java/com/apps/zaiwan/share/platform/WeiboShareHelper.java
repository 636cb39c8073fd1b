/*
 * Uploads a Weibo status with one image off the main thread and hands the outcome to a
 * RequestListener. shareAsync starts a ShareUploadTask, whose background step calls uploadStatus.
 * uploadStatus posts the multipart request and sorts the reply into data or an error. Back on the
 * main thread, deliverResult calls onComplete with the body or onWeiboException with the error.
 */
package com.apps.zaiwan.share.platform;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.jaltevo.apps.comm.model.ApiResponse;
import com.jaltevo.apps.comm.request.HttpRequestHelper;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 新浪微博分享帮助类。
 */
public class WeiboShareHelper extends ApiResponse {
	private static final String FRIENDS_URL = "https://api.weibo.com/2/friendships/friends.json";
	private static final String UPLOAD_URL = "https://upload.api.weibo.com/2/statuses/upload.json";

	/**
	 * Call this on the main thread. Each call creates a new task, because an AsyncTask can execute
	 * only once.
	 */
	public void shareAsync(Context context, String token, String text,
			String imageUrl, File image, int shareType,
			RequestListener listener) {
		ShareUploadTask task = new ShareUploadTask(context, image, shareType,
				token, text, listener);
		task.execute();
	}

	public RequestResult<String> uploadStatus(Context context, String token,
			String text, String imageUrl, File image) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("access_token", token));
		params.add(new BasicNameValuePair("status", text));
		// The token, text and a visible flag of "0" go as form fields, and the image file is
		// attached as the single upload.
		params.add(new BasicNameValuePair("visible", "0"));

		ArrayList<File> files = new ArrayList<File>();
		files.add(image);
		try {
			String rsp = HttpRequestHelper.post(context, UPLOAD_URL, params,
					files);

			// Only a body that starts with {"created_at" counts as success. Any other body is
			// wrapped as a WeiboException with the raw body as its message.
			if (rsp.startsWith("{\"created_at\"")) {
				// Parse as normal message.
				return new RequestResult<String>(rsp);
			} else {
				WeiboException weiboException = new WeiboException(rsp);
				return new RequestResult<String>(weiboException);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboException weiboException = new WeiboException("分享失败");
			return new RequestResult<String>(weiboException);
		}
	}

	class ShareUploadTask extends AsyncTask<Void, Void, RequestResult<String>> {

		private File imageFile = null;
		private Context context;
		private String accessToken;
		private String imagePath;
		private String text;
		private int shareType;
		private RequestListener listener;

		public ShareUploadTask(Context context, File imageFile, int shareType,
				String accessToken, String text, RequestListener listener) {
			this.imageFile = imageFile;
			this.shareType = shareType;
			this.context = context;
			this.text = text;
			this.accessToken = accessToken;
			this.listener = listener;
			imagePath = Environment.getExternalStorageDirectory()
					+ "/Android/data/" + context.getPackageName() + "/cache/"
					+ "share.png";
		}

		@Override
		protected RequestResult<String> doInBackground(Void... params) {
			return uploadInBackground(params);
		}

		@Override
		protected void onPostExecute(RequestResult<String> result) {
			deliverResult(result);
		}

		protected RequestResult<String> uploadInBackground(Void... params) {
			// Runs on the AsyncTask worker thread. Its result reaches deliverResult on the main
			// thread through onPostExecute.
			return uploadStatus(context, accessToken, text, "0", imageFile);
		}

		protected void deliverResult(RequestResult<String> result) {
			WeiboException exception = result.getError();
			// listener must be non-null. Success data always starts with created_at, so
			// WeiboRequestListener takes its success-toast branch.
			if (exception == null) {
				listener.onComplete(result.getData());
			} else {
				listener.onWeiboException(exception);
			}
		}
	}
}
