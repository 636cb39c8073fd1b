package com.apps.zaiwan.publish.category.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.publish.category.model.CategoryBean;
import com.f.a.b.c_2;
import com.f.a.b.d_2;
import com.handmark.pulltorefresh.library.internal.g;
import com.zw.apps.zaiwan.R;

/**
 * Adapter over single skills. It holds the shared image loader and display options built from
 * R.drawable.icon.
 */
public class SkillAdapter extends g<CategoryBean.Skills> {

    private Context context;
    private d_2 imageLoader;
    private c_2 displayOptions;

    public SkillAdapter(Context context) {
        super(context);
        this.context = context;
        this.imageLoader = d_2.a();
        displayOptions = ImageOptions.createBitmapOptions(R.drawable.icon);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Holds the name and icon views of a single skill item.
     */
    class SkillViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }

}
