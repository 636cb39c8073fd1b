/*
 * Continues a Sina login once authorization completes. It ignores the result and copies the Sina
 * uid and access token saved in preferences onto LoginTypeActivity. It then sets login type "4"
 * and sends a login request parsed as a LoginBean.
 */
package com.apps.zaiwan.login;

import com.apps.zaiwan.login.model.LoginBean;
import com.apps.zaiwan.share.ShareActivity;
import com.jaltevo.apps.comm.util.PrefsHelper;

class SinaLoginListener implements ShareActivity.ShareCallback {
    final LoginTypeActivity loginTypeActivity;

    SinaLoginListener(LoginTypeActivity loginTypeActivity) {
        this.loginTypeActivity = loginTypeActivity;
    }

    @Override
    public void onComplete(Object result) {
        loginTypeActivity.openId = PrefsHelper.getString(loginTypeActivity.activity, "sina_uid");
        loginTypeActivity.accessToken = PrefsHelper.getString(loginTypeActivity.activity, "sina_access_token");
        loginTypeActivity.loginType = "4";

        loginTypeActivity.sendRequest("", LoginTypeActivity.loginUrl, LoginBean.class);
    }
}
