/*
 * Turns the src of an img tag into a drawable for PlayerActivity by parsing it as a resource id.
 * It sets bounds that start 3 dp above the top edge and keep the drawable's intrinsic width and
 * height.
 */
package com.apps.zaiwan.order;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class PlayerImageGetter implements Html.ImageGetter
{
	final PlayerActivity activity;

	PlayerImageGetter(PlayerActivity activity)
	{
		this.activity = activity;
	}

	// source carries a drawable resource id
	@Override
	public Drawable getDrawable(String source)
	{
		int id = ScreenUtil.toInt(source);
		Drawable d = activity.activity.getResources().getDrawable(id);
		d.setBounds(0, -ScreenUtil.dip2px(activity.activity, 3), d
				.getIntrinsicWidth(), d.getIntrinsicHeight());
		return d;
	}

}
