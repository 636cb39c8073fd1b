/*
 * Opens BillDetailActivity from ManageCashActivity when the bill detail view is clicked, passing
 * no extra data.
 */
package com.apps.zaiwan.managecash;

import android.view.View;

class BillDetailClickListener implements View.OnClickListener{
	
	final ManageCashActivity activity;

	BillDetailClickListener(ManageCashActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BillDetailActivity.start(activity.activity);
	}

}
