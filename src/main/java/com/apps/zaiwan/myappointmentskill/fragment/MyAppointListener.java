/*
 * Before opening the cancel dialog, stores the row's holder, the row and its order id on the
 * fragment and clears the reason box, so the dialog's send button acts on this row.
 */
package com.apps.zaiwan.myappointmentskill.fragment;

import com.apps.zaiwan.myappointmentskill.adapter.MyAppointAdapter;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;

/**
 * Opens the cancel-reason dialog for the row whose cancel was asked.
 */
class MyAppointListener implements MyAppointAdapter.AppointDataListener {
	final MyAppointSkillFrament fragment;

	MyAppointListener(MyAppointSkillFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCancel(MyAppointAdapter.AppointViewHolder holder, MyAppointBean.Data data) {
		fragment.holder = holder;
		fragment.selectedData = data;
		fragment.cancelOrderId = data.getId();
		// The box is cleared here so a reason typed for an earlier row is not sent with this one.
		fragment.cancelReasonInput.setText("");
		fragment.activity.onCreateCustomDialog(fragment.cancelDialogView);
	}
}
