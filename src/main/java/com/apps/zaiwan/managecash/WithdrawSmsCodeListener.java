/*
 * Requests an SMS code for WithDrawAliActivity under the "getcode" tag, then starts a countdown in
 * its countdownView.
 */
package com.apps.zaiwan.managecash;

import android.view.View;

import com.apps.zaiwan.findpassword.SmsCountDownTimer;
import com.apps.zaiwan.register.model.SmsCodeBean;
import com.jaltevo.apps.comm.config.ServerConfig;

class WithdrawSmsCodeListener implements View.OnClickListener{
	
	final WithDrawAliActivity activity;
	
	WithdrawSmsCodeListener(WithDrawAliActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendRequest("getcode", ServerConfig.BASE_URL + "/wxpay/sendsmscode.json", SmsCodeBean.class);
		// Each click creates a new 60000 ms timer ticking every 1000 ms and replaces
		// activity.countDownTimer.
		activity.countDownTimer = new SmsCountDownTimer(60000, 1000,activity.countdownView);
		activity.countDownTimer.start();
	}

}
