/*
 * Hands the end of a RippleView ripple to onViewReady on the UpAndDownRefreshActivity it holds.
 */
package com.apps.common.ui.activity;

import com.apps.common.ui.view.RippleView;

class UpAndDownRippleListener implements RippleView.RippleCompleteListener {
    final UpAndDownRefreshActivity activity;

    UpAndDownRippleListener(UpAndDownRefreshActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView)
    {
      activity.onViewReady();
    }
}
