/*
 * Handles a tap on the favorite icon. A signed-out user is sent to the login screen, while for a
 * signed-in user the activity's loadCollection handles the favorite toggle.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.view.View;

import com.apps.zaiwan.coursedetail.model.CourseDetailBean.Data;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.jaltevo.apps.comm.tools.ScreenUtil;

class FavoriteClickListener implements View.OnClickListener {
	final CourseDetailAdapter adapter;
	final Data item;
	FavoriteClickListener(CourseDetailAdapter adapter, Data item) {
		this.adapter = adapter;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		boolean isLogined = ScreenUtil.isLogin(adapter.context);
		if (!isLogined) {
			// 不是登录状态
			LoginTypeActivity.launch(adapter.context, false);
		} else {
			// The callback receives the new state and updates this listener's item.
			adapter.activity.loadCollection(new FavoriteToggleCallback(this));
		}
	}
}
