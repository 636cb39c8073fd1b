/*
 * Timer task that hides the soft keyboard for the third step once the start-up delay set in its
 * onCreate has passed.
 */
package com.apps.zaiwan.publish.skill;

import com.jaltevo.apps.comm.tools.ScreenUtil;

import java.util.TimerTask;

class ThirdDelayedTask extends TimerTask {
	
	final PublishSkillThirdActivity activity;
	
	ThirdDelayedTask(PublishSkillThirdActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		ScreenUtil.hideSoftInput(activity.activity);
	}
}
