/*
 * Handles clicks on the first play-type button of one CategoryBean.Data item. It flips the
 * ischecked flag of the item's skill at index 0 and repaints the button background, text colour
 * and icon right away. It then calls notifyDataSetChanged so getView redraws from the flags. The
 * view's tag must be the CategoryAdapter.ViewHolder set in getView, and the item needs at least
 * one skill.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;

import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.zw.apps.zaiwan.R;

class ZaiwanClickListener implements android.view.View.OnClickListener{

    CategoryAdapter adapter;
    CategoryBean.Data item;
    ZaiwanClickListener(CategoryAdapter adapter, CategoryBean.Data item) {
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {
        if(item.getSkills().get(0).ischecked())
        {
            v.setBackgroundResource(R.drawable.index_unselected_icon);
            CategoryAdapter.ViewHolder viewHolder = (CategoryAdapter.ViewHolder) v.getTag();
            viewHolder.zaiwanText.setTextColor(0xff434343);
            viewHolder.zaiwanIcon.setBackgroundResource(R.drawable.indextype_playing);
            item.getSkills().get(0).setIschecked(false);
        }else{
            v.setBackgroundResource(R.drawable.index_select_icon);
            CategoryAdapter.ViewHolder viewHolder = (CategoryAdapter.ViewHolder) v.getTag();
            viewHolder.zaiwanText.setTextColor(0xffffffff);
            viewHolder.zaiwanIcon.setBackgroundResource(R.drawable.zaiwan_select_icon);
            item.getSkills().get(0).setIschecked(true);
        }
        // The redraw reads the flag just written, so it shows the same look as the repaint above.
        adapter.notifyDataSetChanged();
    }
}
