/*
 * Passes ripple completion from the view set up in UpAndDownRefreshFragment.showNoNetwork to that
 * fragment's onRetry.
 */
package com.apps.common.ui.fragment;

import com.apps.common.ui.view.RippleView;

class UpAndDownRippleListener implements RippleView.RippleCompleteListener {

    final UpAndDownRefreshFragment fragment;

    UpAndDownRippleListener(UpAndDownRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        fragment.onRetry();
    }
}
