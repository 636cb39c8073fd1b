package com.apps.zaiwan.myappointmentskill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apps.common.ui.view.CircularImageView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

/**
 * Rows of the older "my bookings" lists (orderType "1" learning, "2" teaching). On a learning row
 * still waiting for the teacher (state "100") a tap on the status asks the listener to cancel it.
 */
public class MyAppointAdapter extends g {

	/** The row whose cancel was asked; the fragment writes the server's new state into it. */
	public static MyAppointBean.Data DATA;
	/** The row whose order screen is open; that screen writes the new state into it. */
	public static MyAppointBean.Data currentItem;

	private final String orderType;
	AppointDataListener dataListener;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);

	/** Told when the user asks to cancel a row's order. */
	public interface AppointDataListener {
		void onCancel(AppointViewHolder holder, MyAppointBean.Data data);
	}

	public class AppointViewHolder {
		CircularImageView avatar;
		TextView nickname, title, status, time;
	}

	public MyAppointAdapter(Context context, String orderType) {
		super(context);
		this.orderType = orderType;
	}

	public void setDataListener(AppointDataListener dataListener) {
		this.dataListener = dataListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppointViewHolder holder;
		if (convertView == null) {
			holder = new AppointViewHolder();
			convertView = LayoutInflater.from(a_).inflate(R.layout.myappoint_ingrogress_layout, null);
			holder.avatar = (CircularImageView) convertView.findViewById(R.id.circular_userimg);
			holder.nickname = (TextView) convertView.findViewById(R.id.tv_username);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.status = (TextView) convertView.findViewById(R.id.orderstatus);
			holder.time = (TextView) convertView.findViewById(R.id.ordertime);
			convertView.setTag(holder);
		} else {
			holder = (AppointViewHolder) convertView.getTag();
		}
		MyAppointBean.Data data = (MyAppointBean.Data) getItem(position);
		imageLoader.displayImage(data.getHeadpic(), holder.avatar, displayOptions);
		holder.nickname.setText(ScreenUtil.truncate(data.getNickname(), 6));
		holder.title.setText(data.getContent());
		holder.status.setText(data.getStatetext());
		holder.time.setText(data.getHoldingtime());
		if ("1".equals(orderType) && "100".equals(data.getState())) {
			holder.status.setOnClickListener(new AppointCancelClickListener(this, holder, data));
		} else {
			holder.status.setOnClickListener(null);
			holder.status.setClickable(false);
		}
		return convertView;
	}
}
