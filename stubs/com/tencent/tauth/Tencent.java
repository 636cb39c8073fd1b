// Stands for the QQ open SDK's Tencent: QQ login and share through the QQ client. There is no QQ
// client here: this stand-in plays it. login signs in at once as the QQ user of the given app id
// (open id derived from the app id, fresh access token, 90 days) and answers the listener on the
// main thread with {"ret":0,"openid","access_token","expires_in"}; shareToQQ and shareToQzone
// answer onComplete when the share names a targetUrl, else onError. Results come straight to the
// listener, so onActivityResult has nothing to hand on.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.auth.QQToken;

import org.json.JSONObject;

import java.util.UUID;

public class Tencent {

    private static final String TAG = "Tencent";
    private static final String EXPIRES_IN = "7776000";

    private final String appId;
    private final QQAuth auth;

    private Tencent(String appId, QQAuth auth) {
        this.appId = appId;
        this.auth = auth;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, QQAuth.createInstance(appId, context));
    }

    public QQToken getQQToken() {
        return auth.getQQToken();
    }

    public boolean isSessionValid() {
        return auth.isSessionValid();
    }

    /** The stand-in QQ client is always there. */
    public boolean isSupportSSOLogin(Activity activity) {
        return true;
    }

    public void logout(Context context) {
        getQQToken().setOpenId(null);
        getQQToken().setAccessToken(null, null);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        String openId = UUID.nameUUIDFromBytes(("qq:" + appId).getBytes()).toString().replace("-", "").toUpperCase();
        String accessToken = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        getQQToken().setOpenId(openId);
        getQQToken().setAccessToken(accessToken, EXPIRES_IN);
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", accessToken);
            answer.put("expires_in", EXPIRES_IN);
        } catch (Exception e) {
            // JSONObject.put throws only for non-finite numbers
        }
        Log.i(TAG, "QQ login of app " + appId + " (scope " + scope + "): openid " + openId);
        post(new Runnable() {
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share("QQ", params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share("Qzone", params, listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void share(String where, Bundle params, final IUiListener listener) {
        final String targetUrl = params == null ? null : params.getString("targetUrl");
        Log.i(TAG, "share to " + where + ": " + params);
        post(new Runnable() {
            public void run() {
                if (TextUtils.isEmpty(targetUrl)) {
                    listener.onError(new UiError(-6, "targetUrl is empty", null));
                } else {
                    listener.onComplete(new JSONObject());
                }
            }
        });
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
