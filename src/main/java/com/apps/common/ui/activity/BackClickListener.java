/*
 * Click listener that finishes the PlayingTitleAcitivty it was built with, whichever view was
 * clicked.
 */
package com.apps.common.ui.activity;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final PlayingTitleAcitivty activity;

    BackClickListener(PlayingTitleAcitivty activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.finish();
    }
}
