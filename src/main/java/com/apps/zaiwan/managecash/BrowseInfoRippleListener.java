/*
 * Ripple-completion callback bound to a BrowseInfoActivity: when the ripple finishes, it starts
 * BundleActivity from that activity's activity field with the argument "2".
 */
package com.apps.zaiwan.managecash;

import com.apps.common.ui.view.RippleView;

class BrowseInfoRippleListener implements RippleView.RippleCompleteListener {

    final BrowseInfoActivity activity;

    BrowseInfoRippleListener(BrowseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        BundleActivity.start(activity.activity, "2");
    }
}
