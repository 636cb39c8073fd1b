/*
 * Opens the course detail screen when a row is tapped, passing the rsid, isrole and userid
 * captured when the row was bound.
 */
package com.apps.zaiwan.daren.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;

class CourseClickListener implements View.OnClickListener {
    final ContentTypeDetailAdapter adapter;
    final String rsid;
    final String isrole;
    final String userid;

    CourseClickListener(ContentTypeDetailAdapter adapter, String rsid, String isrole, String userid) {
        this.adapter = adapter;
        this.rsid = rsid;
        this.isrole = isrole;
        this.userid = userid;
    }

    @Override
    public void onClick(View v) {
        // a_ must hold an Activity for this cast to succeed.
        CourseDetailActivity.startCourseDetailWithRole((Activity) adapter.a_,
                this.rsid, this.isrole, this.userid);
    }
}
