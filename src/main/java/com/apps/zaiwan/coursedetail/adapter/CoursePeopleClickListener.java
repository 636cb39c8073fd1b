/*
 * Opens the list of people in the course when the players strip is tapped, passing the hosting
 * activity's rsId and role.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.PlayingCoursePeopleActivity;

class CoursePeopleClickListener implements View.OnClickListener {
	final CourseDetailAdapter adapter;
	CoursePeopleClickListener(CourseDetailAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void onClick(View v) {
		PlayingCoursePeopleActivity.start((Activity) adapter.context, adapter.activity.rsId, adapter.activity.role);
	}
}
