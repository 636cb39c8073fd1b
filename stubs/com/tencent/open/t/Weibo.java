// Stands for the QQ open SDK's Tencent Weibo API (com.tencent.open.t.Weibo). There is no Tencent
// Weibo here: sendPicText answers on the main thread, onComplete with {"ret":0} while the QQ
// session it was built with is valid, onError otherwise.
package com.tencent.open.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class Weibo {

    private final QQToken token;

    public Weibo(Context context, QQToken token) {
        this.token = token;
    }

    public void sendPicText(String text, String picPath, final IUiListener listener) {
        final boolean signedIn = token != null && token.isSessionValid();
        Log.i("Weibo", "sendPicText " + (signedIn ? "" : "(no QQ session) ") + text + " " + picPath);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (!signedIn) {
                    listener.onError(new UiError(100030, "not signed in to QQ", null));
                    return;
                }
                JSONObject answer = new JSONObject();
                try {
                    answer.put("ret", 0);
                } catch (Exception e) {
                    // not reached
                }
                listener.onComplete(answer);
            }
        });
    }
}
