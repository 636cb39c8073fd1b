/*
 * Opens the course creator's profile when the first creator avatar in the header is tapped, using
 * the bound item's user id.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.model.CourseDetailBean.Data;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class HeaderUserClickListener implements View.OnClickListener {
	final CourseDetailAdapter adapter;
	final Data item;

	HeaderUserClickListener(CourseDetailAdapter adapter, Data item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The adapter's context is cast to Activity, so the adapter must be built with one.
		Activity activity = (Activity) adapter.context;
		String launchUserId = item.getUserid();
		OtherPersonActivity.launch(activity, launchUserId);
	}
}
