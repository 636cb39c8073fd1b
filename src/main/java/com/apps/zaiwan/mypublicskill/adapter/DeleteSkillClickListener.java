/*
 * Click handler for a row's delete/play area that passes the row's id to
 * MySkillListActivity.isNotShown.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.mypublicskill.MySkillListActivity;

class DeleteSkillClickListener implements View.OnClickListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    DeleteSkillClickListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    /**
     * The adapter's context is cast to MySkillListActivity, so this adapter only works inside that
     * screen. Any other host fails with a ClassCastException on click.
     */
    @Override
    public void onClick(View v) {
        ((MySkillListActivity)adapter.context).isNotShown(data.getId());
    }
}
