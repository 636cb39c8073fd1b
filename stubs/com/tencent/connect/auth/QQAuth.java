// Stands for the QQ open SDK's QQAuth: the holder of the QQ session of one app id. createInstance
// gives the same session object for the same app id, as Tencent does.
package com.tencent.connect.auth;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class QQAuth {

    private static final Map<String, QQToken> sessions = new HashMap<String, QQToken>();

    private final QQToken token;

    private QQAuth(QQToken token) {
        this.token = token;
    }

    public static synchronized QQAuth createInstance(String appId, Context context) {
        QQToken token = sessions.get(appId);
        if (token == null) {
            token = new QQToken();
            sessions.put(appId, token);
        }
        return new QQAuth(token);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }
}
