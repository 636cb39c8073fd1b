/*
 * Follows the photo pager. On each page selection it asks the activity to load that page's bitmap
 * and updates the "current/total" tip text.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.support.v4.view.ViewPager;

import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {
  
  final OtherPersonAdapter center;
  final OtherPersonAdapter.ViewHolder holder;
  final OtherPersonBean.Data data;
  
  PhotoPageChangeListener(final OtherPersonAdapter center, final OtherPersonAdapter.ViewHolder holder, OtherPersonBean.Data data){
    this.center = center;
    this.holder = holder;
    this.data = data;
  }
  @Override
  public void onPageScrolled(int arg0, float arg1, int arg2) { }

  @Override
  public void onPageSelected(int position) {
    center.personActivity.loadBitmapAsync(position);
    // position + 1 is added as a number before the strings are joined, so page 2 with count "6"
    // shows "3/6".
    holder.photoTipView.setText(position + 1 + "/" + data.getCount());
  }

  @Override
  public void onPageScrollStateChanged(int arg0) { }

}
