/*
 * Binds each ContentTypeDetailBean.Data item to a recycled row with avatar, nickname, follow
 * button, an optional role badge before the skill name, a summary line and up to four pictures.
 * getView reuses a ViewHolder kept in the row's tag and copies the four picture layout params into
 * shared fields. It then lets setPicLayout size and fill the pictures through those fields, so the
 * fields describe only the row being bound during one call. Picture sizes are computed once in the
 * constructor from the screen width. Avatar, follow-button and row taps go to small listener
 * classes that read this adapter's a_ context.
 */
package com.apps.zaiwan.daren.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.daren.model.ContentTypeDetailBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

import java.util.List;

public class ContentTypeDetailAdapter extends g<ContentTypeDetailBean.Data> {
    private ImageLoader imageLoader;
    private DisplayImageOptions picOptions;
    private Drawable followIcon;
    private DisplayImageOptions avatarOptions;
    /**
     * twoPicSize is twice threePicSize, so a large picture spans two small cells in each
     * direction.
     */
    private int twoPicSize;
    private int threePicSize;
    private int fourPicSize;
    /**
     * These four fields are overwritten on every getView call with the params of the row being
     * bound, and setPicLayout writes sizes through them.
     */
    private RelativeLayout.LayoutParams firstPicParams;
    private RelativeLayout.LayoutParams secondPicParams;
    private RelativeLayout.LayoutParams thirdPicParams;
    private RelativeLayout.LayoutParams fourthPicParams;
    private int screenWidth;
    private int singlePicWidth;
    /**
     * Turns the resource-id src values in the role badge markup into drawables.
     */
    private Html.ImageGetter imageGetter = new DrawableGetter(this);

