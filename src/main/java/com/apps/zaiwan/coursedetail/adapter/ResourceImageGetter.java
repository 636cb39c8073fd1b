/*
 * Supplies drawables for Html image tags by turning the source name into a resource id with
 * ScreenUtil.getDrawableId.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class ResourceImageGetter implements Html.ImageGetter {
	final CourseDetailAdapter adapter;

	ResourceImageGetter(CourseDetailAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public Drawable getDrawable(String source) {
		int id = ScreenUtil.getDrawableId(source);
		Drawable drawable = adapter.context.getResources().getDrawable(id);
		// The top edge starts 2dp above the origin while the bottom stays at the intrinsic height,
		// so the image reaches 2dp higher and is drawn 2dp taller.
		drawable.setBounds(0, -ScreenUtil.dip2px(adapter.context, 2), drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		return drawable;
	}
}
