/*
 * Passes the withdraw button's finished ripple straight to WithDrawActivity.submitWithdraw, with
 * no checks of its own.
 */
package com.apps.zaiwan.managecash;

import com.apps.common.ui.view.RippleView;

class WithdrawSubmitListener implements RippleView.RippleCompleteListener{

	final WithDrawActivity activity;
	WithdrawSubmitListener(WithDrawActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRippleComplete(RippleView rippleView) {
		activity.submitWithdraw();
	}
}
