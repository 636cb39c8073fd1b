/*
 * Click handler for the second step's right title button; it hands the current edits back through
 * returnResult.
 */
package com.apps.zaiwan.publish.skill;

import android.view.View;

class SecondFinishListener implements View.OnClickListener {
	
	final PublishSkillSecondActivity activity;
	
	SecondFinishListener(PublishSkillSecondActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.returnResult();
	}
}
