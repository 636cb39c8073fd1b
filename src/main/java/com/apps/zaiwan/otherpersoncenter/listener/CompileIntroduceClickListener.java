/*
 * Click handler that opens CompileIntroduceActivity from the adapter's context with true as its
 * flag; it holds no state except the adapter reference.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.view.View;

import com.apps.zaiwan.compile.CompileIntroduceActivity;

class CompileIntroduceClickListener implements View.OnClickListener {
  
  final OtherPersonAdapter center;
  
  CompileIntroduceClickListener(final OtherPersonAdapter center) {
    this.center = center;
  }

  @Override
  public void onClick(View v) {
    CompileIntroduceActivity.start(center.context, true);
  }
}
