/*
 * Click handler that opens the fans list for the viewed user, with the same call as
 * FansClickListener; the adapter's context must be an Activity.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.myfans.MyFansActivity;

class FansEntryClickListener implements View.OnClickListener {

  final OtherPersonAdapter center;

  FansEntryClickListener(final OtherPersonAdapter center) {
    this.center = center;
  }

  @Override
  public void onClick(View v) {
    MyFansActivity.start((Activity) center.context, center.personActivity.userId);
  }
}
