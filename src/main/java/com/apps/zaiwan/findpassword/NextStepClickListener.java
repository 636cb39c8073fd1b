/*
 * Reads the phone number when the next-step ripple finishes. An empty entry shows a prompt;
 * otherwise FindPasswordSecondActivity opens with the number.
 */
package com.apps.zaiwan.findpassword;

import android.text.TextUtils;
import android.widget.Toast;

import com.apps.common.ui.view.RippleView;

class NextStepClickListener implements RippleView.RippleCompleteListener {
	final FindPasswordFirstActivity activity;

	NextStepClickListener( FindPasswordFirstActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRippleComplete( RippleView rippleView ) {
		// The text is stored untrimmed, so any spaces are passed on as typed.
		activity.phoneNumber = activity.phoneInput.getText().toString();
		if ( TextUtils.isEmpty( activity.phoneNumber ) ) {
			Toast.makeText( activity.activity, "请输入手机号", Toast.LENGTH_SHORT ).show();
		} else {
			FindPasswordSecondActivity.start( activity.activity, activity.phoneNumber );
		}
	}
}
