/*
 * Continues a QQ login once authorization completes. It ignores the result and copies the QQ uid
 * and access token saved in preferences onto LoginTypeActivity. It then sets login type "3" and
 * sends a login request parsed as a LoginBean.
 */
package com.apps.zaiwan.login;

import com.apps.zaiwan.login.model.LoginBean;
import com.apps.zaiwan.share.ShareActivity;
import com.jaltevo.apps.comm.util.PrefsHelper;

class QqLoginListener implements ShareActivity.ShareCallback {
    final LoginTypeActivity loginTypeActivity;

    QqLoginListener(LoginTypeActivity loginTypeActivity) {
        this.loginTypeActivity = loginTypeActivity;
    }

    @Override
    public void onComplete(Object result) {
        loginTypeActivity.openId = PrefsHelper.getString(loginTypeActivity.activity, "qq_uid");
        loginTypeActivity.accessToken = PrefsHelper.getString(loginTypeActivity.activity, "qq_access_token");
        loginTypeActivity.loginType = "3";

        loginTypeActivity.sendRequest("", LoginTypeActivity.loginUrl, LoginBean.class);
    }
}
