/*
 * Binds fan entries to rows of myfocus_layout with an avatar, a VIP badge, a shortened nickname, a
 * distance, a sex icon and a follow button. An avatar tap opens that user's page through
 * FansAvatarClickListener. A follow-button tap goes through FansButtonClickListener to the
 * OnConcernClickListener given to setListener, which has to be set before a logged-in user taps.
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
import com.jaltevo.apps.comm.helper.NumberUtils;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zw.apps.zaiwan.R;

import java.text.DecimalFormat;

public class FansAdapter extends g {

	OnConcernClickListener listener;

	public void setListener(OnConcernClickListener listener) {
		this.listener = listener;
	}

	public FansAdapter(Context context) {
		super(context);
		// Used for inflating rows and read by both click listeners, which use it to launch
		// activities.
		this.context = context;
		// Formats kilometres with at most two decimals: 1234 m gives 1.23km and 2500 m gives
		// 2.5km.
		distanceFormat = new DecimalFormat("#.##");
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
	}

	Context context;
	private DecimalFormat distanceFormat;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myfocus_layout, null);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.circular_userimg);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_username);
			holder.distanceText = (TextView) convertView.findViewById(R.id.iv_school);
			holder.sexIcon = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.cancelButton = (Button) convertView.findViewById(R.id.btn_cance);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		AppointMePlayerBean.Data data = (AppointMePlayerBean.Data) getItem(position);
		imageLoader.displayImage(data.getHeadpic(), holder.avatar, displayOptions);
		// Listeners are made on each bind so they hold this row's data and not a recycled row's.
		holder.avatar.setOnClickListener(new FansAvatarClickListener(this, data));

		// Only "1" shows the VIP icon. Any other value, including null, hides it.
		if ("0".equals(data.getDav())) {
			holder.vipIcon.setVisibility(View.GONE);
		} else if ("1".equals(data.getDav())) {
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		holder.nameText.setText(ScreenUtil.cutString(data.getNickname(),8));
		// A distance of "-1" means it is unknown
		if (!"-1".equals(data.getDistance())) {
			holder.distanceText.setVisibility(View.VISIBLE);
			// A value that can't be parsed becomes 0, so it falls into the metre branch and is
			// shown as given; values below 1000 are also shown as the raw string.
			if (NumberUtils.parseFloat(data.getDistance(), 0.0F) < 1000) {
				holder.distanceText.setText(data.getDistance() + "m");
			} else {
				holder.distanceText.setText(distanceFormat.format(NumberUtils.parseFloat(data.getDistance(), 0.0F) / 1000) + "km");
			}
		} else {
			holder.distanceText.setVisibility(View.GONE);
		}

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

		// position and concernuserid reach OnConcernClickListener.onConcernClick when a logged-in
		// user taps.
		holder.cancelButton.setOnClickListener(new FansButtonClickListener(this, position, data));

		return convertView;
	}

	class ViewHolder {
		CircularImageView avatar;
		ImageView vipIcon;
		TextView nameText;
		TextView distanceText;
		ImageView sexIcon;
		Button cancelButton;
	}

	/**
	 * Callback shared with FocusAdapter; it receives the row position and the row's concernuserid.
	 */
	public interface OnConcernClickListener {
		void onConcernClick(int position, String concernuserid);
	}
}
