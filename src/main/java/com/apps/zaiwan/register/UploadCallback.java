/*
 * Bridges the upload to registration: when the head upload finishes, it starts the activity's
 * RegisterTask with the upload result.
 */
package com.apps.zaiwan.register;

import com.jaltevo.apps.comm.qiniu.listener.UploadDoneListener;

class UploadCallback implements UploadDoneListener {
	final SubmitClickListener parentListener;

	UploadCallback(SubmitClickListener listener) {
		parentListener = listener;
	}

	@Override
	public void onUploadDone(String result) {

		parentListener.activity.new RegisterTask(
				parentListener.activity.activity,
				result).execute();
	}
}