    public ContentTypeDetailAdapter(Context context) {
        super(context);

        // a_ keeps the context for the listeners and resource lookups; it must be an Activity
        // because of the cast on the next line.
        this.a_ = context;
        imageLoader = ImageLoader.getInstance();
        picOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
        avatarOptions = ImageOptions.createBitmapOptions(R.drawable.default_avatar);
        screenWidth = ScreenUtil.getScreenWidth((Activity) a_);
        singlePicWidth = screenWidth - ScreenUtil.dpToPx(a_, 50);
        // Worked example: on a 1080-pixel screen where 53dp converts to 159px, threePicSize is
        // (1080-159)/3 = 307, twoPicSize is 614 and fourPicSize is 921/2 = 460, with integer
        // division dropping remainders.
        threePicSize = (screenWidth - ScreenUtil.dpToPx(a_, 53)) / 3;
        twoPicSize = threePicSize * 2;
        fourPicSize = (screenWidth - ScreenUtil.dpToPx(a_, 53)) / 2;
        followIcon = a_.getResources().getDrawable(R.drawable.btn_folow_add);
        followIcon.setBounds(0, 0, followIcon.getMinimumWidth(), followIcon.getMinimumHeight());
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View view, ViewGroup parent) {
        // Rows are inflated once and then recycled, so every field set below must be set on both
        // paths; otherwise a recycled row would still show the previous item's values.
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(a_).inflate(
                    R.layout.content_type_detail_item, null);
            holder.avatar = (ImageView) view.findViewById(R.id.iv_userhead);
            holder.followButton = (TextView) view
                    .findViewById(R.id.tv_daren_detail_follow);
            holder.nickname = (TextView) view
                    .findViewById(R.id.tv_daren_detail_nickname);
            holder.userInfo = (TextView) view
                    .findViewById(R.id.tv_daren_detail_userinfo);
            holder.content = (TextView) view
                    .findViewById(R.id.tv_daren_detail_content);
            holder.pic1 = (ImageView) view
                    .findViewById(R.id.iv_daren_detail_pic_1);
            holder.pic2 = (ImageView) view
                    .findViewById(R.id.iv_daren_detail_pic_2);
            holder.pic3 = (ImageView) view
                    .findViewById(R.id.iv_daren_detail_pic_3);
            holder.pic4 = (ImageView) view
                    .findViewById(R.id.iv_daren_detail_pic_4);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // These params must be read before setPicLayout runs, because it sizes the pictures
        // through the shared fields rather than through the holder.
        firstPicParams = (android.widget.RelativeLayout.LayoutParams) holder.pic1
                .getLayoutParams();
        secondPicParams = (android.widget.RelativeLayout.LayoutParams) holder.pic2
                .getLayoutParams();
        thirdPicParams = (android.widget.RelativeLayout.LayoutParams) holder.pic3
                .getLayoutParams();
        fourthPicParams = (android.widget.RelativeLayout.LayoutParams) holder.pic4
                .getLayoutParams();

        final ContentTypeDetailBean.Data mData = getItem(position);

        ContentTypeDetailBean.Pics pics = mData.getPics();

        // A row with no pics object, a null url list or an empty list falls to the else branch,
        // which shows only the first picture slot at the wide single-picture size.
        if (pics != null && pics.getPicurl() != null
                && pics.getPicurl().size() > 0) {
            setPicLayout(pics.getPicurl().size(), holder, pics.getPicurl());
        } else {
            holder.pic1.setVisibility(View.VISIBLE);
            // A null URI fetches nothing, so the slot does not keep a picture from an earlier row.
            imageLoader.displayImage(null, holder.pic1, picOptions);
            holder.pic2.setVisibility(View.GONE);
            holder.pic3.setVisibility(View.GONE);
            holder.pic4.setVisibility(View.GONE);
            
            firstPicParams.height = twoPicSize;
            firstPicParams.width = singlePicWidth;
        }

        // content is cleared in both branches because append would otherwise add to text left from
        // a recycled row.
        if (!TextUtils.isEmpty(mData.getSkillname())) {
            holder.content.setText("");
            // role badge in front of the skill name; src is a drawable resource id
            if (!TextUtils.isEmpty(mData.getIsrole())) {
                // isrole 1 and 3 each pick their own badge, 2 and 4 share a third, and any other
                // non-empty value adds no badge.
                if ("1".equals(mData.getIsrole())) {
                    holder.content.append(Html.fromHtml(
                            "<img src=\"2130838006\">",
                            imageGetter, null));
                } else if ("2".equals(mData.getIsrole())
                        || "4".equals(mData.getIsrole())) {
                    holder.content.append(Html.fromHtml(
                            "<img src=\"2130837989\">",
                            imageGetter, null));
                } else if ("3".equals(mData.getIsrole())) {
                    holder.content.append(Html.fromHtml(
                            "<img src=\"2130838010\">",
                            imageGetter, null));
                }
            }
            // The leading space separates the skill name from the badge image.
            holder.content.append(" " + mData.getSkillname());
        } else {
            holder.content.setText("");
        }

        // The summary joins skill id name, area and distance with slashes and skips empty parts;
        // for example name A, area B and a distance under 1000 give A/B/ followed by the distance
        // and m.
        String skills = "";
        if (!TextUtils.isEmpty(mData.getSkillidname())) {
            skills = mData.getSkillidname();
        }
        if (!TextUtils.isEmpty(mData.getArea())) {
            if (!TextUtils.isEmpty(skills)) {
                skills = skills + "/" + mData.getArea();
            } else {
                skills = mData.getArea();
            }
        }
        // A negative distance is left out entirely; 1000 or more is shown divided by 1000 with a
        // km suffix, and anything smaller is shown in metres.
        if (mData.getDistance() >= 0) {
            if (!TextUtils.isEmpty(skills)) {
                skills = skills + "/";
            }
            if (mData.getDistance() >= 1000) {
                skills = skills + mData.getDistance() / 1000 + "km";
            } else {
                skills = skills + mData.getDistance() + "m";
            }
        }

        if (!TextUtils.isEmpty(skills)) {
            holder.userInfo.setText(skills);
        } else {
            holder.userInfo.setText("");
        }

        if (!TextUtils.isEmpty(mData.getNickname())) {
            holder.nickname.setText(mData.getNickname());
        } else {
            holder.nickname.setText("");
        }

        // Captured per bind so the click listeners act on the item now shown in this row, not the
        // item the recycled view first held.
        final String userid = mData.getUserid();
        final String isrole = mData.getIsrole();
        final String rsid = mData.getRsid();

        if (!mData.isIsconcern()) {
            // 未关注
            holder.followButton.setText("关注");
            holder.followButton.setCompoundDrawablesWithIntrinsicBounds(
                    followIcon, null, null, null);
            holder.followButton.setBackgroundDrawable(a_.getResources()
                    .getDrawable(R.drawable.btn_follow_bg));
        } else {
            // 已关注
            holder.followButton.setText("已关注");
            holder.followButton.setCompoundDrawablesWithIntrinsicBounds(null,
                    null, null, null);
            holder.followButton.setBackgroundDrawable(a_.getResources()
                    .getDrawable(R.drawable.btn_follow_bg_grey));
        }

        // A new listener replaces the previous one on every bind; it carries the position so the
        // hosting activity can update that entry.
        holder.followButton.setOnClickListener(new FollowClickListener(this, position, userid));

        // An empty head picture URL is passed as null so the avatar slot is reset rather than
        // keeping a previous user's image.
        if (!TextUtils.isEmpty(mData.getHeadpic())) {
            imageLoader.displayImage(mData.getHeadpic(), holder.avatar,
                    avatarOptions);
        } else {
            imageLoader.displayImage(null, holder.avatar, avatarOptions);
        }

        holder.avatar.setOnClickListener(new AvatarClickListener(this, userid));

        view.setOnClickListener(new CourseClickListener(this, rsid, isrole, userid));

        return view;
    }

