/*
 * Starts payment for PayActivity's order once the pay button's ripple finishes, using one of two
 * clients chosen by payType.
 */
package com.apps.zaiwan.managecash;

import com.apps.common.crypto.PaymentClient;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.managecash.pay.WalletPayClient;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.util.PrefsHelper;

class PayClickListener  implements RippleView.RippleCompleteListener{
	
	final PayActivity activity;
    PayClickListener(PayActivity activity){
    	this.activity = activity;
    }
    
	@Override
	public void onRippleComplete(RippleView rippleView) {
		// payType 1 uses PaymentClient with the stored user ID and money as is. Any other value
		// uses WalletPayClient with money multiplied by 100.
		if(1 == activity.payType){
			PaymentClient.getInstance(activity.activity).pay(activity.payTitle, PrefsHelper.get(activity.activity, PrefKeys.USER_ID),  ""+activity.money, "2",activity.orderNo);
		}else{
			WalletPayClient.getInstance(activity.activity).pay(""+activity.money*100, activity.payTitle, "2",activity.orderNo);
		}
		
	}


}
