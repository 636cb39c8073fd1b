/*
 * Binds the other-person page's ListView rows from OtherPersonBean.Data items. Each item's type
 * string picks one of six rows: a square photo pager, a tab bar with an introduction, a pair of
 * half-width cover images, a course entry, a user profile card, or an empty placeholder.
 * getItemViewType and getView share that type mapping, and row recycling depends on it. Sizes are
 * computed once from the screen width in the constructor. Images go through the shared Universal
 * Image Loader instance, and several rows read state from the hosting OtherPersonActivity.
 */
package com.apps.zaiwan.otherpersoncenter.listener;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.view.RippleView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.findskill.adapter.SimpleGuideAdapter;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;
import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.utils.NumberUtils;
import com.jaltevo.apps.comm.utils.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * ListView adapter
 */
public class OtherPersonAdapter extends com.handmark.pulltorefresh.library.internal.g {

    /**
     * Used to inflate rows, create ImageViews and read the stored USER_ID.
     */
    Context context;
    /**
     * In the type-2 row, 0 underlines the first tab and hides playerLayout; any other value
     * underlines the second tab and shows it.
     */
    int tabIndex = 0;
    /**
     * Read for isSelf in the tab row and userId in the profile row.
     */
    OtherPersonActivity personActivity;

    /**
     * Placeholder options for pager photos and course icons.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions defaultOptions;
    /**
     * Eight placeholder variants for the type-3 cover pair; getView picks two of them by row
     * position.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionOne;
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionTwo;
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionThree;
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionFour;
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionFive;
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionSix;
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionSeven;
    private com.nostra13.universalimageloader.core.DisplayImageOptions optionEight;
    /**
     * These are scratch fields. The position % 4 switch in getView sets them, and they are used
     * right after it for the same row.
     */
    private com.nostra13.universalimageloader.core.DisplayImageOptions leftOptions;
    private com.nostra13.universalimageloader.core.DisplayImageOptions rightOptions;
    /**
     * One listener serves every cover image; its record of faded images is static.
     */
    private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageListener = new ImageFadeListener();
    private com.nostra13.universalimageloader.core.ImageLoader imageLoader;

    /**
     * The screen width is read once. The pager becomes a screenWidth square and each cover a
     * halfWidth square, and integer division makes a 1081-pixel screen give 540.
     */
    private int screenWidth;
    private int halfWidth;
    private RelativeLayout.LayoutParams fullLayoutParams;
    private LinearLayout.LayoutParams halfLayoutParams;

