/*
 * Binds MyMeetingBean.Data entries to rows inflated from mymeeting_layout, reusing rows through a
 * MyMeetingHolder kept in the view tag. Each row shows the skill name, a publish time and a time
 * both formatted from the same dt string, the scope, the address, and a pay status icon chosen by
 * jointype. The item_right area is sized to the width given at construction. Its clicks go, with
 * the row position, to the ItemActionListener through MyMeetingItemClickListener.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.callbacks.ItemActionListener;
import com.apps.zaiwan.mypublicskill.model.MyMeetingBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.helper.NumberUtils;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

public class MyMeetingAdapter extends g {
	/**
	 * Width in pixels applied to each row's item_right area on every bind.
	 */
	private int itemWidth;// ItemRight数据的宽度
    /**
     * Package-private so MyMeetingItemClickListener can call it directly. It must be non-null by
     * the time an item_right is tapped.
     */
    ItemActionListener callback;
    
	public MyMeetingAdapter(Context context, int itemWidth,ItemActionListener callback) {
		super(context);
		this.itemWidth = itemWidth;
		this.callback = callback;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMeetingHolder holder;
		// Views are inflated and looked up only for a new row. A recycled row reuses the holder
		// from its tag, so every value below is set on every call to overwrite the previous item's
		// content.
		if (convertView == null) {
			holder = new MyMeetingHolder();
			convertView = LayoutInflater.from(a_).inflate(R.layout.mymeeting_layout, null);

			holder.titleText = (TextView) convertView.findViewById(R.id.tv_skilltitle);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.peopleText = (TextView) convertView.findViewById(R.id.tv_people);
			holder.payStatusIcon = (ImageView) convertView.findViewById(R.id.iv_paystatus);
			holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
			holder.itemRight = (RelativeLayout) convertView.findViewById(R.id.item_right);
			holder.publishTimeText = (TextView) convertView.findViewById(R.id.tv_publishtime);
			convertView.setTag(holder);
		} else {
			holder = (MyMeetingHolder) convertView.getTag();
		}
		
		MyMeetingBean.Data data = (MyMeetingBean.Data)getItem(position);
		holder.titleText.setText(data.getSkillname());
		// dt is parsed to a long with 0l passed as the default, then formatted. The same parsed
		// value also feeds timeText in a different format.
		holder.publishTimeText.setText(ScreenUtil.formatPublishTime(NumberUtils.parseLong(data.getDt(), 0l)));
		holder.peopleText.setText("邀约 " + data.getScope());
		holder.locationText.setText(data.getAddress());
		holder.timeText.setText(ScreenUtil.formatTime(NumberUtils.parseLong(data.getDt(), 0l)));
		
		// jointype "1" to "4" each select their own icon. Any other value, including null since
		// "1".equals(null) is false, clears the background with resource 0 so a recycled row does
		// not keep an old icon.
		if("1".equals(data.getJointype())) {
			holder.payStatusIcon.setBackgroundResource(R.drawable.playing_aa_icon);
		}else if("2".equals(data.getJointype())){
			holder.payStatusIcon.setBackgroundResource(R.drawable.playing_free_icon);
		}else if("3".equals(data.getJointype())){
			holder.payStatusIcon.setBackgroundResource(R.drawable.playing_youfree_icon);
		}else if("4".equals(data.getJointype())){
			holder.payStatusIcon.setBackgroundResource(R.drawable.playing_mefree_icon);
		}else{
			holder.payStatusIcon.setBackgroundResource(0);
		}
		
		// 设置ItemRight宽度
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		// New LayoutParams are built on each bind: the fixed itemWidth, with height MATCH_PARENT.
		holder.itemRight.setLayoutParams(params);
		
		// A fresh listener per bind captures the current position, so a recycled row reports its
		// new position rather than the one it was first inflated for.
		holder.itemRight.setOnClickListener(new MyMeetingItemClickListener(this, position));
		
		return convertView;
	}
	
	/**
	 * Child views cached for one inflated meeting row.
	 */
	private class MyMeetingHolder {
		TextView titleText;
		TextView timeText;
		TextView peopleText;
		ImageView payStatusIcon;
		TextView locationText;
		RelativeLayout itemRight;
		TextView publishTimeText;
	}

}
