/*
 * Forwards completion of a RippleView's ripple to the pinned-header fragment's onRetry, leaving
 * the reload itself to the fragment.
 */
package com.apps.common.ui.fragment;

import com.apps.common.ui.view.RippleView;

class PinnedHeaderRippleListener implements RippleView.RippleCompleteListener {

    final PinnedHeaderUpAndDownRefreshFragment fragment;

    PinnedHeaderRippleListener(PinnedHeaderUpAndDownRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        fragment.onRetry();
    }
}