    /**
     * Picks a layout by picture count and relies on getView having already set the shared param
     * fields for this row. One or two pictures show only the first, wide. Three show a large first
     * picture beside two small ones, which take pictures 1 and 2 in pic3 and pic4 while pic2 stays
     * hidden. Four or more fill a 2x2 grid with the first four.
     */
    private void setPicLayout(int size, ViewHolder holder, List<String> pics) {

        holder.pic1.setVisibility(View.VISIBLE);
        if (size == 1 || size == 2) {
            holder.pic2.setVisibility(View.GONE);
            holder.pic3.setVisibility(View.GONE);
            holder.pic4.setVisibility(View.GONE);

            firstPicParams.height = twoPicSize;
            firstPicParams.width = singlePicWidth;
        } else if (size == 3) {
            holder.pic2.setVisibility(View.GONE);
            holder.pic3.setVisibility(View.VISIBLE);
            holder.pic4.setVisibility(View.VISIBLE);

            firstPicParams.height = twoPicSize;
            firstPicParams.width = twoPicSize;

            thirdPicParams.height = threePicSize;
            thirdPicParams.width = threePicSize;

            fourthPicParams.height = threePicSize;
            fourthPicParams.width = threePicSize;

            imageLoader.displayImage(pics.get(1),
                    holder.pic3, picOptions);
            imageLoader.displayImage(pics.get(2), holder.pic4,
                    picOptions);
        } else if (size >= 4) {
            holder.pic2.setVisibility(View.VISIBLE);
            holder.pic3.setVisibility(View.VISIBLE);
            holder.pic4.setVisibility(View.VISIBLE);

            firstPicParams.height = fourPicSize;
            firstPicParams.width = fourPicSize;

            secondPicParams.height = fourPicSize;
            secondPicParams.width = fourPicSize;

            thirdPicParams.height = fourPicSize;
            thirdPicParams.width = fourPicSize;

            fourthPicParams.height = fourPicSize;
            fourthPicParams.width = fourPicSize;

            imageLoader.displayImage(pics.get(1),
                    holder.pic2, picOptions);
            imageLoader.displayImage(pics.get(2),
                    holder.pic3, picOptions);
            imageLoader.displayImage(pics.get(3), holder.pic4,
                    picOptions);
        }
        // The first picture is loaded last for every count; getView only calls this method for a
        // non-empty list, so get(0) is in range.
        imageLoader.displayImage(pics.get(0),
                holder.pic1, picOptions);
    }

    /**
     * Caches one row's child views; it is stored in the row's tag when the row is first inflated.
     */
    class ViewHolder {
        public ImageView avatar;
        public TextView followButton;
        public TextView nickname;
        public TextView userInfo;
        public TextView content;
        public ImageView pic1;
        public ImageView pic2;
        public ImageView pic3;
        public ImageView pic4;
    }
}
