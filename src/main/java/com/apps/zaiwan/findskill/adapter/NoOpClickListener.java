/*
 * Click listener whose onClick does nothing, so a view takes taps without any action.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FindSkillAdapter adapter;

    NoOpClickListener(FindSkillAdapter fa) {
        adapter = fa;
    }

    @Override
    public void onClick(View v) {
    }
}
