/*
 * Opens WithDrawActivity with the entered card number once the submit button's ripple finishes.
 */
package com.apps.zaiwan.managecash;

import com.apps.common.ui.view.RippleView;

class BankCardSubmitListener implements RippleView.RippleCompleteListener{

	final BundleBankCardActivity activity;
	BankCardSubmitListener(BundleBankCardActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRippleComplete(RippleView rippleView) {
		// All spaces are stripped, so "1234 5678" is passed as "12345678".
		WithDrawActivity.start(activity.activity,activity.cardInput.getText().toString().replaceAll(" ", "").trim());
	}
}
