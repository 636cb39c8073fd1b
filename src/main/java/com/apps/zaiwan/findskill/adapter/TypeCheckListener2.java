/*
 * Copies a switch's checked state into one CategoryBean.Data item's ischecked flag, then calls
 * notifyDataSetChanged so getView redraws the switch background from that flag. getView creates
 * one of these per bind, tied to that bind's item.
 */
package com.apps.zaiwan.findskill.adapter;

import android.widget.CompoundButton;

import com.apps.zaiwan.publish.category.model.CategoryBean;

/**
 * 监听每个categray在父位置的check选择状态
 */
class TypeCheckListener2 implements CompoundButton.OnCheckedChangeListener {
    CategoryAdapter adapter;
    CategoryBean.Data item;

    TypeCheckListener2(CategoryAdapter adapter, CategoryBean.Data item) {
        this.adapter = adapter;
        this.item = item;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            item.setIschecked(true);
        } else {
            item.setIschecked(false);
        }
        adapter.notifyDataSetChanged();
    }


}
