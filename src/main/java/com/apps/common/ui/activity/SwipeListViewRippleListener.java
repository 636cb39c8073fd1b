/*
 * Hands the end of a RippleView ripple to onViewReady on the SwipeListViewUpAndDownRefreshActivity
 * it holds, so that call waits until the animation has finished.
 */
package com.apps.common.ui.activity;

import com.apps.common.ui.view.RippleView;

class SwipeListViewRippleListener implements RippleView.RippleCompleteListener {
    final SwipeListViewUpAndDownRefreshActivity activity;

    SwipeListViewRippleListener(SwipeListViewUpAndDownRefreshActivity activity)
    {
      this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView)
    {
      activity.onViewReady();
    }

}
