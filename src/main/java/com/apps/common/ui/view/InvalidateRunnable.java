/*
 * Runnable that redraws the given RippleView by calling invalidate when run.
 */
package com.apps.common.ui.view;

class InvalidateRunnable implements Runnable {
  final RippleView view;

  InvalidateRunnable(RippleView view) {
    this.view = view;
  }

  @Override
  public void run() {
    this.view.invalidate();
  }
}
