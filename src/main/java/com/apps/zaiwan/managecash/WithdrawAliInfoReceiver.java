/*
 * Reloads info for WithDrawAliActivity when an ACTION_WITHDRAW broadcast arrives. It sends the
 * aliUrl request under the "info" tag and parses it into BundPayBean. Other actions are ignored.
 */
package com.apps.zaiwan.managecash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.apps.zaiwan.managecash.model.BundPayBean;

class WithdrawAliInfoReceiver extends BroadcastReceiver{

	final WithDrawAliActivity activity;
	WithdrawAliInfoReceiver(WithDrawAliActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(WithDrawAliActivity.ACTION_WITHDRAW.equals(action)){
			activity.sendRequest("info", activity.aliUrl, BundPayBean.class);
		}
	}
	
	
}
