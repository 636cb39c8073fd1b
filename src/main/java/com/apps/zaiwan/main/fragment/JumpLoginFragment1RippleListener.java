/*
 * Ripple-complete listener for JumpLoginFragment1. It launches the login type screen from the
 * fragment's activity and passes true, whereas PublishFragment passes false to the same launch
 * call.
 */
package com.apps.zaiwan.main.fragment;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.login.LoginTypeActivity;

class JumpLoginFragment1RippleListener implements RippleView.RippleCompleteListener {
    final JumpLoginFragment1 fragment;

    JumpLoginFragment1RippleListener(JumpLoginFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRippleComplete(RippleView paramRippleView) {
        LoginTypeActivity.launch(this.fragment.activity,true);
    }
}
