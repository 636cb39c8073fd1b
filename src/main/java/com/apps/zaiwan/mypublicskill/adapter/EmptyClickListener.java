/*
 * No-op click handler. getView sets it on the row view to replace any click listener that a
 * recycled row still carries.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SkillListAdapter adapter;

    EmptyClickListener(SkillListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
    }
}
