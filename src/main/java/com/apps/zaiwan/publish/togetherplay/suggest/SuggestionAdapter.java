/*
 * List adapter that shows each map search suggestion as two lines: a title from its key, and a
 * place line built from its city and district. Rows reuse their inflated view through a ViewHolder
 * kept in the view's tag.
 */
package com.apps.zaiwan.publish.togetherplay.suggest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.handmark.pulltorefresh.library.internal.g;
import com.zw.apps.zaiwan.R;

public class SuggestionAdapter extends g<SuggestionResult.SuggestionInfo> {

	private Context context;

	public SuggestionAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {

		ViewHolder holder = null;
		// A null view means there is no row to recycle, so one is inflated and its two TextViews
		// are cached in the tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.local_tag_search_item, null);
			holder.contentView = (TextView) view.findViewById(R.id.tv_content);
			holder.titleView = (TextView) view.findViewById(R.id.tv_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		SuggestionResult.SuggestionInfo info = getItem(position);
		// Empty fields set an empty string rather than being skipped, so a recycled row never
		// keeps the previous item's text.
		if(!TextUtils.isEmpty(info.key)) {
			 holder.titleView.setText(info.key);
		} else {
			holder.titleView.setText("");
		}
		// City and district are joined with no separator, so city A and district B give AB; either
		// one alone is shown as it is.
		if(!TextUtils.isEmpty(info.city) && !TextUtils.isEmpty(info.district)) {
			 holder.contentView.setText(info.city+info.district);
		} else if(!TextUtils.isEmpty(info.city)) {
			 holder.contentView.setText(info.city);
		} else if(!TextUtils.isEmpty(info.district)) {
			 holder.contentView.setText(info.district);
		} else {
			holder.contentView.setText("");
		}
		return view;
	}
	
	class ViewHolder {
		public TextView titleView;//标题
		public TextView contentView;//内容
	}
}
