/*
 * Opens the creator's profile when the second creator avatar in the header is tapped, reaching the
 * same profile as the first avatar through the item's user id.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.model.CourseDetailBean.Data;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class SecondUserClickListener implements View.OnClickListener {
	final CourseDetailAdapter adapter;
	final Data item;

	SecondUserClickListener(CourseDetailAdapter adapter, Data item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		OtherPersonActivity.launch((Activity) adapter.context, item.getUserid());
	}
}
