/*
 * When the login button's ripple animation completes, asks LoginActivity to send a request to its
 * login URL, parsed as a LoginBean.
 */
package com.apps.zaiwan.login;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.login.model.LoginBean;

class LoginButtonListener implements RippleView.RippleComplete {
    final LoginActivity loginActivity;

    LoginButtonListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        loginActivity.sendRequest("", LoginActivity.loginUrl, LoginBean.class);
    }
}
