/*
 * Second step of password recovery. As soon as it opens, it requests an SMS code for the phone
 * number from the intent and runs a 60-second resend countdown; it then sends the code and the new
 * password to the reset endpoint. The tags "sms" and "setpass" link each sendRequest call to the
 * matching branch in buildParams, onRequestSuccess and onRequestError. A successful reset stores
 * the returned user token, posts an EventBusBean so FindPasswordFirstActivity closes, and finishes
 * this screen. ResetPasswordClickListener fills smsCode and newPassword just before its request.
 */
package com.apps.zaiwan.findpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.findpassword.model.FindPasswordBean;
import com.apps.zaiwan.register.model.SmsCodeBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordSecondActivity extends SimpleBaseActivity {

	private String phoneNum;
	private SmsCountDownTimer countDownTimer;
	private TextView countdownView;
	private String smsCode;
	private EditText phoneInput;
	private EditText passwordInput;
	private String newPassword;
	private RippleView doneButton;

	/**
	 * Package-visible so ResendSmsClickListener can reuse it.
	 */
	static String smsUrl = ServerConfig.BASE_URL + "/sms/sendsmscode.json";
	private static String resetUrl = ServerConfig.BASE_URL + "/user/altpassword.json";

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		initViews();
		// initViews must run first, because it reads phoneNum, which buildParams needs for the
		// "sms" request.
		sendRequest( "sms", smsUrl, SmsCodeBean.class );
	}

	private void initViews() {
		phoneNum = getIntent().getStringExtra( "phonenum" );
		countdownView = (TextView) findViewById( R.id.tv_countdown );
		// Counts 60 seconds in 1-second ticks. It starts at once, matching the SMS request that
		// onCreate sends.
		countDownTimer = new SmsCountDownTimer( 60000, 1000, countdownView );
		countDownTimer.start();
		// The countdown text also serves as the resend button; SmsCountDownTimer makes it
		// unclickable while it ticks.
		countdownView.setOnClickListener( new ResendSmsClickListener( this ) );

		phoneInput = (EditText) findViewById( R.id.et_phone );
		passwordInput = (EditText) findViewById( R.id.et_password );
		doneButton = (RippleView) findViewById( R.id.rv_done );
		doneButton.setOnRippleCompleteListener( new ResetPasswordClickListener() );
	}

	@Override
	protected Map buildParams( String requestTag ) {
		Map params = new HashMap();
		// Any other tag gets an empty map.
		if ( "sms".equals( requestTag ) ) {
			params.put( RequestKeys.MOBILE, phoneNum );

		} else if ( "setpass".equals( requestTag ) ) {
			params.put( RequestKeys.MOBILE, phoneNum );
			params.put( RequestKeys.CODE, smsCode );
			params.put( RequestKeys.PASSWORD, newPassword );
		}
		return params;
	}

	@Override
	protected void onRequestSuccess( String requestTag, Object result ) {
		if ( "sms".equals( requestTag ) ) {
			if ( result instanceof SmsCodeBean ) {
				SmsCodeBean codeBean = (SmsCodeBean) result;

			}
		} else if ( "setpass".equals( requestTag ) ) {
			if ( result instanceof FindPasswordBean ) {
				FindPasswordBean findPasswordBean = (FindPasswordBean) result;
				// Stores the returned user token under PrefKeys.USER_TOKEN, then posts the event
				// that closes FindPasswordFirstActivity, then finishes itself.
				PrefsHelper.putString( activity, PrefKeys.USER_TOKEN, findPasswordBean.getData().getUsertoken() );
				Toast.makeText( activity, findPasswordBean.getMsg(), Toast.LENGTH_SHORT ).show();
				EventBus.getDefault().post( new EventBusBean() );
				finish();
			}
		}
	}

	@Override
	protected void onRequestFailed( String requestTag, String message ) {
		Toast.makeText( activity, message, Toast.LENGTH_SHORT ).show();
	}

	@Override
	protected void onRequestError( String requestTag, w error ) {
		// The error.b() case comes first. Otherwise only an "sms" failure is reported, and a
		// "setpass" error shows nothing.
		if ( error.b() ) {
			Toast.makeText( activity, getResources().getString( R.string.nonet ), Toast.LENGTH_SHORT ).show();
		} else if ( "sms".equals( requestTag ) ) {
			Toast.makeText( activity, "验证码获取失败，请重新获取", Toast.LENGTH_SHORT ).show();
			// Calling onFinish directly restores the get-code label and makes the view clickable
			// again for a resend; cancel then stops further ticks from locking it again.
			countDownTimer.onFinish();
			countDownTimer.cancel();
		}
	}

	@Override
	public void setRightButton( RelativeLayout rightView, Button rightBtn ) {

	}

	@Override
	public void setLeftButton( RelativeLayout leftView, Button leftBtn ) {

	}

	@Override
	public Object getTitleData() {
		return getResources().getString( R.string.findpassword );
	}

	@Override
	public int getTitleLayout() {
		return R.layout.findpasswordsecond_layout;
	}

	public static void start( Activity from, String phone ) {
		Intent intent = new Intent( from, FindPasswordSecondActivity.class );
		intent.putExtra( "phonenum", phone );
		ScreenUtil.startActivity( from, intent );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops ticks that would otherwise keep updating the TextView after the
		// activity is gone.
		if ( countDownTimer != null ) {
			countDownTimer.cancel();
		}
	}

	/**
	 * Copies both fields into smsCode and newPassword before checking them, so the "setpass"
	 * branch of buildParams sees the latest input. The code is taken from the field held in
	 * phoneInput.
	 */
	class ResetPasswordClickListener implements RippleView.RippleCompleteListener {

		@Override
		public void onRippleComplete( RippleView rippleView ) {
			smsCode = phoneInput.getText().toString();
			newPassword = passwordInput.getText().toString();

			// Neither field is trimmed, so a code or password made only of spaces is sent as
			// typed.
			if ( TextUtils.isEmpty( smsCode ) ) {
				Toast.makeText( activity, "请输入短信验证码", Toast.LENGTH_SHORT ).show();
			} else if ( TextUtils.isEmpty( newPassword ) ) {
				Toast.makeText( activity, "请输入新的密码", Toast.LENGTH_SHORT ).show();
			} else {
				sendRequest( "setpass", resetUrl, FindPasswordBean.class );
			}

		}
	}
}
