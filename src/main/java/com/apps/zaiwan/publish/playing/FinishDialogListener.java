/*
 * Closes the publishing screen and then its dialog, so choosing this button discards whatever the
 * user had entered.
 */
package com.apps.zaiwan.publish.playing;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
	final PublishPlayingActivity activity ;
	
	FinishDialogListener(PublishPlayingActivity playingActivity) {
		this.activity = playingActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		dialog.dismiss();
	}
}
