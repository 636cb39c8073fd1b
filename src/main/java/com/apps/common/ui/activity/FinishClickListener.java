/*
 * Click listener that finishes its PlayingTitleAcitivty on any click, with the same body as
 * BackClickListener.
 */
package com.apps.common.ui.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final PlayingTitleAcitivty activity;

    FinishClickListener(PlayingTitleAcitivty activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
        activity.finish();
    }
}
