// Stands for the Sina Weibo SDK's StatusesAPI (Weibo open API statuses/*). There is no Weibo
// here: upload posts the status in this process and answers on the main thread, as Weibo does,
// with the new status as JSON starting {"created_at":...} while the token's session is valid and
// the text is not empty, else with a WeiboException.
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class StatusesAPI {

    private static final AtomicLong nextId = new AtomicLong(3900000000000000L);

    private final String appKey;
    private final Oauth2AccessToken token;

    public StatusesAPI(Context context, String appKey, Oauth2AccessToken token) {
        this.appKey = appKey;
        this.token = token;
    }

    /** Posts a status with a picture; lon/lat may be null. */
    public void upload(String status, Bitmap picture, String lon, String lat, final RequestListener listener) {
        final String body;
        final WeiboException error;
        if (token == null || !token.isSessionValid()) {
            body = null;
            error = new WeiboException("{\"error\":\"invalid_access_token\",\"error_code\":21332}");
        } else if (TextUtils.isEmpty(status)) {
            body = null;
            error = new WeiboException("{\"error\":\"content is null!\",\"error_code\":20008}");
        } else {
            error = null;
            String createdAt = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date());
            body = "{\"created_at\":" + JSONObject.quote(createdAt)
                    + ",\"id\":" + nextId.incrementAndGet()
                    + ",\"text\":" + JSONObject.quote(status)
                    + ",\"has_pic\":" + (picture != null)
                    + ",\"user\":{\"id\":" + JSONObject.quote(token.getUid()) + "}}";
            Log.i("StatusesAPI", "app " + appKey + " posted: " + body);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (error != null) {
                    listener.onWeiboException(error);
                } else {
                    listener.onComplete(body);
                }
            }
        });
    }
}
