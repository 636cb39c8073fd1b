/*
 * Click handler that opens the course detail screen for one profile entry, passing that entry's
 * rsid and isrole along with the viewed user's id.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean;

class CourseDetailClickListener implements View.OnClickListener {

  final OtherPersonAdapter center;
  final OtherPersonBean.Data data;

  CourseDetailClickListener(final OtherPersonAdapter center, final OtherPersonBean.Data data) {
    this.center = center;
    this.data = data;
  }

  @Override
  public void onClick(View v) {
    // The cast throws ClassCastException unless the adapter's context is an Activity.
    CourseDetailActivity.startCourseDetailWithRole((Activity) center.context, data.getRsid(), data.getIsrole(),
        center.personActivity.userId);
  }
}
