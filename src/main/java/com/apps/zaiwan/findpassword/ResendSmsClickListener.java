/*
 * When the countdown view is tapped, sends another "sms" request through the activity, reusing its
 * buildParams branch for that tag.
 */
package com.apps.zaiwan.findpassword;

import android.view.View;

import com.apps.zaiwan.register.model.SmsCodeBean;

class ResendSmsClickListener implements View.OnClickListener {
	final FindPasswordSecondActivity activity;

	ResendSmsClickListener( FindPasswordSecondActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick( View v ) {
		activity.sendRequest( "sms", FindPasswordSecondActivity.smsUrl, SmsCodeBean.class );
	}
}
