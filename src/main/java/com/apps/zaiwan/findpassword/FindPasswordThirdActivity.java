/*
 * Shows a single password field. buildParams sends the stored user id, the stored user token and
 * the trimmed password, and resetUrl holds the altpassword endpoint. The screen reuses
 * findpasswordsecond_layout and the register title string, and sets a submit label on the left
 * title button, whose area gets a ConfirmClickListener. Failures show the server message,
 * error.b() shows the no-network toast, and success does nothing.
 */
package com.apps.zaiwan.findpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class FindPasswordThirdActivity extends SimpleBaseActivity {
	private EditText passwordInput;

	private static String resetUrl = ServerConfig.BASE_URL + "/user/altpassword.json";

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		initViews();
	}

	private void initViews() {
		passwordInput = (EditText) findViewById( R.id.et_password );
	}

	@Override
	protected Map buildParams( String requestTag ) {
		Map params = new HashMap();
		// The user id and token come from stored preferences, not from the intent, so they must
		// already be saved; FindPasswordSecondActivity is one writer of USER_TOKEN.
		params.put( RequestKeys.USER_ID, PrefsHelper.getString( activity, PrefKeys.USER_ID ) );
		params.put( RequestKeys.USER_TOKEN, PrefsHelper.getString( activity, PrefKeys.USER_TOKEN ) );
		params.put( RequestKeys.PASSWORD, passwordInput.getText().toString().trim() );
		return params;
	}

	@Override
	protected void onRequestSuccess( String requestTag, Object result ) {
	}

	@Override
	protected void onRequestFailed( String requestTag, String message ) {
		Toast.makeText( activity, message, Toast.LENGTH_SHORT ).show();
	}

	@Override
	protected void onRequestError( String requestTag, w error ) {
		if ( error.b() ) {
			Toast.makeText( activity, getResources().getString( R.string.nonet ), Toast.LENGTH_SHORT ).show();
		}
	}

	@Override
	public void setRightButton( RelativeLayout rightView, Button rightBtn ) {
	}

	@Override
	public void setLeftButton( RelativeLayout leftView, Button leftBtn ) {
		leftBtn.setVisibility( View.VISIBLE );
		// 0xffffff37 is an ARGB colour: fully opaque, red and green at full, blue at 0x37.
		leftBtn.setTextColor( 0xffffff37 );
		leftBtn.setText( getResources().getString( R.string.submit ) );
		// The click target is the surrounding leftView, not leftBtn itself.
		leftView.setOnClickListener( new ConfirmClickListener( this ) );
	}

	@Override
	public Object getTitleData() {
		return getResources().getString( R.string.register );
	}

	@Override
	public int getTitleLayout() {
		return R.layout.findpasswordsecond_layout;
	}

	/**
	 * Takes no extras; everything this screen uses comes from preferences and the password field.
	 */
	public static void start( Activity from ) {
		Intent intent = new Intent( from, FindPasswordThirdActivity.class );
		ScreenUtil.startActivity( from, intent );
	}
}
