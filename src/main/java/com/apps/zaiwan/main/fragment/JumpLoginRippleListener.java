/*
 * Ripple-complete listener for JumpLoginFragment. It starts the login type screen from the
 * fragment's base-class activity field and passes true, as its sibling listener for
 * JumpLoginFragment1 also does.
 */
package com.apps.zaiwan.main.fragment;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.login.LoginTypeActivity;

class JumpLoginRippleListener implements RippleView.RippleCompleteListener {
    final JumpLoginFragment fragment;

    JumpLoginRippleListener(JumpLoginFragment paramJumpLoginFragment) {
        this.fragment = paramJumpLoginFragment;
    }

    @Override
    public void onRippleComplete(RippleView paramRippleView) {
        LoginTypeActivity.launch(this.fragment.activity,true);
    }
}
