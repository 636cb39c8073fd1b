/*
 * Forwards a tap on a card's second upload action to the adapter's actionListener, together with
 * the card.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;

class SecondActionClickListener implements View.OnClickListener {
    final IndexBean.Data data;
    final FindSkillAdapter adapter;

    SecondActionClickListener(FindSkillAdapter adapter, IndexBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        // Index 1 marks the second action; FirstActionClickListener sends 0.
        adapter.actionListener.onUploadAction(this.data, 1);
    }
}
