/*
 * Binds course detail data to list rows of three kinds: a header row for the course (type "1"),
 * comment rows (type "2"), and an empty placeholder row for any other type. getItemViewType maps
 * each Data item's type string to a view type. getView inflates and caches each row's views in a
 * ViewHolder, then fills them from the item and from the hosting CourseDetailActivity's role. Taps
 * on avatars, the players strip and the favorite icon go to small listener classes, which hold
 * this adapter and use its context and activity fields. After a favorite toggle, hidePictures sets
 * picsHidden and refreshes the list, so later header bindings leave the photo views as they are.
 */
package com.apps.zaiwan.coursedetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.view.CircularImageView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.coursedetail.model.CourseDetailBean.Data;
import com.apps.zaiwan.coursedetail.model.CourseDetailBean.SkillUser;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.utils.NumberUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

import java.util.List;

public class CourseDetailAdapter extends g {
    /**
     * Shared size and margins for every extra header photo, built once in the constructor: a
     * square of the screen width minus 40dp, with 20dp left, top and right margins.
     */
    private LinearLayout.LayoutParams photoParams;
    private Html.ImageGetter imageGetter = new ResourceImageGetter(this);
    /**
     * Display options with the default avatar placeholder, used for every creator, player and
     * commenter avatar.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Set only when the context is a CourseDetailActivity. Header and comment binding read its
     * role, and CoursePeopleClickListener reads its rsId.
     */
    CourseDetailActivity activity;
    /**
     * Screen width in pixels, measured once. It sets the square size of the intro image and, less
     * 40dp, the size of each photo.
     */
    private int screenWidth;
    private ImageLoader imageLoader;
    /**
     * Display options with the default icon placeholder, used for the intro image and the extra
     * header photos.
     */
    private DisplayImageOptions defaultIconOptions;
    /**
     * Package-visible so the listener classes can launch screens from it; they cast it to Activity
     * or CourseDetailActivity.
     */
    Context context;

    /**
     * Caches the child views of one inflated row so a recycled row skips findViewById. Header rows
     * fill only the header fields and comment rows only the comment fields; the other fields stay
     * null.
     */
    static class ViewHolder {
        ImageView introImage;// 首图
        TextView tagText;// 运动种类
        TextView titleText;// 标题
        TextView extraText;
        CircularImageView commentUserImage;// 评论者头像
        TextView introText;
        LinearLayout photoContainer;// 照片容器
        RelativeLayout playersLayout;// 玩家
        CircularImageView userImage1;// 第一个创建者头像
        CircularImageView userImage2;// 第二个创建者头像
        TextView username1Text;// 第一个创建者昵称
        TextView username2Text;// 第二个创建者昵称
        CircularImageView player1Image;// 第一个玩家头像
        CircularImageView player2Image;
        CircularImageView player3Image;
        CircularImageView player4Image;
        TextView commentTipText;
        TextView timeText;// 评论时间
        TextView commentText;// 评论内容
        TextView usernameText;// 评论者昵称
        ImageView star1Image;
        ImageView star2Image;
        ImageView star3Image;
        ImageView star4Image;
        ImageView star5Image;
        TextView knowContentText;// 运动须知
        TextView playerContentText;// 玩家简介
        TextView tipText;
        TextView schoolText;
        TextView knowText;
        RelativeLayout dotLayout;
        TextView collectionText;
        TextView player1Name;
        TextView player2Name;
        TextView player3Name;
        TextView player4Name;
        ImageView collectionIcon;
        ImageView line2Image;
    }

    /**
     * Reports the favorite state once the activity has handled a toggle. FavoriteClickListener
     * passes a FavoriteToggleCallback as the implementation.
     */
    public interface FavoriteCallback {
        void onClick(boolean isFavorite);
    }
    
    /**
     * When true, header binding skips clearing and refilling the photo container and the intro
     * image, so the views already shown stay. hidePictures sets it, and nothing in this class
     * clears it.
     */
    public boolean picsHidden = false;

