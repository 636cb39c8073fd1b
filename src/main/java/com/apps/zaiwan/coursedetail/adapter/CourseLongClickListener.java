/*
 * Handles a long press on any course detail row by asking the hosting CourseDetailActivity to show
 * its report options.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.view.View;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;

class CourseLongClickListener implements View.OnLongClickListener {
	final CourseDetailAdapter adapter;
	CourseLongClickListener(CourseDetailAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public boolean onLongClick(View v) {
			CourseDetailActivity courseDetailActivity = (CourseDetailActivity) adapter.context;
			courseDetailActivity.showReportOptions();
			// Returning true consumes the press, so no ordinary click follows it.
			return true;
	}
}
