/*
 * Dismisses the activity's dialog once a RippleView finishes its ripple animation, so the dialog
 * closes only after the touch effect has played.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import com.apps.common.ui.view.RippleView;

class RippleCompleteHandler implements RippleView.RippleCompleteListener {
	final ChatActivity activity;

	RippleCompleteHandler(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRippleComplete(RippleView rippleView) {
		activity.dialog.dismiss();
	}
}
