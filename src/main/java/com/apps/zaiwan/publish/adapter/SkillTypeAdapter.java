/*
 * Inflates skill_type_item only when no recycled view is given. On every call it sets the type's
 * name, and its colour from the row's selected flag, so changing the flag and redrawing the list
 * moves the highlight.
 */
package com.apps.zaiwan.publish.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.zaiwan.publish.mode.SkillTypeBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.zw.apps.zaiwan.R;

/**
 * Skill types of PublishSkillFirstActivity: one row per type with its name, the selected row in
 * the button colour.
 */
public class SkillTypeAdapter extends g<SkillTypeBean.Data> {

	private Context context;

	public SkillTypeAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.skill_type_item, null);
		}
		// The view is looked up again on every call, because no holder is kept in a tag.
		TextView name = (TextView) convertView.findViewById(R.id.tv_skill_type_name);
		SkillTypeBean.Data data = getItem(position);
		name.setText(data.getSkillname());
		// Both branches set a colour because recycled views keep their last one. Without the else
		// colour, a row reused from a selected one would stay highlighted.
		name.setTextColor(context.getResources().getColor(
				data.isIsSelected() ? R.color.btncolor : R.color.fontcolor));
		return convertView;
	}
}
