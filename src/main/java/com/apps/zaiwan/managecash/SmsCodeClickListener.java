/*
 * Requests an SMS code for BundleActivity under the "getcode" tag, then starts a countdown shown
 * in its countdownView.
 */
package com.apps.zaiwan.managecash;

import android.view.View;

import com.apps.zaiwan.findpassword.SmsCountDownTimer;
import com.apps.zaiwan.register.model.SmsCodeBean;
import com.jaltevo.apps.comm.config.ServerConfig;

class SmsCodeClickListener implements View.OnClickListener{
	
	final BundleActivity activity;
	
	SmsCodeClickListener(BundleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.sendRequest("getcode", ServerConfig.BASE_URL+"/wxpay/sendsmscode.json", SmsCodeBean.class);
		// The timer runs 60000 ms in 1000 ms ticks. Each click builds a new timer and replaces
		// activity.countDownTimer.
		activity.countDownTimer = new SmsCountDownTimer(60000, 1000,activity.countdownView);
		activity.countDownTimer.start();
		
	}

	

}
