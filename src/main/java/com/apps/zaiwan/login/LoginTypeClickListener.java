/*
 * Routes ripple-complete events on the login-type screen by view id. The login view opens
 * LoginActivity and the register view opens RegisterNameActivity, both launched from the owning
 * activity.
 */
package com.apps.zaiwan.login;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.register.RegisterNameActivity;
import com.zw.apps.zaiwan.R;

class LoginTypeClickListener implements RippleView.RippleComplete {
    final LoginTypeActivity loginTypeActivity;

    LoginTypeClickListener(LoginTypeActivity loginTypeActivity) {
        this.loginTypeActivity = loginTypeActivity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // Any other view id matches no case and does nothing.
        switch (rippleView.getId()) {
            case R.id.rv_login: {
                LoginActivity.launch(loginTypeActivity.activity);
                return;
            }
            case R.id.rv_register: {
                RegisterNameActivity.launch(loginTypeActivity.activity);
                return;
            }
        }
    }
}
