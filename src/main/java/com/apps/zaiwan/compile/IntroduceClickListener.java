/*
 * Click handler that makes the introduction screen send its "introduce" request to its
 * userInfoUrl, expecting a CompileUserBean.
 */
package com.apps.zaiwan.compile;

import android.view.View;

import com.apps.zaiwan.compile.model.CompileUserBean;

class IntroduceClickListener implements View.OnClickListener {
	final CompileIntroduceActivity activity;

	IntroduceClickListener(CompileIntroduceActivity compileIntroduceActivity) {
		activity = compileIntroduceActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sendRequest("introduce", activity.userInfoUrl,
				CompileUserBean.class);
	}
}
