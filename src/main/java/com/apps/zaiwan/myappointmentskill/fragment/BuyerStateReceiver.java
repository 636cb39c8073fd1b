package com.apps.zaiwan.myappointmentskill.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the learning rows after an order screen changed a row's state.
 */
class BuyerStateReceiver extends BroadcastReceiver {
	final MyAppointSkillFrament fragment;

	BuyerStateReceiver(MyAppointSkillFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MyAppointSkillFrament.buyerStateAction.equals(intent.getAction())) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
