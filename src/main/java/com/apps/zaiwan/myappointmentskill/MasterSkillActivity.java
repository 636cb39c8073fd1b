/*
 * Shows three fragments in a ViewPager behind three tab layouts, with one indicator line per tab
 * marking the current page. Tab clicks in onClick and swipes reported to MasterSkillPageListener
 * drive the same mapping from index to line through the shared lineViews array. A
 * MasterSkillReceiver is registered with LocalBroadcastManager in onCreate and removed in
 * onDestroy, so other code can ask the in-progress fragment to rebuild its view.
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
import com.apps.zaiwan.myappointmentskill.fragment.MasterApplyFragment;
import com.apps.zaiwan.myappointmentskill.fragment.MasterInFragment;
import com.apps.zaiwan.myappointmentskill.fragment.MasterOverFragment;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

import java.util.ArrayList;
import java.util.List;

/**
 *达人约课
 *
 */

public class MasterSkillActivity extends PlayingTitleAcitivty {
	/**
	 * The order sets the page index: 0 apply, 1 in, 2 over. The tab cases in onClick and the
	 * lineViews indices depend on it.
	 */
	public List<Fragment> fragments;
	private RelativeLayout applyTab,inTab,overTab;
	private ViewPager pager;
	private ImageView line1,line2,line3;
	/**
	 * Package-private so MasterSkillPageListener can switch the lines by page index.
	 */
	ImageView[] lineViews = new ImageView[3];
	private MasterApplyFragment applyFragment;
	/**
	 * Package-private so MasterSkillReceiver can call initView on it.
	 */
	MasterInFragment inFragment;
	private MasterOverFragment overFragment;
	/**
	 * The action string matched both by the filter here and by MasterSkillReceiver; it is public
	 * and not final.
	 */
	public static String masterAction = "master_action";
	/**
	 * Built when the field is initialized, but registered only in onCreate.
	 */
	BroadcastReceiver receiver = new MasterSkillReceiver(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onCancel runs before the receiver is registered, so inFragment is already set when a
		// broadcast reaches MasterSkillReceiver.
		onCancel();
		registerMasterReceiver();
	}

	private void onCancel() {
		fragments = new ArrayList<Fragment>();
		applyFragment = new MasterApplyFragment();
		inFragment = new MasterInFragment();
		overFragment = new MasterOverFragment();
		fragments.add(applyFragment);
		fragments.add(inFragment);
		fragments.add(overFragment);
		applyTab = (RelativeLayout)findViewById(R.id.rl_apply);
		inTab = (RelativeLayout)findViewById(R.id.rl_in);
		overTab = (RelativeLayout) findViewById(R.id.rl_over);
		pager = (ViewPager) findViewById(R.id.vp_orderdetail);
		line1 = (ImageView) findViewById(R.id.iv_line1);
		line2 = (ImageView) findViewById(R.id.iv_line2);
		line3 = (ImageView) findViewById(R.id.iv_line3);
		lineViews[0] = line1;
		lineViews[1] = line2;
		lineViews[2] = line3;
		applyTab.setOnClickListener(this);
		inTab.setOnClickListener(this);
		overTab.setOnClickListener(this);
		pager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
		// The listener reads lineViews, which is filled a few lines above.
		pager.setOnPageChangeListener(new MasterSkillPageListener(this));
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
	public void setRightButton(RelativeLayout rightLayout, Button rightBtn) {

	}

	@Override
	public void setLeftButton(RelativeLayout leftLayout, Button leftBtn) {

	}

	@Override
	public Object getTitleData() {
		return getResources().getString(R.string.appointmentplayer);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		try {
			// Each case shows one line and moves the pager; when the page actually changes,
			// MasterSkillPageListener sets the same lines again.
			switch (v.getId()) {
			case R.id.rl_apply:
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
				line3.setVisibility(View.GONE);
				pager.setCurrentItem(0);
				break;
			case R.id.rl_in:
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.GONE);
				pager.setCurrentItem(1);
				break;
			case R.id.rl_over:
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
	public int getTitleLayout() {
		return R.layout.materappointment_layout;
	}

	public static void start(Activity activity){
		Intent intent = new Intent(activity,MasterSkillActivity.class);
		ScreenUtil.startActivity(activity,intent);
	}

	private void registerMasterReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(masterAction);
		LocalBroadcastManager.getInstance(this).registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the receiver added in onCreate, so broadcasts no longer reach this destroyed
		// activity or its fragments.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
	}
}
