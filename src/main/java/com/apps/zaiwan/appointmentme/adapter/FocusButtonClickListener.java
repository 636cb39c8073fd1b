/*
 * Handles a tap on a row's follow button. A logged-in user's tap is passed to the adapter's
 * focusListener with the row position and concernuserid. Otherwise the login screen is launched.
 * Any exception from passing the tap on, including a listener never set, is only printed.
 */
package com.apps.zaiwan.appointmentme.adapter;

import android.view.View;

import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.jaltevo.apps.comm.tools.ScreenUtil;

class FocusButtonClickListener implements View.OnClickListener {
	final AppointMeAdapter adapter;
	final int position;
	final AppointMePlayerBean.Data data;

	FocusButtonClickListener(AppointMeAdapter adapter, int position, AppointMePlayerBean.Data data) {
		this.adapter = adapter;
		this.position = position;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		if (ScreenUtil.isLoggedIn(adapter.context)) {
			try {
				// 关注
				adapter.focusListener.onConcernClick(position,
						data.getConcernuserid());
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			LoginTypeActivity.launch(adapter.context, false);
		}
	}
}
