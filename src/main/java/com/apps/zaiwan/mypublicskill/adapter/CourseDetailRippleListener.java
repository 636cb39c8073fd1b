/*
 * Ripple-complete handler for a row's playToo button. When the ripple finishes, it makes the same
 * course detail launch, with role and relation user id, as CourseDetailClickListener does for the
 * same row data.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.app.Activity;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.findskill.model.IndexBean;

class CourseDetailRippleListener implements RippleView.OnRippleCompleteListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    CourseDetailRippleListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // getView installs this only when getSkills_relation_data() is non-null, so the relation
        // user id read here is backed by that check. The adapter context must be an Activity.
        CourseDetailActivity.startCourseDetailWithRole(
                (Activity)adapter.context, 
                data.getRsid(), 
                data.getIsrole(), 
                data.getSkills_relation_data().getUserid());
    }
}
