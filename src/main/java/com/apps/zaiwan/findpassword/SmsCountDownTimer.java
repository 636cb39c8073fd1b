/*
 * Drives the resend-code TextView. While running, it shows the seconds left and keeps the view
 * unclickable on a lighter background; on finish, it restores the label, clickability and the
 * stronger colour.
 */
package com.apps.zaiwan.findpassword;

import android.os.CountDownTimer;
import android.widget.TextView;

public class SmsCountDownTimer extends CountDownTimer {

	private TextView countdownView;

	public SmsCountDownTimer( long millisInFuture, long countDownInterval, TextView view ) {
		super( millisInFuture, countDownInterval );
		this.countdownView = view;
	}

	@Override
	public void onTick( long millisUntilFinished ) {
		countdownView.setClickable( false );
		// Integer division truncates, so 59 999 ms left shows "59s".
		countdownView.setText( millisUntilFinished / 1000 + "s" );
		countdownView.setBackgroundColor( 0xffffa090 );
	}

	@Override
	public void onFinish() {
		countdownView.setText( "获取验证码" );
		countdownView.setClickable( true );
		countdownView.setBackgroundColor( 0xffff674d );
	}

}
