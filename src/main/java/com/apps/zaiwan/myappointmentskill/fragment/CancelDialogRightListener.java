package com.apps.zaiwan.myappointmentskill.fragment;

import com.apps.common.ui.view.RippleView;

/**
 * The cancel dialog's right button: closes it without sending anything.
 */
class CancelDialogRightListener implements RippleView.RippleCompleteListener {
	final MyAppointSkillFrament fragment;

	CancelDialogRightListener(MyAppointSkillFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRippleComplete(RippleView rippleView) {
		if (fragment.activity.dialog != null) {
			fragment.activity.dialog.dismiss();
		}
	}
}
