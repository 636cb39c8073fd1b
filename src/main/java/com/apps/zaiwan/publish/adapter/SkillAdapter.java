/*
 * Lists SkillBean.Data rows, each with a cover image, a name and a select icon whose picture
 * follows isSelect. On each bind the row's position is stored as the select icon's tag.
 * SkillClickListener reads that tag back to tell AddPlayingLinkActivity which row was tapped.
 */
package com.apps.zaiwan.publish.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.publish.mode.SkillBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

public class SkillAdapter extends g<SkillBean.Data> {

	Context context;

	private DisplayImageOptions displayOptions;

	private ImageLoader imageLoader;

	public SkillAdapter(Context context) {
		super(context);
		this.context = context;
		displayOptions = ImageOptions.createBitmapOptions(R.drawable.icon);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SkillViewHolder holder = null;

		if (convertView == null) {

			holder = new SkillViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.publish_palying_link_item, null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.iv_link_item_coverpic);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_link_item_title);
			holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select);
			convertView.setTag(holder);
		} else {

			holder = (SkillViewHolder) convertView.getTag();
		}

		// This runs before the null check, so a recycled icon always carries its current position
		// for the click listener.
		holder.selectIcon.setTag(position);

		SkillBean.Data data = getItem(position);
		if (data != null) {

			if (data.isSelect()) {
				holder.selectIcon.setImageResource(R.drawable.duihao_3x);
			} else {
				holder.selectIcon.setImageResource(R.drawable.show_skill_unselect);
			}

			// An empty cover or name skips the update, so a recycled row may keep the previous
			// row's picture or title.
			if (!TextUtils.isEmpty(data.getCoverpic())) {
				imageLoader.displayImage(data.getCoverpic(),
						holder.thumbView, displayOptions);
			}

			if (!TextUtils.isEmpty(data.getSkillname())) {

				holder.titleView.setText(data.getSkillname());
			}

			// The listener holds no position of its own and relies on the tag set above.
			holder.selectIcon.setOnClickListener(new SkillClickListener(this));
		}

		return convertView;
	}

	class SkillViewHolder {

		public TextView titleView;
		public ImageView thumbView;
		public ImageView selectIcon;
	}

}
