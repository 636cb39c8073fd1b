/*
 * Save handler for the sex screen. It sends the "sex" request, and buildParams adds the current
 * selectedSex, expecting a CompileUserBean reply.
 */
package com.apps.zaiwan.compile;

import android.view.View;

import com.apps.zaiwan.compile.model.CompileUserBean;

class SexSaveClickListener implements View.OnClickListener {
	final CompileSexActivity activity;

	SexSaveClickListener(CompileSexActivity compileSexActivity) {
		activity = compileSexActivity;
	}

	@Override
	public void onClick(View v) {
		activity.sendRequest("sex", activity.userInfoUrl,
				CompileUserBean.class);
	}
}
