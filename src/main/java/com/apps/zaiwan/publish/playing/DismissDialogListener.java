/*
 * Closes the dialog it is attached to when its button is pressed, leaving the publishing screen
 * open.
 */
package com.apps.zaiwan.publish.playing;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	final PublishPlayingActivity activity ;
	
	DismissDialogListener(PublishPlayingActivity playingActivity) {
		this.activity = playingActivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
