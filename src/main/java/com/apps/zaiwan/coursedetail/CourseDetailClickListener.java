/*
 * Click listener tied to a CourseDetailActivity whose onClick has an empty body, so clicks it
 * receives change nothing.
 */
package com.apps.zaiwan.coursedetail;

import android.view.View;

class CourseDetailClickListener implements View.OnClickListener {

	final CourseDetailActivity activity;
	
	CourseDetailClickListener(CourseDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	}
	
}
