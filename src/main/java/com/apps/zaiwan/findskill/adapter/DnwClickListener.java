/*
 * Handles clicks on the third play-type button of one CategoryBean.Data item. It flips the
 * ischecked flag of the item's skill at index 2 and repaints the button, its text and its icon at
 * once. It then calls notifyDataSetChanged, so getView rebinds the rows from the flags. The
 * clicked view's tag must be the CategoryAdapter.ViewHolder set in getView, and the item must hold
 * at least three skills.
 */
package com.apps.zaiwan.findskill.adapter;

import android.view.View;

import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.zw.apps.zaiwan.R;

class DnwClickListener implements android.view.View.OnClickListener{

	CategoryAdapter adapter;
	CategoryBean.Data item;
	DnwClickListener(CategoryAdapter adapter, CategoryBean.Data item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		if(item.getSkills().get(2).ischecked())
		{
			v.setBackgroundResource(R.drawable.index_unselected_icon);
            CategoryAdapter.ViewHolder viewHolder = (CategoryAdapter.ViewHolder) v.getTag();
            viewHolder.dnwText.setTextColor(0xff434343);
            viewHolder.dnwIcon.setBackgroundResource(R.drawable.indextype_teaching);
            item.getSkills().get(2).setIschecked(false);
		}else{
			v.setBackgroundResource(R.drawable.index_select_icon);
            CategoryAdapter.ViewHolder viewHolder = (CategoryAdapter.ViewHolder) v.getTag();
            viewHolder.dnwText.setTextColor(0xffffffff);
            viewHolder.dnwIcon.setBackgroundResource(R.drawable.dnw_select_icon);
            item.getSkills().get(2).setIschecked(true);
		}
		// The rebind paints the same state from the flag that was just stored, so the immediate
		// repaint and the redraw agree.
		adapter.notifyDataSetChanged();
	}

}
