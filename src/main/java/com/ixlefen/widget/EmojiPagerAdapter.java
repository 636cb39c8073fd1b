/*
 * Exposes EmojiPagerView's list of grid pages to a ViewPager. Each page view serves as its own key
 * object. The owner builds the pages, and this adapter only adds them to the pager and removes
 * them.
 */
package com.ixlefen.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class EmojiPagerAdapter extends PagerAdapter {
	final EmojiPagerView owner;

	EmojiPagerAdapter(EmojiPagerView owner) {
		this.owner = owner;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself.
		return view == object;
	}

	@Override
	public int getCount() {
		return owner.pages.size();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(owner.pages.get(position));
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(owner.pages.get(position));
		return owner.pages.get(position);
	}
}
