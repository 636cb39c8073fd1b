// Stands for the Sina Weibo SDK's AuthInfo: which app (app key) a Weibo sign-in is for. The
// stand-in sign-in needs no redirect URL or scope, so they are not kept.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    private final String appKey;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
    }

    public String getAppKey() {
        return appKey;
    }
}
