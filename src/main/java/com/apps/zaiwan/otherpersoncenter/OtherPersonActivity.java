/*
 * Shows another user's profile in a list that loads more when pulled from the end, with one tab of
 * photo rows and one of skills, and adds or deletes profile pictures. Each request in this class
 * goes through requestData with a tag ("playing", "teaching", "focus", "delete"). isNotShown
 * builds that tag's parameters, and onRequestSuccess or onRequestFailed handles the reply by the
 * same tag. The first "playing" reply's first item becomes header rows and the rest become
 * two-photo rows, with later pages continuing from lastPhotoId and lastTeachingId. Loaded rows are
 * cached per tab, so switching tabs refills the adapter without a new request.
 */
package com.apps.zaiwan.otherpersoncenter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apps.common.ui.activity.UpAndDownRefreshActivity;
import com.apps.common.ui.view.RippleView;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.chat.easemob.chatui.utils.UserUtils;
import com.apps.zaiwan.otherpersoncenter.listener.OtherPersonAdapter;
import com.apps.zaiwan.otherpersoncenter.model.FocusBean;
import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean;
import com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean.Data;
import com.apps.zaiwan.otherpersoncenter.model.PhotoListBean;
import com.apps.zaiwan.publish.ImagePreviewActivity;
import com.apps.zaiwan.publish.ctr.PublishManager;
import com.apps.zaiwan.publish.mode.PhotosBean;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.internal.g;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.config.RequestKeys;
import com.jaltevo.apps.comm.config.ServerConfig;
import com.jaltevo.apps.comm.qiniu.upload.QiniuUploader;
import com.jaltevo.apps.comm.request.BaseRequestTask;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.util.PrefsHelper;
import com.zw.apps.zaiwan.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses listView, activity, requestData and refreshComplete, which are inherited from
 * UpAndDownRefreshActivity rather than declared here.
 */
public class OtherPersonActivity extends UpAndDownRefreshActivity {

	static String concernUrl = ServerConfig.BASE_URL + "/profile/altconcern.json?";
	private static String profileUrl = ServerConfig.BASE_URL + "/profile/userprofile.json";
	private static String skillsUrl = ServerConfig.BASE_URL + "/profile/strangerskills.json";
	private static String deletePicUrl = ServerConfig.BASE_URL + "/profile/deluserpic.json";

	/**
	 * Scratch list that clearPhotoRows and clearPlaceholderRows refill on each call, so rows are
	 * collected before any are removed.
	 */
	private List<Data> typedItems;
	private OtherPersonAdapter adapter;
	RelativeLayout titleLayout;
	private ImageView backButton;
	private RippleView focusRipple;
	private Button focusButton;
	RippleView chatRipple;
	private int statusBarHeight;
	RelativeLayout pinnedView;
	ImageView titleImage;
	private TextView zaiwanTab;
	private TextView introduceTab;
	private ImageView tabLine1;
	private ImageView tabLine2;

	private ArrayList<String> selectedPaths;
	private List<PhotosBean> selectedPhotos;
	String schoolName;
	String headPic;
	String davValue;
	/**
	 * Set by deletePhoto just before the "delete" request, and read by isNotShown as that
	 * request's PIC_URL parameter.
	 */
	private String pendingDeleteId;
	private int pendingState;
	ArrayList<File> compressedFiles;
	public String userId;

