/*
 * Shows a web page inside the title-bar screen. The URL and the push flag come from the launching
 * intent, getTitleLayout supplies the body layout that holds the web view, and the page is loaded
 * once the parent has built the views. The back key first walks back through the web view's
 * history. When there is no history, it may open the main screen for push launches and then
 * finishes. start builds the intent with URL and title extras and launches it through ScreenUtil.
 */
package com.apps.common.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.apps.common.ui.view.PlayingWebView;
import com.apps.zaiwan.main.MainActivity;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.prefs.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

/**
 * 通用的webview
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
public class PlayingWebviewActivity extends PlayingTitleAcitivty {
	private static final String TAG = PlayingWebviewActivity.class
			.getSimpleName();

	public static final String EXTRA_URL = "url";
	public static final String EXTRA_TITLE = "title";
	public static final String EXTRA_IS_PUSH = "ispush";

	private PlayingWebView webView;

	public ProgressBar progressBar;

	private String url;
	private String title;

	private boolean isPush = false;

	protected WebView onCancel() {
		return webView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		url = intent.getStringExtra(EXTRA_URL);
		title = intent.getStringExtra(EXTRA_TITLE);
		isPush = intent.getBooleanExtra(EXTRA_IS_PUSH, false);
		// Extras are read before super.onCreate so the fields are set early. initViews must come
		// after it, because the views it looks up exist only once the body layout has been
		// inflated.
		super.onCreate(savedInstanceState);
		initViews();
	}

	private void initViews() {

		hideFrameLayout();
		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		// The web view comes from play_webview_layout, which the parent inflated into the body
		// container.
		webView = (PlayingWebView) findViewById(R.id.webview_play);

		webView.loadUrl(url);
	}

	@Override
	public void setRightButton(RelativeLayout rightButtonContainer, Button rightButton) {

	}

	@Override
	public void setLeftButton(RelativeLayout leftButtonContainer, Button leftButton) {

	}

	@Override
	public int getTitleLayout() {
		return R.layout.play_webview_layout;
	}

	@Override
	public Object getTitleData() {
		return null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// The main screen is opened in a new task only for push launches when the stored
				// IS_OPEN value is "0"; the page finishes in either case.
				if (isPush && "0".equalsIgnoreCase(PrefsHelper.getString(activity, PrefKeys.IS_OPEN))) {
					// 如果是推送标记 点击返回回到首页
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.setClass(activity, MainActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
				}
				finish();
			}
		}
		// Back presses that finish the page, and all other keys, are reported as not handled.
		return false;
	}

	public static void start(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, PlayingWebviewActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString(EXTRA_URL, url);
		bundle.putString(EXTRA_TITLE, title);
		intent.putExtras(bundle);
		ScreenUtil.startActivity(activity, intent, false, 0);
	}

}
