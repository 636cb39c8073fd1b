/*
 * Sends a tap on a row's relation button to the adapter's callback, along with that row's title
 * layout.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;
import android.widget.Button;

class ViewHolderButtonClickListener implements View.OnClickListener {
    final FindSkillAdapter.ItemViewHolder holder;
    final FindSkillAdapter adapter;

    ViewHolderButtonClickListener(FindSkillAdapter adapter, FindSkillAdapter.ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The clicked view must be a Button for the cast. The holder is fixed when the listener is
        // created, so it must be the row that owns this button.
        adapter.callback.onRelationButtonClick(
                holder.titleLayout, (Button) v);
    }
}
