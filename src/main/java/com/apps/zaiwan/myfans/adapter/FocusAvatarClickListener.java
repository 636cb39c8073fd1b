/*
 * Opens OtherPersonActivity for the row's concernuserid when the row's avatar is tapped.
 */
package com.apps.zaiwan.myfans.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class FocusAvatarClickListener implements View.OnClickListener 
{
	final AppointMePlayerBean.Data item;
	final FocusAdapter adapter;

	FocusAvatarClickListener(FocusAdapter adapter, AppointMePlayerBean.Data item)
	{
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The cast requires the adapter to have been built with an Activity as its context.
		OtherPersonActivity.launch((Activity)adapter.context, item.getConcernuserid());
	}
}
