/*
 * Implements the ripple view's callback so that each call reruns the activity's onViewReady.
 */
package com.apps.zaiwan.arrangement;

import com.apps.common.ui.view.RippleView;

class RefreshRippleListener implements RippleView.a_2 {
	final SetScheduleActivity activity;

	RefreshRippleListener(SetScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(RippleView v) {
		activity.onViewReady();
	}
}
