/*
 * Shows three appointment fragments in a ViewPager behind three tab layouts, with an indicator
 * line under the current tab. Clicks handled in onClick and swipes reported to
 * MyAppointmentPageListener both map a page index to a line through the shared lineViews array. A
 * MyAppointmentReceiver is registered with LocalBroadcastManager in onCreate and removed in
 * onDestroy, so other code can make the in, uncomment and over fragments rebuild their views.
 */
package com.apps.zaiwan.myappointmentskill;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.common.ui.activity.PlayingTitleAcitivty;
import com.apps.zaiwan.myappointmentskill.fragment.AppointInFrament;
import com.apps.zaiwan.myappointmentskill.fragment.AppointOverFrament;
import com.apps.zaiwan.myappointmentskill.fragment.AppointUnCommentFrament;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;

public class MyAppointmentSkillActivity extends PlayingTitleAcitivty {
	private List<Fragment> fragments;
	private RelativeLayout appointTab,teachingTab,invitedTab;
	private ViewPager pager;
	private ImageView line1,line2,line3;
	/**
	 * Package-private so MyAppointmentPageListener can switch the lines by page index.
	 */
	ImageView[] lineViews = new ImageView[3];
	/**
	 * These three fields are package-private so MyAppointmentReceiver can call initView on them.
	 */
	AppointInFrament inFragment;
	AppointUnCommentFrament uncommentFragment;
	AppointOverFrament overFragment;
	/**
	 * The action string matched both by the filter here and by MyAppointmentReceiver; it is public
	 * and not final.
	 */
	public static String actionUpdate = "action_updata";
	/**
	 * Built when the field is initialized, but registered only in onCreate.
	 */
	BroadcastReceiver receiver = new MyAppointmentReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragments are assigned here before the receiver is registered, so a broadcast never
		// finds them unset.
		onCancel();
		registerUpdateReceiver();
	}

	private void onCancel() {
		fragments = new ArrayList<Fragment>();
		uncommentFragment = new AppointUnCommentFrament();
		overFragment = new AppointOverFrament();
		inFragment = new AppointInFrament();
		// The pager order is in, uncomment, over, which differs from the order they are created
		// in; so tab rl_myteachingskill opens uncommentFragment and rl_invited opens overFragment.
		fragments.add(inFragment);
		fragments.add(uncommentFragment);
		fragments.add(overFragment);
		appointTab = (RelativeLayout)findViewById(R.id.rl_myappointskill);
		teachingTab = (RelativeLayout)findViewById(R.id.rl_myteachingskill);
		invitedTab = (RelativeLayout)findViewById(R.id.rl_invited);
		pager = (ViewPager) findViewById(R.id.vp_orderdetail);
		line1 = (ImageView) findViewById(R.id.iv_line1);
		line2 = (ImageView) findViewById(R.id.iv_line2);
		line3 = (ImageView) findViewById(R.id.iv_line3);
		lineViews[0] = line1;
		lineViews[1] = line2;
		lineViews[2] = line3;
		appointTab.setOnClickListener(this);
		teachingTab.setOnClickListener(this);
		invitedTab.setOnClickListener(this);
		pager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		// The listener reads lineViews, which is filled a few lines above.
		pager.setOnPageChangeListener(new MyAppointmentPageListener(this));
		pager.setCurrentItem(0);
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
			// Returns 0 while the list is null.
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only logs; the superclass method is not called, so the adapter itself does not
			// detach the page's fragment.
			Log.i("INFO", "Destroy Item...");
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		try {
			// Each case shows one line and moves the pager; when the page actually changes,
			// MyAppointmentPageListener sets the same lines again.
			switch (v.getId()) {
			case R.id.rl_myappointskill:
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
				line3.setVisibility(View.GONE);
				pager.setCurrentItem(0);
				break;
			case R.id.rl_myteachingskill:
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.GONE);
				pager.setCurrentItem(1);
				break;
			case R.id.rl_invited:
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				line3.setVisibility(View.VISIBLE);
				pager.setCurrentItem(2);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			// Any exception from these view calls is printed and swallowed.
			e.printStackTrace();
		}

	}

	@Override
	public void setRightButton(RelativeLayout rightLayout, Button rightBtn) {

	}

	@Override
	public void setLeftButton(RelativeLayout leftLayout, Button leftBtn) {

	}

	@Override
	public Object getTitleData() {
		// The title text comes from a string resource, not from a literal as on other screens.
		return getResources().getString(R.string.myappointmentskill);
	}

	@Override
	public int getTitleLayout() {
		return R.layout.appointment_layout;
	}

	public static void start(Activity activity){
		Intent intent = new Intent(activity,MyAppointmentSkillActivity.class);
		ScreenUtil.startActivity(activity,intent);
	}

	private void registerUpdateReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(actionUpdate);
		// The filter holds only actionUpdate, so no other local broadcast reaches the receiver.
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver added in onCreate, so update broadcasts no longer reach this
		// destroyed activity's fragments.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
}
