/*
 * Closes PayActivity with its result when a broadcast with PayActivity.ACTION_PAY arrives.
 * Broadcasts with any other action are ignored.
 */
package com.apps.zaiwan.managecash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PayResultReceiver extends BroadcastReceiver{

	final PayActivity activity;
	PayResultReceiver(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(PayActivity.ACTION_PAY.equals(action)){
			activity.finishWithResult();
		}
	}

}
