/*
 * Gates the head-picture step's next button: once its ripple finishes, it either shows a tip that
 * no head picture was picked or opens the phone and password screen.
 */
package com.apps.zaiwan.register;

import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.zw.apps.zaiwan.R;

class HeadNextClickListener implements RippleView.OnRippleCompleteListener {
	final RegisterHeadActivity activity;

	HeadNextClickListener(RegisterHeadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(RippleView rippleView) {
		// headPicked is read from the activity when the ripple ends, so the check reflects the
		// latest pick.
		if (!activity.headPicked) {
			Toast.makeText(activity.activity, activity
					.getResources().getString(R.string.noheadtip),
					Toast.LENGTH_SHORT).show();
		} else {
			RegisterActivity.launch(activity.activity);
		}
	}
}
