/*
 * Animation update listener that stores each animated value on the RippleState, converts it to an
 * alpha and asks the ripple to redraw.
 */
package com.apps.common.ui.view;

import android.animation.ValueAnimator;

class RippleAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
  final RippleState ripple;

  RippleAlphaUpdater(RippleState ripple) {
    this.ripple = ripple;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    ripple.animatedValue = (Integer) valueAnimator.getAnimatedValue();
    // Scales the value to 0–255: value 50 with maxValue 100 gives 127.5, truncated to 127.
    ripple.alpha = (int) (255f * ripple.animatedValue / ripple.maxValue);
    ripple.invalidateRipple();
  }
}
