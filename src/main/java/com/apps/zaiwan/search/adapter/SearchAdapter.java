/*
 * Binds each search result to a search_item row, reusing recycled rows through ViewHolder: avatar,
 * nickname with a sex icon, a badge from dav, a follow button that follows isIsconcern, and the
 * distance. Each bind attaches a new SearchTouchListener that hides the keyboard. It also attaches
 * a FollowClickListener holding that row's position and user id, so a follow tap reaches
 * SearchActivity.onFollowClick and the result updates the same row.
 */
package com.apps.zaiwan.search.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.search.model.SearchBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.zw.apps.zaiwan.R;

/**
 * 搜索列表适配器
 */
public class SearchAdapter extends g<SearchBean.Data> {
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;//设置异步加载图片样式类
    private Drawable followIcon;

    public SearchAdapter(Context context) {
        super(context);
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        displayOptions = ImageOptions.createBitmapOptions(R.drawable.default_avatar);
        // Loaded once here and shared by every unfollowed row instead of being fetched on each
        // bind.
        followIcon = a_.getResources().getDrawable(R.drawable.btn_folow_add);
        followIcon.setBounds(0, 0, followIcon.getMinimumWidth(), followIcon.getMinimumHeight());// 设置图片的位置

    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its views are looked up once
        // and kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(a_).inflate(R.layout.search_item, null);
            holder.avatar = (ImageView)convertView.findViewById(R.id.iv_userhead);
            holder.nameView = (TextView)convertView.findViewById(R.id.tv_person_name);
            holder.locationView = (TextView)convertView.findViewById(R.id.tv_person_loacation);
            holder.followButton = (TextView)convertView.findViewById(R.id.btn_isconcern);
            holder.ownerIcon = (ImageView)convertView.findViewById(R.id.iv_group_owner);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SearchBean.Data data = getItem(i);
        // An empty headpic still calls the loader, with null, so a recycled row does not keep the
        // previous user's picture. displayOptions was built with default_avatar.
        if (!TextUtils.isEmpty(data.getHeadpic())) {
            imageLoader.displayImage(data.getHeadpic(), holder.avatar, displayOptions);
        } else {
            imageLoader.displayImage(null, holder.avatar, displayOptions);
        }
        if (!TextUtils.isEmpty(data.getNickname())) {
            holder.nameView.setText(data.getNickname());
        } else {
            holder.nameView.setText("");
        }
        //触摸列表项时隐藏软键盘
        convertView.setOnTouchListener(new SearchTouchListener(this));

        // "0" clears the name's icons, while "1" and "2" place the boy or girl icon to the right
        // of the name. An empty sex leaves the row's drawables untouched.
        if (!TextUtils.isEmpty(data.getSex())) {
            if (data.getSex().equals("0")) {
                holder.nameView.setCompoundDrawables(null, null, null, null);
            } else {
                Drawable sexIcon = null;
                if (data.getSex().equals("1")) {
                    sexIcon = a_.getResources().getDrawable(
                            R.drawable.appointme_boy);
                } else if (data.getSex().equals("2")) {
                    sexIcon = a_.getResources().getDrawable(
                            R.drawable.appointme_girl);
                }
                sexIcon.setBounds(0, 0, sexIcon.getMinimumWidth(),
                        sexIcon.getMinimumHeight());// 设置图片的位置
                holder.nameView.setCompoundDrawables(null, null, sexIcon, null);
            }
        }

        // dav is parsed as an integer and any value above zero shows the owner badge: "2" shows
        // it, "0" hides it. Integer.parseInt throws NumberFormatException on non-numeric text.
        if (!TextUtils.isEmpty(data.getDav())) {
            if (Integer.parseInt(data.getDav()) > 0) {
                holder.ownerIcon.setVisibility(View.VISIBLE);
            }else{
                holder.ownerIcon.setVisibility(View.GONE);
            }
        } else {
            holder.ownerIcon.setVisibility(View.GONE);
        }

        // Both branches set text, icon and background, so a recycled row is fully reset. An
        // unfollowed row gets the plus icon on the left and the normal background; a followed row
        // gets no icon and the grey background.
        if (!data.isIsconcern()) {
            holder.followButton.setText("关注");
            holder.followButton.setCompoundDrawablesWithIntrinsicBounds(
                    followIcon, null, null, null); // 设置左图标
            holder.followButton.setBackgroundDrawable(a_.getResources()
                    .getDrawable(R.drawable.btn_follow_bg));
        } else {
            holder.followButton.setText("已关注");
            holder.followButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null); // 设置左图标
            holder.followButton.setBackgroundDrawable(a_.getResources()
                    .getDrawable(R.drawable.btn_follow_bg_grey));
        }
        //被关注的userId
        final String userId = data.getUserid();
        // The listener keeps this bind's position i, which SearchActivity later uses to update the
        // row at that index.
        holder.followButton.setOnClickListener(new FollowClickListener(this,i,userId));
        // Distances of 1000 or more are shown divided by 1000 with "km", and smaller ones as they
        // are with "m". A negative distance clears the text.
        if (data.getDistance() >= 0) {
            String desKm = data.getDistance() >= 1000 ? data.getDistance() / 1000
                    + "km" : data.getDistance() + "m";
            holder.locationView.setText(desKm);
        } else {
            holder.locationView.setText("");
        }
        return convertView;
    }
    /**
     * 内部类，controls the views layout
     * */
    class ViewHolder {
        public ImageView avatar;
        public TextView nameView;
        public TextView locationView;
        public TextView followButton;
        public ImageView ownerIcon;
    }
}
