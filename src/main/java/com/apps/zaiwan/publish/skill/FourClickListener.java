/*
 * Click handler that has PublishSkillFourActivity save its data and finish through saveAndFinish.
 */
package com.apps.zaiwan.publish.skill;

import android.view.View;

class FourClickListener implements View.OnClickListener {
	
	final PublishSkillFourActivity activity;
	
	FourClickListener(PublishSkillFourActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveAndFinish();
	}
}
