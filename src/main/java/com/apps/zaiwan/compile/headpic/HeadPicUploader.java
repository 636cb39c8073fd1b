/*
 * Posts an avatar link to the server and turns the JSON reply into an ApiResponse. uploadHeadPic
 * sends the user id and token from preferences plus the link. It then copies msg and data into the
 * response and maps the reply code: 0 for "10000", 1 for anything else, and -2 when the post
 * throws IOException. The file list argument is not read.
 */
package com.apps.zaiwan.compile.headpic;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.request.HttpRequestHelper;
import com.jaltevo.apps.comm.tools.JsonUtils;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.util.PrefsHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HeadPicUploader {

	private static String headPicUrl = ServerConfig.BASE_URL+ "/user/altuserheadpic.json";

	/**
	 * 提交头像链接
	 * 
	 * @param context
	 * @param url
	 *            七牛头像链接
	 * @param smallFileList
	 *            未使用
	 * @return
	 */
	public static ApiResponse uploadHeadPic(Context context, String url, ArrayList<File> smallFileList) {
		// When the post throws, only code is set on this object, so callers should check code
		// before using message or headurl.
		ApiResponse apiResponse = new ApiResponse();
		String headurl = "";
		String message = "";
		String result = null;
		ArrayList params = new ArrayList();
		params.add(new BasicNameValuePair(RequestKeys.ID, PrefsHelper.getString(context,
				PrefKeys.USER_ID)));// 用户id
		params.add(new BasicNameValuePair(RequestKeys.USER_TOKEN, PrefsHelper.getString(
				context, PrefKeys.USER_TOKEN)));// 用户token
		// A null or empty url sends no pics parameter, so the server receives only the id and
		// token.
		if (!TextUtils.isEmpty(url)) {
			params.add(new BasicNameValuePair("pics", url));// 七牛链接头像
		}
		try {
			JSONObject jsonObject = null;
			result = HttpRequestHelper.post(context, headPicUrl, params, null);
			// A body that is not valid JSON leaves jsonObject null, and execution still continues
			// to the JsonUtils reads below.
			try {
				jsonObject = new JSONObject(result);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			String code = JsonUtils.getString(jsonObject, "code");
			message = JsonUtils.getString(jsonObject, "msg");
			headurl = JsonUtils.getString(jsonObject, "data");
			Log.i("headpic", "status=" + code);
			Log.i("headpic", "message=" + message);
			Log.i("headpic", "headurl=" + headurl);
			apiResponse.message = message;
			apiResponse.headurl = headurl;
			// Only the code "10000" maps to code 0. Every other code maps to 1.
			if("10000".equals(code)){
				apiResponse.code = 0;
			}else{
				apiResponse.code = 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
			// -2 marks a failed post, kept apart from 1, which means the server answered with a
			// code other than "10000".
			apiResponse.code = -2;
		}

		return apiResponse;
	}
}
