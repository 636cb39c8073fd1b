/*
 * Passes a tap on a card's action button to the adapter's clickListener as a follow click. It does
 * this only when showUploadStatusToast does not block the card.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;

class ItemActionClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    ItemActionClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.showUploadStatusToast(this.data.getUploadstatus())) {
            // The view's tag must be the row's ItemViewHolder, so that onFollowClick can update
            // that row's views.
            FindSkillAdapter.ItemViewHolder holder = ((FindSkillAdapter.ItemViewHolder) v.getTag());
            adapter.clickListener.onFollowClick(this.data, holder);
        }
    }
}
