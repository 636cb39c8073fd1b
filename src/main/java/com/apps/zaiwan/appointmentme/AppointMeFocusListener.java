/*
 * Bridges follow-button taps from the adapter to AppointMeActivity. It records the tapped row
 * position and user id on the activity, then sends the changefocus request, whose parameters and
 * reply handling both read those fields.
 */
package com.apps.zaiwan.appointmentme;

import com.apps.zaiwan.myfans.adapter.FansAdapter;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;

class AppointMeFocusListener implements FansAdapter.OnConcernClickListener {
	final AppointMeActivity activity;

	AppointMeFocusListener(AppointMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConcernClick(int position, String concernuserid) {
		activity.focusUserId = concernuserid;
		activity.focusPosition = position;

		activity.requestData("changefocus",
				AppointMeActivity.altConcernUrl, FocusBean.class);
	}
}
