/*
 * Dialog button handler that dismisses the dialog it was clicked in and does nothing else.
 */
package com.apps.zaiwan.arrangement;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final SetScheduleActivity.RippleClickHandler owner;

	DismissClickListener(SetScheduleActivity.RippleClickHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
