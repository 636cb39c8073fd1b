/*
 * Dialog button handler that cancels the dialog it was clicked in and leaves the activity
 * untouched.
 */
package com.apps.zaiwan.arrangement;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final SetScheduleActivity activity;

	CancelClickListener(SetScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
