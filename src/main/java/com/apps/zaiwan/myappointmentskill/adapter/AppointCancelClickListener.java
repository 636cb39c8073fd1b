/*
 * On a tap, writes the row into the static MyAppointAdapter.DATA first, even when no listener is
 * attached, then passes the row and its recycled holder to onCancel if the adapter has a listener.
 */
package com.apps.zaiwan.myappointmentskill.adapter;

import android.view.View;

import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;

/**
 * Hands a row's cancel request to the adapter's listener, remembering the row in DATA.
 */
class AppointCancelClickListener implements View.OnClickListener {
	private final MyAppointAdapter adapter;
	private final MyAppointAdapter.AppointViewHolder holder;
	private final MyAppointBean.Data data;

	AppointCancelClickListener(MyAppointAdapter adapter, MyAppointAdapter.AppointViewHolder holder,
			MyAppointBean.Data data) {
		this.adapter = adapter;
		this.holder = holder;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// This is set before onCancel runs, so the row is already recorded when the fragment later
		// writes the server's new state back into it.
		MyAppointAdapter.DATA = data;
		if (adapter.dataListener != null) {
			adapter.dataListener.onCancel(holder, data);
		}
	}
}
