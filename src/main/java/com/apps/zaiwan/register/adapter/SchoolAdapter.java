/*
 * Renders each school search result as one text row showing the school name.
 */
package com.apps.zaiwan.register.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.apps.zaiwan.register.model.SchoolBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.ui.widget.BaseTextView;
import com.zw.apps.zaiwan.R;

public class SchoolAdapter extends g {

	public SchoolAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are inflated only when no recycled view is given; the holder stored as the tag
		// saves a findViewById on each reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(a_).inflate(
					R.layout.registerschool_item_layout, null);
			holder.textView = (BaseTextView) convertView
					.findViewById(R.id.tv_school);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Assumes every item is a SchoolBean.Data; another type would throw ClassCastException
		// here.
		SchoolBean.Data data = (SchoolBean.Data) getItem(position);
		Log.i("jdoe", "data.getSchoolname()=" + data.getSchoolname());
		holder.textView.setText(data.getSchoolname());
		return convertView;
	}

	private class ViewHolder {
		BaseTextView textView;
	}
}
