/*
 * Close button handler that drops the pager's drawing cache and adapter, empties the shared static
 * pageMap and then sets it to null, and finally finishes the activity.
 */
package com.apps.zaiwan.arrangement;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SetScheduleActivity activity;

	CloseClickListener(SetScheduleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.viewPager.destroyDrawingCache();
		activity.pagerAdapter = null;
		SetScheduleActivity.pageMap.clear();
		SetScheduleActivity.pageMap = null;
		activity.finish();
	}
}
