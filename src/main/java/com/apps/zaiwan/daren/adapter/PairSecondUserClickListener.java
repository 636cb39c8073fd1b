/*
 * Opens the profile of the second user in a two-user row, using the item that was captured when
 * the row was bound.
 */
package com.apps.zaiwan.daren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.apps.zaiwan.daren.model.DaRenBean.DarenItem;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class PairSecondUserClickListener implements OnClickListener{
	final DarenAdapter outer;

	final DarenItem item;
	PairSecondUserClickListener(DarenAdapter outer,DarenItem item){
		this.outer = outer;
		this.item=item;
	}
	@Override
	public void onClick(View view) {
		// Index 1 is read at tap time, so the list needs at least two entries, and the context
		// must be an Activity.
		OtherPersonActivity.launch((Activity) outer.context, item.getDataList().get(1).getUserid());
	}
	
}
