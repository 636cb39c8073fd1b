/*
 * Click listener that FindPasswordThirdActivity attaches to its left title area, holding a
 * reference to that activity.
 */
package com.apps.zaiwan.findpassword;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final FindPasswordThirdActivity activity;

	ConfirmClickListener( FindPasswordThirdActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
	}
}
