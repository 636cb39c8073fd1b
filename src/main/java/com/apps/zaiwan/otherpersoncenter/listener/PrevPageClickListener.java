/*
 * Opens the image preview for an item index. Indices below 2 are ignored; otherwise the position
 * is (index − 2) × 2 − 1, so index 3 opens 1 and index 4 opens 3.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.view.View;

class PrevPageClickListener implements View.OnClickListener {
  
  final OtherPersonAdapter center;
  final int index;
  
  PrevPageClickListener(final OtherPersonAdapter center, final int index) {
    this.center = center;
    this.index = index;
  }

  @Override
  public void onClick(View v) {
    if (index - 2 < 0) {
      return;
    }
    center.personActivity.openImagePreview((index - 2) * 2 - 1);
  }
}
