/*
 * A broadcast receiver whose onReceive compares the intent's action with the connectivity-change
 * action. A null intent throws inside the try, and the exception is printed.
 */
package com.jaltevo.apps.comm.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

public class NetChangeReceiver extends BroadcastReceiver {
	@Override  
	public void onReceive(Context context, Intent intent) {
		try {
			// 仅检查广播动作，不做其他处理
			ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
