/*
 * Click listener bound to the main activity. Its onClick is empty, so clicks on any view it is
 * attached to do nothing.
 */
package com.apps.zaiwan.main;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainActivityClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public void onClick(View paramView) {
    }
}
