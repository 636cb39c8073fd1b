/*
 * Click handler for the third step's right title button; it stores the typed text and returns it
 * through saveAndReturn.
 */
package com.apps.zaiwan.publish.skill;

import android.view.View;

class ThirdSaveClickListener implements View.OnClickListener {
	
	final PublishSkillThirdActivity activity;
	
	ThirdSaveClickListener(PublishSkillThirdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.saveAndReturn();
	}
}
