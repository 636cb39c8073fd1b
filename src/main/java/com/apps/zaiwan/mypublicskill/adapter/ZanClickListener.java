/*
 * Click handler on a row's zan icon. It passes the row's data, and the SkillViewHolder that
 * getView stored in the icon's tag, to the adapter's itemListener, which must already be set.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;

class ZanClickListener implements View.OnClickListener {
    final SkillListAdapter adapter;
    final IndexBean.Data data;

    ZanClickListener(SkillListAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onItemAction(data, (SkillListAdapter.SkillViewHolder) v.getTag());
    }
}
