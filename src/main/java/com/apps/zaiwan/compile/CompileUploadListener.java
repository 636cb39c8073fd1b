/*
 * When an upload finishes, it starts a new AvatarUploadTask on the owning CompileActivity with the
 * returned image name.
 */
package com.apps.zaiwan.compile;

import com.jaltevo.apps.comm.qiniu.listener.UploadDoneListener;

class CompileUploadListener implements UploadDoneListener {
	final CompileActivity activity;

	CompileUploadListener(CompileActivity compileActivity) {
		activity = compileActivity;
	}

	@Override
	public void onUploadDone(String imgName) {
		activity.new AvatarUploadTask(activity.activity, imgName).execute();
	}
}
