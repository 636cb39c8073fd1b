/*
 * Opens the profile of the user who wrote a comment when that comment's avatar is tapped,
 * launching from the adapter's context cast to an Activity.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.model.CourseDetailBean.Data;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class CommentUserClickListener implements View.OnClickListener {
	final CourseDetailAdapter adapter;
	final Data item;
	CommentUserClickListener(CourseDetailAdapter adapter, Data item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		OtherPersonActivity.launch((Activity) adapter.context, item.getUserid());
	}
}
