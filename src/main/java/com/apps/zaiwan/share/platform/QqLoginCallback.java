/*
 * Finishes a QQ login: when the base callback hands over the SDK's JSON result, the token is saved
 * against the current activity and the share callback is told, with null.
 */
package com.apps.zaiwan.share.platform;

import com.apps.zaiwan.share.ShareActivity;

import org.json.JSONObject;

final class QqLoginCallback extends ShareUtil.QqAuthCallback {

    private final ShareActivity.ShareCallback callback;

    QqLoginCallback(ShareActivity.ShareCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onJsonResult(JSONObject result) {
        ShareTokenStore.saveQqToken(ShareUtil.currentActivity, result);
        callback.onComplete(null);
    }

}
