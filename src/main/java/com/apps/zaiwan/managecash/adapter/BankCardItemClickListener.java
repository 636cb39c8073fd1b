/*
 * Opens BundleBankCardActivity when its bank card row is clicked.
 */
package com.apps.zaiwan.managecash.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.managecash.BundleBankCardActivity;

class BankCardItemClickListener implements View.OnClickListener{
	
	final BankCardAdapter adapter;
	BankCardItemClickListener(BankCardAdapter adapter){   
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		// The cast needs adapter.a_ to be an Activity, or it throws ClassCastException.
		BundleBankCardActivity.start((Activity) adapter.a_);
	}

}
