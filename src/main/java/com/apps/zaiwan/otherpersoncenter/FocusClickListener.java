/*
 * Handles the follow ripple. A logged-out user is sent to LoginTypeActivity and nothing is
 * requested. Otherwise the listener sets toastEnabled and then asks the activity to request
 * "focus" from concernUrl, parsed as FocusBean.
 */
package com.apps.zaiwan.otherpersoncenter;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.jaltevo.apps.comm.tools.ScreenUtil;

class FocusClickListener implements RippleView.OnRippleCompleteListener {
    final OtherPersonActivity activity;

    FocusClickListener(final OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView view) {
        if (!ScreenUtil.isLoggedIn(activity.activity)) {
            LoginTypeActivity.launch(activity.activity, false);
            return;
        }
        activity.toastEnabled = true;
        activity.requestData("focus", OtherPersonActivity.concernUrl, FocusBean.class);
    }
}
