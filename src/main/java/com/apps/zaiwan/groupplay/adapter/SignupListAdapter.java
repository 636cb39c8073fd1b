/*
 * Binds sign-up entries to one of two row layouts chosen by state. States 100, 101 and 201 use a
 * master layout with agree and refuse controls; all others use an appointment layout that shows
 * the state text. getItemViewType both returns the type and stores it in viewType, and getView
 * reads that stored field to choose which layout to inflate and bind. getView therefore relies on
 * getItemViewType having just been called for the same position. In every row the avatar opens the
 * user's profile, and tapping the row opens MasterActivity for the entry.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.groupplay.model.ControllSignupBean;
import com.zw.apps.zaiwan.R;

public class SignupListAdapter extends com.handmark.pulltorefresh.library.internal.g {
	Context context;
	/**
	 * The last type computed by getItemViewType; getView reads this field instead of computing the
	 * type again.
	 */
	private int viewType = 0;
	private final int viewTypeMaster = 0;
	private final int viewTypeAppoint = 1;
	
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	public SignupListAdapter(Context context) {
		super(context);
		this.context = context;
		imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		displayOptions = ImageOptions.createBitmapOptions(R.drawable.default_icon);
	}
	
	@Override
	public int getViewTypeCount() {
		// One count for each of viewTypeMaster and viewTypeAppoint.
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Every item needs a non-null state, since equals is called on it directly.
		ControllSignupBean.Data data = (ControllSignupBean.Data)getItem(position);
		// states 100, 101 and 201 use the master layout, all others the appointment layout
		if(data.getState().equals("100") || data.getState().equals("101") || data.getState().equals("201")) {
			viewType = viewTypeMaster;
		} else {
			viewType = viewTypeAppoint;
		}
		return viewType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ControllSignupBean.Data data = (ControllSignupBean.Data)getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// getItemViewType only ever stores one of the two constants, so one branch always
			// inflates a layout.
			if (viewType == viewTypeMaster) {
				convertView = LayoutInflater.from(context).inflate(R.layout.master_ingrogress_layout, null);
				holder.agreeView =  (TextView)convertView.findViewById(R.id.tv_aggree);
				holder.refuseView =  (TextView)convertView.findViewById(R.id.tv_refuse);
				holder.agreedView =  (TextView)convertView.findViewById(R.id.tv_agreeed);
				holder.refusedView =  (TextView)convertView.findViewById(R.id.tv_refused);
				// These views exist only in the master layout and stay null in appointment rows,
				// so they may be used only when viewType is master.
				holder.applyLayout =  (LinearLayout)convertView.findViewById(R.id.ll_apply);
			} else if (viewType == viewTypeAppoint) {
				convertView = LayoutInflater.from(context).inflate(R.layout.myappoint_ingrogress_layout, null);
				// Only the appointment layout has the status view.
				holder.statusView =  (TextView)convertView.findViewById(R.id.orderstatus);
			}
			// These views exist in both layouts.
			holder.headImage = (ImageView)convertView.findViewById(R.id.circular_userimg);
			holder.titleView =  (TextView)convertView.findViewById(R.id.tv_title);
			holder.nameView =  (TextView)convertView.findViewById(R.id.tv_username);
			holder.timeView =  (TextView)convertView.findViewById(R.id.ordertime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// An empty state skips both branches, so the row keeps the visibility and enabled settings
		// of the entry it last showed.
		if(!TextUtils.isEmpty(data.getState())) {
			if(viewType == viewTypeMaster) {
				// For example, state 100 shows the apply buttons with both result labels hidden
				// and disables the row. State 101 shows only the agreed label and enables the row,
				// and 201 shows only the refused label and disables it.
				if("100".equals(data.getState())) {
					holder.applyLayout.setVisibility(View.VISIBLE);
					holder.agreedView.setVisibility(View.GONE);
					holder.refusedView.setVisibility(View.GONE);
					convertView.setEnabled(false);
				} else {
					holder.applyLayout.setVisibility(View.GONE);
					if("101".equals(data.getState())) {
						holder.agreedView.setVisibility(View.VISIBLE);
						holder.refusedView.setVisibility(View.GONE);
						convertView.setEnabled(true);
					} else if("201".equals(data.getState())) {
						convertView.setEnabled(false);
						holder.agreedView.setVisibility(View.GONE);
						holder.refusedView.setVisibility(View.VISIBLE);
					}
				}
				// The buttons get listeners even when the apply layout is hidden, and each
				// listener carries this row's position for sendMasterControl.
				holder.refuseView.setOnClickListener(new RefuseClickListener(this,data,position));
				holder.agreeView.setOnClickListener(new AgreeClickListener(this,data,position));
			} else {
				// Appointment rows show the state text from the entry, or nothing when it is
				// empty.
				if(!TextUtils.isEmpty(data.getStatetext())) {
					holder.statusView.setText(data.getStatetext());
				} else {
					holder.statusView.setText("");
				}
				convertView.setEnabled(true);
			}
		}
		
		holder.headImage.setOnClickListener(new AvatarClickListener(this,data));
		
		if(!TextUtils.isEmpty(data.getNickname())) {
			holder.nameView.setText(data.getNickname());
		} else {
			// Fallback display name used when the nickname is empty.
			holder.nameView.setText("玩家");
		}
		
		if(!TextUtils.isEmpty(data.getHoldingtime())) {
			holder.timeView.setText(data.getHoldingtime());
		} else {
			holder.timeView.setText("");
		}
		
		if(!TextUtils.isEmpty(data.getHeadpic())) {
			imageLoader.displayImage(data.getHeadpic(), holder.headImage, displayOptions);
		} else {
			// A null URI still goes through the loader, so a recycled view's old picture is
			// replaced according to displayOptions.
			imageLoader.displayImage(null, holder.headImage, displayOptions);
		}
		
		if(!TextUtils.isEmpty(data.getSkillname())) {
			// The title is reset before text is appended, so a recycled row does not pile up skill
			// names. The result starts with a space, for example " Singing".
			holder.titleView.setText("");
			if(!TextUtils.isEmpty(data.getIsrole())) {
			}
			holder.titleView.append(" " + data.getSkillname());
		} else {
			holder.titleView.setText("");
		}
		
		// Tapping anywhere on the row opens MasterActivity with the entry id.
		convertView.setOnClickListener(new OpenMasterClickListener(this,data));
		return convertView;
	}
	
	/**
	 * An ImageGetter bound to this adapter, for HTML text that names drawables.
	 */
	private Html.ImageGetter imageGetter = new HtmlImageGetter(this);
	/**
	 * Holds the views of both layouts; fields that do not belong to the inflated layout remain
	 * null.
	 */
	class ViewHolder {
		public ImageView headImage;
		public TextView titleView;
		public TextView nameView;
		public TextView timeView;
		public TextView agreeView;
		public TextView refuseView;
		public TextView agreedView;
		public TextView refusedView;
		public TextView statusView;
		public LinearLayout applyLayout;
	}
}
