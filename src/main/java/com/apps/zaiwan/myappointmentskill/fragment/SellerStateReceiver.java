package com.apps.zaiwan.myappointmentskill.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the teaching rows after an order screen changed a row's state.
 */
class SellerStateReceiver extends BroadcastReceiver {
	final MyTeachingSkillFrament fragment;

	SellerStateReceiver(MyTeachingSkillFrament fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (MyTeachingSkillFrament.sellerStateAction.equals(intent.getAction())) {
			fragment.adapter.notifyDataSetChanged();
		}
	}
}
