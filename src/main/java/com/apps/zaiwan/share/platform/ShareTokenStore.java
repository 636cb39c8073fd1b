package com.apps.zaiwan.share.platform;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaltevo.apps.comm.util.PrefsHelper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/**
 * The sign-in grants of the platforms (0 Sina Weibo, 2 QQ, 4 WeChat). The uid and token of each
 * are kept in the app's preferences ("sina_uid", "sina_access_token", "qq_uid",
 * "qq_access_token"), which the login listeners read. The Sina token object itself is kept for
 * the process: its lifetime is not stored, so after a restart a Sina token is parsed without one
 * and the SDK decides whether it is still valid.
 */
public class ShareTokenStore {

    private static Oauth2AccessToken sinaToken;

    public static void clearToken(Context context, int platform) {
        if (platform == 0) {
            sinaToken = null;
            PrefsHelper.remove(context, "sina_uid", "sina_access_token");
        } else if (platform == 2) {
            PrefsHelper.remove(context, "qq_uid", "qq_access_token");
        }
        // WeChat (4) keeps nothing here: its grant is exchanged at once by the login screen.
    }

    /**
     * Never null: without a stored grant the token is empty and not valid.
     */
    public static Oauth2AccessToken loadSinaToken(Context context) {
        if (sinaToken != null) {
            return sinaToken;
        }
        Bundle values = new Bundle();
        String token = PrefsHelper.getString(context, "sina_access_token");
        if (!TextUtils.isEmpty(token)) {
            values.putString("access_token", token);
            values.putString("uid", PrefsHelper.getString(context, "sina_uid"));
        }
        return Oauth2AccessToken.parseAccessToken(values);
    }

    public static void saveSinaToken(Context context, Oauth2AccessToken token) {
        sinaToken = token;
        PrefsHelper.putString(context, "sina_uid", token.getUid());
        PrefsHelper.putString(context, "sina_access_token", token.getToken());
    }

    /**
     * The QQ client when a QQ grant is stored, else null.
     */
    public static Tencent loadQqTencent(Context context) {
        if (TextUtils.isEmpty(PrefsHelper.getString(context, "qq_access_token"))) {
            return null;
        }
        return ShareUtil.createTencent(context);
    }

    /**
     * result is the QQ login reply: {openid, access_token, expires_in}.
     */
    public static void saveQqToken(Context context, JSONObject result) {
        PrefsHelper.putString(context, "qq_uid", result.optString("openid"));
        PrefsHelper.putString(context, "qq_access_token", result.optString("access_token"));
    }
}
