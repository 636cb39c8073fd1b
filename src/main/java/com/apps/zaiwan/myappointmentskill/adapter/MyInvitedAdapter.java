package com.apps.zaiwan.myappointmentskill.adapter;

import android.content.Context;

/**
 * Rows of the older "invited to learn" list: the same rows as the finished bookings.
 */
public class MyInvitedAdapter extends AppointOverAdapter {

	public MyInvitedAdapter(Context context) {
		super(context);
	}
}
