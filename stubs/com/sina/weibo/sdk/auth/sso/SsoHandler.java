// Stands for the Sina Weibo SDK's SsoHandler: Weibo sign-in through the Weibo client. There is no
// Weibo client here: this stand-in plays it. authorize signs in at once as the Weibo user of the
// app key (uid derived from the key, fresh token, 30 days) and answers onComplete on the main
// thread with access_token, uid and expires_in. The answer comes straight to the listener, so
// authorizeCallBack has nothing to hand on.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {

    private final AuthInfo authInfo;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void authorize(final WeiboAuthListener listener) {
        String appKey = authInfo.getAppKey();
        long uid = UUID.nameUUIDFromBytes(("weibo:" + appKey).getBytes()).getMostSignificantBits();
        final Bundle values = new Bundle();
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("uid", String.valueOf(1000000000L + Math.abs(uid % 9000000000L)));
        values.putString("expires_in", "2592000");
        Log.i("SsoHandler", "Weibo sign-in of app " + appKey + ": uid " + values.getString("uid"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