	/**
	 * True until the first non-empty "playing" reply; while true, that reply's first item is taken
	 * as the profile rather than as a photo.
	 */
	private boolean firstPageLoad = true;
	/**
	 * Stays true until a non-empty "teaching" reply arrives; until then the teaching request shows
	 * the switching dialog and loadTeachingTab requests instead of reusing cached rows.
	 */
	private boolean firstTeachingLoad = true;
	/**
	 * Per-tab row caches, put back into the adapter when the user returns to a tab.
	 */
	private List<Data> playingItems = new ArrayList<>();
	private List<Data> teachingItems = new ArrayList<>();
	public Bitmap avatarBitmap = null;
	Bitmap cachedBitmap = null;
	/**
	 * Paging cursors holding the id of the last item of the latest page, sent as LAST_ID; empty
	 * means no page has been recorded yet.
	 */
	private String lastPhotoId = "";
	private String lastTeachingId = "";
	/**
	 * Set once a feed comes back short or empty; the tab loaders use them to choose between
	 * listView.k() and listView.i().
	 */
	private boolean photosEnded = false;
	private boolean teachingEnded = false;
	public boolean isSelf = false;
	String nickname = "";
	/**
	 * Flat list of every photo placed in a row, in load order; an odd size tells
	 * mergeLeftoverPhoto that the last row holds a single photo, and openImagePreview previews
	 * this list.
	 */
	private List<PhotosBean> photoBeans = new ArrayList<PhotosBean>();
	private boolean changeAvatar = false;
	/**
	 * Shared by the switch, upload and delete flows; upload success and delete success set it to
	 * null, so the next flow builds a new dialog.
	 */
	private ProgressDialog progressDialog = null;
	/**
	 * Gates the toasts in updateFocusState; it starts false.
	 */
	boolean toastEnabled = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras come from launch or launchWithAvatarChange. isSelf becomes true only when a
		// stored user id exists and equals userid; with no stored id it keeps its false default.
		userId = getIntent().getStringExtra("userid");
		changeAvatar = getIntent().getBooleanExtra("ischange_avatar", false);
		if (!TextUtils.isEmpty(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
			if (PrefsHelper.getString(activity, PrefKeys.USER_ID).equals(userId)) {
				isSelf = true;
			} else {
				isSelf = false;
			}
		}
		initViews();
		requestData("playing", profileUrl, OtherPersonBean.class);
	}

