/*
 * Handles the nickname step's next button by storing the typed nickname in preferences and then
 * asking the server to check it.
 */
package com.apps.zaiwan.register;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.register.model.CheckNikeNameBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

class NameNextClickListener implements RippleView.OnRippleCompleteListener {
    final RegisterNameActivity activity;

    NameNextClickListener(RegisterNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // A null field only skips the save; the check request below still goes out, with an empty
        // tag and a CheckNikeNameBean reply type.
        if (activity.nameEdit != null) {
            PrefsHelper.save(activity.activity, PrefKeys.NICKNAME,
                    activity.nameEdit.getText().toString());
        }
        activity.sendRequest("", RegisterNameActivity.CHECK_NICKNAME_URL,
                CheckNikeNameBean.class);
    }
}
