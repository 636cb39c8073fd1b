/*
 * Routes a click on the publishing screen's right title button to confirmExit, as the back key
 * does.
 */
package com.apps.zaiwan.publish.playing;

import android.view.View;

class ExitClickListener implements View.OnClickListener {
	final PublishPlayingActivity activity ;
	ExitClickListener(PublishPlayingActivity playingActivity) {
	 this.activity = playingActivity; 
	}
	@Override
	public void onClick(View v) {
		this.activity.confirmExit();
	}
}
