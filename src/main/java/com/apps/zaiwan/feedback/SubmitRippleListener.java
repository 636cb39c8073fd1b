/*
 * When the submit ripple finishes, checks the feedback text; if it is non-empty after trimming,
 * sends the feedback request and closes the form.
 */
package com.apps.zaiwan.feedback;

import android.text.TextUtils;
import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.model.ApiResponse;

class SubmitRippleListener implements RippleView.RippleCompleteListener {
	final FeedBackActivity activity;

	SubmitRippleListener( FeedBackActivity activity ) {
		super();
		this.activity = activity;
	}

	@Override
	public void onRippleComplete( RippleView rippleView ) {
		String inputText = activity.feedbackInput.getText().toString().trim();
		// Input made only of whitespace counts as empty, so a prompt toast is shown and nothing is
		// sent.
		if ( TextUtils.isEmpty( inputText ) ) {
			Toast.makeText( activity.activity, "请输入您的宝贵建议", Toast.LENGTH_SHORT ).show();
		} else {
			// finish() follows sendRequest at once, so the page closes without waiting for the
			// reply.
			activity.sendRequest( "", FeedBackActivity.feedbackUrl, ApiResponse.class );
			activity.finish();
		}
	}
}
