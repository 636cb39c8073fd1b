/*
 * Resolves the src of each img tag that Html.fromHtml finds in the adapter's badge markup into a
 * drawable from the adapter's resources, sized to its intrinsic dimensions.
 */
package com.apps.zaiwan.daren.adapter;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class DrawableGetter implements Html.ImageGetter {
    final ContentTypeDetailAdapter adapter;

    DrawableGetter(ContentTypeDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Drawable getDrawable(String source) {
        int id = ScreenUtil.getDrawableId(source);
        Drawable drawable = adapter.a_.getResources().getDrawable(id);
        // Without bounds the drawable would have zero size and not appear in the text.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        return drawable;
    }
}
