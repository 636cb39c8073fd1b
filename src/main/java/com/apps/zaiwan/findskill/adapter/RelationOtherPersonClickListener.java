/*
 * Opens the profile of the user behind a card's linked skill when that area is tapped.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class RelationOtherPersonClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    RelationOtherPersonClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // A null related userid means there is no user to show, so the tap is ignored.
        // getSkills_relation_data() itself must be non-null.
        if (this.data.getSkills_relation_data().getUserid() != null) {
            OtherPersonActivity.launch((Activity) adapter.context,
                    this.data.getSkills_relation_data().getUserid());
        }
    }
}
