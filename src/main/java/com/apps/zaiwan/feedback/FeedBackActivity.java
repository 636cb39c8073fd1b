/*
 * Shows either a suggestion form or a customer-service complaint form, chosen by the "type" extra
 * that open passes in. The trimmed text and the stored user id go to the retroaction endpoint.
 * getTitleData reads the extra into feedbackType, which buildParams and the success toast depend
 * on, so it has to run before a request is built. SubmitRippleListener starts the submission, and
 * buildParams supplies the request fields.
 */
package com.apps.zaiwan.feedback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.HashMap;
import java.util.Map;

public class FeedBackActivity extends SimpleBaseActivity {

	private RippleView submitButton;
	private String feedbackType;
	EditText feedbackInput;

	/**
	 * Read by SubmitRippleListener when it sends the request.
	 */
	static String feedbackUrl = ServerConfig.BASE_URL + "/user/retroaction.json";

	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		feedbackInput = (EditText) findViewById( R.id.et_feedback );
		submitButton = (RippleView) findViewById( R.id.rv_next );
		submitButton.setOnRippleCompleteListener( new SubmitRippleListener( this ) );
	}

	@Override
	protected Map buildParams( String tag ) {
		Map params = new HashMap();
		params.put( RequestKeys.USER_ID, PrefsHelper.getString( activity, PrefKeys.USER_ID ) );
		// Any type other than "0", including a missing extra (null), is sent as service "1".
		if ( "0".equals( feedbackType ) ) {
			params.put( RequestKeys.SERVICE, "0" );
		} else {
			params.put( RequestKeys.SERVICE, "1" );
		}
		// The content is trimmed, which matches the emptiness check in SubmitRippleListener.
		params.put( RequestKeys.CONTENT, feedbackInput.getText().toString().trim() );
		return params;
	}

	@Override
	protected void onRequestSuccess( String requestTag, Object result ) {
		// The toast is chosen by the same rule as buildParams: "0" gets the feedback-success
		// string and anything else gets the complaint-accepted message.
		if ( "0".equals( feedbackType ) ) {
			Toast.makeText( activity, getResources().getString( R.string.feedbacksuccess ), Toast.LENGTH_SHORT ).show();
		} else {
			Toast.makeText( activity, "您的投诉已受理，请等待客服与您主动联系", Toast.LENGTH_SHORT ).show();
		}
	}

	@Override
	protected void onRequestFailed( String requestTag, String message ) {
		Toast.makeText( activity, "提交失败", Toast.LENGTH_SHORT ).show();
	}

	@Override
	protected void onRequestError( String requestTag, w error ) {
		// A toast appears only when error.b() is true; other errors show nothing.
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
		// feedbackType is set here, not in onCreate. A null extra gives the "反馈客服" title and the
		// service "1" behaviour.
		feedbackType = getIntent().getStringExtra( "type" );
		if ( "0".equals( feedbackType ) ) {
			return "建议反馈";
		} else {
			return "反馈客服";
		}
	}

	@Override
	public int getTitleLayout() {
		return R.layout.feedback_layout;
	}

	/**
	 * param becomes the "type" extra: pass "0" for suggestion feedback and anything else for the
	 * customer-service form.
	 */
	public static void open( Activity from, String param ) {
		Intent intent = new Intent( from, FeedBackActivity.class );
		intent.putExtra( "type", param );
		ScreenUtil.startActivity( from, intent );
	}
}
