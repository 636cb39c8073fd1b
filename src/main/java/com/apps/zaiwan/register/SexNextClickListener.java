/*
 * Saves the gender chosen on the sex screen to preferences and opens the head-picture step once
 * the next button's ripple ends.
 */
package com.apps.zaiwan.register;

import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;

class SexNextClickListener implements RippleView.OnRippleCompleteListener {
    final RegisterSexActivity activity;

    SexNextClickListener(RegisterSexActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onComplete(RippleView rippleView) {
        // gender is read at click time, so it holds the last toggle, or "1" if none.
        PrefsHelper.save(activity.activity, PrefKeys.SEX,
                activity.gender);
        RegisterHeadActivity.launch(activity.activity);
    }
}
