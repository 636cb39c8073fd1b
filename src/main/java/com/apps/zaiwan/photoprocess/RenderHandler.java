/*
 * On the looper of the thread that creates it, handles each message with code 10015 by calling
 * loadPhoto with the slot position from arg1 and the path from obj; other codes are ignored.
 */
package com.apps.zaiwan.photoprocess;

import android.os.Handler;
import android.os.Message;

class RenderHandler extends Handler {

	final PhotoProcessActivity activity;

	RenderHandler(PhotoProcessActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 10015 : {
				int index = msg.arg1;
				String photoPath = (String) msg.obj;
				activity.loadPhoto(photoPath, index);
				break;
			}
			default :
				break;
		}
	}
}
