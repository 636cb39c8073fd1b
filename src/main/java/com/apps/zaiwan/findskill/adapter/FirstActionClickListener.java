/*
 * Forwards a tap on a card's first upload action to the adapter's actionListener, together with
 * the card.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;

class FirstActionClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    FirstActionClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Index 0 marks the first action; SecondActionClickListener sends 1 for the other.
        adapter.actionListener.onUploadAction(this.data, 0);
    }
}
