/*
 * Opens the profile of the only user in a one-user row, using the item that was captured when the
 * row was bound.
 */
package com.apps.zaiwan.daren.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.apps.zaiwan.daren.model.DaRenBean.DarenItem;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class SoloUserClickListener implements OnClickListener{
	final DarenAdapter outer;

	final DarenItem item;
	SoloUserClickListener(DarenAdapter outer,DarenItem item){
		this.outer = outer;
		this.item=item;
	}
	@Override
	public void onClick(View view) {
		// The user id is read from index 0 at tap time, and the adapter's context must be an
		// Activity for the cast.
		OtherPersonActivity.launch((Activity) outer.context, item.getDataList().get(0).getUserid());
	}
	
}
