/*
 * Click handler on a row's follower avatar that opens OtherPersonActivity for the user id in the
 * row's relation data. getView sets it only when that relation data is non-null, and the adapter
 * context must be an Activity for the cast.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class RelationProfileClickListener implements View.OnClickListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    RelationProfileClickListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        OtherPersonActivity.launch((Activity)adapter.context, data.getSkills_relation_data().getUserid());
    }
}
