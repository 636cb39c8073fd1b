/*
 * Forwards page selection from the guide's ViewPager to GuidePageActivity.updateDots; scroll
 * callbacks are ignored.
 */
package com.apps.zaiwan.guidepage;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final GuidePageActivity activity;

	GuidePageChangeListener(GuidePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// position is the newly selected page index, 0 to 2, which matches the dots array.
		activity.updateDots(position);
	}
}
