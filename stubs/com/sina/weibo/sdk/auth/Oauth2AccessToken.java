// Stands for the Sina Weibo SDK's Oauth2AccessToken: a Weibo session (token, uid, expiry), read
// from the values of a sign-in answer (access_token, uid, expires_in in seconds).
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String token = "";
    private String uid = "";
    private long expiresTime;

    public Oauth2AccessToken() {
    }

    public static Oauth2AccessToken parseAccessToken(Bundle values) {
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (values != null) {
            token.token = values.getString("access_token", "");
            token.uid = values.getString("uid", "");
            try {
                long seconds = Long.parseLong(values.getString("expires_in", "0"));
                token.expiresTime = seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : 0;
            } catch (NumberFormatException e) {
                token.expiresTime = 0;
            }
        }
        return token;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