	private void initViews() {
		getFrameLayout().setVisibility(View.GONE);
		setDividerHeight(0);
		statusBarHeight = getStatusBarHeight();
		pinnedView = (RelativeLayout) findViewById(R.id.pinned_view);
		zaiwanTab = (TextView) findViewById(R.id.tv_zaiwan);
		introduceTab = (TextView) findViewById(R.id.tv_introduce);
		tabLine1 = (ImageView) findViewById(R.id.iv_tabline1);
		tabLine2 = (ImageView) findViewById(R.id.iv_tabline2);
		zaiwanTab.setOnClickListener(this);
		introduceTab.setOnClickListener(this);
		titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		titleImage = (ImageView) findViewById(R.id.iv_title);
		backButton = (ImageView) findViewById(R.id.btn_back);
		backButton.setOnClickListener(this);
		focusRipple = (RippleView) findViewById(R.id.rv_focus);
		focusButton = (Button) findViewById(R.id.btn_focus);
		focusRipple.setOnRippleCompleteListener(new FocusClickListener(this));
		chatRipple = (RippleView) findViewById(R.id.rv_chat);
		chatRipple.setOnRippleCompleteListener(new ChatClickListener(this));
		int sdk = Build.VERSION.SDK_INT;
		// From API 19 up, the status bar is removed and the title bar, title image and buttons
		// grow or shift by its height; e.g. where 44dp is 132px and the status bar is 72px, the
		// title height becomes 204px.
		if (sdk > 18) {
			removeStatusBar();
			((RelativeLayout.LayoutParams) titleImage.getLayoutParams()).height = ScreenUtil.dip2px(activity, 44)
					+ statusBarHeight;
			((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).height = ScreenUtil.dip2px(activity, 44)
					+ statusBarHeight;
			((RelativeLayout.LayoutParams) backButton.getLayoutParams()).topMargin = statusBarHeight
					+ ScreenUtil.dip2px(activity, 10);
			((RelativeLayout.LayoutParams) focusRipple.getLayoutParams()).topMargin = statusBarHeight
					+ ScreenUtil.dip2px(activity, 5);
			((RelativeLayout.LayoutParams) chatRipple.getLayoutParams()).topMargin = statusBarHeight
					+ ScreenUtil.dip2px(activity, 5);
		} else {
			((RelativeLayout.LayoutParams) titleImage.getLayoutParams()).height = ScreenUtil.dip2px(activity, 44);
			((RelativeLayout.LayoutParams) titleLayout.getLayoutParams()).height = ScreenUtil.dip2px(activity, 44);
			((RelativeLayout.LayoutParams) backButton.getLayoutParams()).topMargin = ScreenUtil.dip2px(activity, 10);
			((RelativeLayout.LayoutParams) focusRipple.getLayoutParams()).topMargin = ScreenUtil.dip2px(activity, 10);
			((RelativeLayout.LayoutParams) chatRipple.getLayoutParams()).topMargin = ScreenUtil.dip2px(activity, 10);
		}
		listView.setOnScrollListener(new ScrollListener(this));
	}

	@SuppressWarnings("rawtypes")
	@Override
	protected g onCancel() {
		// The adapter is created and kept here; onClick, onLoadMore, the tab loaders and the row
		// helpers all dereference it.
		adapter = new OtherPersonAdapter(activity);
		return adapter;
	}

	@Override
	public void onViewReady() {
		showLoading();
		requestData("playing", profileUrl, OtherPersonBean.class);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_introduce:
			tabLine2.setBackgroundResource(R.color.btncolor);
			tabLine1.setBackgroundResource(0);
			// loadTeachingTab runs before setTabIndex(1), so its check of adapter.getTabIndex()
			// still sees the old tab and swaps rows only on a real tab change; tapping the active
			// tab leaves the list as it is.
			loadTeachingTab();
			adapter.setTabIndex(1);
			break;
		case R.id.tv_zaiwan:
			tabLine1.setBackgroundResource(R.color.btncolor);
			tabLine2.setBackgroundResource(0);
			// Same order as above: loadPlayingTab checks the old tab index before it is set to 0.
			loadPlayingTab();
			adapter.setTabIndex(0);
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back finishes the activity, and the event is still passed on to the superclass.
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected PullToRefreshBase.Mode getRefreshMode() {
		// Only pulling from the end is enabled; onRefresh has no body, and further pages are
		// requested through onLoadMore.
		return PullToRefreshBase.Mode.PULL_FROM_END;
	}

	@Override
	protected void onRefresh() {
	}

	@Override
	protected void onLoadMore() {
		// The adapter's tab index picks the feed to page: 0 asks profileUrl for more photos, any
		// other value asks skillsUrl for more skills.
		if (adapter.getTabIndex() == 0) {
			requestData("playing", profileUrl, OtherPersonBean.class);
		} else {
			requestData("teaching", skillsUrl, OtherPersonBean.class);
		}
	}

	@Override
	protected Map isNotShown(String tag) {
		Map map = new HashMap();
		if ("playing".equals(tag)) {
			map.put(RequestKeys.LAST_ID, lastPhotoId);
			map.put(RequestKeys.STRANGER_ID, userId);
			map.put(RequestKeys.ADDRESS_POI, PrefsHelper.getString(activity, PrefKeys.LOCATION));
			if (!TextUtils.isEmpty(PrefsHelper.getString(activity,
					PrefKeys.USER_ID))) {
				map.put(RequestKeys.USER_ID,
						PrefsHelper.getString(activity, PrefKeys.USER_ID));
			}
		} else if ("teaching".equals(tag)) {
			// The switching dialog appears only until the first non-empty teaching page; a failure
			// to show it is printed and otherwise ignored.
			if (firstTeachingLoad) {
				try {
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(activity);
					}
					progressDialog.setMessage("切换中...");
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			map.put(RequestKeys.LAST_ID, lastTeachingId);
			map.put(RequestKeys.STRANGER_ID, userId);
		} else if ("focus".equals(tag)) {
			if (!TextUtils.isEmpty(PrefsHelper.getString(activity,
					PrefKeys.USER_ID))) {
				map.put(RequestKeys.USER_ID,
						PrefsHelper.getString(activity, PrefKeys.USER_ID));
			}
			map.put(RequestKeys.STRANGER_ID, userId);
		} else if ("delete".equals(tag)) {
			if (!TextUtils.isEmpty(PrefsHelper.getString(activity,
					PrefKeys.USER_ID))) {
				map.put(RequestKeys.USER_ID,
						PrefsHelper.getString(activity, PrefKeys.USER_ID));
			}
			map.put(RequestKeys.PIC_URL, pendingDeleteId);
		}
		return map;
	}
	
	private void updateFocusState(String concern) {
		  // Only the exact string "true" counts as followed; null or any other value shows the
		  // unfollowed icon.
		  if ("true".equals(concern)) {
			  focusButton
			  .setBackgroundResource(R.drawable.center_focus_icon);
			  if (toastEnabled)
			  Toast.makeText(activity,
			  getResources().getString(R.string.focussuccess),
			  Toast.LENGTH_SHORT).show();
			  } else {
			  focusButton
			  .setBackgroundResource(R.drawable.center_unfocus_icon);
			  if (toastEnabled)
			  Toast.makeText(activity,
			  getResources().getString(R.string.cancelfocus),
			  Toast.LENGTH_SHORT).show();
			  }
	}
	
	private void applyUserInfo(Data item) {
		// The title bar's chat button reads these three.
		schoolName = item.getSchoolname();
		headPic = item.getHeadpic();
		davValue = item.getDav();
		// With ischange_avatar set, the chat user cache is updated and a "chat_change_userinfo"
		// broadcast carries nickname, head picture and school. nickname must already be set, which
		// onRequestSuccess does on the line before its call here.
		if (changeAvatar) {
			User user = new User(userId);
			user.setAvatar(headPic);
			user.setNick(nickname);
			user.setSchool(schoolName);
			UserUtils.updateUserInfo(user);
			Intent intent = new Intent("chat_change_userinfo");
			intent.putExtra("nickname", nickname);
			intent.putExtra("headpic", headPic);
			intent.putExtra("from_school", schoolName);
			activity.sendBroadcast(intent);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRequestSuccess(String tag, Object object) {
		// Stays null unless a non-empty playing page is processed, which the end-of-feed check
		// below depends on.
		List<Data> playingData = null;
		// A null reply does nothing at all, not even refreshComplete.
		if (null != object) {
			if ("focus".equals(tag)) {
				updateFocusState(((FocusBean) object).getData().getIsconcern());
			} else if ("playing".equals(tag)) {
				// Type "4" rows are removed before new rows are added.
				clearPlaceholderRows();
				OtherPersonBean playing = (OtherPersonBean) object;
				List<Data> data = playing.getData();
				if (data != null && data.size() > 0) {
					// Item 0 of the first page is the profile. It sets the follow button, chat
					// info and three header rows, then is removed so only photos remain; e.g. a
					// reply of 7 items leaves 6 photos, which group into 3 rows.
					if (firstPageLoad) {
						Data firstData = data.get(0);
						updateFocusState(((OtherPersonBean) object).getData().get(0).getIsconcern());
						nickname = firstData.getNickname();
						applyUserInfo(firstData);
						buildHeaderItems(firstData);
						data.remove(0);
						firstPageLoad = false;
						if (data.size() == 1) {
							listView.k();
						}
					}
					// Merging runs before grouping, so a leftover single photo is paired first;
					// e.g. 5 photos so far plus a page of 4 completes the last row, then groups
					// the other 3 into rows of 2 and 1.
					mergeLeftoverPhoto(data);
					playingData = groupPhotosIntoRows(data);
					playingItems.addAll(playingData);
					// The cursor is read from the list after removals, so it is the last photo of
					// this page, or stays unchanged when the header split or the merge left
					// nothing.
					if (data != null && data.size() > 0) {
						lastPhotoId = data.get(data.size() - 1).getId();
					}
					adapter.a(playingData);
				}
				refreshComplete();
				// An empty grouped result, such as a first page holding only the profile item,
				// marks the photo feed as ended.
				if (data == null || playingData == null || (playingData != null && playingData.size() <= 0)) {
					listView.k();
					photosEnded = true;
				}
			} else if ("teaching".equals(tag)) {
				if (firstTeachingLoad) {
					if (progressDialog != null)
						progressDialog.dismiss();
				}
				// Type "3" photo rows are removed before the skill items are added.
				clearPhotoRows();
				List<Data> teachingData = ((OtherPersonBean) object).getData();
				if (teachingData != null && teachingData.size() > 0) {
					firstTeachingLoad = false;
					teachingItems.addAll(teachingData);
					lastTeachingId = teachingData.get(teachingData.size() - 1)
							.getId();
				}
				refreshComplete();
				// A missing page or any page shorter than 10 items marks the skills feed as ended.
				if (teachingData == null || (teachingData != null && teachingData.size() < 10)) {
					listView.k();
					teachingEnded = true;
				}
				adapter.a(teachingData);
			} else if ("delete".equals(tag)) {
				if (progressDialog != null && progressDialog.isShowing()) {
					try {
						progressDialog.dismiss();
					} catch (IllegalArgumentException localIllegalArgumentException) {
					}
					progressDialog = null;
				}
				// The delete reply carries the remaining pictures, which replace the header row's
				// photo list.
				replacePhotoList(((PhotoListBean)object).getData().getPics());
			}
			// refreshComplete runs here for every non-null reply, including focus and delete, on
			// top of the calls inside the branches.
			refreshComplete();
		}
	}

	@Override
	protected void onRequestFailed(String tag, String errorMsg) {
		// On failure only the teaching and delete flows dismiss the dialog, and the dialog
		// reference is kept rather than set to null.
		if (("teaching".equals(tag) || "delete".equals(tag)) && progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException localIllegalArgumentException) {
			}
		}
		Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void setRightButton(RelativeLayout btn_layout, Button rightbutton) {
	}

	@Override
	public void setLeftButton(RelativeLayout btn_layout, Button leftbutton) {
	}

	@Override
	public Object getTitleData() {
		return null;
	}

	@Override
	public int getTitleLayout() {
		return R.layout.otherperson_layout;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long l) {
	}

	/**
	 * Both launchers set the extras onCreate reads; launch leaves ischange_avatar at its false
	 * default.
	 */
	public static void launch(Activity activity, String userid) {
		Intent intent = new Intent(activity, OtherPersonActivity.class);
		intent.putExtra("userid", userid);
		ScreenUtil.startActivity(activity, intent);
	}

	public static void launchWithAvatarChange(Activity activity, String userid,
			boolean isChange) {
		Intent intent = new Intent(activity, OtherPersonActivity.class);
		intent.putExtra("userid", userid);
		intent.putExtra("ischange_avatar", isChange);
		ScreenUtil.startActivity(activity, intent);
	}

	public void selectTab(int type) {
		switch (type) {
		case 0:
			tabLine1.setBackgroundResource(R.color.btncolor);
			tabLine2.setBackgroundResource(0);
			loadPlayingTab();
			break;
		case 1:
			tabLine2.setBackgroundResource(R.color.btncolor);
			tabLine1.setBackgroundResource(0);
			loadTeachingTab();
			break;
		default:
			break;
		}
	}

	/**
	 * Returns how many pixels the first visible child has scrolled above the list's top, or 0 when
	 * no child is laid out; e.g. a child top of -120 gives 120.
	 */
	public int getScrollOffset() {
		ListView listView = this.listView.getRefreshableView();
		View localView = listView.getChildAt(0);
		if (localView == null) {
			return 0;
		}
		return -localView.getTop();
	}

	/**
	 * Requests the first page only while there is no cursor and no first load yet. Otherwise, when
	 * the adapter shows another tab, it removes type "4" rows and re-adds the cached playingItems
	 * without a network call.
	 */
	private void loadPlayingTab() {
		if (!photosEnded) {
			listView.i();
		} else {
			listView.k();
		}

		if (TextUtils.isEmpty(lastPhotoId) && firstPageLoad) {
			requestData("playing", profileUrl, OtherPersonBean.class);
		} else {
			if (adapter.getTabIndex() != 0) {
				clearPlaceholderRows();
				adapter.a(playingItems);
				refreshComplete();
			}
		}
	}

	/**
	 * Mirrors loadPlayingTab for skills: first request while nothing has loaded, otherwise removes
	 * type "3" rows and re-adds teachingItems when the adapter is on another tab.
	 */
	private void loadTeachingTab() {
		if (!teachingEnded) {
			listView.i();
		} else {
			listView.k();
		}

		if (TextUtils.isEmpty(lastTeachingId) && firstTeachingLoad) {
			requestData("teaching", skillsUrl, OtherPersonBean.class);
		} else {
			if (1 != adapter.getTabIndex()) {
				clearPhotoRows();
				adapter.a(teachingItems);
				refreshComplete();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
			cachedBitmap = null;
		}
	}

	/**
	 * Collects every type "3" row in one pass and removes them in a second, because removing
	 * during the scan would shift the indices being read.
	 */
	private void clearPhotoRows() {
		typedItems = new ArrayList<>();
		if (adapter != null && adapter.h().size() > 0) {
			for (int i = 0; i < adapter.h().size(); i++) {
				Data item = (Data) adapter.h().get(i);
				if ("3".equals(item.getType())) {
					typedItems.add(item);
				}
			}
		}

		if (typedItems != null && typedItems.size() > 0) {
			for (int i = 0; i < typedItems.size(); i++) {
				adapter.d(typedItems.get(i));
			}
		}

	}

	/**
	 * Same two-pass removal as clearPhotoRows, for rows of type "4".
	 */
	private void clearPlaceholderRows() {
		typedItems = new ArrayList<>();
		if (adapter != null && adapter.h().size() > 0) {
			for (int i = 0; i < adapter.h().size(); i++) {
				Data item = (Data) adapter.h().get(i);
				if ("4".equals(item.getType())) {
					typedItems.add(item);
				}
			}
		}

		if (typedItems != null && typedItems.size() > 0) {
			for (int i = 0; i < typedItems.size(); i++) {
				adapter.d(typedItems.get(i));
			}
		}

	}

	/**
	 * Turns the profile item into three rows passed to adapter.c in order: type "1" with head
	 * picture and photos, type "5" with display counts (e.g. concern_num 12 becomes "12 个粉丝"), and
	 * type "2" with the introduction. Photos and count are set only when picurl is non-empty.
	 */
	private void buildHeaderItems(Data firstData) {
		Data headerData = new com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean().new Data();
		headerData.setHeadpic(firstData.getHeadpic());
		headerData.setType("1");
		List<PhotosBean> photoBeans = new ArrayList<PhotosBean>();
		if (firstData != null
				&& firstData.getPics().getPicurl() != null
				&& firstData.getPics().getPicurl().size() > 0) {
			for (int i = 0; i < firstData.getPics().getPicurl().size(); i++) {
				PhotosBean photo = new PhotosBean();
				photo.setPic_path(firstData.getPics().getPicurl().get(i));
				photoBeans.add(photo);
			}
			headerData.setCount("" + firstData.getPics().getCount());
			headerData.setPhotoBeanList(photoBeans);
		}
		adapter.c(headerData);

		Data userData = new com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean().new Data();
		userData.setType("5");
		userData.setDistance(firstData.getDistance());
		userData.setConcern_num(firstData.getConcern_num() + " 个粉丝");
		userData.setConcernother_num("已关注" + firstData.getConcernother_num() + "人");
		userData.setNickname(firstData.getNickname());
		userData.setSchoolname(firstData.getSchoolname());
		userData.setDav(firstData.getDav());
		userData.setBalance(firstData.getBalance());
		userData.setUsers_num(firstData.getUsers_num() + " 人约玩过");
		userData.setSex(firstData.getSex());
		userData.setEval_num(firstData.getEval_num());
		adapter.c(userData);

		Data introduceData = new com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean().new Data();
		introduceData.setIntroduce(firstData.getIntroduce());
		introduceData.setType("2");
		adapter.c(introduceData);

	}

	// Groups the items into rows of two photos; an odd last item gets a row of its own.
	private List<Data> groupPhotosIntoRows(List<Data> data) {
		// Trace with 5 items: i=0 and 1 fill row one (j reaches 2 and resets), i=2 and 3 fill row
		// two, and i=4 is the odd last item, which returns a one-photo row at once. Each photo's
		// position is its index in this batch, and each is also appended to photoBeans.
		List<Data> rowItems = new ArrayList<Data>();
		List<PhotosBean> rowPhotos = new ArrayList<PhotosBean>();
		int j = 0;
		for (int i = 0; i < data.size(); i++) {
			// A fresh list starts each row, since the finished row keeps the old list as its photo
			// list.
			if (j == 0 && i != 0) {
				rowPhotos = new ArrayList<PhotosBean>();
			}
			if (j < 2) {
				PhotosBean photoBean = new PhotosBean();
				photoBean.setPosition(i);
				photoBean.setIsrole(data.get(i).getIsrole());
				photoBean.setContent(data.get(i).getContent());
				photoBean.setCoverpic(data.get(i).getCoverpic());
				photoBean.setPic_path(data.get(i).getCoverpic());
				photoBean.setRsid(data.get(i).getRsid());
				photoBean.setSkillname(data.get(i).getSkillname());
				rowPhotos.add(photoBean);
				photoBeans.add(photoBean);
				if (data.size() % 2 == 1 && i == (data.size() - 1)) {
					Data rowData = new com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean().new Data();
					rowData.setType("3");
					rowData.setPhotoBeanList(rowPhotos);
					rowItems.add(rowData);
					return rowItems;
				} else {
					j++;
					if (j == 2) {
						Data rowData = new com.apps.zaiwan.otherpersoncenter.model.OtherPersonBean().new Data();
						rowData.setType("3");
						rowData.setPhotoBeanList(rowPhotos);
						rowItems.add(rowData);
						j = 0;
					}
				}
			}
		}
		return rowItems;
	}

	public void openImagePreview(int position) {
		// The preview gets the given position minus one, indexing into the flat photoBeans list.
		ImagePreviewActivity.startPreviewWithContent(activity, position - 1,
				photoBeans, false, true);
	}

	// Fills a half-filled last photo row with the first newly loaded item.
	private void mergeLeftoverPhoto(List<Data> data) {
		// An odd photoBeans count means the last row has one photo. The adapter's last item is
		// taken as that row and gains data's first item, which is then removed so grouping skips
		// it; data.get(0) needs at least one item.
		if (photoBeans != null && photoBeans.size() % 2 == 1) {
			Data lastData = (Data) adapter.h().get(adapter.h().size() - 1);
			PhotosBean photoBean = new PhotosBean();
			photoBean.setIsrole(data.get(0).getIsrole());
			photoBean.setContent(data.get(0).getContent());
			photoBean.setCoverpic(data.get(0).getCoverpic());
			photoBean.setPic_path(data.get(0).getCoverpic());
			photoBean.setRsid(data.get(0).getRsid());
			photoBean.setSkillname(data.get(0).getSkillname());
			lastData.getPhotoBeanList().add(photoBean);
			photoBeans.add(photoBean);
			data.remove(0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1001 returns picked image paths in "extra_path_list"; request 8003 returns an
		// edited introduction.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 1001 && data != null) {
				selectedPaths = data.getStringArrayListExtra(
						"extra_path_list");
				try {
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(activity);
					}
					progressDialog.setMessage("上传中");
					progressDialog.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				selectedPhotos = new ArrayList<PhotosBean>();

				try {
					if (selectedPaths != null && selectedPaths.size() > 0) {
						for (int i = 0; i < selectedPaths.size(); i++) {
							PhotosBean photo = new PhotosBean();
							photo.setPic_path(selectedPaths.get(i));
							selectedPhotos.add(photo);
						}

						// Item 0's photos become the picked paths followed by existing photos, up
						// to 6 in all: picking 2 with 5 present adds the first 4 old ones for 6;
						// picking 6 or more adds none.
						if (adapter.h().size() > 0) {
							Data clickData = (Data) adapter.h()
									.get(0);
							if (selectedPhotos == null || (selectedPhotos.size()<6)) {
								int allowablePhotoSize = 6 - selectedPhotos.size();
								if (clickData.getPhotoBeanList().size() >= allowablePhotoSize) {
									List<PhotosBean> supplementPhotos = clickData.getPhotoBeanList()
											.subList(0, allowablePhotoSize);
									selectedPhotos.addAll(supplementPhotos);
								}
								else {
									selectedPhotos.addAll(clickData.getPhotoBeanList());
								}
							}
							clickData.setPhotoBeanList(selectedPhotos);
							clickData.setCount("" + selectedPhotos.size());
						}
						adapter.notifyDataSetChanged();
					}

					// Upload starts after the list is updated and notified; any exception in this
					// block is printed and not rethrown.
					compressedFiles = PublishManager
							.toFileList(selectedPaths);
					QiniuUploader qiniu = new QiniuUploader(activity);
					qiniu.upload(activity, "", compressedFiles,
							new UploadCallback(this));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (requestCode == 8003 && data != null) {
				String introduce = data.getStringExtra("introduce");
				List<Data> items = adapter.h();
				// Only the first type "2" row receives the new introduction.
				for (int i = 0; i < items.size(); i++) {
					if ("2".equals(items.get(i).getType())) {
						items.get(i).setIntroduce(introduce);
						break;
					}
				}
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void loadBitmapAsync(int scrollDy) {
		// A BlurTask thread starts only while no bitmap is cached, so repeated calls before it
		// finishes can each start one.
		if (cachedBitmap == null) {
			new Thread(new BlurTask(this)).start();
		}
	}

	public void deletePhoto(String photoPath) {
		try {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(activity);
			}
			progressDialog.setMessage("删除中");
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The path is stored before requestData because isNotShown reads pendingDeleteId for the
		// delete request's PIC_URL.
		this.pendingDeleteId = photoPath;
		requestData("delete", deletePicUrl, PhotoListBean.class);
	}

	/**
	 * Rebuilds selectedPhotos from the paths and makes it item 0's photo list and count; a null or
	 * empty list leaves the adapter untouched.
	 */
	public void replacePhotoList(List<String> photoList) {
		selectedPhotos = new ArrayList<PhotosBean>();
		if (photoList != null && photoList.size() > 0) {
			for (int i = 0; i < photoList.size(); i++) {
				PhotosBean photo = new PhotosBean();
				photo.setPic_path(photoList.get(i));
				selectedPhotos.add(photo);
			}

			if (adapter.h().size() > 0) {
				Data clickData = (Data) adapter.h().get(0);
				clickData.setPhotoBeanList(selectedPhotos);
				clickData.setCount("" + selectedPhotos.size());
			}
			adapter.notifyDataSetChanged();
		}

	}

	/**
	 * Uploads files through PublishManager.uploadUserPics with the stored user id and given
	 * folder; on success response.data is treated as the list of picture paths.
	 */
	class UploadTask extends BaseRequestTask {

		private Context context;
		private String folder;
		private ArrayList<File> fileList;

		public UploadTask(Context context, String folder,
				ArrayList<File> fileList) {
			super(context);
			this.context = context;
			this.folder = folder;
			this.fileList = fileList;
		}

		@Override
		protected ApiResponse doRequest(String... params) {
			return PublishManager.uploadUserPics(context, 
					PrefsHelper.getString(OtherPersonActivity.this.activity, PrefKeys.USER_ID), folder, fileList);
		}

		@Override
		protected void onSuccess(ApiResponse response) {
			ArrayList<String> uploadResult = (ArrayList<String>) response.data;
			OtherPersonActivity.this.replacePhotoList(uploadResult);
			// The dialog is dismissed and set to null so later flows create a new one; an
			// IllegalArgumentException from dismiss is ignored.
			if (OtherPersonActivity.this.progressDialog != null && OtherPersonActivity.this.progressDialog.isShowing()) {
				try {
					OtherPersonActivity.this.progressDialog.dismiss();
				} catch (IllegalArgumentException localIllegalArgumentException) {
				}
				OtherPersonActivity.this.progressDialog = null;
			}
		}

		@Override
		protected void onFailure(ApiResponse response) {
			// On failure the response message is shown and the dialog is left as it is.
			Toast.makeText(OtherPersonActivity.this.activity, response.message, Toast.LENGTH_SHORT).show();
		}

		@Override
		protected String getLoadingMessage() {
			return "";
		}

	}
}
