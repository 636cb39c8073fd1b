/*
 * Binds AppointMePlayerBean.Data rows to the myfocus_layout row view and reuses row views through
 * a ViewHolder. Each row shows an avatar loaded by Universal Image Loader, a nickname passed
 * through ScreenUtil.truncate with 8, a distance label, sex and VIP icons, and a follow button
 * whose background follows isconcern. Avatar and follow taps go to AvatarClickListener and
 * FocusButtonClickListener, which read context and focusListener from this adapter.
 * setFocusListener must run before any follow tap, or that tap fails and is only printed.
 */
package com.apps.zaiwan.appointmentme.adapter;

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
import com.apps.zaiwan.myfans.adapter.FansAdapter;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.util.NumberUtils;
import com.zw.apps.zaiwan.R;

import java.text.DecimalFormat;

public class AppointMeAdapter extends g {
	/**
	 * Formats kilometres with at most two decimals. For example, 1234.5 m becomes 1.2345, which
	 * prints as 1.23km.
	 */
	private DecimalFormat df;
	
	/**
	 * Set by the activity and called by FocusButtonClickListener with the row position and user
	 * id.
	 */
	FansAdapter.OnConcernClickListener focusListener;
	/**
	 * AvatarClickListener casts this to Activity, so avatar taps need an Activity here.
	 */
	Context context;

	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions options;

	public void setFocusListener(FansAdapter.OnConcernClickListener focusListener) {
		this.focusListener = focusListener;
	}

	public AppointMeAdapter(Context context) {
		super(context);
		this.context = context;
		
		df = new DecimalFormat("#.##");
		
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		
		// The default avatar drawable is used while loading and when no picture is available.
		options = ImageOptions.createDisplayOptions(R.drawable.default_avatar);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A new row inflates the layout and caches its views in the tag, while a reused row takes
		// them back from the tag. Every view is then set in both branches of each check, so no
		// state from the previous row is left behind.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.myfocus_layout, null);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.circular_userimg);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_username);
			holder.school = (TextView) convertView.findViewById(R.id.iv_school);
			holder.sex = (ImageView) convertView.findViewById(R.id.iv_sex);
			holder.focusButton = (Button) convertView.findViewById(R.id.btn_cance);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_vip);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final AppointMePlayerBean.Data mo = (AppointMePlayerBean.Data) getItem(position);
			imageLoader.displayImage(mo.getHeadpic(), holder.avatar, options);
			holder.nickname.setText(ScreenUtil.truncate(mo.getNickname(), 8));

			// The value is a distance string, and "-1" hides the label.
			String school = mo.getDistance();
			
			if (!"-1".equals(school)) {
				holder.school.setVisibility(View.VISIBLE);
				
				// An unparseable value counts as 0 and is shown raw with "m". For example, "850"
				// shows 850m and "2500" shows 2.5km.
				if(NumberUtils.parseFloat(mo.getDistance(), 0.0F) < 1000) {
					holder.school.setText(mo.getDistance()+"m");
				} else {
					holder.school.setText(df.format(NumberUtils.parseFloat(mo.getDistance(), 0.0F)/1000)+"km");
				}
				
			} else {
				holder.school.setVisibility(View.GONE);
			}
			
			// A new listener is made on each bind, so a reused view points at the current row.
			holder.avatar.setOnClickListener(new AvatarClickListener(this,mo));
			
			
			// Only "1" shows the VIP icon. Any other value, including null, hides it.
			if ("0".equals(mo.getDav())) {
				holder.vipIcon.setVisibility(View.GONE);
			} else if ("1".equals(mo.getDav())) {
				holder.vipIcon.setVisibility(View.VISIBLE);
			} else {
				holder.vipIcon.setVisibility(View.GONE);
			}
			
			// Only "1" selects the boy icon, and any other value, including null, selects the girl
			// icon.
			if ("1".equals(mo.getSex())) {
				holder.sex.setBackgroundResource(R.drawable.appointme_boy);
			} else {
				holder.sex.setBackgroundResource(R.drawable.appointme_girl);
			}
			
			// Only the exact string "true" shows the followed background.
			if ("true".equals(mo.getIsconcern())) {
				holder.focusButton.setBackgroundResource(R.drawable.center_focus_icon);
			} else {
				holder.focusButton.setBackgroundResource(R.drawable.center_unfocus_icon);
			}
			
			// The position is captured so the activity can update this row when the follow reply
			// arrives.
			holder.focusButton.setOnClickListener(new FocusButtonClickListener(this,position,mo));

		return convertView;
	}

	

	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		CircularImageView avatar;
		TextView nickname;
		TextView school;
		ImageView sex;
		ImageView vipIcon;
		Button focusButton;
	}

}
