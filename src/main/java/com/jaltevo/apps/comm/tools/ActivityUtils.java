/*
 * Both entry points hand off to ScreenUtil.startActivity, which adds FLAG_ACTIVITY_NEW_TASK when
 * the context is not an Activity.
 */
package com.jaltevo.apps.comm.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class ActivityUtils {

	public static void startActivity(Activity activity, Intent intent) {
		ScreenUtil.startActivity(activity, intent);
	}

	public static void start(Context context, Intent intent) {
		ScreenUtil.startActivity(context, intent);
	}
}
