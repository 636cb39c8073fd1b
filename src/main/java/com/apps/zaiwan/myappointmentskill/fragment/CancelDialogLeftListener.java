package com.apps.zaiwan.myappointmentskill.fragment;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.myappointmentskill.model.OrderStatusBean;

/**
 * The cancel dialog's left button: sends the cancel with the typed reason.
 */
class CancelDialogLeftListener implements RippleView.RippleCompleteListener {
	final MyAppointSkillFrament fragment;

	CancelDialogLeftListener(MyAppointSkillFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRippleComplete(RippleView rippleView) {
		fragment.loadData("cancel", MyAppointSkillFrament.altAppointUrl, OrderStatusBean.class);
	}
}
