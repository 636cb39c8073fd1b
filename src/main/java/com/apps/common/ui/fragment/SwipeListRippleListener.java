/*
 * Forwards completion of a RippleView's ripple to the swipe-list fragment's onRetry, which decides
 * how to reload.
 */
package com.apps.common.ui.fragment;

import com.apps.common.ui.view.RippleView;

class SwipeListRippleListener implements RippleView.RippleCompleteListener {

    final SwipeListViewUpAndDownRefreshFragment fragment;

    SwipeListRippleListener(SwipeListViewUpAndDownRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        fragment.onRetry();
    }
}
