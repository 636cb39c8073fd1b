/*
 * Click handler that opens the course detail screen, with role information, for one skill-list
 * row. SkillListAdapter.getView creates one per bind and captures that row's data.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.findskill.model.IndexBean;

class CourseDetailClickListener implements View.OnClickListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    CourseDetailClickListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context is cast to Activity. getView keeps this listener on the row only
        // when is_skills_relation_data() is true, because otherwise it replaces it with
        // EmptyClickListener. The relation user id lookup depends on that.
        CourseDetailActivity.startCourseDetailWithRole(
                (Activity)adapter.context, 
                data.getRsid(), 
                data.getIsrole(), 
                data.getSkills_relation_data().getUserid());
    }
}
