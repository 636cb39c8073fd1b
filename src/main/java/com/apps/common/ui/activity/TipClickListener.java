/*
 * Click listener that hides the activity's mengCengLayout and stores the int 1 in PrefsHelper
 * under the string given at construction. That string is used as a preference key, not as
 * displayed text.
 */
package com.apps.common.ui.activity;

import android.view.View;

import com.jaltevo.apps.comm.prefs.PrefsHelper;

class TipClickListener implements View.OnClickListener {

    final PlayingTitleAcitivty activity;
    final String text;

    TipClickListener(PlayingTitleAcitivty activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void onClick(View paramView) {
        activity.mengCengLayout.setVisibility(View.GONE);
        PrefsHelper.saveInt(activity.getApplicationContext(), text, 1);
    }
}