    /**
     * The context is cast to Activity to measure the screen width, so it must be an Activity; only
     * a CourseDetailActivity also fills the activity field.
     */
    public CourseDetailAdapter(Context context) {
        super(context);
        this.context = context;
        if (context instanceof CourseDetailActivity) {
            this.activity = (CourseDetailActivity) context;
        }
        screenWidth = ScreenUtil.getScreenWidth((Activity) context);
        imageLoader = ImageLoader.getInstance();
        // If the screen is 1080 pixels wide and dip2px(40) gives 120, every extra photo is 960 by
        // 960 pixels.
        photoParams = new LinearLayout.LayoutParams(screenWidth - ScreenUtil.dip2px(context, 40),
                screenWidth - ScreenUtil.dip2px(context, 40));
        // 20dp on the left, top and right with no bottom margin, which splits the 40dp taken from
        // the width evenly between the two sides.
        photoParams.setMargins(ScreenUtil.dip2px(context, 20), ScreenUtil.dip2px(context, 20), ScreenUtil.dip2px(context, 20), 0);
        defaultIconOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
        avatarOptions = ImageOptions.createDisplayOptions(R.drawable.default_avatar);
    }

    /**
     * Maps the item's type string to a view type: "1" gives 1 (header), "2" gives 2 (comment), and
     * any other value, null included, gives 0. This range must stay within getViewTypeCount.
     */
    @Override
    public int getItemViewType(int position) {
        Data data = (Data) getItem(position);
        String type = data.getType();
        int itemViewType = 0;
        if ("1".equals(type)) {
            // header
            itemViewType = 1;
        } else if ("2".equals(type)) {
            // comment
            itemViewType = 2;
        }
        return itemViewType;
    }

    /**
     * Three types, 0 to 2, so the list recycles a row only into a row of the same type and finds
     * the holder fields it needs.
     */
    @Override
    public int getViewTypeCount() {
        return 3;
    }

