/*
 * Builds a screen from a TitleBarView, which supplies a title bar, a body container, an overlay
 * layer and loading, no-data and no-network panels, and offers helpers to toggle and fill them.
 * onCreate asks the subclass, through the TitleBarHost methods this class implements, for the
 * title data, the button setup and the body layout id. It then inflates the body into the
 * container and wires click handlers to the back, right, retry and panel views. Most helpers
 * dereference titleView, so they work only after onCreate has built it. The overlay shows a tip
 * only while the preferences entry for its key reads -1.
 */
package com.apps.common.ui.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

import com.apps.common.ui.activity.callbacks.TitleBarHost;
import com.apps.common.ui.view.TitleBarView;
import com.apps.common.util.TextViewHelper;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zw.apps.zaiwan.R;

public abstract class PlayingTitleAcitivty extends PlayingActivity implements
		View.OnClickListener, TitleBarHost {
	/**
	 * Points at this activity, so calls through it reach the subclass overrides of the
	 * TitleBarHost methods.
	 */
	private TitleBarHost viewCallback;
	protected TitleBarView titleView;
	private RelativeLayout rightLayout;
	private RelativeLayout leftLayout;
	protected RelativeLayout bodyContainer;
	protected View bodyView;
	protected View statusBarView;
	/**
	 * Overlay layer taken from the title view; showPopupView fills it with a single tip view.
	 */
	RelativeLayout mengCengLayout;

	/**
	 * Body layout id returned by getTitleLayout; 0 means no body is inflated and the status bar
	 * view and panel listeners are not set up.
	 */
	private int bodyLayoutId = 0;

	public TitleBarView getTitleView() {
		return titleView;
	}

	public View getStatusBarView() {
		return statusBarView;
	}

	public Button getRefreshButton() {
		return titleView.getmRefreshButton();
	}

	public Button getRefreshNoDataButton() {
		return titleView.getmRefreshNoDateButton();
	}

	public void resetStatus() {
		titleView.startLoading();
	}

	public void clearStatus() {
		titleView.stopLoading();
	}

	public LinearLayout getLoadingView() {
		return titleView.getLoadingView();
	}

	public void showNoData() {
		// The visibility check makes repeated calls no-ops; a view that is INVISIBLE rather than
		// GONE is left unchanged.
		if (titleView.getNodataView().getVisibility() == View.GONE) {
			titleView.getNodataView().setVisibility(View.VISIBLE);
		}
	}

	public void hideNoData() {
		if (titleView.getNodataView().getVisibility() == View.VISIBLE) {
			titleView.getNodataView().setVisibility(View.GONE);
		}
	}

	public void showNet() {
		if (titleView.getNetView().getVisibility() == View.GONE) {
			titleView.getNetView().setVisibility(View.VISIBLE);
		}
	}

	public void hideNet() {
		if (titleView.getNetView().getVisibility() == View.VISIBLE) {
			titleView.getNetView().setVisibility(View.GONE);
		}
	}

	public void showLoadingView() {
		if (titleView.getLoadingView().getVisibility() == View.GONE) {
			// The loading state is restarted only when the panel was GONE, so calling this while
			// the panel is already visible does not restart it.
			resetStatus();
			titleView.getLoadingView().setVisibility(View.VISIBLE);
		}
	}

	public void hideLoading() {

		// The animation is stopped even when the panel is already hidden.
		if (titleView.getmAnim() != null) {
			titleView.getmAnim().stop();
		}
		if (titleView.getLoadingView().getVisibility() == View.VISIBLE) {
			titleView.getLoadingView().setVisibility(View.GONE);
		}
	}

	public View getNoDataView() {
		return titleView.getNodataView();
	}

	public View getNetView() {
		return titleView.getNetView();
	}

	public void setNetTips(String tip1, String tip2) {
		// An empty or null tip hides its text line instead of showing blank text; for example
		// setNetTips("x", null) shows only the first line.
		if (!TextUtils.isEmpty(tip1)) {
			titleView.getNet_tv1().setVisibility(View.VISIBLE);
			titleView.getNet_tv1().setText(tip1);
		} else {
			titleView.getNet_tv1().setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(tip2)) {
			titleView.getNet_tv2().setText(tip2);
			titleView.getNet_tv2().setVisibility(View.VISIBLE);
		} else {
			titleView.getNet_tv2().setVisibility(View.GONE);
		}
	}

	public void setNetButtonText(String text) {
		// The button is looked up by id in the content view, not through titleView.
		Button netButton = (Button) findViewById(R.id.freflush_net_btn);
		netButton.setText(text);
	}

	public void setNoDataTips(String tip1, String tip2) {
		if (!TextUtils.isEmpty(tip1)) {
			titleView.getNodata_tv1().setVisibility(View.VISIBLE);
			titleView.getNodata_tv1().setText(tip1);
		} else {
			titleView.getNodata_tv1().setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(tip2)) {
			titleView.getNodata_tv2().setVisibility(View.VISIBLE);
			titleView.getNodata_tv2().setText(tip2);
		} else {
			titleView.getNodata_tv2().setVisibility(View.GONE);
		}
	}

	public TextView getNoDataText1() {
		return titleView.getNodata_tv1();
	}

	public TextView getNoDataText2() {
		return titleView.getNodata_tv2();
	}

	public TextView getNetText1() {
		return titleView.getNet_tv1();
	}

	public TextView getNetText2() {
		return titleView.getNet_tv2();
	}

	public ImageView getNoDataImage() {
		return titleView.getNodata_img();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so that it is already set while the parent's onCreate
		// runs.
		super.callback = this;
		super.onCreate(savedInstanceState);
		// The setup after this block runs only if viewCallback is still set, which means
		// the whole block finished without an OutOfMemoryError.
		try {
			// Hook for subclasses to run work before any view is built.
			onPreCreate();

			// 与view同步的回调
			viewCallback = this;

			// The title view becomes the whole content view; it fills the window and holds every
			// region used below.
			titleView = new TitleBarView(this);
			titleView.setLayoutParams(new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT));

			mengCengLayout = titleView.getRelativeLayoutMengCeng();

			rightLayout = titleView.getRelativeLayoutForRight();
			// A layout id of 0 means no custom view; a nonzero id is inflated without a parent and
			// added to the right region, and the left region below works the same way.
			final int abLayoutId = getRightLayoutId();
			if (abLayoutId != 0) {
				View v = LayoutInflater.from(this).inflate(abLayoutId, null);
				rightLayout.addView(v);
			}

			leftLayout = titleView.getRelativeLayoutForLeft();
			final int gbLayoutId = getLeftLayoutId();
			if (gbLayoutId != 0) {
				View v = LayoutInflater.from(this).inflate(gbLayoutId, null);
				leftLayout.addView(v);
			}
			setContentView(titleView);
		} catch (OutOfMemoryError oom) {
			viewCallback = null;
			// To recover space, the image loader's memory cache is dropped and a garbage
			// collection is requested.
			oom.printStackTrace();
			System.gc();
			ImageLoader.getInstance().clearMemoryCache();
		}
		if (viewCallback != null) {
			/** 设置返回按钮 */
			Button leftButton = titleView.getButton_left();
			RelativeLayout leftButtonContainer = titleView
					.getRelativelayout_left();
			// The container and the button get different listeners: BackClickListener for the
			// container and FinishClickListener for the button.
			leftButtonContainer.setOnClickListener(new BackClickListener(this));
			leftButton.setOnClickListener(new FinishClickListener(this));
			/** 设置右边按钮点击事件 */
			Button rightButton = titleView.getButton_right();
			RelativeLayout rightButtonContainer = titleView
					.getRelativelayout_right();
			// Clicks on the right side go to this activity's onClick.
			rightButtonContainer.setOnClickListener(this);
			rightButton.setOnClickListener(this);

			/** 设置标题 */
			TextViewHelper.setText(titleView.getTextView(),
					viewCallback.getTitleData());

			LinearLayout myLinear = titleView.getLinearlayout();

			// The subclass hooks run after the listeners are attached, so an override may replace
			// those listeners or change text and visibility.
			viewCallback.setTitleBar(myLinear);

			/** 设置回调的设置 */
			viewCallback.setLeftButton(leftButtonContainer, leftButton);
			viewCallback.setRightButton(rightButtonContainer, rightButton);
			/** 全为空的时候不让显示 */
			if (!TextUtils.isEmpty(rightButton.getText().toString())
					|| !TextUtils.isEmpty(rightButton.getText().toString())) {
				// The right button is made visible only when the subclass left text on it.
				rightButton.setVisibility(View.VISIBLE);
			}

			/** 加载主内容布局 */
			bodyContainer = titleView.getRelativeLayout();
			// The body background is fixed to an opaque light gray (alpha FF, each channel F1).
			bodyContainer.setBackgroundColor(0xFFF1F1F1);
			bodyLayoutId = viewCallback.getTitleLayout();
			if (bodyLayoutId != 0) { // 加载内容布局
				try {
					// If inflation runs out of memory, bodyView keeps its previous value (null on
					// first create) and nothing is added.
					bodyView = LayoutInflater.from(this).inflate(bodyLayoutId,
							null);
					bodyView.setLayoutParams(new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT));
				} catch (OutOfMemoryError oom) {
					oom.printStackTrace();

					ImageLoader.getInstance().clearMemoryCache();
					System.gc();
				}
				if (bodyView != null) {
					bodyContainer.addView(bodyView);
				}
				// The status bar view and the panel listeners are set up only when a body layout
				// id was given.
				setStatusBarColor(getResources().getColor(R.color.btncolor));

				// Clicks on the loading, no-network and no-data panels go to onClick. The refresh
				// button uses RetryClickListener, while the no-data refresh button goes to
				// onClick.
				onCancel();
				getRefreshButton().setOnClickListener(new RetryClickListener(this));
				getRefreshNoDataButton().setOnClickListener(this);
			}

		}

	}

	public void setLayoutParamsCompat(View v,
			RelativeLayout.LayoutParams lParams) {
		// On API 18 and below the params are not applied at all.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			v.setLayoutParams(lParams);
		}
	}

	private static final double BRIGHTNESS_FACTOR = 0.9;

	/**
	 * Scales each RGB channel by 0.9 and floors it. For example, 0xFF808080 gives 128 * 0.9 =
	 * 115.2, so 115 per channel. The result is built with Color.rgb, so it is always fully opaque.
	 */
	public int darkenColor(int color) {
		int alpha = color >> 24;
		int red = (color >> 16) & 0xFF;
		int green = (color >> 8) & 0xFF;
		int blue = color & 0xFF;
		red = (int) Math.floor(red * BRIGHTNESS_FACTOR);
		green = (int) Math.floor(green * BRIGHTNESS_FACTOR);
		blue = (int) Math.floor(blue * BRIGHTNESS_FACTOR);
		return Color.rgb(red, green, blue);
	}

	public void setStatusBarColor(int color) {
		// On API 19 and above, the title view is pushed down by the status bar height, and a
		// coloured view of that height is added to the window's decor view to fill the gap.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			titleView.setPadding(0, getStatusBarHeight(), 0, 0);
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					getStatusBarHeight());
			// Each call creates and adds a new view; only the latest one is kept in statusBarView,
			// so removeStatusBar removes only that one.
			statusBarView = new View(this);
			statusBarView.setBackgroundColor(color);
			statusBarView.setLayoutParams(param);

			ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
			view.addView(statusBarView);
		}
	}

	public void removeStatusBar() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			titleView.setPadding(0, 0, 0, 0);
			ViewGroup view = (ViewGroup) this.getWindow().getDecorView();
			if (statusBarView != null) {
				view.removeView(statusBarView);
			}
		}
	}

	/**
	 * Reads the platform's internal status_bar_height dimension id by reflection and converts it
	 * to pixels. Any failure is logged and 0 is returned, which gives no top padding and a
	 * zero-height status view.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		try {
			Class c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			result = getResources().getDimensionPixelSize(x);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 重写比提条的右侧布局
	 * 
	 * @return 右侧布局id
	 */
	public int getRightLayoutId() {
		// Returning 0 skips inflation of a right-side view in onCreate.
		return 0;
	}

	/**
	 * 重写比提条的左侧布局
	 * 
	 * @return 左侧布局id
	 */
	public int getLeftLayoutId() {
		return 0;
	}

	/**
	 * 获得右侧布局的容器
	 * 
	 * @return 右侧布局的容器
	 */
	public RelativeLayout getRightLayout() {
		return rightLayout;
	}

	/**
	 * 初始化前调用
	 */
	protected void onPreCreate() {
	}

	/**
	 * 添加BodyView
	 * 
	 * @param bodyView
	 */
	public void addViewBody(View bodyView) {

		// Adds without removing anything, so several views can stack in the container; the
		// bodyView field is not updated.
		if (bodyView != null) {
			bodyContainer.addView(bodyView);
		}

	}

	/**
	 * 添加BodyView
	 * 
	 * @param bodyView
	 */
	public void cleanViewBody(View bodyView) {
		// Everything in the container is cleared only when a body view was recorded; otherwise the
		// new view is added next to any existing children. The argument becomes the new bodyView.
		if (this.bodyView != null) {
			bodyContainer.removeAllViews();
			this.bodyView = null;
		}
		this.bodyView = bodyView;
		bodyContainer.addView(this.bodyView);
		bodyContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * 清除原有bodyview 用传入的bodyview替换
	 * 
	 * @param v
	 */
	public void cleanBadyView(View v) {
		// Unlike cleanViewBody, this always clears the container and does not update bodyView.
		bodyContainer.removeAllViews();
		bodyContainer.addView(v);
	}

	/**
	 * 
	 * 清除原有的bodyview
	 */
	public void clearBodyView() {
		bodyContainer.removeAllViews();
	}

	/**
	 * 通过layoutId设置body
	 * 
	 * @param layoutId
	 */
	public void setBodyLayout(int layoutId) {
		// Clears the container, then inflates the layout without a parent and adds it; bodyView is
		// not updated.
		bodyContainer.removeAllViews();
		View v = LayoutInflater.from(this).inflate(layoutId, null);
		bodyContainer.addView(v);
	}

	/**
	 * 获得正确的右边按钮
	 */
	public Button getRightButton() {
		return titleView.getButton_right();
	}

	/**
	 * 获得正确的左边按钮
	 */
	public Button getLeftButton() {
		return titleView.getButton_left();
	}

	/**
	 * 对外设置title字符串
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		this.titleView.getTextView().setText(title);
	}

	/**
	 * 对外设置rightbutton字符串
	 * 
	 * @param text
	 */
	public void setRightButtonText(String text) {
		this.titleView.getButton_right().setText(text);
	}

	/**
	 * 在当前title上追加字符串
	 * 
	 * @param appendString
	 */
	public void appendTitle(String appendString) {
		// Appends to the current title text without replacing it.
		titleView.getTextView().append(appendString);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so that the dialog is not still showing when the
		// activity is destroyed.
		dismissProgressDialog();
		super.onDestroy();
	}

	/**
	 * Created on the first showProgressDialog call and reused afterwards.
	 */
	private ProgressDialog processDialog;

	public void showProgressDialog() {
		if (processDialog == null) {
			processDialog = new ProgressDialog(this, R.style.processDialog);
		}
		processDialog.show();
	}

	public void dismissProgressDialog() {
		if (processDialog != null && processDialog.isShowing()) {
			processDialog.dismiss();
		}
	}

	@Override
	public void setTitleBar(LinearLayout titleBarView) {
	}

	public void hideFrameLayout() {
		titleView.getFramelayout().setVisibility(View.GONE);
	}

	public FrameLayout getFrameLayout() {
		return titleView.getFramelayout();
	}

	public TextView getTitleTextView() {
		return titleView.getTitleTv();
	}

	public void onViewReady() {
	}

	/**
	 * 在蒙层中展示提示view，uniqueString 对应的记录不存在时才展示
	 * 
	 * @param layoutId
	 *            提示view的布局id
	 * @param uniqueString
	 *            记录是否已展示的key
	 * @param needFilter
	 *            为true时还需通过过滤条件才展示
	 * @return 是否已展示
	 */
	public boolean showPopupView(int layoutId, String uniqueString,
			boolean needFilter) {
		boolean isSucess = false;
		// The tip is shown only when the filter passes or is not needed, the layout id is nonzero,
		// and the key is non-empty with a stored value of -1.
		if ((!needFilter || ScreenUtil.checkFilter(activity)) && layoutId != 0
				&& isNotShown(uniqueString)) {
			try {
				View v_coach_mark = LayoutInflater.from(this).inflate(
						layoutId, null);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);

				// The overlay holds one tip at a time, because earlier children are removed before
				// the new view is added.
				mengCengLayout.setVisibility(View.VISIBLE);
				mengCengLayout.removeAllViews();
				mengCengLayout.addView(v_coach_mark, params);
				// The click listener receives the key, so it can act on the same preferences
				// entry.
				v_coach_mark.setOnClickListener(new TipClickListener(this,
						uniqueString));
				isSucess = true;
			} catch (Exception e) {
				// Any failure during inflation or attaching is logged and reported as false.
				e.printStackTrace();
			}

		}
		return isSucess;
	}

	private boolean isNotShown(String firstShowKey) {
		// True only for a non-empty key whose stored int equals -1.
		return !TextUtils.isEmpty(firstShowKey)
				&& PrefsHelper.getInt(this, firstShowKey) == -1;
	}

	private void onCancel() {
		// Registers this activity as the click listener on the three status panels.
		getLoadingView().setOnClickListener(this);
		getNetView().setOnClickListener(this);
		getNoDataView().setOnClickListener(this);
	}

}
