/*
 * Binds group members to rows showing the avatar, nickname, distance, an owner badge and a follow
 * icon. Row views are reused through a view holder kept as the row's tag. Each bind attaches fresh
 * listeners: the avatar opens the member's profile, and the follow icon stores itself in focusIcon
 * before asking the activity to change the follow state. updateConcernIcon then writes the new
 * state into both the member object and that remembered icon, so a later rebind shows the same
 * state.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.groupplay.model.GroupDetailBean;
import com.zw.apps.zaiwan.R;

/**
 * Items are read through the inherited getItem and cast to GroupDetailBean.UserInfo.
 */
public class GroupMemberAdapter extends com.handmark.pulltorefresh.library.internal.g {
	/**
	 * The follow icon clicked last, set by ConcernClickListener. updateConcernIcon changes this
	 * view and the member in its tag, so a click must set it first.
	 */
	ImageView focusIcon;
	Context context;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	public GroupMemberAdapter(Context context) {
		super(context);
		this.context = context;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = ImageOptions.createBitmapOptions(R.drawable.default_icon);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupMemberViewHolder holder = null;
		if (convertView == null) {
			holder = new GroupMemberViewHolder();
			// The row is inflated with a null parent, so the layout root's parameters are not
			// resolved against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.group_detail_item, null);
			holder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
			holder.nameView =  (TextView)convertView.findViewById(R.id.tv_person_name);
			holder.locationView =  (TextView)convertView.findViewById(R.id.tv_person_loacation);
			holder.ownerIcon =  (ImageView)convertView.findViewById(R.id.iv_group_owner);
			holder.concernIcon =  (ImageView)convertView.findViewById(R.id.btn_isconcern);
			convertView.setTag(holder);
		} else {
			holder = (GroupMemberViewHolder)convertView.getTag();
		}
		
		// The cast requires every item to be a GroupDetailBean.UserInfo.
		GroupDetailBean.UserInfo user = (GroupDetailBean.UserInfo)getItem(position);
		if(!TextUtils.isEmpty(user.getHeadpic())) {
			// A recycled row may have been hidden for an earlier member.
			convertView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(user.getHeadpic(), holder.avatar);
		} else {
			// A member with no head picture has the whole row hidden, not just the avatar, while
			// the remaining fields below are still bound.
			convertView.setVisibility(View.GONE);
		}
		// Listeners are recreated on every bind, so a recycled row never keeps the previous
		// member's handlers.
		holder.avatar.setOnClickListener(new UserAvatarClickListener(this,user));
		// The tag links the icon to its member, and updateConcernIcon reads it back to store the
		// new follow state.
		holder.concernIcon.setTag(user);
		if(user.isIsconcern()) {
			holder.concernIcon.setImageResource(R.drawable.center_focus_icon);
		} else {
			holder.concernIcon.setImageResource(R.drawable.center_unfocus_icon);
		}
		holder.concernIcon.setOnClickListener(new ConcernClickListener(this,user));
		
		// Members flagged by getIsmaster get the owner badge, and all others have it hidden.
		if(user.getIsmaster()) {
			holder.ownerIcon.setVisibility(View.VISIBLE);
		} else {
			holder.ownerIcon.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(user.getNickname())) {
			holder.nameView.setText(user.getNickname());
		} else {
			holder.nameView.setText("");
		}
		
		// negative distance means unknown
		if(user.getDistance() >= 0) {
			String distanceText = "";
			if(user.getDistance() >= 1000) {
				// Values of 1000 or more are divided by 1000 and get a km suffix; below that the
				// raw value gets m, so 800 shows as 800m.
				distanceText = user.getDistance()/1000 + "km";
			} else {
				distanceText = user.getDistance() + "m";
			}
			holder.locationView.setText(distanceText);
		} else {
			// Clearing the text keeps a recycled row from showing a previous member's distance.
			holder.locationView.setText("");
		}
		return convertView;
	}
	
	/**
	 * Call this only after a follow icon was clicked, because focusIcon is null until then. Only
	 * the exact string "true" counts as following; any other value, including null, shows the
	 * unfollowed icon.
	 */
	public void updateConcernIcon(String focus) {
		// The member's row keeps the new state when it is bound again.
		((GroupDetailBean.UserInfo) focusIcon.getTag()).setIsconcern("true".equals(focus));
		if("true".equals(focus)) {
			focusIcon.setImageResource(R.drawable.center_focus_icon);
		} else {
			focusIcon.setImageResource(R.drawable.center_unfocus_icon);
		}
	}
	
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class GroupMemberViewHolder {
		public ImageView avatar;
		public TextView nameView;
		public TextView locationView;
		public ImageView ownerIcon;
		public ImageView concernIcon;
	}
}
