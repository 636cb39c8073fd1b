/*
 * Html.fromHtml calls this for each img tag in an AppointOverAdapter title: the src goes through
 * ScreenUtil.toInt and is loaded as a drawable resource via a_. Its bounds run from a top of minus
 * dip2px(a_, 3) to its intrinsic size.
 */
package com.apps.zaiwan.myappointmentskill.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class RecordImageGetter implements Html.ImageGetter {
    private final AppointOverAdapter  adapter;

    RecordImageGetter(AppointOverAdapter  adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = ScreenUtil.toInt(source);
        Drawable d = adapter.a_.getResources().getDrawable(id);
        d.setBounds(0, -ScreenUtil.dip2px(adapter.a_, 3), d
                .getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
