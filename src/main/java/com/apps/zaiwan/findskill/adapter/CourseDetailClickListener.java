/*
 * Opens the course detail screen when a card is tapped, passing the card's rsid, isrole and
 * userid. Before navigating, it asks the adapter's showUploadStatusToast whether the card's upload
 * status should block the tap.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.findskill.model.IndexBean;

class CourseDetailClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    CourseDetailClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // A true result means a toast was shown instead and nothing is opened. adapter.context
        // must be an Activity for the cast to hold.
        if (!adapter.showUploadStatusToast(this.data.getUploadstatus())) {
            CourseDetailActivity.startCourseDetailWithRole((Activity) adapter.context,
                    this.data.getRsid(), this.data.getIsrole(), this.data.getUserid());
        }
    }
}
