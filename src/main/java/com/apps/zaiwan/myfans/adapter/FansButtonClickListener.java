/*
 * Handles a fan row's follow button: a logged-out user is sent to LoginTypeActivity, otherwise the
 * adapter's OnConcernClickListener gets the saved position and concernuserid.
 */
package com.apps.zaiwan.myfans.adapter;

import android.view.View;

import com.apps.zaiwan.appointmentme.model.AppointMePlayerBean;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.jaltevo.apps.comm.tools.ScreenUtil;

class FansButtonClickListener implements View.OnClickListener 
{
	final int position;
	final AppointMePlayerBean.Data item;
	final FansAdapter adapter;

	FansButtonClickListener(FansAdapter myFansAdapter, int position, AppointMePlayerBean.Data item)
	{
		this.adapter = myFansAdapter;
		this.position = position;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The login check comes first, so no follow callback fires while the user is logged out.
		if (!ScreenUtil.isLoggedIn(adapter.context)) {
			LoginTypeActivity.launch(adapter.context, false);
		} else {
			adapter.listener.onConcernClick(position, item.getConcernuserid());
		}
	}
}
