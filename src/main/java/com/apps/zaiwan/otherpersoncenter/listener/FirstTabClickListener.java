/*
 * Selects the first tab: it underlines tab one, clears tab two's underline, tells the activity to
 * show tab 0 and records that index on the adapter.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.view.View;

import com.zw.apps.zaiwan.R;

class FirstTabClickListener implements View.OnClickListener {
  
  final OtherPersonAdapter center;
  final OtherPersonAdapter.ViewHolder holder;
  FirstTabClickListener(final OtherPersonAdapter center, final OtherPersonAdapter.ViewHolder holder) {
    this.center = center;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    holder.tabLine1.setBackgroundResource(R.color.btncolor);
    // A resource id of 0 removes the background, so only one underline shows at a time.
    holder.tabLine2.setBackgroundResource(0);
    center.personActivity.selectTab(0);
    // The adapter's tabIndex is updated only after the activity has switched tabs.
    center.tabIndex = 0;
  }
}