    /**
     * The context must be an OtherPersonActivity, because it is cast to that type without a check
     * and also cast to Activity to measure the screen.
     */
    public OtherPersonAdapter(Context context) {
        super(context);
        this.context = context;
        if (this.context instanceof OtherPersonActivity) {
            personActivity = (OtherPersonActivity) this.context;
        }
        imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        defaultOptions = ImageOptions
                .createDisplayOptions(R.drawable.default_icon);
        optionOne = ImageOptions.createDisplayOptions(R.drawable.one);
        optionTwo = ImageOptions.createDisplayOptions(R.drawable.two);
        optionThree = ImageOptions.createDisplayOptions(R.drawable.three);
        optionFour = ImageOptions.createDisplayOptions(R.drawable.four);
        optionFive = ImageOptions.createDisplayOptions(R.drawable.five);
        optionSix = ImageOptions.createDisplayOptions(R.drawable.six);
        optionSeven = ImageOptions.createDisplayOptions(R.drawable.seven);
        optionEight = ImageOptions.createDisplayOptions(R.drawable.eight);
        personActivity = (OtherPersonActivity) this.context;
        screenWidth = ScreenUtil.getScreenWidth((Activity) this.context);
        halfWidth = screenWidth / 2;
        // Shared by every pager ImageView: it fills the parent's width and is screenWidth tall.
        fullLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth);
        halfLayoutParams = new LinearLayout.LayoutParams(halfWidth,
                halfWidth);
    }

    public int getTabIndex() {
        return tabIndex;
    }

    /**
     * Only stores the index. The tab row shows the new value when getView binds that row again.
     */
    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /**
     * Types "1" to "5" map to the same number. Any other value, including null, maps to 6, the
     * placeholder row; for example, type "7" gives 6.
     */
    @Override
    public int getItemViewType(int position) {
        OtherPersonBean.Data data = (OtherPersonBean.Data) getItem(position);
        return "1".equals(data.getType()) ? 1 : "2".equals(data.getType()) ? 2 : "3".equals(data.getType()) ? 3
                : "4".equals(data.getType()) ? 4 : "5".equals(data.getType()) ? 5 : 6;
    }

    @Override
    public int getViewTypeCount() {
        // Covers the values 1 to 6 that getItemViewType can return, so adding a row type means
        // changing both.
        return 7;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when there is no view to recycle. ListView hands back only views
        // of the same getItemViewType, so a recycled view's tag holds the matching ViewHolder.
        if(contentView == null) {
            holder = new ViewHolder();
            switch (getItemViewType(position)) {
                case 1:
                    // Rows are inflated without a parent, so the root layout parameters in the XML
                    // are not applied.
                    contentView = LayoutInflater.from(context).inflate(
                            R.layout.otherpersonheader_layout, null);
                    holder.coursePager = (ViewPager) contentView
                            .findViewById(R.id.vp_courseintro);
                    holder.photoTipView = (TextView) contentView
                            .findViewById(R.id.tv_phototip);
                    break;
                case 2:
                    contentView = LayoutInflater.from(context).inflate(
                            R.layout.otherpersontab_layout, null);
                    holder.zaiwanTab = (TextView) contentView
                            .findViewById(R.id.tv_zaiwan);
                    holder.introduceTab = (TextView) contentView
                            .findViewById(R.id.tv_introduce);
                    holder.playerLayout = (LinearLayout) contentView
                            .findViewById(R.id.ll_player);
                    holder.tabLine1 = (ImageView) contentView
                            .findViewById(R.id.iv_tabline1);
                    holder.tabLine2 = (ImageView) contentView
                            .findViewById(R.id.iv_tabline2);
                    holder.playerContentView = (TextView) contentView
                            .findViewById(R.id.tv_playercontent);
                    holder.editIcon = (ImageView) contentView
                            .findViewById(R.id.iv_edit);
                    break;
                case 3:
                    contentView = LayoutInflater.from(context)
                            .inflate(R.layout.otherpersonzw_item_layout, null);
                    holder.frame1 = (ImageView) contentView
                            .findViewById(R.id.img_kuang1);
                    holder.frame2 = (ImageView) contentView
                            .findViewById(R.id.img_kuang2);
                    holder.tab1Layout = (LinearLayout) contentView
                            .findViewById(R.id.ll_tab1);
                    holder.firstImage = (ImageView) contentView
                            .findViewById(R.id.iv_first);
                    holder.secondImage = (ImageView) contentView
                            .findViewById(R.id.iv_second);
                    break;
                case 4:
                    contentView = LayoutInflater.from(context).inflate(
                            R.layout.otherpersonteaching_item_layout, null);
                    holder.tab2Layout = (RelativeLayout) contentView
                            .findViewById(R.id.rl_tab2);
                    holder.courseIcon = (ImageView) contentView
                            .findViewById(R.id.iv_course);
                    holder.courseNameView = (TextView) contentView.findViewById(R.id.tv_coursename);
                    break;
                case 5:
                    contentView = LayoutInflater.from(context).inflate(
                            R.layout.otherpersonuser_layout, null);
                    holder.nameView = (TextView) contentView
                            .findViewById(R.id.iv_username);
                    holder.sexIcon = (ImageView) contentView
                            .findViewById(R.id.iv_sex);
                    holder.schoolView = (TextView) contentView
                            .findViewById(R.id.tv_shcool);
                    holder.star1 = (ImageView) contentView
                            .findViewById(R.id.iv_start1);
                    holder.star2 = (ImageView) contentView
                            .findViewById(R.id.iv_start2);
                    holder.star3 = (ImageView) contentView
                            .findViewById(R.id.iv_start3);
                    holder.star4 = (ImageView) contentView
                            .findViewById(R.id.iv_start4);
                    holder.star5 = (ImageView) contentView
                            .findViewById(R.id.iv_start5);
                    holder.focusView = (TextView) contentView.findViewById(R.id.tv_focus);
                    holder.distanceView = (TextView) contentView.findViewById(R.id.tv_distance);
                    holder.appointmentView = (TextView) contentView.findViewById(R.id.tv_appointment);
                    holder.chatButton = (RippleView) contentView.findViewById(R.id.rv_chat);
                    holder.myFocusView = (TextView) contentView.findViewById(R.id.tv_myfocus);
                    holder.vipIcon = (ImageView) contentView.findViewById(R.id.iv_vip);
                    holder.wanbeiView = (TextView) contentView.findViewById(R.id.tv_wanbei);
                    break;
                // Type 6 gets a bare View and an empty holder. The binding below matches only "1"
                // to "5", so nothing touches the holder's null fields.
                default:
                    contentView = new View(context);
                    break;
            }
            // Storing the holder on the view lets later recycles skip findViewById.
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }

        final OtherPersonBean.Data data = (OtherPersonBean.Data) getItem(position);
        String type = data.getType();
        if ("1".equals(type)) {
            // The pager's own layout params are resized in place to a screenWidth square on every
            // bind.
            RelativeLayout.LayoutParams pagerParams = (RelativeLayout.LayoutParams) holder.coursePager
                    .getLayoutParams();
            pagerParams.width = screenWidth;
            pagerParams.height = screenWidth;
            final List<View> list = new ArrayList<View>();
            // The counter and page are reset because a recycled row may still show an earlier
            // page. The total comes from the item's count, not from the photo list size.
            holder.photoTipView.setText("1/" + data.getCount());
            holder.coursePager.setCurrentItem(0);
            if (data.getPhotoBeanList() != null
                    && data.getPhotoBeanList().size() > 0) {
                // One ImageView is built per photo, tagged with its index and sharing
                // fullLayoutParams. With a null or empty list, no new adapter is set and the pager
                // keeps the one it had.
                for (int i = 0; i < data.getPhotoBeanList().size(); i++) {
                    ImageView imageView = new ImageView(context);
                    imageView.setTag(i);
                    imageView.setLayoutParams(fullLayoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // Only the first photo is fetched with loadImage and handed to
                    // BitmapLoadListener with its view and index; the rest are displayed straight
                    // into their views.
                    if (i == 0) {
                        imageLoader.loadImage(
                                ScreenUtil.getImageUrl(data.getPhotoBeanList()
                                        .get(i).getPic_path()),
                                defaultOptions, new BitmapLoadListener(this, imageView, i));
                    } else {
                        imageLoader.displayImage(
                                ScreenUtil.getImageUrl(data.getPhotoBeanList()
                                        .get(i).getPic_path()), imageView, defaultOptions);
                    }
                    imageView.setOnClickListener(new PhotoClickListener(this, data, imageView));
                    list.add(imageView);
                }
                // A new SimpleGuideAdapter and page listener replace the previous ones on every
                // bind of this row.
                SimpleGuideAdapter adapter = new SimpleGuideAdapter(list);
                holder.coursePager.setAdapter(adapter);
                holder.coursePager
                        .setOnPageChangeListener(new PhotoPageChangeListener(this, holder, data));
            }
        } else if ("2".equals(type)) {
            // The introduction text is bound even when tab 0 hides playerLayout.
            holder.playerContentView.setText(data.getIntroduce());
            // Visibility follows the activity's isSelf flag, but the click listener is attached
            // either way.
            if (personActivity.isSelf) {
                holder.editIcon.setVisibility(View.VISIBLE);
            } else {
                holder.editIcon.setVisibility(View.GONE);
            }
            holder.editIcon.setOnClickListener(new CompileIntroduceClickListener(this));
            // The selected tab's underline gets the btncolor background, and resource 0 clears the
            // other underline.
            if (tabIndex == 0) {
                holder.tabLine1.setBackgroundResource(R.color.btncolor);
                holder.tabLine2.setBackgroundResource(0);
                holder.playerLayout.setVisibility(View.GONE);
            } else {
                holder.tabLine2.setBackgroundResource(R.color.btncolor);
                holder.tabLine1.setBackgroundResource(0);
                holder.playerLayout.setVisibility(View.VISIBLE);
            }
            holder.zaiwanTab.setOnClickListener(new FirstTabClickListener(this, holder));
            holder.introduceTab.setOnClickListener(new SecondTabClickListener(this, holder));
        } else if ("3".equals(type)) {
            // Both covers and both frames become halfWidth squares so the pair sits side by side
            // across the screen.
            RelativeLayout.LayoutParams first = (RelativeLayout.LayoutParams) holder.firstImage
                    .getLayoutParams();
            first.width = halfWidth;
            first.height = halfWidth;
            RelativeLayout.LayoutParams second = (RelativeLayout.LayoutParams) holder.secondImage
                    .getLayoutParams();
            second.width = halfWidth;
            second.height = halfWidth;
            RelativeLayout.LayoutParams firstFrame = (RelativeLayout.LayoutParams) holder.frame1
                    .getLayoutParams();
            firstFrame.width = halfWidth;
            firstFrame.height = halfWidth;
            RelativeLayout.LayoutParams secondFrame = (RelativeLayout.LayoutParams) holder.frame2
                    .getLayoutParams();
            secondFrame.width = halfWidth;
            secondFrame.height = halfWidth;
            List<PhotosBean> photoList = data.getPhotoBeanList();
            holder.firstImage.setOnClickListener(new PrevPageClickListener(this, position));
            holder.secondImage.setOnClickListener(new NextPageClickListener(this, position));
            // Placeholder pairs rotate with the position. For example, position 6 gives 6 % 4 = 2,
            // so optionFive goes left and optionSix right. Positions are not negative, so the
            // default branch is not reached.
            switch (position % 4) {
                case 0:
                    leftOptions = optionOne;
                    rightOptions = optionTwo;
                    break;
                case 1:
                    leftOptions = optionThree;
                    rightOptions = optionFour;
                    break;
                case 2:
                    leftOptions = optionFive;
                    rightOptions = optionSix;
                    break;
                case 3:
                    leftOptions = optionSeven;
                    rightOptions = optionEight;
                    break;
                default:
                    break;
            }
            if (photoList != null && photoList.size() > 0) {
                if (photoList != null && photoList.size() > 0) {
                    // Two photos fill both slots, and one photo makes the second slot INVISIBLE so
                    // it keeps its space. Any other size, or a null or empty list, changes neither
                    // images nor visibility, so a recycled row keeps its previous covers.
                    if (photoList.size() == 2) {
                        holder.firstImage.setVisibility(View.VISIBLE);
                        holder.secondImage.setVisibility(View.VISIBLE);

                        imageLoader.displayImage(photoList.get(0)
                                .getCoverpic(), holder.firstImage, leftOptions, imageListener);
                        imageLoader.displayImage(photoList.get(1)
                                .getCoverpic(), holder.secondImage, rightOptions, imageListener);
                    } else if (photoList.size() == 1) {
                        holder.firstImage.setVisibility(View.VISIBLE);
                        holder.secondImage.setVisibility(View.INVISIBLE);
                        imageLoader.displayImage(photoList.get(0)
                                .getCoverpic(), holder.firstImage, leftOptions, imageListener);
                    }
                }
            }
        } else if ("4".equals(type)) {
            // The whole row is the click target, and the listener receives this item's data.
            contentView.setOnClickListener(new CourseDetailClickListener(this, data));
            imageLoader.displayImage(data.getCoverpic(),
                    holder.courseIcon, defaultOptions);
            holder.courseNameView.setText(data.getSkillname());
        } else if ("5".equals(type)) {
            // The nickname goes through ScreenUtil.truncate with a limit of 10.
            holder.nameView.setText(ScreenUtil.truncate(data.getNickname(), 10));
            holder.schoolView.setText(data.getSchoolname());
            // Only the exact string "0" hides the VIP icon; null or any other value shows it.
            if ("0".equals(data.getDav())) {
                holder.vipIcon.setVisibility(View.GONE);
            } else {
                holder.vipIcon.setVisibility(View.VISIBLE);
            }
            holder.wanbeiView.setText(data.getBalance() + "玩贝");
            // Only "1" selects the boy icon; any other value, null included, gets the girl icon.
            if ("1".equals(data.getSex())) {
                holder.sexIcon.setBackgroundResource(R.drawable.otherpersonboy_icon);
            } else {
                holder.sexIcon.setBackgroundResource(R.drawable.otherpersongirl_icon);
            }
            holder.focusView.setText(data.getConcern_num());
            holder.myFocusView.setText(data.getConcernother_num());
            holder.focusView.setOnClickListener(new FansClickListener(this));
            holder.myFocusView.setOnClickListener(new FansEntryClickListener(this));
            // 评分换算为半星数量，四舍五入
            BigDecimal big = new BigDecimal(
                    NumberUtils.parseFloat(data.getEval_num(), 0.0F) * 2.0F);
            // An unparseable score counts as 0. For example, "3.7" becomes 7.4 half-stars, which
            // rounds to 7: three full stars, one half and one empty. "4.75" gives 9.5, which
            // rounds up to 10: five full stars.
            int evaNum = big.setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
            // Each case sets all five icons, so a recycled row shows no leftover stars. A count
            // outside 0 to 10, such as 11 from a score of 5.3, matches no case and leaves the
            // previous icons.
            switch (evaNum) {
                case 0:
                    holder.star1.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 1:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonhalfstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 2:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 3:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonhalfstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 4:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 5:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersonhalfstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 6:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 7:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersonhalfstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 8:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersongstart_icon);
                    break;
                case 9:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersonhalfstart_icon);
                    break;
                case 10:
                    holder.star1.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star2.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star3.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star4.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    holder.star5.setBackgroundResource(R.drawable.otherpersonstart_icon);
                    break;
                default:
                    break;
            }
            holder.appointmentView.setText(data.getUsers_num());
            // The own page is detected here by comparing the stored USER_ID with the activity's
            // userId, not through isSelf. An empty stored id always counts as another user's page.
            if (!TextUtils.isEmpty(PrefsHelper.getString(context, PrefKeys.USER_ID))
                    && PrefsHelper.getString(context, PrefKeys.USER_ID).equals(personActivity.userId)) {
                // On the own page the chat button is hidden and the distance is fixed at "0m".
                holder.chatButton.setVisibility(View.GONE);
                holder.distanceView.setVisibility(View.VISIBLE);
                holder.distanceView.setText("0m");
            } else {
                holder.chatButton.setVisibility(View.VISIBLE);
                holder.distanceView.setVisibility(View.VISIBLE);
                // "-1" hides the distance. Below 1000 the raw string gets "m", and from 1000 up
                // the parsed value is divided by 1000, so "350" shows "350m" and "2500" shows
                // "2.5km". Unparseable text parses to 0 and is shown as itself plus "m".
                if ("-1".equals(data.getDistance())) {
                    holder.distanceView.setVisibility(View.GONE);
                } else {
                    holder.distanceView.setVisibility(View.VISIBLE);
                    if (NumberUtils.parseFloat(data.getDistance(), 0.0F) < 1000.0F) {
                        holder.distanceView.setText(data.getDistance() + "m");
                    } else {
                        holder.distanceView.setText(NumberUtils.parseFloat(data.getDistance(), 0.0F) / 1000.0F + "km");
                    }
                }
                // The listener is attached only on other users' pages. On the own page the hidden
                // button keeps whatever listener a recycled row left on it.
                holder.chatButton.setOnRippleCompleteListener(new ChatClickListener(this, data));
            }
        }
        return contentView;
    }

    /**
     * Caches the child views of one row layout. Only the fields for that row's type are filled;
     * the rest stay null.
     */
    public static class ViewHolder {
        ViewPager coursePager;
        TextView photoTipView;
        TextView zaiwanTab;
        TextView introduceTab;
        LinearLayout playerLayout;
        ImageView editIcon;
        TextView playerContentView;
        ImageView frame1;
        ImageView frame2;
        ImageView firstImage;
        ImageView secondImage;
        ImageView tabLine1;
        ImageView tabLine2;
        LinearLayout tab1Layout;
        RelativeLayout tab2Layout;
        ImageView courseIcon;
        TextView courseNameView;
        TextView nameView;
        ImageView vipIcon;
        ImageView sexIcon;
        TextView schoolView;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        TextView focusView;
        TextView distanceView;
        TextView appointmentView;
        TextView myFocusView;
        TextView wanbeiView;
        RippleView chatButton;
    }

    /**
     * Fades an image in over 800 ms the first time its URI finishes loading through any instance
     * of this listener. Later loads of the same URI appear without animation.
     */
    private static class ImageFadeListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

        /**
         * Static and synchronized, so all adapters share one record of faded URIs. Entries are
         * only added, never removed.
         */
        static final List shownUris = Collections.synchronizedList(new LinkedList());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            // A null bitmap skips both the fade and the record, so a later successful load of that
            // URI still fades in.
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                // 每张图片只在首次显示时做淡入动画
                if (!shownUris.contains(imageUri)) {
                    com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 800);
                    shownUris.add(imageUri);
                }
            }
        }
    }
}
