/*
 * Checks WithDrawAliActivity's withdrawal form after the submit ripple finishes. If both fields
 * are filled, it sends the "withdraw" request parsed as ApiResponse.
 */
package com.apps.zaiwan.managecash;

import android.text.TextUtils;
import android.widget.Toast;

import com.apps.common.ui.view.RippleView;
import com.jaltevo.apps.comm.model.ApiResponse;
import com.zw.apps.zaiwan.R;

class WithdrawAliSubmitListener implements RippleView.RippleCompleteListener{

	final WithDrawAliActivity activity;
	WithdrawAliSubmitListener(WithDrawAliActivity activity){
		this.activity = activity;
	}

	@Override
	public void onRippleComplete(RippleView rippleView) {
		// The amount is checked before the SMS code, and only the first empty field gets a toast,
		// with nothing sent. Input of only spaces counts as empty because it is trimmed.
		if(TextUtils.isEmpty(activity.moneyEdit.getText().toString().trim())){
			Toast.makeText(activity.activity, activity.getResources().getString(R.string.inputmoney), Toast.LENGTH_SHORT).show();
			return;
		}
		if(TextUtils.isEmpty(activity.creditEdit.getText().toString().trim())){
			Toast.makeText(activity.activity, activity.getResources().getString(R.string.smstip), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.sendRequest("withdraw", activity.withdrawUrl, ApiResponse.class);
	}
}
