/*
 * Does the same as the confirm listener: finishes the link screen with RESULT_OK and, when a skill
 * is selected, returns it under skill_bundle and skill_bean.
 */
package com.apps.zaiwan.publish.playing;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

class LinkSubmitListener implements View.OnClickListener{
	final AddPlayingLinkActivity activity;
	
	 LinkSubmitListener(AddPlayingLinkActivity playingLinkActivity) {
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
			// No selection sends RESULT_OK with no intent, so the caller gets null data rather
			// than an empty bundle.
			activity.setResult(android.app.Activity.RESULT_OK);
		}
		activity.finish();
	}
	
}
