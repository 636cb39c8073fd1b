/*
 * Handles the enter button on the guide's last page by opening MainActivity and finishing the
 * guide, so it is not left on the back stack.
 */
package com.apps.zaiwan.guidepage;

import android.content.Intent;
import android.view.View;

import com.apps.zaiwan.main.MainActivity;

class GuideEnterClickListener implements View.OnClickListener {

  final GuidePageActivity activity;

  GuideEnterClickListener(GuidePageActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Uses the guide's inherited activity field as the Intent context, while startActivity and
    // finish are called on the guide itself.
    activity.startActivity(new Intent(activity.activity, MainActivity.class));
    activity.finish();
  }
}
