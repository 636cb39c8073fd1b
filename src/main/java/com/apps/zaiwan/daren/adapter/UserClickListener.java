/*
 * Opens OtherPersonActivity for a row's user when the row's title area is tapped.
 */
package com.apps.zaiwan.daren.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.apps.zaiwan.daren.model.DarenDetailBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class UserClickListener implements View.OnClickListener {
	final DarenDetailBean.Data item;
	final DarenDetailAdapter adapter;

	UserClickListener( DarenDetailAdapter adapter, DarenDetailBean.Data item ) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick( View v ) {
		// An item with no user id ignores the tap. The context in a_ is cast to Activity, so the
		// adapter must have been built with one.
		if ( !TextUtils.isEmpty( item.getUserid() ) ) {
			OtherPersonActivity.launch( (Activity) adapter.a_, item.getUserid() );
		}
	}
}
