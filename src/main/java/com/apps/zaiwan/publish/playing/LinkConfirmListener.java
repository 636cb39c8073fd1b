/*
 * Ends the link-picking screen with RESULT_OK, packing the selected skill, if any, as a parcelable
 * under skill_bean inside a bundle stored as skill_bundle.
 */
package com.apps.zaiwan.publish.playing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LinkConfirmListener implements View.OnClickListener{

	final AddPlayingLinkActivity activity;
	
	LinkConfirmListener (AddPlayingLinkActivity playingLinkActivity) {
		this.activity = playingLinkActivity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.selectedSkill != null){
			Intent data = new Intent();
			Bundle bundle = new Bundle();
			bundle.putParcelable("skill_bean", activity.selectedSkill);
			data.putExtra("skill_bundle", bundle);
			activity.setResult(android.app.Activity.RESULT_OK,data);
		}else{
			// With nothing selected the result carries no intent, so the caller receives null
			// data.
			activity.setResult(android.app.Activity.RESULT_OK);
		}
		activity.finish();
	}
	
}
