/*
 * Copies a switch's new checked state into one TypeBean and asks the adapter to redraw, so getView
 * picks up the flag.
 */
package com.apps.zaiwan.findskill.adapter;

import android.widget.CompoundButton;

import com.apps.zaiwan.findskill.model.TypeBean;

class TypeCheckListener implements CompoundButton.OnCheckedChangeListener {
    final SkillFilterAdapter adapter;
    final TypeBean typeBean;

    TypeCheckListener(SkillFilterAdapter adapter, TypeBean typeBean) {
        this.adapter = adapter;
        this.typeBean = typeBean;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            typeBean.setIscheck(true);
        } else {
            typeBean.setIscheck(false);
        }
        // This is needed because the switch image and sub-item grid are set only in getView.
        adapter.notifyDataSetChanged();
    }
}
