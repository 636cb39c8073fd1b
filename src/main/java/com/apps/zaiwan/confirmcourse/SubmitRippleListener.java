/*
 * Opens the activity's confirmation dialog with the prebuilt dialogView when the submit button's
 * ripple animation completes, not on the raw click.
 */
package com.apps.zaiwan.confirmcourse;

import com.apps.common.ui.view.RippleView;

class SubmitRippleListener implements RippleView.RippleCompleteListener {
	final ConFirmCourseActivity activity;

	SubmitRippleListener(ConFirmCourseActivity confirmCourseActivity) {
		activity = confirmCourseActivity;
	}

	@Override
	public void onRippleComplete(RippleView view) {
		activity.onCreateCustomDialog(activity.dialogView);// 显示对话框
	}
}
