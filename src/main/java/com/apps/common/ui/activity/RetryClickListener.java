/*
 * Click listener that shows the activity's loading view before calling onViewReady, so the loading
 * state is on screen before that work starts.
 */
package com.apps.common.ui.activity;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final PlayingTitleAcitivty activity;

    RetryClickListener(PlayingTitleAcitivty activity) {
        this.activity = activity;
    }

    public void onClick(View paramView) {
    	activity.showLoadingView();
        activity.onViewReady();
    }
}
