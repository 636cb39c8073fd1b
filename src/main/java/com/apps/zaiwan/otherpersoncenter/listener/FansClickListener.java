/*
 * Click handler that opens the fans list for the user whose profile is shown, read from
 * personActivity.userId when clicked.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.myfans.MyFansActivity;

class FansClickListener implements View.OnClickListener {
  
  final OtherPersonAdapter center;
  
  FansClickListener(final OtherPersonAdapter center) {
    this.center = center;
  }

  @Override
  public void onClick(View v) {
    // The adapter's context must be an Activity, or the cast throws.
    MyFansActivity.start((Activity) center.context, center.personActivity.userId);
  }
}
