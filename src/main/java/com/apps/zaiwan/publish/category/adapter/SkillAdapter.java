/*
 * Adapter over CategoryBean.Skills items. Its constructor keeps the context, the shared
 * ImageLoader instance and a set of bitmap display options built from R.drawable.icon. getView
 * hands back the convertView it receives, and SkillViewHolder declares a name view and an icon
 * view for a row.
 */
package com.apps.zaiwan.publish.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

public class SkillAdapter extends g<CategoryBean.Skills> {

    private Context context;
    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    public SkillAdapter(Context context) {
        super(context);
        this.context = context;
        this.imageLoader = ImageLoader.getInstance();
        displayOptions = ImageOptions.createBitmapOptions(R.drawable.icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    class SkillViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }

}
