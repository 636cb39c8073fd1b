/*
 * Opens the course detail screen for a card once its RippleView animation has finished. It works
 * the same way as the plain click version: showUploadStatusToast checks the card's upload status
 * first and can block navigation.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.findskill.model.IndexBean;

class CourseDetailRippleListener implements RippleView.RippleCompleteListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    CourseDetailRippleListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        // Only a false result from showUploadStatusToast lets navigation go ahead. The adapter's
        // context is cast to Activity, so the adapter must be built with one.
        if (!adapter.showUploadStatusToast(this.data.getUploadstatus())) {
            CourseDetailActivity.startCourseDetailWithRole((Activity) adapter.context,
                    this.data.getRsid(), this.data.getIsrole(), this.data.getUserid());
        }
    }
}
