/*
 * Binds IndexBean.Data skill entries to index_list_item_layout rows, reusing rows through a
 * SkillViewHolder kept in the view tag. getView uses isrole to choose the nickname icon, the
 * visible buttons and the row click. It also fills a square ViewPager of photos: the first page
 * loads at once, and later pages load through PagerChangeListener and ImageHandler. It installs
 * the per-row listener classes of this package, which reach back into the adapter's
 * package-private context, itemListener and image loader. All photo loads share one
 * FadeInDisplayListener, so each URI fades in only the first time it is shown.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apps.common.ui.view.CircularImageView;
import com.apps.common.ui.view.RippleView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.findskill.adapter.SimpleGuideAdapter;
import com.apps.zaiwan.findskill.model.IndexBean;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.helper.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.ui.widget.BaseTextView;
import com.zw.apps.zaiwan.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SkillListAdapter extends g {
	/**
	 * Package-private so the listener classes can launch screens from it. The constructor and
	 * several listeners cast it to Activity or MySkillListActivity.
	 */
	Context context;
	private com.nostra13.universalimageloader.core.ImageLoader imageLoader;
	private com.nostra13.universalimageloader.core.DisplayImageOptions defaultIconOptions;
	private com.nostra13.universalimageloader.core.DisplayImageOptions defaultAvatarOptions;
	/**
	 * Screen width in pixels, read once in the constructor. It is used as both the width and the
	 * height of the photo pager, which makes the pager square.
	 */
	private int screenWidth;
	private com.nostra13.universalimageloader.core.DisplayImageOptions avatarOptions;
	private AbsListView.LayoutParams itemLayoutParams;
	/**
	 * Shared by every photo page ImageView: full width, and a height equal to the screen width.
	 */
	private android.widget.RelativeLayout.LayoutParams imageLayoutParams;
	private int pageSize;
	private String title;
	
	/**
	 * One listener instance serves every load, so its fade-in bookkeeping covers all rows.
	 */
	private com.nostra13.universalimageloader.core.listener.ImageLoadingListener imageLoadListener = new FadeInDisplayListener();
	
	/**
	 * Called by ZanClickListener without a null check, so it must be set before any zan icon is
	 * tapped.
	 */
	OnItemActionListener itemListener;
	
	/**
	 * Resolves the numeric src of the role icons appended to the username.
	 */
	private Html.ImageGetter imageGetter = new SkillImageGetter(this);

	public SkillListAdapter(Context context) {
		super(context);
		this.context = context;
		this.imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		this.defaultIconOptions = ImageOptions.createDisplayOptions(R.drawable.default_icon);
		this.defaultAvatarOptions = ImageOptions.createDisplayOptions(R.drawable.default_avatar);
		// Requires an Activity context; a plain Context fails this cast at construction.
		this.screenWidth = ScreenUtil.getScreenWidth((Activity)this.context);
		this.avatarOptions = ImageOptions.createDisplayOptions(R.drawable.default_avatar);
		itemLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil.dip2px(context, 44));
		imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenWidth);
	}
	
	/**
	 * Must be called before rows can handle zan icon taps.
	 */
	public void setItemActionListener(OnItemActionListener itemListener){
		this.itemListener = itemListener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SkillViewHolder holder;
		// New rows inflate the layout and cache every child in a holder. Recycled rows reuse that
		// holder, so state below is reset on each bind.
		if (convertView == null) {
			holder = new SkillViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.index_list_item_layout, null);
			
			holder.followerLayout = (RelativeLayout)convertView.findViewById(R.id.rl_follower);
			holder.playTooButton = (RippleView)convertView.findViewById(R.id.rv_playtoo);
			
			holder.username = (BaseTextView)convertView.findViewById(R.id.tv_username);
			holder.skillIntro = (BaseTextView)convertView.findViewById(R.id.tv_skillintro);
			holder.userImage = (com.apps.common.ui.view.CircularImageView)convertView.findViewById(R.id.circular_userimg);
			holder.coursePager = (ViewPager)convertView.findViewById(R.id.vp_courseintro);
			holder.school = (TextView)convertView.findViewById(R.id.tv_shcool);
			holder.followerImage = (com.apps.common.ui.view.CircularImageView)convertView.findViewById(R.id.ciriv_follower);
			holder.photoTip = (TextView)convertView.findViewById(R.id.tv_phototip);
			holder.followerName = (TextView)convertView.findViewById(R.id.tv_followername);
			holder.followerStatus = (ImageView)convertView.findViewById(R.id.tv_follwerstatus);
			holder.followerContent = (TextView)convertView.findViewById(R.id.tv_followercontent);
			holder.likeIcon = (ImageView)convertView.findViewById(R.id.iv_zan);
			holder.likeCount = (TextView)convertView.findViewById(R.id.tv_zancount);
			holder.chatIcon = (ImageView)convertView.findViewById(R.id.iv_chat);
			holder.playType = (TextView)convertView.findViewById(R.id.tv_playtype);
			holder.chatText = (TextView)convertView.findViewById(R.id.tv_chat);
			holder.playButton = (RippleView)convertView.findViewById(R.id.rv_play);
			holder.zanIcon = (ImageView)convertView.findViewById(R.id.iv_zan);
			holder.zanCount = (TextView)convertView.findViewById(R.id.tv_zancount);
			holder.chatLayout = (RelativeLayout)convertView.findViewById(R.id.rl_chat);
			holder.bottomLayout = (RelativeLayout)convertView.findViewById(R.id.rl_bottom);
			holder.deletePlayLayout = (LinearLayout)convertView.findViewById(R.id.ll_del_play);
			holder.vipIcon = (ImageView)convertView.findViewById(R.id.iv_vip);
			
			convertView.setTag(holder);
		} else {
			holder = (SkillViewHolder) convertView.getTag();
		}
		IndexBean.Data data = (IndexBean.Data) getItem(position);
		
		// Each bind installs fresh listeners that capture this position's data, so a recycled row
		// never acts on its previous item.
		holder.deletePlayLayout.setVisibility(View.VISIBLE);
		holder.deletePlayLayout.setOnClickListener(new DeleteSkillClickListener(this, data));
		
		// The vip icon depends only on the stored DAV preference, not on the row's data, so it is
		// the same on every row.
		if ("1".equals(PrefsHelper.getString(context, PrefKeys.DAV))) {
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}
		
		data.getType();
		// Defaults for every row: the bottom bar and playToo are hidden and the row click does
		// nothing. The isrole branches below override these as needed.
		holder.bottomLayout.setVisibility(View.GONE);
		holder.playTooButton.setVisibility(View.GONE);
		convertView.setOnClickListener(new EmptyClickListener(this));
		
		// For isrole "1", the follower area is hidden and the play button shows only when the
		// row's userid differs from the stored USER_ID. getUserid() is dereferenced, so it must be
		// non-null here.
		if ("1".equals(data.getIsrole())) {
			holder.username.setText("");
			// The nickname is followed by three spaces, then an inline img whose src
			// SkillImageGetter resolves. The isrole branches differ only in which src they use.
			holder.username.append(ScreenUtil.formatNickname(data.getNickname()) + "   ");
			holder.username.append(Html.fromHtml("<img src=\"2130838230\">", imageGetter, null));
			holder.followerLayout.setVisibility(View.GONE);
			if(data.getUserid().equals(PrefsHelper.getString(context, PrefKeys.USER_ID))) {
				holder.playButton.setVisibility(View.GONE);
			}else{
				holder.playButton.setVisibility(View.VISIBLE);
			}
		}else if("2".equals(data.getIsrole()) || "4".equals(data.getIsrole())) {
			holder.username.setText("");
			holder.username.append(ScreenUtil.formatNickname(data.getNickname()) + "   ");
			holder.username.append(Html.fromHtml("<img src=\"2130838134\">", imageGetter, null));

			convertView.setOnClickListener(new CourseDetailClickListener(this, data));
			
			// With relation data, the follower area shows and playToo appears unless the
			// relation's userid is the current user. getSkills_relation_data() must be non-null
			// when this flag is true.
			if (data.is_skills_relation_data()) {
				holder.playType.setVisibility(View.GONE);
				holder.followerLayout.setVisibility(View.VISIBLE);
				
				if(data.getSkills_relation_data().getUserid().equals(PrefsHelper.getString(context, PrefKeys.USER_ID))) {
					holder.playTooButton.setVisibility(View.GONE);
				}else{
					holder.playTooButton.setVisibility(View.VISIBLE);
				}
			} else {
				holder.followerLayout.setVisibility(View.GONE);
				convertView.setOnClickListener(new EmptyClickListener(this));
			}
			// The row's own play button is always hidden in this branch.
			holder.playButton.setVisibility(View.GONE);
			
			// Relation views are filled whenever the relation object is non-null, separately from
			// the is_skills_relation_data() flag checked above.
			if(data.getSkills_relation_data() != null) {
				holder.playTooButton.setOnRippleCompleteListener(new CourseDetailRippleListener(this, data));
				// Relation isrole "1" and "3" each select a status drawable for the follower.
				if("1".equals(data.getSkills_relation_data().getIsrole())){
					holder.followerStatus.setBackgroundResource(R.drawable.teaching);
				}else if("3".equals(data.getSkills_relation_data().getIsrole())){
					holder.followerStatus.setBackgroundResource(R.drawable.yueing_icon);
				}
				holder.followerContent.setText(data.getSkills_relation_data().getContent());
				holder.followerName.setText(ScreenUtil.formatNickname(data.getSkills_relation_data().getNickname()));
				// The follower avatar uses avatarOptions and the shared fade-in listener.
				imageLoader.displayImage(data.getSkills_relation_data().getHeadpic(), holder.followerImage, avatarOptions, imageLoadListener);
				holder.followerImage.setOnClickListener(new RelationProfileClickListener(this, data));
			}
		} else if("3".equals(data.getIsrole())){
			holder.username.setText("");
			holder.username.append(ScreenUtil.formatNickname(data.getNickname()) + "   ");
			holder.username.append(Html.fromHtml("<img src=\"2130838320\">", imageGetter, null));
			holder.followerLayout.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
		}
		
		// The zan icon reflects data.islike(). The holder is stored in the icon's tag so
		// ZanClickListener can hand it to itemListener.
		if (data.islike()) {
			holder.zanIcon.setBackgroundResource(R.drawable.zaned_icon);
		}else{
			holder.zanIcon.setBackgroundResource(R.drawable.zan_icon);
		}
		holder.zanIcon.setTag(holder);
		holder.zanIcon.setOnClickListener(new ZanClickListener(this, data));
		
		holder.zanCount.setText(data.getLike_num());
		holder.school.setText(data.getSchoolname());
		
		holder.skillIntro.setText(data.getContent());
		
		int currentItem = 0;
		// imgSize is the reported picture count, so with 3 pictures the tip starts at 1/3. The
		// same value becomes PagerChangeListener's page count.
		int imgSize = data.getPics().getCount();
		holder.photoTip.setText((currentItem + 1) + "/" + imgSize);
		
		// The play button opens course detail from the rsid alone, through CourseRippleListener.
		holder.playButton.setOnRippleCompleteListener(new CourseRippleListener(this, data));
		
		List<View> children = new ArrayList<View>();
		// The pager's existing layout params are changed in place to a screenWidth by screenWidth
		// square rather than replaced.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.coursePager.getLayoutParams();
		layoutParams.width = screenWidth;
		layoutParams.height = screenWidth;
		
		// One ImageView per picture, tagged with its Integer index. PagerChangeListener finds
		// pages by that tag, and PhotoPreviewClickListener reads it as the start index.
		for (int i = 0; i < data.getPics().getCount(); i++) {
			ImageView image = new ImageView(context);
			image.setTag(i);
			image.setLayoutParams(imageLayoutParams);
			image.setOnClickListener(new PhotoPreviewClickListener(this, data));
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// only the first page is loaded up front; the rest load on page selection
			if(i == 0) {
				// Page 0 loads the raw URL with defaultIconOptions. Later pages go through
				// ScreenUtil.formatImageUrl in ImageHandler, without display options.
				imageLoader.displayImage(data.getPics().getPicurl().get(i), image, defaultIconOptions, imageLoadListener);
			}
			children.add(image);
		}
		
		// A new pager adapter per bind replaces the recycled row's pages. currentItem 0 matches
		// the 1/N tip set above.
		SimpleGuideAdapter adapter = new SimpleGuideAdapter(children);
		holder.coursePager.setAdapter(adapter);
		holder.coursePager.setCurrentItem(currentItem);
		// holder serves both for finding page views and for updating the tip, and imgSize is the
		// page count shown in it.
		holder.coursePager.setOnPageChangeListener(new PagerChangeListener(this, holder, data, holder, imgSize));
		
		// The row owner's avatar loads without the fade-in listener.
		imageLoader.displayImage(data.getHeadpic(), holder.userImage, defaultAvatarOptions);
		holder.userImage.setOnClickListener(new UserProfileClickListener(this, data));
		return convertView;
	}
	
	/**
	 * The class is static and holds only a WeakReference, so queued messages do not keep the
	 * adapter reachable. Messages that arrive after the adapter has been collected are ignored.
	 */
	static class ImageHandler extends Handler {
		 private final WeakReference<SkillListAdapter> adapterRef;

		 /**
		  * The no-argument Handler constructor binds to the creating thread's Looper.
		  * PagerChangeListener creates one per message from the pager callback.
		  */
		 public ImageHandler(SkillListAdapter adapter) {
		   adapterRef = new WeakReference<SkillListAdapter>(adapter);
		 }
		 
	     public void handleMessage(Message msg) {
	    	 super.handleMessage(msg);
	    	 SkillListAdapter adapter = adapterRef.get();
	    	 if(adapter != null) {
	    		 switch(msg.what){
	    		 // what 0 formats the URL with ScreenUtil.formatImageUrl and displays it into the
	    		 // target ImageView with the shared fade-in listener.
	    		 case 0:
	    			 ImageMessage data1 = (ImageMessage)msg.obj;
	    			 adapter.imageLoader.displayImage(ScreenUtil.formatImageUrl(data1.imageUrl), data1.imageView, adapter.imageLoadListener);
	    			 break;
	    		 case 1:
	    			 ImageMessage data2 = (ImageMessage)msg.obj;
	    			 break;
	    		 }
	    	 }
	     }
	}
	
	/**
	 * Payload for ImageHandler. It is an inner class, so it is created as adapter.new
	 * ImageMessage(). PagerChangeListener sets only imageView and imageUrl.
	 */
	class ImageMessage {
		ImageView imageView;
		String imageUrl;
		TextView textView;
		String text;
	}
	
	// fades an image in the first time its URI is displayed
	private static class FadeInDisplayListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

		/**
		 * Static and synchronized, so the record of already-shown URIs is shared by every instance
		 * and thread. Entries are only ever added here.
		 */
		static final List displayedImages = Collections.synchronizedList(new LinkedList());

		@Override
		public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
			// Null bitmaps are skipped. A URI fades in over 800 ms the first time it completes and
			// is drawn without animation afterwards.
			if (loadedImage != null) {
				ImageView imageView2 = ((ImageView) imageView);
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView2, 800);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	/**
	 * Views cached for one inflated skill row. It is public static so PagerChangeListener and
	 * ZanClickListener can hold and pass it.
	 */
	public static class SkillViewHolder {
		RelativeLayout followerLayout;
		RippleView playTooButton;
		Button actionButton;
		TextView username;
		private TextView playType;
		TextView skillIntro;
		CircularImageView userImage;
		TextView photoTip;
		TextView school;
		ViewPager coursePager;
		CircularImageView followerImage;
		TextView followerName;
		ImageView followerStatus;
		TextView followerContent;
		ImageView likeIcon;
		TextView likeCount;
		ImageView chatIcon;
		TextView chatText;
		RippleView playButton;
		public ImageView zanIcon;
		public TextView zanCount;
		RelativeLayout spareLayout;
		RelativeLayout chatLayout;
		private RelativeLayout bottomLayout;
		private LinearLayout deletePlayLayout;
		private ImageView vipIcon;
	}
	
	public interface OnViewClickListener {
		public void onViewClick(View v);
	}
	
	/**
	 * Called by ZanClickListener with the row's data and the holder taken from the zan icon's tag.
	 */
	public interface OnItemActionListener {
		void onItemAction(IndexBean.Data data, SkillViewHolder holder);
	}
}
