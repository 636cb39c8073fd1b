/*
 * Full-screen pager that shows a list of PhotosBean images, one ImageChild fragment per page, with
 * a page counter, an optional caption bar that opens course detail, and saving of the current
 * image to external storage. The static start methods pack the start position, delete flag,
 * optional content flag and photo list into an Intent; onCreate reads them in initData before
 * initViews builds the pager, because the views index into photos. In delete mode onProgress
 * removes a page and refreshes the counter, and leaving returns the remaining paths through
 * finishWithResult. The static isDeleteMode flag is shared with the nested ImageChild fragments so
 * each page knows whether to show its select view.
 */
package com.apps.zaiwan.publish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.common.ui.photoview.HackyViewPager;
import com.apps.common.ui.photoview.PhotoView;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.coursedetail.CourseDetailActivity;
import com.apps.zaiwan.publish.callback.PublishCallback;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 图片浏览类
 * 
 */
public class ImagePreviewActivity extends PlayingTitleAcitivty implements PublishCallback{

	private HackyViewPager photoPager;

	TextView pageNumberText;
	
	/**
	 * Filled only when finishWithResult keeps data; otherwise the result carries this list
	 * unchanged, empty unless filled earlier.
	 */
	private ArrayList<String> savedPaths = new ArrayList<String>();
	
	private RelativeLayout bottomLayout;
	
	private RelativeLayout footerLayout;
	
	String currentRsid;
	
	TextView contentText;
	
	ImageView arrowView;
	
	private Button backButton;
	
	/**
	 * Static so the static ImageChild class can read it; each onCreate overwrites it from the
	 * intent.
	 */
	private static boolean isDeleteMode = false;
	
	private ImageView backView;
	
	private RelativeLayout saveLayout;
	
	private static String KEY_SHOW_CONTENT = "isShowContent";
	
	private boolean autoPlay = true;
	
	private FragmentManager fragmentManager;

	/**
	 * Start page from the intent; onClick, savePhoto and initViews use it to pick the current
	 * photo.
	 */
	int currentPosition = 0;
	
	/**
	 * Kept separately from photos.size() and decremented by onProgress for the counter text.
	 */
	int photoCount = 0;

	private PhotoPagerAdapter pagerAdapter;
	
	public ArrayList<PhotosBean> photos;
	
	private Bitmap currentBitmap;
	
	private boolean showContent = true;
	
	private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	
	/**
	 * 主要是为了获取图片浏览基本单元的容器，用于对单个图片的删除等
	 */
	LinkedHashMap<Integer, ImageChild> childFragments = new LinkedHashMap<Integer, ImageChild>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
	
		initData();
		
