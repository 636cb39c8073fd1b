/*
 * Screen for composing a play post: up to six photos in a grid, text of at most 2000 characters, a
 * required category and an optional linked skill, all gathered into one PublishPlayBean.
 * Sub-screens for photo picking, preview, category and link selection report back through
 * onActivityResult, which rebuilds the photo list or copies fields into the bean. When the ripple
 * on the next button completes, NextButtonListener validates the inputs, writes the bean to
 * publish_info_table, announces the row id by local broadcast and hands it to PublishService, then
 * closes. A Baidu LocationClient started at creation fills the bean's area_poi from the first fix.
 * Back and the right title button both go through confirmExit.
 */
package com.apps.zaiwan.publish.playing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.w;
import com.apps.common.database.TableDao;
import com.apps.common.ui.activity.SimpleBaseActivity;
import com.apps.common.ui.view.PlayingGridView;
import com.apps.common.ui.view.RippleView;
import com.apps.common.util.EditTextHelper;
import com.apps.common.util.ImageOptions;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.PicSelectActivity;
import com.apps.zaiwan.publish.adapter.LocalPhotoAdapter;
import com.apps.zaiwan.publish.category.CategoryActivity;
import com.apps.zaiwan.publish.ctr.PublishService;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.apps.zaiwan.publish.mode.PublishPlayBean;
import com.apps.zaiwan.publish.mode.SkillBean;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.preference.PreferenceUtil;
import com.jaltevo.apps.comm.tools.Logger;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishPlayingActivity extends SimpleBaseActivity implements
		AdapterView.OnItemClickListener {

	private ImageView addPicImage;

	private TextView contentCountView;

	private EditText contentEdit;

	private TextView addPicText;

	private PlayingGridView picGridView;

	private LocalPhotoAdapter photoAdapter;

	/**
	 * Items shown in the grid: the picked photos in order, plus addPhotoPlaceholder at the end
	 * while fewer than six photos are held; buildPicPaths skips the placeholder.
	 */
	private ArrayList<PhotosBean> photoBeans;

	/**
	 * Single shared tile whose path is "-1"; the same instance is removed and re-added so the add
	 * button only ever sits in the last slot.
	 */
	private PhotosBean addPhotoPlaceholder;

	private com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions;

	private TextView linkUrlView;

	private TextView skillTypeView;

	private RippleView nextRipple;

	/**
	 * Accumulates every field of the post; created in initData and replaced by the stored row when
	 * loadDraft succeeds.
	 */
	private PublishPlayBean publishBean;

	/**
	 * Paths from the most recent picker or preview result, not the whole grid; confirmExit uses it
	 * to tell whether photos were added.
	 */
	private ArrayList<String> picPaths;

	private TableDao database;

	private RelativeLayout linkItemLayout;

	private ImageView linkCoverImage;

	private TextView linkTitleView;
	
	/**
	 * Photos still allowed, handed to PicSelectActivity.start; each added path decrements it, and
	 * a preview result resets it to 6 minus the returned count, e.g. 3 paths leave 3.
	 */
	private int remainingPicSlots = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initData();
	}

	@Override
	public int getTitleLayout() {
		return R.layout.publish_playing_layout;
	}

	private void initViews() {
		// Colour 0 is fully transparent, so the title text view shows no background.
		getTitleTextView().setBackgroundColor(0);

		addPicImage = (ImageView) findViewById(R.id.iv_play_add_pic);
		skillTypeView = (TextView) findViewById(R.id.tv_add_playing_skill_type);
		skillTypeView.setOnClickListener(this);
		contentCountView = (TextView) findViewById(R.id.tv_play_content_count);
		addPicText = (TextView) findViewById(R.id.tv_add_pic);
		picGridView = (PlayingGridView) findViewById(R.id.gv_play_pic);
		contentEdit = (EditText) findViewById(R.id.edit_play_content);
		// The 2000-character limit given to the watcher matches the length check in
		// NextButtonListener.
		contentEdit
				.addTextChangedListener(new ContentLimitWatcher(2000,
						contentCountView));
		linkUrlView = (TextView) findViewById(R.id.tv_add_playing_linkurl);
		linkItemLayout = (RelativeLayout) findViewById(R.id.rl_link_item);
		linkCoverImage = (ImageView) findViewById(R.id.iv_link_item_coverpic);
		linkTitleView = (TextView) findViewById(R.id.tv_link_item_title);
		nextRipple = (RippleView) findViewById(R.id.rv_next);

		addPicImage.setOnClickListener(this);
		addPicText.setOnClickListener(this);
		linkUrlView.setOnClickListener(this);
		linkItemLayout.setOnClickListener(this);
		picGridView.setOnItemClickListener(this);
		// Submission starts when the ripple animation finishes, not on the raw click.
		nextRipple.setOnRippleCompleteListener(new NextButtonListener());
		database = new TableDao(activity);
	}

	@Override
	protected void onDestroy() {
		// The client is created in initData; unregistering the listener and stopping it ends
		// location requests with the screen.
		if (locationClient != null) {
			locationClient.unRegisterLocationListener(listener);
			locationClient.stop();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first; then the clicked view id chooses which screen to open.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_play_add_pic:
		case R.id.tv_add_pic:
			// Both the add icon and its caption open the picker, limited by remainingPicSlots.
			PicSelectActivity.start(activity, remainingPicSlots, true, 9002);
			break;
		case R.id.tv_add_playing_skill_type:
			// Passes the current skill id to the category screen, or null when none has been
			// chosen yet.
			if (!TextUtils.isEmpty(publishBean.getSkillid())) {
				CategoryActivity.start(activity, 1008, publishBean.getSkillid());
			}else{
				CategoryActivity.start(activity, 1008, null);
			}
			break;
		case R.id.tv_add_playing_linkurl:
		case R.id.rl_link_item:
			// The linked skill's own role is kept in linkisrole (isrole is the post's, "2").
			AddPlayingLinkActivity.start(activity,publishBean.getRsid(),publishBean.getLinkisrole());
			break;
		}
	}

	/**
	 * Validates and submits the post; each failed check shows a toast and returns with the screen
	 * left open, except a missing user id, which also closes it. Checks run in order: user id,
	 * photos, non-empty text, at most 2000 characters, category.
	 */
	class NextButtonListener implements RippleView.RippleCompleteListener {

		@Override
		public void onRippleComplete(RippleView rippleView) {
			switch (rippleView.getId()) {
			case R.id.rv_next:
				if (TextUtils.isEmpty(PreferenceUtil.getString(activity,
						PrefKeys.USER_ID))) {
					Toast.makeText(activity, "您的账号正在别处登录",
							Toast.LENGTH_SHORT).show();
					finish();
					return;
				}
				if(photoBeans.size()<=0){
					Toast.makeText(activity, "不发一张腻害的照片也是不行的！请插入照片", Toast.LENGTH_SHORT).show();
					return;
				}
				String content = contentEdit.getText().toString();
				if(TextUtils.isEmpty(content)){
					Toast.makeText(activity, "写点什么吧", Toast.LENGTH_SHORT).show();
					return;
				}
				if(content.length()>2000){
					Toast.makeText(activity, "内容不能超过2000个字哦", Toast.LENGTH_SHORT).show();
					return;
				}
				publishBean.setContent(content);
				if(TextUtils.isEmpty(publishBean.getSkillid())){
					Toast.makeText(activity, "请选择玩法类别", Toast.LENGTH_SHORT).show();
					return;
				}
				// Photo paths are joined by buildPicPaths into one '|'-separated string, e.g.
				// "a.jpg|b.jpg".
				publishBean.setVideopic(buildPicPaths());
				publishBean.setUserid(PreferenceUtil.getString(activity, PrefKeys.USER_ID));
				showProgress("发送中...");
				// With no stored row, a new db_id is taken from the current time in milliseconds
				// and the row is inserted with uploadstatus "1"; otherwise loadDraft has replaced
				// publishBean with the stored row and that row is updated by db_id.
				if (!loadDraft()) {
					publishDbId = System.currentTimeMillis();
					publishBean.setUploadstatus("1");
					publishBean.setDb_id(publishDbId + "");
					database.insert("publish_info_table", publishBean);
				} else {
					database.updateObject("publish_info_table", publishBean,
							"db_id", publishDbId + "");
				}

				// The broadcast and the PublishService intent both carry the db_id string just
				// written, plus type 1008 as in sendPublishBroadcast.
				sendPublishBroadcast(publishDbId + "");

				Intent intent = new Intent(PublishPlayingActivity.this,
						PublishService.class);
				intent.putExtra("extra_publish_type", 1008);
				intent.putExtra("extra_publish_id", publishDbId + "");
				startService(intent);
				
				hideProgress();
				finish();
				break;
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; any other result leaves the bean and grid unchanged.
		if (resultCode == android.app.Activity.RESULT_OK) {
			switch (requestCode) {
			case 1001:
				// 选择相册中的图片列表
				if (data != null) {
					// The placeholder is taken out so new photos go before it and it can be
					// re-added last.
					if (photoBeans.contains(addPhotoPlaceholder)) {
						photoBeans.remove(addPhotoPlaceholder);
					}

					picPaths = data.getStringArrayListExtra("extra_path_list");
					if (picPaths != null && picPaths.size() > 0) {
						addPicImage.setVisibility(View.GONE);
						addPicText.setVisibility(View.GONE);

						// Each new path uses one slot; e.g. with 2 photos held (slots 4), picking
						// 3 leaves 1 slot and 5 photos, so the placeholder is re-added.
						for (int i = 0; i < picPaths.size(); i++) {
							remainingPicSlots--;
							PhotosBean temp = new PhotosBean();
							temp.setPic_path(picPaths.get(i));
							photoBeans.add(temp);
						}

						if (photoBeans.size() < 6) {
							photoBeans.add(addPhotoPlaceholder);
						}

						// The adapter is cleared, refilled and set on the grid again so it shows
						// the rebuilt list.
						photoAdapter.clear();
						photoAdapter.setData(photoBeans);
						picGridView.setAdapter(photoAdapter);
						photoAdapter.notifyDataSetChanged();
					}
				}

				break;
			// Preview result: the returned list replaces the grid contents entirely and slots are
			// recounted from 6.
			case 1002:
				if (data != null) {
					Bundle bundle_pic = data.getBundleExtra("bundle");
					picPaths = bundle_pic
							.getStringArrayList("extra_photo_list");
					remainingPicSlots = 6;
					photoBeans.clear();
					if(picPaths.size()==0){//删除了全部图片
						addPicImage.setVisibility(View.VISIBLE);
					}else{
						for (int i = 0; i < picPaths.size(); i++) {
							remainingPicSlots--;
							PhotosBean temp = new PhotosBean();
							temp.setPic_path(picPaths.get(i));
							photoBeans.add(temp);
						}

						if (photoBeans.size() < 6) {
							photoBeans.add(addPhotoPlaceholder);
						}
					}
				} else {
					// 图片不足6张时才插入“添加图片”按钮
					if(photoBeans.size() < 6){
						// No data from the preview re-adds the placeholder that onItemClick
						// removed before opening it.
						photoBeans.add(addPhotoPlaceholder);
					}
				}
				photoAdapter.clear();
				photoAdapter.setData(photoBeans);
				picGridView.setAdapter(photoAdapter);
				photoAdapter.notifyDataSetChanged();
				break;
			// Linked skill result: a skill_bundle copies the skill's name, cover, rsid, role and
			// master fields into the bean and shows the link card; null data removes the link.
			case 10013:
						if (null != data) {
							if(data.hasExtra("skill_bundle")){
								Bundle skillBundle = data.getBundleExtra("skill_bundle");
								SkillBean.Data skillBean = (SkillBean.Data) skillBundle.getParcelable("skill_bean");
								
								linkUrlView.setVisibility(View.GONE);
								linkItemLayout.setVisibility(View.VISIBLE);
								
								// Name, cover and master fields are only overwritten when
								// non-empty, so an empty field keeps the earlier link's value.
								if(!TextUtils.isEmpty(skillBean.getSkillname())){
									linkTitleView.setText(skillBean.getSkillname());
									publishBean.setLinktitle(skillBean.getSkillname());
								}
								
								if(!TextUtils.isEmpty(skillBean.getCoverpic())){
									com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(skillBean.getCoverpic(),linkCoverImage,imageOptions);
									publishBean.setLinkpic(skillBean.getCoverpic());
								}
								
								Logger.debug("dev", "bean.getRsid()="+skillBean.getRsid());
								// An empty rsid becomes "0", the same value initData sets before
								// any link is chosen.
								if(!TextUtils.isEmpty(skillBean.getRsid())){
									publishBean.setRsid(skillBean.getRsid());
								}else{
									publishBean.setRsid("0");
								}
								
								Logger.debug("dev", "--bean.getIsrole()="+skillBean.getIsrole());
								if(!TextUtils.isEmpty(skillBean.getIsrole())){
									publishBean.setLinkisrole(skillBean.getIsrole());
								}else{
									publishBean.setLinkisrole("2");
								}
								
								publishBean.setIsrole("2");
								
								if(!TextUtils.isEmpty(skillBean.getMasterid())){
									publishBean.setMasterid(skillBean.getMasterid());
								}
								
								if(!TextUtils.isEmpty(skillBean.getMasternickname())){
									publishBean.setMasternickname(skillBean.getMasternickname());
								}
								
								if(!TextUtils.isEmpty(skillBean.getMasterheadpic())){
									publishBean.setMasterheadpic(skillBean.getMasterheadpic());
								}
							}
						}else{
							// Null data resets every link field to initData's defaults and swaps
							// the card back for the add-link text.
							publishBean.setRsid("0");
							publishBean.setIsrole("2");
							publishBean.setLinkisrole(null);
							publishBean.setLinktitle(null);
							publishBean.setLinkpic(null);
							publishBean.setMasterid(null);
							publishBean.setMasternickname(null);
							publishBean.setMasterheadpic(null);
							linkUrlView.setVisibility(View.VISIBLE);
							linkItemLayout.setVisibility(View.GONE);
						}
				break;
			// Category result: id and name go into the bean and the name is shown on
			// skillTypeView; the id is what NextButtonListener requires.
			case 10017:
						if(data.hasExtra("extra_publish_skill_id")){
							publishBean.setSkillid(data.getStringExtra("extra_publish_skill_id"));
							publishBean.setSkillidname(data.getStringExtra("extra_publish_skill_name"));
							skillTypeView.setText(data.getStringExtra("extra_publish_skill_name"));
							publishBean.setSkillidname(data.getStringExtra("extra_publish_skill_name"));
						}
				break;
			}
		}
	}

	@Override
	public void setLeftButton(RelativeLayout leftLayout, Button leftBtn) {

	}

	@Override
	public void setRightButton(RelativeLayout rightLayout, Button rightBtn) {
		// The right title button runs the same exit check as the back key.
		rightLayout.setOnClickListener(new ExitClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back only closes the screen through confirmExit.
		confirmExit();
	}
	
	/**
	 * Asks before leaving when text is entered, the last photo result had paths, or a category is
	 * chosen; otherwise finishes at once. The yes button finishes through FinishDialogListener,
	 * the no button only dismisses.
	 */
	final void confirmExit(){
		if(contentEdit.getText().toString().length() > 0 || (picPaths != null && picPaths.size() > 0) || !TextUtils.isEmpty(publishBean.getSkillid())){
			showDialog("提示", "编辑了这么久，真的就这么放弃了吗？", null,
					"是",
					new FinishDialogListener(this), 
					"否", new DismissDialogListener(this));
		}else{
			finish();
		}
	}

	/**
	 * Joins grid paths with '|', skipping the "-1" placeholder; the first item gets no separator,
	 * e.g. [a, b, "-1"] gives "a|b".
	 */
	private String buildPicPaths() {
		String paths = "";
		for (int i = 0; i < photoBeans.size(); i++) {
			if("-1".equals(photoBeans.get(i).getPic_path())){
				continue;
			}
			if (i == 0) {
				paths += photoBeans.get(i).getPic_path();
				continue;
			}
			paths += "|" + photoBeans.get(i).getPic_path();
		}
		return paths;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		PhotosBean bean = (PhotosBean) parent.getAdapter().getItem(position);
		if (bean != null && !TextUtils.isEmpty(bean.getPic_path())) {
			// A "-1" path is the placeholder tile; any other path opens the preview at this
			// position.
			if (bean.getPic_path().equals("-1")) {
				// 如果点击的是“添加图片”按钮，就唤起图片选择界面
				PicSelectActivity.start(activity, remainingPicSlots, true, 9002);
			} else {
				// The placeholder is removed so the preview receives only real photos; position
				// still matches because the placeholder is always last.
				if(photoBeans.contains(addPhotoPlaceholder)){
					photoBeans.remove(addPhotoPlaceholder);
				}
				ImagePreviewActivity.startPreviewWithPaths(activity,
						position,  null,
						photoBeans, true);
			}
		}
	}

	@Override
	protected Map buildParams(String rule) {
		return null;
	}

	@Override
	public Object getTitleData() {
		return "晒玩耍";
	}

	@Override
	protected void onRequestError(String tag, w error) {
		if (error.b()) {

		}
	}

	@Override
	protected void onRequestSuccess(String tag, Object result) {

	}

	@Override
	protected void onRequestFailed(String tag, String message) {

	}

	/**
	 * Created in initLocation and released in onDestroy.
	 */
	LocationClient locationClient;
	/**
	 * Receives fixes and writes them into publishBean; it must exist before initLocation registers
	 * it.
	 */
	public LocationReceiver listener = new LocationReceiver();// 定位监听类

	/**
	 * Static, so the last fix outlives this screen; initLocation clears it for a new one.
	 */
	static BDLocation lastLocation = null;
	/**
	 * Accepted fix as "latitude,longitude", e.g. "39.9,116.4", also stored as the bean's area_poi.
	 */
	private String areaPoi;

	/**
	 * Adds nothing to EditTextHelper.LengthWatcher; afterTextChanged only defers to it. The screen
	 * uses the two-argument form with the count view.
	 */
	class ContentLimitWatcher extends EditTextHelper.LengthWatcher {

		public ContentLimitWatcher(int maxLength, TextView countTextView) {
			super(maxLength, countTextView);
		}

		public ContentLimitWatcher(int maxLength) {
			super(maxLength);
		}

		@Override
		public void afterTextChanged(Editable s) {
			super.afterTextChanged(s);
		}
	}

	/**
	 * Row id in publish_info_table; 0 means nothing has been stored yet, so loadDraft skips the
	 * query.
	 */
	private long publishDbId = 0;

	private void initLocation() {
		// A new screen takes its first fix even when it repeats the last screen's.
		lastLocation = null;
		locationClient = new LocationClient(this);// 实例化locationClient
		locationClient.registerLocationListener(listener);
		LocationClientOption option = new LocationClientOption();
		// GPS on, a fix requested every 1000 ms, with address details; the listener stops the
		// client once it accepts a fix.
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setAddrType("all");
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);// 给locationClient配置
		locationClient.start();
	}

	/**
	 * Accepts a fix only when none is kept or its latitude or longitude differs from the kept one;
	 * accepting stops the client, so normally one fix is used.
	 */
	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				if (lastLocation == null
						|| lastLocation.getLatitude() != location
								.getLatitude()
						|| lastLocation.getLongitude() != location
								.getLongitude()) {
					locationClient.stop();
					lastLocation = location;
					areaPoi = lastLocation.getLatitude() + ","
							+ lastLocation.getLongitude();
					publishBean.setArea_poi(areaPoi);
				}
			}

		}

		/**
		 * Empty; fixes are handled only in onReceiveLocation.
		 */
		public void onLocationUpdate(BDLocation location) {
		}
	}

	/**
	 * Local broadcast, so only receivers in this process see it; it carries the row's db_id and
	 * type 1008.
	 */
	private void sendPublishBroadcast(String dbId) {

		Intent intent = new Intent();
		intent.setAction("publish_start");
		intent.putExtra("extra_db_id", dbId);
		Logger.debug("dev", "PublishSkillConstants.PUBLISH_PLAY=1008");
		intent.putExtra("publish_type", 1008);
		LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
	}

	/**
	 * Returns true only when publishDbId is non-zero and the db_id query gives a non-null first
	 * row, which then replaces publishBean; otherwise publishBean is left as it was.
	 */
	private boolean loadDraft() {
		if (publishDbId != 0) {
			List<?> temp = database.query(PublishPlayBean.class,
					"publish_info_table", null, new String[] { "db_id" },
					new String[] { publishDbId + "" }, false, null, false,
					null, null);
			if (temp != null) {
				publishBean = (PublishPlayBean) temp.get(0);
				if (publishBean != null) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		}
		return false;
	}

	/**
	 * publishBean must exist before initLocation, since the location listener writes area_poi into
	 * it; rsid "0" and isrole "2" are the defaults the link result's null-data branch restores.
	 */
	private void initData() {
		imageOptions = ImageOptions.createBitmapOptions(R.drawable.icon);
		publishBean = new PublishPlayBean();
		publishBean.setRsid("0");
		publishBean.setIsrole("2");
		photoAdapter = new LocalPhotoAdapter(activity);
		addPhotoPlaceholder = new PhotosBean();
		addPhotoPlaceholder.setPic_path("-1");
		photoBeans = new ArrayList<PhotosBean>();

		picPaths = new ArrayList<String>();
		initLocation();
	}

	/**
	 * Opens a fresh screen with no extras; all state starts from initData.
	 */
	public static void start(Context context) {
		Intent intent = new Intent(context, PublishPlayingActivity.class);
		context.startActivity(intent);
	}
}
