/*
 * Click handler on a row's own avatar that opens OtherPersonActivity for the row's userid. The
 * adapter context must be an Activity for the cast to succeed.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class UserProfileClickListener implements View.OnClickListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    UserProfileClickListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        OtherPersonActivity.launch((Activity)adapter.context, data.getUserid());
    }
}
