/*
 * Binds each collected course to a row of collection_item_layout, showing its cover, the owner's
 * avatar and nickname, the skill name and a favourite count. Each row's right panel is sized to
 * the width given at construction. A tap on that panel goes through CollectionItemClickListener,
 * which passes the row's rsid and isrole to the ItemActionListener.
 */
package com.apps.zaiwan.mycollection.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.callbacks.ItemActionListener;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.mycollection.model.CollectionBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zw.apps.zaiwan.R;

public class CollectionAdapter extends g {

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Package-visible so CollectionItemClickListener can reach it when a panel is tapped; set once
	 * in the constructor.
	 */
	ItemActionListener listener;
	/**
	 * Width in pixels applied to every row's right panel; MyCollectionListActivity passes
	 * listView.getRightViewWidth() here.
	 */
	private int itemWidth;

	public CollectionAdapter(Context context, int width, ItemActionListener myItemActionListener) {
		super(context);
		itemWidth = width;
		listener = myItemActionListener;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a fresh row is inflated and has its child views looked up; a recycled row reuses
		// the holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(a_).inflate(R.layout.collection_item_layout, null);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.courseImage = (ImageView) convertView.findViewById(R.id.iv_collectioncourse);
			holder.userImage = (ImageView) convertView.findViewById(R.id.tv_userimg);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
			holder.courseNameText = (TextView) convertView.findViewById(R.id.tv_coursename);
			holder.countText = (TextView) convertView.findViewById(R.id.tv_collectioncount);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CollectionBean.Data item = (CollectionBean.Data) getItem(position);
		if (item != null) {
			imageLoader.displayImage(item.getCoverpic(), holder.courseImage, displayOptions);
			imageLoader.displayImage(item.getHeadpic(), holder.userImage, displayOptions);
			holder.nameText.setText(item.getNickname());
			holder.courseNameText.setText(item.getSkillname());
			holder.countText.setText(item.getFavorite_num() + "人已收藏");
			// The width is set again on every bind, and the height fills the row.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
			holder.rightLayout.setLayoutParams(params);
			// A new listener is made on each bind so it holds this row's position and item, not
			// those of the row the recycled view showed before.
			holder.rightLayout.setOnClickListener(new CollectionItemClickListener(this, position, item));
		}

		return convertView;
	}

	private class ViewHolder {
		ImageView courseImage;
		ImageView userImage;
		TextView nameText;
		TextView courseNameText;
		TextView countText;
		RelativeLayout rightLayout;
	}
}
