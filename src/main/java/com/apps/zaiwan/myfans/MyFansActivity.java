/*
 * Shows a user's fans and the users they follow as two swipeable pages under two tabs. onCreate
 * reads the "userid" extra that start puts in, compares it with the stored user id, and then
 * builds the pager. Tab clicks in onClick and swipes through PageChangeListener keep the two
 * underline images in step with the current page. Page 0 is MyFansFragment and page 1 is
 * MyFocusFragment, and onClick and PageChangeListener both depend on that order.
 */
package com.apps.zaiwan.myfans;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.zaiwan.myfans.fragment.MyFansFragment;
import com.apps.zaiwan.myfans.fragment.MyFocusFragment;
import com.jaltevo.apps.comm.config.PrefKeys;
import com.jaltevo.apps.comm.helper.PrefsHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends PlayingTitleAcitivty{

	public String userId;
	
	private RelativeLayout fansTab;
	private RelativeLayout focusTab;
	
	private MyFansFragment fansFragment;
	private MyFocusFragment focusFragment;
	private ViewPager viewPager;
	public List<Fragment> fragments;
	public boolean isSelf = false;
	/**
	 * Package-visible so PageChangeListener can toggle them when the page changes by swipe.
	 */
	ImageView fansLine;
	ImageView focusLine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		userId = getIntent().getStringExtra("userid");
		
		// The match ignores case, and only a mismatch sets a different title here.
		if (userId.equalsIgnoreCase(PrefsHelper.getString(activity, PrefKeys.USER_ID))) {
			isSelf = true;
		} else {
			setTitle("TA的玩友");
			isSelf = false;
		}

		onCancel();
	}

	/**
	 * Wires up the two tabs, their underline images and the pager; both tabs send their clicks to
	 * this activity's onClick.
	 */
	private void onCancel() {
		
		fansTab = (RelativeLayout) findViewById(R.id.rl_fans);
		focusTab = (RelativeLayout) findViewById(R.id.rl_focus);
		viewPager = (ViewPager) findViewById(R.id.vp_fans);
		
		fansTab.setOnClickListener(this);
		focusTab.setOnClickListener(this);

		fansLine = (ImageView) findViewById(R.id.iv_line1);
		focusLine = (ImageView) findViewById(R.id.iv_line2);
		
		fragments = new ArrayList<Fragment>();
		fansFragment = new MyFansFragment();
		focusFragment = new MyFocusFragment();
		fragments.add(fansFragment);
		fragments.add(focusFragment);
		
		// The adapter reads the fragments list, so the list has to be filled before this line.
		viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new PageChangeListener(MyFansActivity.this));
		viewPager.setCurrentItem(0);
	}
	
	public class MyViewPagerAdapter extends FragmentPagerAdapter {

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return "";
		}
	}
	
	@Override
	public void onClick(View v) {
		// The base class gets every click first; this switch then handles only the two tab ids.
		super.onClick(v);
		try {
			// Each tab case shows its own underline, hides the other one and moves the pager; if
			// the page actually changes, onPageSelected sets the same visibility again.
			switch (v.getId()) {
			case R.id.rl_fans:
				
				fansLine.setVisibility(View.VISIBLE);
				focusLine.setVisibility(View.GONE);
				viewPager.setCurrentItem(0);
				
				break;
				
			case R.id.rl_focus:
				
				fansLine.setVisibility(View.GONE);
				focusLine.setVisibility(View.VISIBLE);
				viewPager.setCurrentItem(1);
				
				break;
				
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setRightButton(RelativeLayout layout, Button button) {
	}

	@Override
	public void setLeftButton(RelativeLayout layout, Button button) {
	}

	@Override
	public Object getTitleData() {
		return "我的玩友";
	}

	@Override
	public int getTitleLayout() {
		return R.layout.fans_activity_layout;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without adding any items gives an empty menu.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Callers must pass a non-null userid, because onCreate calls equalsIgnoreCase on it directly.
	 */
	public static void start(Activity context, String userid) {

		Intent myIntent = new Intent(context, MyFansActivity.class);
		myIntent.putExtra("userid", userid);
		ScreenUtil.startActivity(context, myIntent);
	}
}
