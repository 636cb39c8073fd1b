/*
 * Keeps MyFansActivity's tab underlines in step with swipes: page 0 shows the fans line and hides
 * the focus line, any other non-negative position does the reverse, and scroll callbacks are
 * ignored.
 */
package com.apps.zaiwan.myfans;

import android.support.v4.view.ViewPager;
import android.view.View;

class PageChangeListener implements ViewPager.OnPageChangeListener
{
	final MyFansActivity activity;

	PageChangeListener(MyFansActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		if (position >= 0) {
			if (position == 0) {
				activity.fansLine.setVisibility(View.VISIBLE);
				activity.focusLine.setVisibility(View.GONE);
			} else {
				activity.fansLine.setVisibility(View.GONE);
				activity.focusLine.setVisibility(View.VISIBLE);
			}
		}
	}
}