    /**
     * Either recovers the holder of a recycled view or inflates the layout for the row's type,
     * then binds header or comment data from the item. Every row, whatever its type, gets the
     * long-press listener.
     */
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ViewHolder holder = null;
        RelativeLayout.LayoutParams params;
        if (contentView == null) {
            holder = new ViewHolder();
            switch (viewType) {
                case 1:
                    // course title info
                    contentView = LayoutInflater.from(context).inflate(R.layout.cousedetail_header_layout, null);
                    holder.introImage = (ImageView) contentView.findViewById(R.id.iv_courseintro);
                    holder.tagText = (TextView) contentView.findViewById(R.id.tv_tag);
                    holder.titleText = (TextView) contentView.findViewById(R.id.tv_course_title);
                    holder.introText = (TextView) contentView.findViewById(R.id.tv_courseintro);
                    holder.photoContainer = (LinearLayout) contentView.findViewById(R.id.ll_photoshow);
                    holder.playersLayout = (RelativeLayout) contentView.findViewById(R.id.rl_players);
                    holder.userImage1 = (CircularImageView) contentView.findViewById(R.id.circular_userimg1);
                    holder.userImage2 = (CircularImageView) contentView.findViewById(R.id.circular_userimg2);
                    holder.username1Text = (TextView) contentView.findViewById(R.id.tv_username1);
                    holder.username2Text = (TextView) contentView.findViewById(R.id.tv_username2);
                    holder.collectionIcon = (ImageView) contentView.findViewById(R.id.iv_collectioncourse);
                    holder.player1Image = (CircularImageView) contentView.findViewById(R.id.circular_player1);
                    holder.player2Image = (CircularImageView) contentView.findViewById(R.id.circular_player2);
                    holder.player3Image = (CircularImageView) contentView.findViewById(R.id.circular_player3);
                    holder.player4Image = (CircularImageView) contentView.findViewById(R.id.circular_player4);
                    holder.player1Name = (TextView) contentView.findViewById(R.id.tv_player1);
                    holder.player2Name = (TextView) contentView.findViewById(R.id.tv_player2);
                    holder.player3Name = (TextView) contentView.findViewById(R.id.tv_player3);
                    holder.player4Name = (TextView) contentView.findViewById(R.id.tv_player4);
                    holder.line2Image = (ImageView) contentView.findViewById(R.id.iv_line2);
                    holder.knowContentText = (TextView) contentView.findViewById(R.id.tv_courseknowcontent);
                    holder.knowText = (TextView) contentView.findViewById(R.id.tv_courseknow);
                    holder.playerContentText = (TextView) contentView.findViewById(R.id.tv_playercontent);
                    holder.tipText = (TextView) contentView.findViewById(R.id.tv_coursetip);
                    holder.schoolText = (TextView) contentView.findViewById(R.id.tv_shcool);
                    holder.dotLayout = (RelativeLayout) contentView.findViewById(R.id.rl_dot);
                    holder.commentTipText = (TextView) contentView.findViewById(R.id.tv_commmettip);
                    holder.collectionText = (TextView) contentView.findViewById(R.id.tv_collection);
                    break;
                case 2:
                    // comment content
                    contentView = LayoutInflater.from(context).inflate(R.layout.cousedetail_item_layout, null);
                    holder.commentUserImage = (CircularImageView) contentView.findViewById(R.id.circular_userimg);
                    holder.commentText = (TextView) contentView.findViewById(R.id.tv_comment);
                    holder.usernameText = (TextView) contentView.findViewById(R.id.tv_username);
                    holder.star1Image = (ImageView) contentView.findViewById(R.id.iv_start1);
                    holder.star2Image = (ImageView) contentView.findViewById(R.id.iv_start2);
                    holder.star3Image = (ImageView) contentView.findViewById(R.id.iv_start3);
                    holder.star4Image = (ImageView) contentView.findViewById(R.id.iv_start4);
                    holder.star5Image = (ImageView) contentView.findViewById(R.id.iv_start5);
                    holder.timeText = (TextView) contentView.findViewById(R.id.tv_time);
                    break;
                default:
                    // Items of an unknown type get an empty View with an empty holder. Nothing is
                    // bound to it below, because its type matches neither branch.
                    contentView = new View(context);
                    break;
            }
            // The holder is stored as the tag so that a recycled view of the same type can recover
            // it in the else branch.
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        final Data data = (Data) getItem(position);
        // A new long-press listener is made on each binding; pressing any row asks the activity to
        // show its report options.
        View.OnLongClickListener longClickListener = new CourseLongClickListener(this);
        contentView.setOnLongClickListener(longClickListener);
        if (data != null) {
            String type = data.getType();
            if ("1".equals(type)) {
                // The icon background and the label follow the item's favorite flag, which
                // FavoriteToggleCallback updates after a toggle.
                if (data.isfavorite()) {
                    holder.collectionIcon.setBackgroundResource(R.drawable.course_collection);
                    holder.collectionText.setText("已收藏");
                } else {
                    holder.collectionIcon.setBackgroundResource(R.drawable.course_uncollection);
                    holder.collectionText.setText("收藏");
                }
                // 玩家点击
                holder.playersLayout.setOnClickListener(new CoursePeopleClickListener(this));
                // 判断是否有玩家(skillusers)
                List<SkillUser> skillusers = data.getSkillusers();
                // The comment heading is shown only when the list from h() holds more than one
                // entry, and is hidden otherwise.
                if (h().size() > 1) {
                    holder.commentTipText.setVisibility(View.VISIBLE);
                } else {
                    holder.commentTipText.setVisibility(View.GONE);
                }

                // The labels and texts below depend on the activity's role. When the role is
                // empty, none of them are set here.
                if (!TextUtils.isEmpty(activity.role)) {
                    // For roles "3" and "4", the intro shows the course content and the notes come
                    // from playinfo. For other roles, the intro shows courseinfo and the notes
                    // show the course content.
                    if ("3".equals(activity.role) || "4".equals(activity.role)) {
                        holder.commentTipText.setText("玩粉留言");
                        holder.tipText.setText("邀约内容");
                        holder.knowText.setText("玩法须知");
                        holder.introText.setText(data.getCoursecontent());
                        // Each occurrence of the fixed digit marker in playinfo becomes a line
                        // break before the text is displayed.
                        String knowinfo = data.getPlayinfo().replaceAll("08141618", "\n");
                        holder.knowContentText.setText(knowinfo);
                    } else {
                        holder.tipText.setText("玩法描述");
                        holder.knowText.setText("玩法须知");
                        holder.commentTipText.setText("玩粉留言");
                        holder.introText.setText(data.getCourseinfo());
                        holder.knowContentText.setText(data.getCoursecontent());

                    }
                }

                holder.schoolText.setText(data.getSchoolname());
                // The players strip and its divider appear only when there is at least one skill
                // user; with none, both are hidden.
                if (skillusers != null && skillusers.size() > 0) {
                    // have skillusers
                    holder.playersLayout.setVisibility(View.VISIBLE);
                    holder.line2Image.setVisibility(View.VISIBLE);
                    int size = skillusers.size();
                    // Shows one avatar and name slot per skill user, up to four, and hides the
                    // rest. Each case sets every slot, so a reused header keeps nothing from an
                    // earlier binding. A list longer than four matches no case and leaves the
                    // slots as they were.
                    switch (size) {
                        case 1:
                            // have one skilluser
                            holder.player1Image.setVisibility(View.VISIBLE);
                            holder.player1Name.setVisibility(View.VISIBLE);
                            // Player nicknames are passed through ScreenUtil.ellipsize with a
                            // limit of 3.
                            holder.player1Name.setText(ScreenUtil.ellipsize(skillusers.get(0).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(0).getHeadpic(), holder.player1Image, avatarOptions);

                            holder.player2Image.setVisibility(View.GONE);
                            holder.player2Name.setVisibility(View.GONE);
                            holder.player3Image.setVisibility(View.GONE);
                            holder.player3Name.setVisibility(View.GONE);
                            holder.player4Image.setVisibility(View.GONE);
                            holder.player4Name.setVisibility(View.GONE);
                            holder.dotLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            // have two skillusers
                            holder.player1Image.setVisibility(View.VISIBLE);
                            holder.player1Name.setVisibility(View.VISIBLE);
                            holder.player1Name.setText(ScreenUtil.ellipsize(skillusers.get(0).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(0).getHeadpic(), holder.player1Image, avatarOptions);
                            // 第二个玩家
                            holder.player2Image.setVisibility(View.VISIBLE);
                            holder.player2Name.setVisibility(View.VISIBLE);
                            holder.player2Name.setText(ScreenUtil.ellipsize(skillusers.get(1).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(1).getHeadpic(), holder.player2Image, avatarOptions);
                            // 第三个玩家图片
                            holder.player3Image.setVisibility(View.GONE);
                            holder.player3Name.setVisibility(View.GONE);
                            // 第四个玩家图片
                            holder.player4Image.setVisibility(View.GONE);
                            holder.player4Name.setVisibility(View.GONE);
                            holder.dotLayout.setVisibility(View.GONE);

                            break;
                        case 3:
                            // have three skillusers
                            holder.player1Image.setVisibility(View.VISIBLE);
                            holder.player1Name.setVisibility(View.VISIBLE);
                            holder.player1Name.setText(ScreenUtil.ellipsize(skillusers.get(0).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(0).getHeadpic(), holder.player1Image, avatarOptions);
                            // 第二个玩家图片
                            holder.player2Image.setVisibility(View.VISIBLE);
                            holder.player2Name.setVisibility(View.VISIBLE);
                            holder.player2Name.setText(ScreenUtil.ellipsize(skillusers.get(1).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(1).getHeadpic(), holder.player2Image, avatarOptions);
                            // 第三个玩家图片
                            holder.player3Image.setVisibility(View.VISIBLE);
                            holder.player3Name.setVisibility(View.VISIBLE);
                            holder.player3Name.setText(ScreenUtil.ellipsize(skillusers.get(2).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(2).getHeadpic(), holder.player3Image, avatarOptions);
                            // 第四个玩家图片
                            holder.player4Image.setVisibility(View.GONE);
                            holder.player4Name.setVisibility(View.GONE);
                            holder.dotLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            // have four skillusers
                            holder.player1Image.setVisibility(View.VISIBLE);
                            holder.player1Name.setVisibility(View.VISIBLE);
                            holder.player1Name.setText(ScreenUtil.ellipsize(skillusers.get(0).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(0).getHeadpic(), holder.player1Image, avatarOptions);
                            // 第二个玩家图片
                            holder.player2Image.setVisibility(View.VISIBLE);
                            holder.player2Name.setVisibility(View.VISIBLE);
                            holder.player2Name.setText(ScreenUtil.ellipsize(skillusers.get(1).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(1).getHeadpic(), holder.player2Image, avatarOptions);
                            // 第三个玩家图片
                            holder.player3Image.setVisibility(View.VISIBLE);
                            holder.player3Name.setVisibility(View.VISIBLE);
                            holder.player3Name.setText(ScreenUtil.ellipsize(skillusers.get(2).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(2).getHeadpic(), holder.player3Image, avatarOptions);
                            // 第四个玩家图片
                            holder.player4Image.setVisibility(View.VISIBLE);
                            holder.player4Name.setVisibility(View.VISIBLE);
                            holder.player4Name.setText(ScreenUtil.ellipsize(skillusers.get(3).getNickname(), 3));
                            imageLoader.displayImage(skillusers.get(3).getHeadpic(), holder.player4Image, avatarOptions);
                            // The dot indicator appears only with exactly four players; cases 1 to
                            // 3 hide it.
                            holder.dotLayout.setVisibility(View.VISIBLE);
                            break;
                    }

                } else {
                    // none skillusers
                    holder.playersLayout.setVisibility(View.GONE);
                    holder.line2Image.setVisibility(View.GONE);
                }

                // The title's left margin depends on the tag. With no skillidname, the tag becomes
                // INVISIBLE (which still takes its layout space) and the title gets 20dp.
                // Otherwise the tag shows the name and the title sits 6dp away from it.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.titleText
                        .getLayoutParams();
                if (TextUtils.isEmpty(data.getSkillidname())) {
                    layoutParams.leftMargin = ScreenUtil.dip2px(context, 20);
                    holder.tagText.setVisibility(View.INVISIBLE);
                } else {
                    holder.tagText.setVisibility(View.VISIBLE);
                    holder.tagText.setText(data.getSkillidname());
                    layoutParams.leftMargin = ScreenUtil.dip2px(context, 6);
                }
                holder.titleText.setText(data.getSkillname());
                // Both creator name views show the same item nickname, passed to ellipsize with a
                // limit of 30.
                holder.username1Text.setText(ScreenUtil.ellipsize(data.getNickname(), 30));
                holder.username2Text.setText(ScreenUtil.ellipsize(data.getNickname(), 30));
                holder.collectionIcon.setTag(holder);
                // A new listener bound to this item, so the toggle callback updates the item
                // currently shown in this row.
                holder.collectionIcon.setOnClickListener(new FavoriteClickListener(this, data));
                holder.playerContentText.setText(data.getIntroduce());
                // Both creator avatars show the same head picture and open the same user's
                // profile, through HeaderUserClickListener and SecondUserClickListener.
                imageLoader.displayImage(data.getHeadpic(), holder.userImage1, avatarOptions);
                holder.userImage1.setOnClickListener(new HeaderUserClickListener(this, data));
                imageLoader.displayImage(data.getHeadpic(), holder.userImage2, avatarOptions);
                holder.userImage2.setOnClickListener(new SecondUserClickListener(this, data));
                // Forces the intro image to a square as wide as the screen, for example 1080 by
                // 1080 pixels on a screen 1080 pixels wide.
                params = (RelativeLayout.LayoutParams) holder.introImage.getLayoutParams();
                params.width = screenWidth;
                params.height = screenWidth;

                // Photos are handled only when the item has at least one picture URL; with none,
                // the intro image and the container are left untouched.
                if (data.getPics() != null && data.getPics().getPicurl() != null && data.getPics().getPicurl().size() > 0) {
                    final List<String> urls = data.getPics().getPicurl();
                    if (!picsHidden) {
                        // Clearing first stops photos from piling up each time the header is
                        // rebound. It is skipped once picsHidden is set, leaving the existing
                        // photos in place.
                        holder.photoContainer.removeAllViews();
                    }
                    for (int i = 0; i < urls.size(); i++) {
                        if (!picsHidden) {
                            // The first URL fills the intro image, and each later URL gets a new
                            // center-cropped ImageView added to the container; three URLs give the
                            // intro image plus two stacked photos.
                            if (i == 0) {
                                // 第一张图片
                                imageLoader.displayImage(urls.get(0), holder.introImage, defaultIconOptions);

                            } else {
                                ImageView imageView = new ImageView(context);
                                imageView.setLayoutParams(photoParams);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                imageLoader.displayImage(urls.get(i), imageView, defaultIconOptions);
                                holder.photoContainer.addView(imageView);
                            }
                        }
                    }
                }
            } else if ("2".equals(type)) {
                // comment content
                holder.timeText.setText(ScreenUtil.formatTime(NumberUtils.toLong(data.getDt(), 0L)));
                imageLoader.displayImage(data.getHeadpic(), holder.commentUserImage, avatarOptions);
                holder.commentUserImage.setOnClickListener(new CommentUserClickListener(this, data));
                holder.usernameText.setText(data.getNickname());
                holder.commentText.setText(data.getContent());
                // For roles "3" and "4", the five rating stars are hidden, though their icons are
                // still assigned below.
                if ("3".equals(activity.role) || "4".equals(activity.role)) {
                    holder.star1Image.setVisibility(View.GONE);
                    holder.star2Image.setVisibility(View.GONE);
                    holder.star3Image.setVisibility(View.GONE);
                    holder.star4Image.setVisibility(View.GONE);
                    holder.star5Image.setVisibility(View.GONE);
                }
                // The score lights the first N stars with otherpersonstart_icon and gives the rest
                // otherpersongstart_icon, with 0 as the parse fallback; for example "3" lights
                // stars one to three. A score outside 0 to 5 matches no case and leaves the stars
                // as they were.
                switch (NumberUtils.toInt(data.getEval_num(), 0)) {
                    case 0:
                        holder.star1Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star2Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star3Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star4Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star5Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        break;
                    case 1:
                        holder.star1Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star2Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star3Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star4Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star5Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        break;
                    case 2:
                        holder.star1Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star2Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star3Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star4Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star5Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        break;
                    case 3:
                        holder.star1Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star2Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star3Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star4Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        holder.star5Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        break;
                    case 4:
                        holder.star1Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star2Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star3Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star4Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star5Image.setBackgroundResource(R.drawable.otherpersongstart_icon);
                        break;
                    case 5:
                        holder.star1Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star2Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star3Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star4Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        holder.star5Image.setBackgroundResource(R.drawable.otherpersonstart_icon);
                        break;
                }
            }
        }
        return contentView;
    }

    /**
     * Sets picsHidden and asks the list to rebind. FavoriteToggleCallback calls it after the
     * favorite state changes, so the header refreshes its icon and label while the photo views
     * stay as they were built.
     */
    final void hidePictures(){
        picsHidden = true;
        notifyDataSetChanged();
    }
}
