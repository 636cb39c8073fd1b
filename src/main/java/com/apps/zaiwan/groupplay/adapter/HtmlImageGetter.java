/*
 * Turns an image name from HTML text into a drawable via ScreenUtil.getDrawableId. It sets the
 * drawable's bounds to its intrinsic size, which Html needs in order to lay out the image.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.graphics.drawable.Drawable;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class HtmlImageGetter implements android.text.Html.ImageGetter {
    final SignupListAdapter adapter;

    HtmlImageGetter(SignupListAdapter signuplistadapter) {
        adapter = signuplistadapter;
    }

    public Drawable getDrawable(String name) {
        int id = ScreenUtil.getDrawableId(name);
        Drawable d = adapter.context.getResources().getDrawable(id);
        // Without explicit bounds the drawable would have an empty rectangle and take no space.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        return d;
    }
}
