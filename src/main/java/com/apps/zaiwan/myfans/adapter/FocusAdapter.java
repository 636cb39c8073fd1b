/*
 * Binds followed users to the same myfocus_layout rows as FansAdapter, but shows the school name
 * instead of a distance and has no VIP badge. Avatar and follow-button taps go through
 * FocusAvatarClickListener and FocusButtonClickListener. The button's callback reuses
 * FansAdapter.OnConcernClickListener, given to setListener.
 */
package com.apps.zaiwan.myfans.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.common.ui.view.CircularImageView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zw.apps.zaiwan.R;

public class FocusAdapter extends g {

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	/**
	 * Used for inflating rows and read by both click listeners to launch activities.
	 */
	Context context;
	FansAdapter.OnConcernClickListener listener;

	public void setListener(FansAdapter.OnConcernClickListener listener) {
		this.listener = listener;
	}

	public FocusAdapter(Context context) {
		super(context);
		this.context = context;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Child views are looked up once per inflated row and then reused from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myfocus_layout, null);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.circular_userimg);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
			holder.schoolText = (TextView) convertView.findViewById(R.id.iv_school);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.cancelButton = (Button) convertView.findViewById(R.id.btn_cance);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AppointMePlayerBean.Data data = (AppointMePlayerBean.Data) getItem(position);
		imageLoader.displayImage(data.getHeadpic(), holder.avatar, displayOptions);
		holder.nameText.setText(ScreenUtil.cutString(data.getNickname(),8));
		// Here the layout's iv_school view holds text: the school name.
		holder.schoolText.setText(data.getSchoolname());
		holder.avatar.setOnClickListener(new FocusAvatarClickListener(this, data));

		// Only "1" picks the boy icon; any other value, null included, gets the girl icon.
		if ("1".equals(data.getSex())) {
			holder.sexIcon.setBackgroundResource(R.drawable.appointme_boy);
		} else {
			holder.sexIcon.setBackgroundResource(R.drawable.appointme_girl);
		}

		// Only the exact string "true" shows the followed icon.
		if ("true".equals(data.getIsconcern())) {
			holder.cancelButton.setBackgroundResource(R.drawable.center_focus_icon);
		} else {
			holder.cancelButton.setBackgroundResource(R.drawable.center_unfocus_icon);
		}

		// A new listener is made on each bind so it holds this row's position and data, not a
		// recycled row's.
		holder.cancelButton.setOnClickListener(new FocusButtonClickListener(this, position, data));

		return convertView;
	}

	class ViewHolder {
		CircularImageView avatar;
		TextView nameText;
		TextView schoolText;
		ImageView sexIcon;
		Button cancelButton;
	}
}
