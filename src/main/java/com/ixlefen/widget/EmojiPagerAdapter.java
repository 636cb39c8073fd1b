package com.ixlefen.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Serves the prebuilt grids from owner.pages: a page is added on instantiate and removed on
 * destroy, never inflated here.
 */
class EmojiPagerAdapter extends PagerAdapter {
	final EmojiPagerView owner;

	EmojiPagerAdapter(EmojiPagerView owner) {
		this.owner = owner;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view itself as its key.
		return arg0 == arg1;
	}

	@Override
	public int getCount() {
		return owner.pages.size();
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(owner.pages.get(arg1));
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(owner.pages.get(arg1));
		return owner.pages.get(arg1);
	}
}
