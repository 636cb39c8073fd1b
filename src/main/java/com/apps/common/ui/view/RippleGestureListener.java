/*
 * Gesture listener for a RippleView that hands a long press to the view and then marks the view as
 * long-pressed.
 */
package com.apps.common.ui.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class RippleGestureListener extends GestureDetector.SimpleOnGestureListener {
  final RippleView view;

  RippleGestureListener(RippleView view) {
    this.view = view;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    super.onLongPress(event);
    this.view.handleLongPress(event);
    this.view.setLongPressed(true);
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    // Returning true from both tap callbacks reports the taps to GestureDetector as handled.
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent event) {
    return true;
  }
}
