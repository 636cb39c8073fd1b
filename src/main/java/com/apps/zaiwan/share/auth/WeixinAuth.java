package com.apps.zaiwan.share.auth;

import android.content.Context;
import android.text.TextUtils;

import com.apps.zaiwan.share.model.OAuthToken;
import com.jaltevo.apps.comm.response.ApiResponse;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Exchanges a WeChat authorization code for an access token and the user's open id (WeChat's
 * OAuth2 access_token service, a GET with appid, secret, code and grant_type).
 */
public class WeixinAuth {

    /** The token service; a test or the start repoints it at a stand-in. */
    public static String ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token";

    /**
     * Runs on a worker thread. Success: code 0 and data an OAuthToken. Failure: code 1 and
     * message the service's errmsg.
     */
    public static ApiResponse fetchAccessToken(Context context, String code, String appId, String secret) {
        ApiResponse response = new ApiResponse();
        try {
            String url = ACCESS_TOKEN_URL + "?appid=" + encode(appId) + "&secret=" + encode(secret)
                    + "&code=" + encode(code) + "&grant_type=authorization_code";
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            JSONObject json;
            try {
                json = new JSONObject(read(connection.getInputStream()));
            } finally {
                connection.disconnect();
            }
            String accessToken = json.optString("access_token");
            if (!TextUtils.isEmpty(accessToken)) {
                OAuthToken token = new OAuthToken();
                token.accessToken = accessToken;
                token.openId = json.optString("openid");
                response.data = token;
                response.code = 0;
            } else {
                response.code = 1;
                response.message = json.optString("errmsg");
            }
        } catch (Exception e) {
            response.code = 1;
            response.message = "微信授权失败";
        }
        return response;
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }
}
