/*
 * Selects the second tab: it underlines tab two, clears tab one's underline, tells the activity to
 * show tab 1 and records that index on the adapter.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.view.View;

import com.zw.apps.zaiwan.R;

class SecondTabClickListener implements View.OnClickListener {
  
  final OtherPersonAdapter center;
  final OtherPersonAdapter.ViewHolder holder;
  
  SecondTabClickListener(final OtherPersonAdapter center, final OtherPersonAdapter.ViewHolder holder) {
    this.center = center;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.tabLine2.setBackgroundResource(R.color.btncolor);
    // Background resource 0 clears the first tab's underline, so only the selected tab is marked.
    holder.tabLine1.setBackgroundResource(0);
    center.personActivity.selectTab(1);
    // tabIndex is set after selectTab, matching the order in the first-tab handler.
    center.tabIndex = 1;
  }
}
