/*
 * When a fade animation ends, records on the RippleState whether it is now faded in, notifies the
 * optional fade callback, then sets state to maxValue after a fade in or to stateOut after a fade
 * out.
 */
package com.apps.common.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class RippleFadeListener extends AnimatorListenerAdapter {
  final RippleState ripple;
  final boolean fadeIn;

  RippleFadeListener(RippleState ripple, boolean fadeIn) {
    this.ripple = ripple;
    this.fadeIn = fadeIn;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    if (fadeIn) {
      ripple.fadedIn = true;
      // The callback runs before state is updated, so during onFadeIn it still sees the previous
      // state.
      if (ripple.fadeCallback != null) {
        ripple.fadeCallback.onFadeIn();
      }
      ripple.state = ripple.maxValue;
    } else {
      ripple.fadedIn = false;
      if (ripple.fadeCallback != null) {
        ripple.fadeCallback.onFadeOut();
      }
      ripple.state = ripple.stateOut;
    }
  }
}
