/*
 * Builds each row of a list of published skills, reusing row views through a holder stored in the
 * view's tag, loading the cover image and wiring the right-hand area to the listener given at
 * construction. The right area's width comes from the constructor, and its look and clickability
 * depend on the item's state.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.activity.callbacks.ItemActionListener;
import com.apps.zaiwan.mypublicskill.model.MyPublishBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

public class MyPublishAdapter extends g {

    private ImageLoader imageLoader;
    /**
     * Pixel width applied to every row's right-hand area; it replaces that view's layout params on
     * each bind.
     */
    private int width;

    ItemActionListener listener;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflate and look up the child views only for a fresh row; a recycled row already carries
        // its holder in its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(a_).inflate(R.layout.mypublishskill_item_layout,null);
            holder.cover = (ImageView)convertView.findViewById(R.id.iv_collectioncourse);
            holder.rightLayout = (RelativeLayout)convertView.findViewById(R.id.item_right);
            holder.name = (TextView)convertView.findViewById(R.id.tv_coursename);
            holder.closeIcon = (ImageView)convertView.findViewById(R.id.iv_hasclose);
            holder.rightText = (TextView)convertView.findViewById(R.id.item_right_txt);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        final MyPublishBean.Data item = (MyPublishBean.Data) getItem(position);
        // state "11": the skill is closed, so the close button is disabled
        if ("11".equals(item.getState())) {
            holder.closeIcon.setVisibility(View.VISIBLE);
            holder.rightLayout.setClickable(false);
            holder.rightLayout.setBackgroundResource(R.color.fontschool);
        }
        else {
            holder.rightLayout.setBackgroundResource(R.color.btncolor);
            holder.closeIcon.setVisibility(View.GONE);
            holder.rightLayout.setClickable(true);
        }
        imageLoader.displayImage(item.getCoverpic(),holder.cover);
        holder.name.setText(item.getSkillname());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,ViewGroup.LayoutParams.MATCH_PARENT);
        holder.rightLayout.setLayoutParams(params);
        // A new listener on each bind captures this row's current position and item, so a recycled
        // view never fires for its old row.
        holder.rightLayout.setOnClickListener(new ItemClickListener(this, position, item));
        return convertView;
    }

    public MyPublishAdapter(Context context,int width, ItemActionListener listener) {
        super(context);
        this.width = width;
        this.listener = listener;
        imageLoader = ImageLoader.getInstance();
    }


    private class ViewHolder {
        ImageView cover;
        RelativeLayout rightLayout;
        TextView name;
        ImageView closeIcon;
        TextView rightText;
    }
}
