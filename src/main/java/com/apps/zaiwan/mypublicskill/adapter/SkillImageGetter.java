/*
 * Html.ImageGetter that turns the numeric src of an img tag into a drawable resource. It draws the
 * inline icon that getView appends after a row's nickname.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class SkillImageGetter implements Html.ImageGetter {
    final SkillListAdapter adapter;

    SkillImageGetter(SkillListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        // The src is parsed as an integer resource id, so it must be a numeric string naming an
        // existing drawable.
        int resourceId = ScreenUtil.parseInt(source);
        Drawable drawable = adapter.context.getResources().getDrawable(resourceId);
        // Top is set to minus 2 dp in pixels while right and bottom stay at the intrinsic width
        // and height. The drawn box therefore starts above the line origin and is that offset
        // taller than the intrinsic height.
        drawable.setBounds(
                0, 
                -ScreenUtil.dip2px(adapter.context, 2), 
                drawable.getIntrinsicWidth(), 
                drawable.getIntrinsicHeight());
        return drawable;
    }
}
