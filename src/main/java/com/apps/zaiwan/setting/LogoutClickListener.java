/*
 * Reacts to the end of the exit button's ripple by calling showActionSheet and then starting
 * logout with its progress dialog.
 */
package com.apps.zaiwan.setting;

import com.apps.common.ui.view.RippleView;

class LogoutClickListener implements RippleView.RippleCompleteListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        activity.showActionSheet();
        activity.logout();
    }
}
