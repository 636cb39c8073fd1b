/*
 * First step of password recovery: it collects a phone number, and NextStepClickListener hands it
 * to FindPasswordSecondActivity. It sends no request of its own, so buildParams returns null and
 * onRequestSuccess is empty. It registers with EventBus in onCreate and unregisters in onDestroy.
 * Any EventBusBean posted in between, such as the one FindPasswordSecondActivity posts after a
 * successful reset, closes this screen.
 */
package com.apps.zaiwan.findpassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.model.EventBusBean;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

public class FindPasswordFirstActivity extends SimpleBaseActivity {

	/**
	 * Written by NextStepClickListener just before it starts the next step; it and phoneInput are
	 * package-visible for that listener.
	 */
	String phoneNumber;
	EditText phoneInput;
	private RippleView nextButton;

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		initViews();
		// This registration is paired with the unregister in onDestroy; without that, the bus
		// would keep a reference to a finished activity.
		EventBus.getDefault().register( this );
	}

	/**
	 * Finishes on any EventBusBean, whatever it contains, and runs on the main thread.
	 */
	public void onEventMainThread( EventBusBean event ) {
		finish();
	}

	private void initViews() {
		phoneInput = (EditText) findViewById( R.id.et_phone );
		nextButton = (RippleView) findViewById( R.id.rv_next );
		nextButton.setOnRippleCompleteListener( new NextStepClickListener( this ) );
	}

	@Override
	protected Map buildParams( String requestTag ) {
		return null;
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

	}

	@Override
	public Object getTitleData() {
		return getResources().getString( R.string.findpassword );
	}

	@Override
	public int getTitleLayout() {
		return R.layout.findpasswordfirst_layout;
	}

	public static void start( Activity from ) {
		Intent intent = new Intent( from, FindPasswordFirstActivity.class );
		ScreenUtil.startActivity( from, intent );
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister( this );
	}
}
