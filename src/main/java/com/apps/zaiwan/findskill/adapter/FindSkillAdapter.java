/*
 * Binds a list of IndexBean.Data entries to rows. getItemViewType maps each item's type string to
 * a title row, a content card or an empty view, and getView inflates a view for that type, caches
 * its ItemViewHolder as the view's tag and fills it from the item. Each clickable part of a card
 * gets a small listener object that holds this adapter and the item, and clicks leave the adapter
 * through three listener interfaces. The overridden a and b methods drive a pinned header: b
 * records the current position, a(int) reports the header state, and a(View, int, int) copies the
 * previous item's user data into the header and stores its user id, which openPersonProfile later
 * uses.
 */
package com.apps.zaiwan.findskill.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.apps.zaiwan.findskill.model.IndexBean.Data;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.report.ReportActivity;
import com.ixlefen.text.EmojiParser;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.helper.NumberUtils;
import com.jaltevo.apps.comm.helper.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.ui.widget.BaseTextView;
import com.zw.apps.zaiwan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 找技能列表Adapter
 */
public class FindSkillAdapter extends com.handmark.pulltorefresh.library.internal.g
        implements com.handmark.pulltorefresh.library.e.a_2 {
    Context context;
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
    private com.nostra13.universalimageloader.core.DisplayImageOptions defaultIconOptions, defaultAvatarOptions;
    /**
     * Set once in the constructor; ItemDialogClickListener calls its delete method when dialog
     * choice 3 is picked.
     */
    ItemOperationListener callback;
    private int iconSize;
    private int smallIconSize;
    private EmojiParser emojiParser;
    private int screenWidth;
    private RelativeLayout.LayoutParams imageLayoutParams;
    private AbsListView.LayoutParams itemLayoutParams;
    String[] skillTags;


    public interface FollowActionListener {

        public void onFollowClick(IndexBean.Data data, ItemViewHolder holder);

        public void onUnfollowClick(IndexBean.Data data, ItemViewHolder holder);
    }

    /**
     * DeleteClickListener calls onUploadAction with index 1 for a failed or in-progress upload.
     */
    public interface ItemActionListener {
        public void onUploadAction(IndexBean.Data course, int index);

    }

    FollowActionListener clickListener;
    /**
     * Stays null until setActionListener is called, and DeleteClickListener dereferences it with
     * no check, so it must be set before a delete label can be tapped.
     */
    ItemActionListener actionListener;

    /**
     * delete receives the item id and row position from the report dialog.
     */
    public interface ItemOperationListener {
        void delete(String id, int position);

        void onRetry();

        void onRelationButtonClick(View v, Button item);
    }

    /**
     * Computes every size the rows need once here, so getView only reuses them.
     */
    public FindSkillAdapter(Context context, ItemOperationListener listener) {
        super(context);

        this.context = context;
        callback = listener;

        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        iconSize = ScreenUtil.dpToPx(context, 40);
        smallIconSize = ScreenUtil.dpToPx(context, 30);
        emojiParser = EmojiParser.getInstance(context);
        defaultIconOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
        defaultAvatarOptions = ImageOptions.createDisplayOptions(R.drawable.default_avatar);
        // The cast requires the context passed in to be an Activity; any other Context throws
        // ClassCastException here.
        screenWidth = ScreenUtil.getScreenWidth((Activity) context);
        itemLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dpToPx(context, 44));
        // The width fills the parent and the height equals the screen width, so every picture page
        // in a card is square.
        imageLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, screenWidth);
    }

    public void setClickListener(FollowActionListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only type "1" (title row) and "2" (content card) get their own layouts. Every other value
     * maps to 0.
     */
    @Override
    public int getItemViewType(int position) {
        // The string literal is the receiver of equals, so a null type falls through to 0 instead
        // of throwing.
        Data item = (Data) getItem(position);
        if ("1".equals(item.getType())) {
            return 1;
        } else if ("2".equals(item.getType())) {
            return 2;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns (0, 1, 2), so that
        // recycled views are only handed back to rows of the same type.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;

        // A fresh row is inflated by type. Type 0 gets a bare View with an empty holder, and since
        // binding below only runs for types "1" and "2", nothing in that holder is ever read.
        if (convertView == null) {
            holder = new ItemViewHolder();
            switch (getItemViewType(position)) {
                case 1:
                    convertView = LayoutInflater.from(context).inflate(R.layout.index_title_layout, null);
                    holder.titleRightButton = (Button) convertView.findViewById(R.id.btn_title_view_button_right);
                    holder.titleLayout = (RelativeLayout) convertView.findViewById(R.id.rl_title_relativelayout_1);
                    holder.titleImage = (ImageView) convertView.findViewById(R.id.tv_title_view_text);
                    break;
                case 2:
                    convertView = LayoutInflater.from(context).inflate(R.layout.index_list_item_layout, null);
                    holder.followerLayout = (RelativeLayout) convertView.findViewById(R.id.rl_follower);
                    holder.userNameText = (BaseTextView) convertView.findViewById(R.id.tv_username);
                    holder.skillIntroText = (BaseTextView) convertView.findViewById(R.id.tv_skillintro);
                    holder.userAvatar = (CircularImageView) convertView.findViewById(R.id.circular_userimg);
                    holder.coursePager = (ViewPager) convertView.findViewById(R.id.vp_courseintro);
                    holder.schoolText = (TextView) convertView.findViewById(R.id.tv_shcool);
                    holder.vipImage = (ImageView) convertView.findViewById(R.id.iv_vip);
                    holder.followerAvatar = (CircularImageView) convertView.findViewById(R.id.ciriv_follower);

                    holder.photoTipText = (TextView) convertView.findViewById(R.id.tv_phototip);
                    holder.followerNameText = (TextView) convertView.findViewById(R.id.tv_followername);
                    holder.followerStatusImage = (ImageView) convertView.findViewById(R.id.tv_follwerstatus);
                    holder.playTypeText = (TextView) convertView.findViewById(R.id.tv_playtype);
                    holder.relationButton = (Button) convertView.findViewById(R.id.btn_relation);
                    holder.followerContentText = (TextView) convertView.findViewById(R.id.tv_followercontent);
                    holder.chatImage = (ImageView) convertView.findViewById(R.id.iv_chat);
                    holder.chatText = (TextView) convertView.findViewById(R.id.tv_chat);
                    holder.playRipple = (RippleView) convertView.findViewById(R.id.rv_play);
                    holder.likeLayout = (RelativeLayout) convertView.findViewById(R.id.rl_zan);
                    holder.likeImage = (ImageView) convertView.findViewById(R.id.iv_zan);
                    holder.likeCountText = (TextView) convertView.findViewById(R.id.tv_zancount);
                    holder.rewardLayout = (RelativeLayout) convertView.findViewById(R.id.rl_reward);
                    holder.rewardImage = (ImageView) convertView.findViewById(R.id.iv_reward);
                    holder.rewardText = (TextView) convertView.findViewById(R.id.tv_reward);
                    holder.playTooRipple = (RippleView) convertView.findViewById(R.id.rv_playtoo);
                    holder.chatLayout = (RelativeLayout) convertView.findViewById(R.id.rl_chat);
                    holder.distanceText = (TextView) convertView.findViewById(R.id.tv_distance);
                    holder.playButton = (Button) convertView.findViewById(R.id.btn_play);
                    holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
                    holder.reuploadText = (TextView) convertView.findViewById(R.id.tv_reupload);
                    holder.failLayout = (LinearLayout) convertView.findViewById(R.id.ll_fail);
                    holder.failImage = (ImageView) convertView.findViewById(R.id.iv_fail);
                    holder.failText = (TextView) convertView.findViewById(R.id.tv_fail);
                    holder.failLogoImage = (ImageView) convertView.findViewById(R.id.iv_faillogo);

                    break;
                default:
                    convertView = new View(context);
                    break;
            }
            // Storing the holder lets a recycled view skip every findViewById call.
            convertView.setTag(holder);
        } else {
            // A recycled view always comes from a row of the same view type, so the holder's
            // fields match this layout.
            holder = (ItemViewHolder) convertView.getTag();
        }

        // The item is fetched again after the holder is settled, because binding must run for both
        // new and recycled views.
        final Data item = (Data) getItem(position);
        if ("2".equals(item.getType())) {
            // Upload status "3" shows the full failure panel with re-upload and delete, status "1"
            // shows only the delete label, and any other value shows the normal like and reward
            // bar. Each branch sets the visibility of all eight of these views, because a recycled
            // card may come from a row in a different state.
            if ("3".equals(item.getUploadstatus())) {
                holder.failLayout.setVisibility(View.VISIBLE);
                holder.rewardLayout.setVisibility(View.GONE);
                holder.likeLayout.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.VISIBLE);
                holder.failText.setVisibility(View.VISIBLE);
                holder.failLogoImage.setVisibility(View.VISIBLE);
                holder.reuploadText.setVisibility(View.VISIBLE);
                holder.deleteText.setVisibility(View.VISIBLE);
                ((LinearLayout.LayoutParams) holder.deleteText.getLayoutParams()).leftMargin = ScreenUtil.dpToPx(context, 30);
                // The failure image is given the same square, screen-width size as the picture
                // pager it stands in for.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.failImage.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = screenWidth;

                holder.deleteText.setOnClickListener(new DeleteClickListener(this, item));
                holder.reuploadText.setOnClickListener(new FirstActionClickListener(this, item));
            } else if ("1".equals(item.getUploadstatus())) {
                holder.rewardLayout.setVisibility(View.GONE);
                holder.likeLayout.setVisibility(View.GONE);
                holder.failLayout.setVisibility(View.VISIBLE);
                holder.reuploadText.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.VISIBLE);
                // In this state the delete label gets SecondActionClickListener instead of
                // DeleteClickListener.
                holder.deleteText.setOnClickListener(new SecondActionClickListener(this, item));
                ((LinearLayout.LayoutParams) holder.deleteText.getLayoutParams()).leftMargin = ScreenUtil.dpToPx(context, 0);
                holder.failImage.setVisibility(View.GONE);
                holder.failLogoImage.setVisibility(View.GONE);
                holder.failText.setVisibility(View.GONE);
            } else {
                // 上传正常图文布局
                holder.rewardLayout.setVisibility(View.VISIBLE);
                holder.likeLayout.setVisibility(View.VISIBLE);
                holder.failLayout.setVisibility(View.GONE);
                holder.reuploadText.setVisibility(View.GONE);
                holder.deleteText.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.GONE);
                holder.failText.setVisibility(View.GONE);
                holder.failLogoImage.setVisibility(View.GONE);
            }
            // 跳转课程详情界面
            convertView.setOnClickListener(new CourseDetailClickListener(this, item));
            // 举报菜单
            convertView.setOnLongClickListener(new ReportMenuLongClickListener(this, item, position));

            // The chat entry is hidden on the current user's own posts, found by comparing the
            // item's user id with the stored USER_ID preference; getUserid() must not be null
            // here.
            if (item.getUserid().equals(PrefsHelper.getString(context, PrefKeys.USER_ID))) {
                holder.chatLayout.setVisibility(View.GONE);
            } else {
                holder.chatLayout.setVisibility(View.VISIBLE);
            }

            // The label is hidden only when distance is "-1" and time is empty. With time "2h",
            // distance "-1" shows "2h", "350" shows "350m/2h", and "2500" shows "2km/2h", because
            // integer division truncates 2500/1000 to 2. Without time, "350" is shown as is with
            // no unit and "2500" becomes "2km".
            if ("-1".equals(item.getDistance()) && TextUtils.isEmpty(item.getTime())) {
                holder.distanceText.setVisibility(View.GONE);
            } else {
                holder.distanceText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getTime())) {
                    if ("-1".equals(item.getDistance())) {
                        holder.distanceText.setText(item.getTime());
                    } else if (NumberUtils.parseDistance(item.getDistance(), 0.0f) < 1000) {
                        holder.distanceText.setText(item.getDistance() + "m/" + item.getTime());
                    } else {
                        holder.distanceText.setText(NumberUtils.parseInt(item.getDistance(), 0) / 1000 + "km/" + item.getTime());
                    }
                } else {
                    if (NumberUtils.parseDistance(item.getDistance(), 0.0f) < 1000) {
                        holder.distanceText.setText(item.getDistance());
                    } else {
                        holder.distanceText.setText(NumberUtils.parseInt(item.getDistance(), 0) / 1000 + "km");
                    }
                }
            }
            // 教学
            if ("1".equals(item.getIsrole())) {
                // Text is cleared and then appended, so the name (cut to 8 characters by
                // ellipsize), the role badge and the skill name build one buffer that
                // highlightSuffix can later color.
                holder.userNameText.setText("");
                holder.userNameText.append(ScreenUtil.ellipsize(item.getNickname(), 8) + "  ");
                // The img src is a drawable resource id that imageGetter parses and scales to
                // iconSize.
                holder.userNameText.append(Html.fromHtml("<img src=\"2130838230\">", imageGetter, null));

                holder.followerLayout.setVisibility(View.GONE);

                // The play button is hidden on the user's own posts. Otherwise its label follows
                // sex: "1" picks the male pronoun and any other value the female one.
                if (item.getUserid().equals(PrefsHelper.getString(context, PrefKeys.USER_ID))) {
                    holder.playRipple.setVisibility(View.GONE);
                } else {
                    holder.playRipple.setVisibility(View.VISIBLE);
                    if ("1".equals(item.getSex())) {
                        holder.playButton.setText("跟他玩");
                    } else {
                        holder.playButton.setText("跟她玩");
                    }
                }

            } else // 求教
                if ("2".equals(item.getIsrole()) || "4".equals(item.getIsrole())) {
                    // Roles "2" and "4" share this branch and show a related-entry panel instead
                    // of the play button.
                    holder.userNameText.setText("");
                    holder.userNameText.append(ScreenUtil.ellipsize(item.getNickname(), 8) + "  ");
                    holder.userNameText.append(Html.fromHtml("<img src=\"2130838134\">", imageGetter, null));

                    // Without related data, the row click set earlier is replaced by
                    // NoOpClickListener. The replacement only works because it comes after the
                    // CourseDetailClickListener assignment above.
                    if (item.is_skills_relation_data()) {
                        holder.followerLayout.setVisibility(View.VISIBLE);
                        // The related entry's user id is null-checked before equals, unlike the
                        // item's own user id elsewhere.
                        if (item.getSkills_relation_data().getUserid()!=null&&item.getSkills_relation_data().getUserid().equals(PrefsHelper.getString(context, PrefKeys.USER_ID))) {
                            holder.playTooRipple.setVisibility(View.GONE);
                        } else {
                            holder.playTooRipple.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holder.followerLayout.setVisibility(View.GONE);
                        convertView.setOnClickListener(new NoOpClickListener(this));
                    }

                    holder.playRipple.setVisibility(View.GONE);
                    // The panel's contents are filled only when both the related data and its user
                    // id exist; otherwise the panel keeps whatever a recycled row left in it.
                    if (item.getSkills_relation_data() != null && item.getSkills_relation_data().getUserid() != null) {
                        // 卡片点击事件
                        holder.playTooRipple.setOnRippleCompleteListener(new RelationCourseDetailRippleListener(this, item));
                        if (!TextUtils.isEmpty(item.getSkills_relation_data().getSkillidname())) {

                            holder.playTypeText.setVisibility(View.VISIBLE);
                            holder.playTypeText.setText(item.getSkills_relation_data().getSkillidname());
                        } else {
                            holder.playTypeText.setVisibility(View.GONE);
                        }
                        // Related roles "1" or "2" get one icon at iconSize width, and "3" or "4"
                        // get another at smallIconSize. Any other role, or a null one, leaves the
                        // icon, width and button text unchanged.
                        if (item.getSkills_relation_data().getIsrole()!=null) {
                            if ("1".equals(item.getSkills_relation_data().getIsrole())||"2".equals(item.getSkills_relation_data().getIsrole())) {
                                holder.followerStatusImage.setBackgroundResource(R.drawable.teaching);
                                holder.relationButton.setText("我也要玩");
                                holder.followerStatusImage.getLayoutParams().width= iconSize;
                            } else if("3".equals(item.getSkills_relation_data().getIsrole())||"4".equals(item.getSkills_relation_data().getIsrole())){
                                holder.followerStatusImage.setBackgroundResource(R.drawable.yueing_icon);
                                holder.relationButton.setText("去报名");
                                holder.followerStatusImage.getLayoutParams().width = smallIconSize;
                            }
                        }
                        holder.followerContentText.setText(item.getSkills_relation_data().getContent());
                        // The related nickname is cut to 6 characters, shorter than the 8 used for
                        // the poster's name.
                        holder.followerNameText.setText(ScreenUtil.ellipsize(item.getSkills_relation_data().getNickname(), 6));

                        String headpic = item.getSkills_relation_data().getHeadpic();

                        // Passing imageListener makes the avatar fade in the first time its URL
                        // loads.
                        imageLoader.displayImage(headpic, holder.followerAvatar, defaultAvatarOptions, imageListener);
                        holder.followerAvatar.setOnClickListener(new RelationOtherPersonClickListener(this, item));
                    }
                } else if ("3".equals(item.getIsrole())) {
                    // Role "3" uses its own badge, hides the related panel, and shows the play
                    // button only on other users' posts. The button label is set even when the
                    // button is hidden.
                    holder.userNameText.setText("");
                    holder.userNameText.append(ScreenUtil.ellipsize(item.getNickname(), 8) + "  ");
                    holder.userNameText.append(Html.fromHtml("<img src=\"2130838320\">", imageGetter, null));

                    holder.followerLayout.setVisibility(View.GONE);

                    if (item.getUserid().equals(PrefsHelper.getString(context, PrefKeys.USER_ID))) {
                        holder.playRipple.setVisibility(View.GONE);
                    } else {
                        holder.playRipple.setVisibility(View.VISIBLE);
                    }
                    holder.playButton.setText("去报名");
                }
            // 显示发布技能标签
            holder.userNameText.append("  " + item.getSkillidname());

            // Must run after the skill name is appended, because the span covers the last
            // skillidname.length() characters of the text. For example, with a skill name of
            // "Guitar", the final 6 characters get the button color.
            highlightSuffix(holder.userNameText, item.getSkillidname());

            holder.chatLayout.setOnClickListener(new ChatClickListener(this, item));

            if (item.islike()) {
                holder.likeImage.setBackgroundResource(R.drawable.zaned_icon);
            } else {
                holder.likeImage.setBackgroundResource(R.drawable.zan_icon);
            }
            // The holder is attached as the tag of the like and reward layouts, and likeImage,
            // likeCountText and rewardText are public, so code outside this class can reach them
            // from the clicked view.
            holder.likeLayout.setTag(holder);
            holder.likeLayout.setOnClickListener(new ItemActionClickListener(this, item));
            holder.rewardLayout.setTag(holder);
            holder.rewardLayout.setOnClickListener(new RewardClickListener(this, item));
            holder.likeCountText.setText(item.getLike_num());
            holder.rewardText.setText(item.getGrant());

            holder.schoolText.setText(item.getIntroduce());
            holder.skillIntroText.setText("");
            holder.skillIntroText.setText(item.getContent());
            // The pager always starts on page 0, so the tip reads "1/N". For example, 4 pictures
            // give "1/4".
            int photoNum = item.getPics().getCount();

            holder.photoTipText.setText("1" + "/" + photoNum + "");

            holder.playRipple.setOnRippleCompleteListener(new CourseDetailRippleListener(this, item));
            List<View> iconList = new ArrayList<View>();

            // The pager is resized to a screen-width square to match the page views built below.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coursePager.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;
            // One ImageView is created per picture on every bind. Each view's tag holds its index,
            // and only index 0 is loaded right away.
            for (int i = 0; i < item.getPics().getCount(); i++) {
                ImageView iv = new ImageView(context);

                iv.setTag(i);

                iv.setLayoutParams(imageLayoutParams);
                iv.setOnLongClickListener(new ReportLongClickListener(this, item, position));
                iv.setOnClickListener(new ImagePreviewClickListener(this, item));
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                if (i == 0) {
                    // 只加载第一张图片，其余翻页时加载
                    String imageUrl = item.getPics().getPicurl().get(i);

                    // The first picture's URL goes through ScreenUtil.toImageUrl before loading,
                    // and imageListener handles the first-time fade.
                    imageLoader.displayImage(ScreenUtil.toImageUrl(imageUrl), iv, defaultIconOptions, imageListener);
                }

                iconList.add(iv);
            }

            // A new page adapter replaces the old one on every bind, so a recycled card never
            // shows another item's pictures.
            SimpleGuideAdapter simpleGuideAdapter = new SimpleGuideAdapter(iconList);

            holder.coursePager.setAdapter(simpleGuideAdapter);
            // Resetting to page 0 keeps the pager in step with the "1/N" tip set above.
            holder.coursePager.setCurrentItem(0);
            // 翻页事件
            holder.coursePager.setOnPageChangeListener(new PicturePageChangeListener(this, holder, item, holder, photoNum));

            // 发布者头像
            imageLoader.displayImage(item.getHeadpic(), holder.userAvatar, defaultAvatarOptions);

            holder.userAvatar.setOnClickListener(new OtherPersonClickListener(this, item));

            // vip
            if ("0".equals(item.getDav())) {
                // dav "1" shows the VIP mark; "0" and every other value, null included, hide it.
                holder.vipImage.setVisibility(View.GONE);
            } else if ("1".equals(item.getDav())) {
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }

        } else if ("1".equals(item.getType())) {
            // Title rows share a single layout-params object that fixes the row height at 44dp.
            holder.titleLayout.setLayoutParams(itemLayoutParams);
            holder.titleRightButton.setOnClickListener(new ViewHolderButtonClickListener(this, holder));
        }

        return convertView;
    }

    /**
     * A single listener instance is shared by every load that requests the first-time fade.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ShownImageListener();

    /**
     * 是不是分类的启点
     */
    private boolean isGroupBoundary(int position) {
        // Compares the ids of the item at position and the next one. For example, ids "7" and "7"
        // give false and "7" and "9" give true. If either item or either id is null, the result is
        // false.
        Data prevItem = (Data) getItem(position);
        Data item = (Data) getItem(position + 1);

        if (prevItem == null || item == null) {
            return false;
        }

        String prev = prevItem.getId();
        String next = item.getId();
        if (prev == null || next == null) {
            return false;
        }

        return !prev.equals(next);
    }

    // 图片首次显示时淡入
    private static class ShownImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        /**
         * The list is static and synchronized, so it is shared by every adapter instance and every
         * loader thread. A URL that has faded in once is never animated again for the life of the
         * process.
         */
        static final List shownUrls = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A failed load delivers no bitmap, and is skipped without being recorded, so a later
            // successful load of that URL still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !shownUrls.contains(imageUri);
                if (firstDisplay) {
                    // Fades the bitmap in over 800 ms.
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 800);
                    shownUrls.add(imageUri);
                }
            }
        }
    }

    // 置顶头部状态：0 不显示，1 显示，2 分组交界处
    @Override
    public int a(int position) {
        // Returns 0 (no header) when the list is empty or at positions 0 and 1, 2 where
        // isGroupBoundary finds the id changing after this position, and 1 otherwise. For example,
        // position 5 with different ids at 5 and 6 gives 2.
        if (getCount() == 0 || position <= 1) {
            return 0;
        } else if (isGroupBoundary(position)) {
            return 2;
        } else
            return 1;
    }

    @Override
    public int b(int position) {
        // Records the position so openPersonProfile can tell whether a header is showing; the
        // position is returned unchanged.
        currentPosition = position;
        return position;
    }

    // Header View数据装配
    @Override
    public void a(View headerView, int position, int alpha) {
        // The header is filled only at group boundaries past position 1, and from the item before
        // the position rather than the one at it. The alpha argument is not read.
        if (position > 1 && isGroupBoundary(position)) {
            Data data = (Data) getItem(position - 1);
            CircularImageView headerImage = (CircularImageView) headerView.findViewById(R.id.circular_userimg);
            TextView nickName = (TextView) headerView.findViewById(R.id.tv_username);
            TextView distanceTv = (TextView) headerView.findViewById(R.id.tv_distance);
            ImageView iv_vip = (ImageView) headerView.findViewById(R.id.iv_vip);

            // Builds the same name, role badge and highlighted skill text as the card, so the
            // pinned header matches the row it replaces.
            if ("1".equals(data.getIsrole())) {
                nickName.setText("");
                nickName.append(ScreenUtil.ellipsize(data.getNickname(), 8) + "  ");
                nickName.append(Html.fromHtml("<img src=\"2130838230\">", imageGetter, null));
            } else if ("2".equals(data.getIsrole()) || "4".equals(data.getIsrole())) {
                nickName.setText("");
                nickName.append(ScreenUtil.ellipsize(data.getNickname(), 8) + "  ");
                nickName.append(Html.fromHtml("<img src=\"2130838134\">", imageGetter, null));
            } else if("3".equals(data.getIsrole())){
                nickName.setText("");
                nickName.append(ScreenUtil.ellipsize(data.getNickname(), 8) + "  ");
                nickName.append(Html.fromHtml("<img src=\"2130838320\">", imageGetter, null));
            }
            nickName.append("  " + data.getSkillidname());
            highlightSuffix(nickName, data.getSkillidname());

            // Kept so that openPersonProfile opens the profile of the user whose header was last
            // filled.
            ownerUserId = data.getUserid();
            TextView tv_content = (TextView) headerView.findViewById(R.id.tv_shcool);

            imageLoader.displayImage(data.getHeadpic(), headerImage, defaultAvatarOptions);

            tv_content.setText(data.getIntroduce());

            // Uses the same distance and time rules as the card, e.g. "350" with time "2h" becomes
            // "350m/2h".
            if ("-1".equals(data.getDistance()) && TextUtils.isEmpty(data.getTime())) {
                distanceTv.setVisibility(View.GONE);
            } else {
                distanceTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getTime())) {
                    if ("-1".equals(data.getDistance())) {
                        distanceTv.setText(data.getTime());
                    } else if (NumberUtils.parseDistance(data.getDistance(), 0.0f) < 1000) {
                        distanceTv.setText(data.getDistance() + "m/" + data.getTime());
                    } else {
                        distanceTv.setText(NumberUtils.parseInt(data.getDistance(), 0) / 1000 + "km/" + data.getTime());
                    }
                } else {
                    if (NumberUtils.parseDistance(data.getDistance(), 0.0f) < 1000) {
                        distanceTv.setText(data.getDistance());
                    } else {
                        distanceTv.setText(NumberUtils.parseInt(data.getDistance(), 0) / 1000 + "km");
                    }
                }

            }

            // vip
            if ("0".equals(data.getDav())) {
                iv_vip.setVisibility(View.GONE);
            } else if ("1".equals(data.getDav())) {
                iv_vip.setVisibility(View.VISIBLE);

            } else {
                iv_vip.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Null until a(View, int, int) first fills a header.
     */
    private String ownerUserId;
    /**
     * Written only by b; it stays 0 until b is first called.
     */
    private int currentPosition;

    public void openPersonProfile() {
        // Nothing opens until b has recorded a position of at least 1.
        if (currentPosition >= 1) {
            OtherPersonActivity.launch((Activity) context, ownerUserId);
        }
    }

    /*
     * @param  TextView view 文本控件
     * @param  String  content 需要改变颜色的文字
     */
    private void highlightSuffix(TextView view, String content) {
        // The cast holds because append leaves the TextView holding an editable buffer, which is
        // Spannable. The method therefore needs a view filled with append, and content must be the
        // exact tail of its text.
        Spannable span = (Spannable) view.getText();
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.btncolor)), view.getText().toString().length() - content.length(), view.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * 上传中、未上传的item 不能对单条item 做操作
     */
    boolean showUploadStatusToast(String uploadstatus) {
        // Statuses "1" and "3" show a toast and return true; every other value, null included,
        // returns false without a toast.
        if ("1".equals(uploadstatus)) {
            Toast.makeText(context, "正在上传", Toast.LENGTH_SHORT).show();
            return true;
        } else if ("3".equals(uploadstatus)) {
            Toast.makeText(context, "您还没有上传本条在玩", Toast.LENGTH_SHORT).show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only a content card fills most of these fields, and a title row fills just titleRightButton,
     * titleLayout and titleImage, so every other field in a title-row holder is null.
     */
    public static class ItemViewHolder {
        RelativeLayout followerLayout;
        TextView skillIntroText;
        TextView userNameText;
        CircularImageView userAvatar;
        CircularImageView followerAvatar;
        TextView followerNameText;
        ImageView followerStatusImage;
        TextView followerContentText;
        TextView playTypeText;
        ImageView spareImage;
        TextView spareText;
        ImageView chatImage;
        TextView chatText;
        ViewPager coursePager;
        TextView schoolText;
        TextView photoTipText;
        RippleView playRipple;
        RippleView playTooRipple;
        Button titleRightButton;
        RelativeLayout titleLayout;
        RelativeLayout chatLayout;
        Button playButton;
        RelativeLayout likeLayout;
        public ImageView likeImage;
        public TextView likeCountText;
        RelativeLayout rewardLayout;
        ImageView rewardImage;
        public TextView rewardText;
        TextView distanceText;
        TextView deleteText;
        TextView reuploadText;
        LinearLayout failLayout;
        ImageView failImage;
        TextView failText;
        ImageView failLogoImage;
        ImageView titleImage;
        ImageView vipImage;
        Button relationButton;

    }

    /**
     * Bundles an image view and its URL so one message object can carry both to ImageLoadHandler.
     */
    class PendingImage {

        ImageView imageView;

        String imageUrl;

        String caption;

        TextView textView;

    }

    /**
     * Holds the adapter through a WeakReference, so queued messages do not keep it alive. Messages
     * that arrive after it has been collected are dropped.
     */
    static class ImageLoadHandler extends Handler {

        private final WeakReference<FindSkillAdapter> adapterRef;

        public ImageLoadHandler(FindSkillAdapter adapter) {
            super();

            adapterRef = new WeakReference<FindSkillAdapter>(adapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            FindSkillAdapter adapter = adapterRef.get();
            if (adapter == null) {
                return;
            }

            switch (msg.what) {
                case 0:
                    // What 0 means: load the pending image through the same URL conversion,
                    // options and fade listener as the first pager page.
                    PendingImage pendingImage = (PendingImage) msg.obj;
                    adapter.imageLoader.displayImage(ScreenUtil.toImageUrl(pendingImage.imageUrl), pendingImage.imageView, adapter.defaultIconOptions, adapter.imageListener);
                    break;

                case 1:
                    pendingImage = (PendingImage) msg.obj;
                    break;
            }
        }

    }

    /**
     * Maps dialog choices by index: 0 reports the user, 1 reports the content, and 3 asks callback
     * to delete the item. Every other index only closes the dialog.
     */
    class ItemDialogClickListener implements DialogInterface.OnClickListener {
        private IndexBean.Data item;
        private int position;
        private String rsidOrId;

        public ItemDialogClickListener(IndexBean.Data item, int position) {
            this.item = item;
            this.position = position;
            // Roles "2" and "4" are reported by item id, and every other role by rsid.
            if ("2".equals(item.getIsrole()) || "4".equals(item.getIsrole())) {
                rsidOrId = item.getId();
            } else {
                rsidOrId = item.getRsid();
            }
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case 0:
                    toReport();
                    break;
                case 1:
                    toReport(item, rsidOrId);
                    break;
                case 3:
                    callback.delete(item.getId(), position);
                    break;
                default:
                    break;
            }
            // Runs for every choice, including the ones the switch ignores.
            dialog.dismiss();
        }

        // 跳转举报界面，举报用户
        void toReport() {
            // Reports the user: only the user id is passed, with the flag true.
            ReportActivity.start(context, item.getUserid(), null, null, true);
        }

        // 跳转举报界面，举报这条内容
        void toReport(IndexBean.Data course, String rsidOrId) {
            // Reports the content: the chosen id and the item's role are passed with the flag
            // false and no user id.
            ReportActivity.start(context, null, rsidOrId, course.getIsrole(), false);
        }
    }

    private Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String s) {
            // The img src is parsed as an int resource id, so a non-numeric src throws
            // NumberFormatException.
            Drawable drawable = context.getResources().getDrawable(Integer.parseInt(s));
            // Bounds set to iconSize on both sides make every inline badge the same square size.
            drawable.setBounds(0, 0, iconSize, iconSize);
            return drawable;
        }
    };

    /**
     * Created on first use and then reused, so only one dialog exists per adapter.
     */
    public Dialog detailDialog;

    public void showDialog(View view) {
        if (detailDialog == null) {
            detailDialog = new Dialog(context, R.style.MyDialog);
        }
        // Each call replaces the content view, so showing a new view drops the previous one.
        detailDialog.setContentView(view);
        detailDialog.setCanceledOnTouchOutside(true);
        detailDialog.show();
    }

}
