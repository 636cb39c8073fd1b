/*
 * Forwards a tap on a card's delete label to the adapter's actionListener as onUploadAction with
 * the bound item and index 1.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;

import com.apps.zaiwan.findskill.model.IndexBean;

class DeleteClickListener implements View.OnClickListener {
	final FindSkillAdapter adapter;
	final IndexBean.Data item;

	DeleteClickListener(FindSkillAdapter findSkillAdapter, IndexBean.Data data) {
		super();
		adapter = findSkillAdapter;
		item = data;
	}

	@Override
	public void onClick(View view) {
           adapter.actionListener.onUploadAction(item, 1);
	}
}
