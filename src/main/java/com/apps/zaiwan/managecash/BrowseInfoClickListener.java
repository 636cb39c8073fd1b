/*
 * Opens BrowseInfoActivity on click, passing the aliAccount, personName and personId values
 * WithDrawAliActivity currently holds.
 */
package com.apps.zaiwan.managecash;

import android.view.View;

class BrowseInfoClickListener implements View.OnClickListener{
	
	final WithDrawAliActivity activity;
	BrowseInfoClickListener(WithDrawAliActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		BrowseInfoActivity.start(activity.activity, activity.aliAccount, activity.personName, activity.personId);
	}

}
