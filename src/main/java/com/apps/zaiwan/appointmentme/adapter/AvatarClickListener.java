/*
 * Opens the profile screen for the row's concernuserid when its avatar is tapped. The adapter's
 * context is cast to Activity, so the adapter must be built with an Activity.
 */
package com.apps.zaiwan.appointmentme.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class AvatarClickListener implements View.OnClickListener {
	final AppointMeAdapter adapter;
	final AppointMePlayerBean.Data data;

	AvatarClickListener(AppointMeAdapter adapter, AppointMePlayerBean.Data data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		OtherPersonActivity.launch((Activity) adapter.context, data.getConcernuserid());
	}
}
