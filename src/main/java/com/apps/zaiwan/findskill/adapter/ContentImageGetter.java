/*
 * Supplies inline images for HTML-formatted text: each image source is turned into a resource id
 * by ScreenUtil, loaded from the adapter's context, and returned with its bounds set.
 */
package com.apps.zaiwan.findskill.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class ContentImageGetter implements Html.ImageGetter {
    final FindSkillAdapter adapter;

    ContentImageGetter(FindSkillAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = ScreenUtil.getDrawableResId(source);
        //另一种创建Drawable的方式,官方已经deprecated(意味着不推荐了),不过可以用
        Drawable d = adapter.context.getResources().getDrawable(id);
        // The top edge is at minus 2dp while the bottom stays at the natural height, so the icon
        // is drawn 2dp taller and starts above its line position.
        d.setBounds(0, -ScreenUtil.dip2px(adapter.context, 2), d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
