/*
 * Ripple-complete handler on each row's play button. It opens the course detail screen from the
 * row's rsid alone, without the role or relation user id that the other course listeners pass.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.app.Activity;

import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.findskill.model.IndexBean;

class CourseRippleListener implements RippleView.OnRippleCompleteListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    CourseRippleListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        // The cast requires the adapter to have been built with an Activity context.
        CourseDetailActivity.startCourseDetail((Activity)adapter.context, data.getRsid());
    }
}
