/*
 * Confirm button of the delete dialog. It sets the activity's requestType to 3 before sending the
 * request tagged "3" to delUrl, which expects a ScheduleDelInfo reply.
 */
package com.apps.zaiwan.arrangement;

import android.content.DialogInterface;

import com.apps.zaiwan.arrangement.model.ScheduleDelInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final SetScheduleActivity.RippleClickHandler owner;

	DeleteConfirmListener(SetScheduleActivity.RippleClickHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.requestType = 3;
		owner.activity.sendRequest("3",
				owner.activity.delUrl, ScheduleDelInfo.class);
	}
}