		initViews();
	}
	
	private void initData() {
		photos=(ArrayList<PhotosBean>) getIntent().getSerializableExtra("extra_photo_list");
		// An entry whose path is the literal "-1" at index 0 is dropped so it never becomes a
		// page.
		if(photos != null && photos.size()>0 && "-1".equals(photos.get(0).getPic_path()))
			photos.remove(0);
		currentPosition=this.getIntent().getIntExtra("extra_current_position", 0);
		isDeleteMode = getIntent().getBooleanExtra("extra_is_del", false);
		
		// Defaults to false; only startPreviewWithContent puts this key.
		showContent = getIntent().getBooleanExtra(KEY_SHOW_CONTENT, false);
		
	
	}
	
	private void initViews() {
		displayOptions=ImageOptions.createDisplayOptions(R.drawable.icon);
		getFrameLayout().setVisibility(View.GONE);
		backView = (ImageView) findViewById(R.id.iv_back);
		backView.setOnClickListener(this);
		
		saveLayout = (RelativeLayout) findViewById(R.id.rl_save);
		saveLayout.setOnClickListener(this);
		
		photoPager = (HackyViewPager) findViewById(R.id.photo_view_pager);
		pageNumberText = (TextView) findViewById(R.id.title_cur_numtv);
		backButton = (Button) findViewById(R.id.go_back_btn);
		backButton.setOnClickListener(this);
				
		fragmentManager = getSupportFragmentManager();
		pagerAdapter = new PhotoPagerAdapter(fragmentManager);
		photoPager.setAdapter(pagerAdapter);	
		// Must follow setAdapter, since the pager cannot select an item before it has pages.
		photoPager.setCurrentItem(currentPosition);
		
		bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
		bottomLayout.setOnClickListener(this);
		
		contentText = (TextView) findViewById(R.id.tv_content);
		// The save area shows whenever content is enabled, but the caption bar only when the
		// current photo also has non-empty content.
		if(showContent){
		contentText.setText(photos.get(currentPosition).getContent());
		currentRsid = photos.get(currentPosition).getRsid();
		bottomLayout.setVisibility(View.VISIBLE);
		saveLayout.setVisibility(View.VISIBLE);
		if(TextUtils.isEmpty(photos.get(currentPosition).getContent())){
			bottomLayout.setVisibility(View.GONE);
		}
		}else{
			bottomLayout.setVisibility(View.GONE);
			saveLayout.setVisibility(View.GONE);
		}
	
		arrowView = (ImageView) findViewById(R.id.img_arrow);
		
		// The arrow is hidden for rsid "0", matching onClick, which does nothing for such photos.
		if("0".equals(photos.get(currentPosition).getRsid())){
			arrowView.setVisibility(View.GONE);
		}else{
			arrowView.setVisibility(View.VISIBLE);
		}
		photoCount = photos.size();
		// The counter is 1-based: position 2 of 5 photos shows "3/5".
		pageNumberText.setText((currentPosition + 1) + "/" + photoCount);

		bindListeners();

	}

	private void bindListeners() {
		photoPager.setOnPageChangeListener(new PageChangeListener(this));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_bottom:
			if(!"0".equals(photos.get(currentPosition).getRsid()))
			   CourseDetailActivity.startCourseDetailWithRole(activity, photos.get(currentPosition).getRsid(), photos.get(currentPosition).getIsrole(), PrefsHelper.getValue(activity, PrefKeys.USER_ID));
			break;
		case R.id.rl_save:
			savePhoto();
			break;
		case R.id.iv_back:
			// In delete mode the remaining paths are returned as the activity result before
			// closing.
			if(isDeleteMode){
					finishWithResult(true);
			}
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;
			
		case R.id.go_back_btn:
			finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		default:
			break;
		}
	}

	@Override
	public void setLeftButton(RelativeLayout rl_top, Button leftButon) {
		
	}

	
	
	@Override
	public void setRightButton(RelativeLayout rl_top, Button rightButon) {
		
	}

	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key returns the result in delete mode; super.onKeyDown is still called
			// afterwards.
			if(isDeleteMode){
					finishWithResult(true);
			}else
			    finish();
			overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public Object getTitleData() {
		return "";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.photos_activity;
	}
	
	
	/**
	 * Creates an ImageChild per page and supports removing pages during delete mode.
	 */
	class PhotoPagerAdapter extends FragmentStatePagerAdapter {

		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public void removeItem(int position){
			// size >= position + 1 means position is a valid index, so out-of-range removals are
			// ignored.
			if(photos != null && photos.size()>=(position+1)){
				photos.remove(position);
			}
			
			if(childFragments != null && childFragments.size()>0){
				childFragments.remove(position);
			}
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container,
					position);

			FragmentTransaction fragmentTransaction = fragmentManager
					.beginTransaction();
			if (photos != null && photos.size() >= position + 1){
				// Tags each page's fragment with its photo path.
				fragmentTransaction.replace(container.getId(),fragment,photos.get(position).getPic_path());
			}
				
			return fragment;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged recreate every page, so a removed photo
			// disappears and later pages shift down.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return photos != null && photos.size() > 0 ? photos.size() : 0;
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment gets its index and the whole list in its arguments, and is recorded in
			// childFragments under that index.
			Fragment fragment = new ImageChild();
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putSerializable("photolist", photos);
			fragment.setArguments(args);
			childFragments.put(position, (ImageChild) fragment);
			
			return fragment;
		}
	}

	@Override
	public void onBitmapReady(Bitmap bitmap) {
		// Keeps the most recent bitmap delivered through the PublishCallback.
		this.currentBitmap = bitmap;	
		
	}

	@Override
	public void onCancel() {
		
	}

	/**
	 * Removes the page at position, then refreshes the counter; with 3 photos and the pager on
	 * item 1, removing one shows "2/2". When no pages remain the activity finishes without keeping
	 * data.
	 */
	@Override
	public void onProgress(int position) {
		pagerAdapter.removeItem(position);
		
		pagerAdapter.notifyDataSetChanged();
		photoCount = photoCount-1;
		pageNumberText.setText((photoPager.getCurrentItem() + 1) + "/" + photoCount);
		
		if(pagerAdapter.getCount() == 0){
			finishWithResult(false);		
		}
	}
	

	/**
	 * With isKeepData true every remaining path is appended; either way the list goes back under
	 * key "extra_photo_list" inside a bundle named "bundle" with RESULT_OK.
	 */
	private void finishWithResult(boolean isKeepData){
		if(isKeepData){
			for(int i=0;i<photos.size();i++){
				savedPaths.add(photos.get(i).getPic_path());
			}
		}
		
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putStringArrayList("extra_photo_list", savedPaths);
		intent.putExtra("bundle", bundle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
	
	/**
	 * Appends a new PhotosBean for each path to the given list, creating it if null; in delete
	 * mode activity must be an Activity so it can start for result with request code 1002.
	 */
	public static void startPreviewWithPaths(Context activity,int startPosition,ArrayList<String> pathList,ArrayList<PhotosBean> photolist,boolean isDeleteMode){
		
		if(photolist == null)
			photolist = new ArrayList<PhotosBean>();
		
		if(pathList != null && pathList.size()>0){		
			for(int i=0;i<pathList.size();i++){
				PhotosBean photo = new PhotosBean();
				photo.setPic_path(pathList.get(i));
				photolist.add(photo);
			}
		}
		
		
		Intent intent = new Intent(activity, ImagePreviewActivity.class);
		intent.putExtra("extra_current_position", startPosition);
		intent.putExtra("extra_is_del", isDeleteMode);
		intent.putParcelableArrayListExtra("extra_photo_list", photolist);
		if(isDeleteMode)
			((Activity) activity).startActivityForResult(intent, 1002);
		else
		   activity.startActivity(intent);
	}
		
	/**
	 * Does nothing for a null or empty list; the list must be an ArrayList for the cast to
	 * succeed, and the non-delete path fades the new screen in.
	 */
	public static void startPreview(Context activity,int startPosition,List<PhotosBean> photolist,boolean isDeleteMode){
		if(photolist != null && photolist.size()>0){
			Intent intent = new Intent(activity, ImagePreviewActivity.class);
			intent.putExtra("extra_current_position", startPosition);
			intent.putExtra("extra_is_del", isDeleteMode);
			intent.putParcelableArrayListExtra("extra_photo_list", (ArrayList<PhotosBean>) photolist);
			if(isDeleteMode)
				((Activity) activity).startActivityForResult(intent, 1002);
			else{
				activity.startActivity(intent);
				((Activity)activity).overridePendingTransition(R.anim.activity_fade_in, 0);
			}
		}
		
	}
	
	public static void startPreviewWithContent(Context activity,int startPosition,List<PhotosBean> photolist,boolean isDeleteMode, boolean showContent){
		if(photolist != null && photolist.size()>0){
			Intent intent = new Intent(activity, ImagePreviewActivity.class);
			intent.putExtra("extra_current_position", startPosition);
			intent.putExtra("extra_is_del", isDeleteMode);
			// Only this entry point sets the flag that shows the caption and save areas.
			intent.putExtra(KEY_SHOW_CONTENT, showContent);
			intent.putParcelableArrayListExtra("extra_photo_list", (ArrayList<PhotosBean>) photolist);
			if(isDeleteMode)
				((Activity) activity).startActivityForResult(intent, 1002);
			else
			   activity.startActivity(intent);
			
		}
		
	}
	
	
	
	
	/**
	 * Asks the shared image loader to load the current photo, handing the result to an
	 * ImageSaveListener.
	 */
	private void savePhoto(){
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(ScreenUtil.toImageUri(photos.get(currentPosition).getPic_path()), displayOptions, new ImageSaveListener(this));
	}
	
	void saveBitmap(Bitmap bm) {
	    
	    try {
	    	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    	// Quality 100 keeps the JPEG at the highest setting; the bytes are buffered before the
	    	// file is opened.
	    	bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
	    	String filePathStr = Environment.getExternalStorageDirectory().getPath() + "/zaiwan";  
	    	File  fileP = new File(filePathStr);
	    	// Creates the zaiwan folder under external storage on first save.
	    	if(!fileP.exists()){
	    		fileP.mkdirs();
	    	}
			String fileName = filePathStr + "/" + formatFileName(new Date());
			FileOutputStream fos = new FileOutputStream(fileName);
			try {
				fos.write(bos.toByteArray());
			} finally {
				fos.close();
			}
	    	Toast.makeText(this, "保存成功 :"+fileName, Toast.LENGTH_SHORT).show();
	        //相册更新
	    	Intent intentBc = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    	Uri uri = Uri.fromFile(new File(fileName));
	    	intentBc.setData(uri);
	    	sendBroadcast(intentBc);
	    } catch (Exception e) {
	        e.printStackTrace();
	    	Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();  
	    }
	 
	}

	private String formatFileName(Date date) {
		// HH is the hour from 00 to 23, and mm and ss are zero-padded, so 14:05:09 gives the time
		// part "140509".
		return new SimpleDateFormat(
				"yyyyMMddHHmmss", Locale.CHINA).format(date) + ".jpg";
	}
	
	
	/**
	 * One pager page: it reads its index and the list from arguments once its activity exists,
	 * shows the select view only in delete mode, and loads the image through ImageLoader at a
	 * 400x600 target size.
	 */
	public static class ImageChild extends Fragment {
		private String photoPath;
		int position = 0;
		private ArrayList<PhotosBean> photos;
		PhotoView photoView;
		private ImageView selectView;
		private com.nostra13.universalimageloader.core.assist.ImageSize imageSize = new com.nostra13.universalimageloader.core.assist.ImageSize(400, 600);
		private com.nostra13.universalimageloader.core.ImageLoader imageLoader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
		private com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions=ImageOptions.createDisplayOptions(R.drawable.icon);

		

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Inflated with a null parent, so the pager attaches the view itself.
			return inflater.inflate(R.layout.iamge_fragment, null);
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			Bundle args = getArguments();
			position = args.getInt("position");
			photos = (ArrayList<PhotosBean>) args
					.getSerializable("photolist");
			photoView = (PhotoView) getView().findViewById(R.id.iv_photo);
			selectView = (ImageView) getView().findViewById(R.id.iv_photo_select);
			if(isDeleteMode)
				selectView.setVisibility(View.VISIBLE);
			else{
				selectView.setVisibility(View.GONE);
			}
			
			selectView.setOnClickListener(new ImageClickListener(this));		
		
			
			final ProgressBar pb = (ProgressBar) getView().findViewById(
					R.id.pb);
			photoView.setOnPhotoTapListener(new ImageTapListener(this));
			
			// photoPath stays null when the index is out of range or the path is empty, so nothing
			// is loaded.
			if(photos != null && photos.size()>=position +1 && !TextUtils.isEmpty(photos.get(position).getPic_path())){
				photoPath = photos.get(position).getPic_path();
			}
			
			if (photoPath != null && !TextUtils.isEmpty(photoPath) && photoView != null) {
				try {
				
				    // Load errors thrown here are caught and printed so one bad page does not
				    // crash the pager.
				    imageLoader.loadImage(ScreenUtil.toImageUri(photoPath), imageSize, displayOptions, new ImageLoadListener(this, pb));
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			}

		
		}
		
		/**
		 * Resets zoom and pan when the view has been created; before onActivityCreated it does
		 * nothing.
		 */
		public void resetPhotoView(){
			if(photoView != null)
			 photoView.reset();
		}
		
	}
	
	@Override
	protected void onDestroy() {
		
	
		super.onDestroy();
	}
	
	
}
