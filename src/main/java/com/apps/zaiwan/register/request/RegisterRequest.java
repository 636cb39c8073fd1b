/*
 * Builds a registration form from the caller's phone number, password and code plus nickname, sex
 * and school saved in preferences, then posts it to the register endpoint and turns the JSON reply
 * into an ApiResponse. On the success code, the reply's data object is copied field by field into
 * a RegisterBean, which becomes the response data.
 */
package com.apps.zaiwan.register.request;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.apps.zaiwan.register.model.RegisterBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.core.PrefsHelper;
import com.jaltevo.apps.comm.request.HttpRequestHelper;
import com.jaltevo.apps.comm.tools.ExceptionHelper;
import com.jaltevo.apps.comm.tools.JsonUtils;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class RegisterRequest {
	
	/**
	 * Built once, when the class loads, from ServerConfig.BASE_URL.
	 */
	private static String registerUrl = ServerConfig.BASE_URL+"/user/registered.json";
	
	/**
	 * Posts the registration form. Nickname, sex and school are read from saved preferences rather
	 * than passed in. Code 0 with a RegisterBean in data on success, code 1 otherwise; any
	 * exception is handed to ExceptionHelper.classifyError.
	 */
	public static ApiResponse register(Context context, String phoneNum, String password,
			String authCode,ArrayList<File> faceDirs,String picPaths) {
		ApiResponse response = new ApiResponse();
		// Declared outside the try so that the raw reply can be passed to classifyError, or null
		// if the post itself threw.
		String jsonString = null;
		String msg = null;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("username",phoneNum));
		nameValuePairs.add(new BasicNameValuePair("password",password));
		nameValuePairs.add(new BasicNameValuePair("code",authCode));
		nameValuePairs.add(new BasicNameValuePair("nickname",PrefsHelper.getString(context, PrefKeys.NICKNAME)));
		nameValuePairs.add(new BasicNameValuePair("sex",PrefsHelper.getString(context, PrefKeys.SEX)));
		nameValuePairs.add(new BasicNameValuePair("school",PrefsHelper.getString(context, PrefKeys.SCHOOL_CODE)));
		
		// The pics field is sent only when picPaths has text; null or "" leave it out of the form
		// entirely.
		if(!TextUtils.isEmpty(picPaths)){
			nameValuePairs.add(new BasicNameValuePair("pics",picPaths));
			Log.i("fyh","picPaths="+picPaths);
		}
			
		try {
			jsonString = HttpRequestHelper.post(context, registerUrl, nameValuePairs, null);
			JSONObject json = new JSONObject(jsonString);
			String result = JsonUtils.getString(json, "code");
			msg = JsonUtils.getString(json, "msg");
			RegisterBean bean = new RegisterBean();
			// Only code "10000" counts as success; any other code sets code 1 and leaves data
			// unset.
			if(result.equals("10000")){
				JSONObject jsonData = JsonUtils.getJSONObject(json, "data");
				bean.setUserid(JsonUtils.getString(jsonData, "userid"));
				bean.setUsertoken(JsonUtils.getString(jsonData, "usertoken"));
				bean.setNickname(JsonUtils.getString(jsonData, "nickname"));
				bean.setHeadpic(JsonUtils.getString(jsonData, "headpic"));
				bean.setPassword(JsonUtils.getString(jsonData, "password"));
				bean.setDav(JsonUtils.getString(jsonData, "dav"));
				response.data = bean;
				response.code = 0;
			}else{
				response.code = 1;
			}
			// The server's msg is kept on both the success and the failure code.
			response.message = msg;
		} catch (Exception e) {
			// Failures in the post, in JSON parsing or in reading fields all land here. The form
			// pairs and the raw reply go to classifyError, and its returned response replaces the
			// one built so far.
			response = ExceptionHelper.classifyError(response, e, nameValuePairs, jsonString);
		}
		return response;
	}

}
