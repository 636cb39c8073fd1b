/*
 * Handles clicks on the change link of UnbindPhoneActivity by opening BindActivity from that
 * screen.
 */
package com.apps.zaiwan.bindphone;

import android.view.View;

class ChangePhoneClickListener implements View.OnClickListener {
    final UnbindPhoneActivity activity;

    ChangePhoneClickListener(UnbindPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BindActivity.start(activity.activity);
    }
}
