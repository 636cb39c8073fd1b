/*
 * Opens the course detail screen for the skill linked to a card once its RippleView animation
 * finishes, unless showUploadStatusToast blocks it.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.findskill.model.IndexBean;

class RelationCourseDetailRippleListener implements RippleView.RippleCompleteListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    RelationCourseDetailRippleListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onRippleComplete(RippleView rippleView) {
        if (!adapter.showUploadStatusToast(this.data.getUploadstatus())) {
            // The rsid comes from the card itself, while isrole and userid come from
            // getSkills_relation_data(), which must be non-null when this runs.
            CourseDetailActivity.startCourseDetailWithRole((Activity) adapter.context,
                    this.data.getRsid(), this.data.getSkills_relation_data().getIsrole(),
                    this.data.getSkills_relation_data().getUserid());
        }
    }
}
