/*
 * Shows a three-page swipeable guide with a row of three indicator dots. initViews binds the pager
 * and the dots and marks the first dot. initPages then inflates one layout per page, wires the
 * third page's button to GuideEnterClickListener, and attaches SimpleGuideAdapter and
 * GuidePageChangeListener. On each page selection the change listener calls updateDots, which
 * moves the focused dot and hides the dot row on the last page. initViews must run before
 * initPages, because initPages uses viewPager.
 */
package com.apps.zaiwan.guidepage;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.apps.common.ui.activity.PlayingActivity;
import com.apps.zaiwan.findskill.adapter.SimpleGuideAdapter;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends PlayingActivity {

	private List<View> pageViews;
	private ImageView dot1;
	private ImageView dot2;
	private ImageView dot3;
	/**
	 * dots[i] corresponds to page i, and the array length is what updateDots loops over.
	 */
	private ImageView[] dots;
	private ViewPager viewPager;
	private Button goInButton;
	private LinearLayout dotLayout;
	/**
	 * Reused on every loop pass in initPages, so after onCreate it holds the last page inflated.
	 */
	private View pageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidepage_layout);
		initViews();
		initPages();
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.vp_guide);
		dot1 = (ImageView) findViewById(R.id.iv_guidedot1);
		dot2 = (ImageView) findViewById(R.id.iv_guidedot2);
		dot3 = (ImageView) findViewById(R.id.iv_guidedot3);
		dotLayout = (LinearLayout) findViewById(R.id.ll_dot);
		dots = new ImageView[3];
		dots[0] = dot1;
		dots[1] = dot2;
		dots[2] = dot3;
		// Marks the first dot at startup, because the page listener is attached only later in
		// initPages.
		updateDots(0);
	}

	private void initPages() {
		pageViews = new ArrayList<View>();
		// The page index picks the layout: pages 0 and 1 get plain layouts, and page 2 gets the
		// layout carrying the enter button.
		for (int i = 0; i < 3; i++) {
			if (0 == i) {
				pageView = LayoutInflater.from(activity).inflate(R.layout.guideitem_layout, null);
			} else if (1 == i) {
				pageView = LayoutInflater.from(activity).inflate(R.layout.guideitem_layout1, null);
			} else {
				pageView = LayoutInflater.from(activity).inflate(R.layout.guideitem_layout2, null);
				goInButton= (Button) pageView.findViewById(R.id.btn_goin);
				// The button is made visible only on the third page, the one that leads into the
				// app.
				goInButton.setVisibility(View.VISIBLE);
				goInButton.setOnClickListener(new GuideEnterClickListener(this));
			}
			pageViews.add(pageView);
		}

		SimpleGuideAdapter adapter = new SimpleGuideAdapter(pageViews);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	/**
	 * Package-private so GuidePageChangeListener can call it. For example, position 1 keeps the
	 * dot row visible and gives dots[1] the focus background and dots[0] and dots[2] the unfocus
	 * one. Position 2 hides the whole row, though dots[2] still gets the focus background.
	 */
	final void updateDots(int position) {
		// Guards against a call made before initViews has filled the dots array.
		if (null != dots && dots.length > 0) {
			if (2 == position) {
				dotLayout.setVisibility(View.GONE);
			} else {
				dotLayout.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < dots.length; ++i) {
				if (position == i) {
					dots[i].setBackgroundResource(R.drawable.dot_focus_bg);
				} else {
					dots[i].setBackgroundResource(R.drawable.dot_unfocus_bg);
				}
 			}
		}
	}
}
