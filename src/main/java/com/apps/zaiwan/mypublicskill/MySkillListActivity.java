/*
 * Hosts three skill tabs in one container, creating each fragment the first time its tab is chosen
 * and afterwards showing or hiding the ones already made. onCreate binds the tab views through
 * onCancel and opens the first tab. Each tab click switches the underline images and calls
 * showTab, which runs hideOtherTabs before adding a new fragment. isNotShown asks for confirmation
 * and then passes an id to the second tab's deletePlay.
 */
package com.apps.zaiwan.mypublicskill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.apps.common.tools.DialogUtil;
import com.apps.common.ui.activity.BaseFragmentActivity;
import com.apps.zaiwan.mypublicskill.fragment.MyMeetingFragment;
import com.apps.zaiwan.mypublicskill.fragment.MyPublishFragment;
import com.apps.zaiwan.mypublicskill.fragment.MyShowFragment;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.zw.apps.zaiwan.R;

/**
 * 我的技能
 */
public class MySkillListActivity extends BaseFragmentActivity
{
	/**
	 * These constants double as indexes into tabFragments, tabLines and tabIds, so they must stay
	 * 0, 1 and 2.
	 */
	private static final int TAB_APPOINT = 0;
	private static final int TAB_TEACHING = 1;
	private static final int TAB_INVITED = 2;

	private ImageView line1;
	private ImageView line2;
	private ImageView line3;
	private RelativeLayout appointTab;
	private RelativeLayout teachingTab;
	private RelativeLayout invitedTab;

	private int currentTab;
	/**
	 * Slots fill in as tabs are first opened; tabs never opened stay null.
	 */
	private Fragment[] tabFragments = new Fragment[3];
	private int[] tabIds = new int[] { TAB_APPOINT, TAB_TEACHING, TAB_INVITED };
	private ImageView[] tabLines = new ImageView[3];
	private MyMeetingFragment meetingFragment;
	MyShowFragment showFragment;
	private MyPublishFragment publishFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Binds the tab views, underline images and click listeners before the first tab is shown.
		onCancel();
		showTab(TAB_APPOINT);
	}

	private void onCancel()
	{
		appointTab = (RelativeLayout) findViewById(R.id.rl_myappointskill);
		teachingTab = (RelativeLayout) findViewById(R.id.rl_myteachingskill);
		invitedTab = (RelativeLayout) findViewById(R.id.rl_invited);
		line1 = (ImageView) findViewById(R.id.iv_line1);
		line2 = (ImageView) findViewById(R.id.iv_line2);
		line3 = (ImageView) findViewById(R.id.iv_line3);
		tabLines[0] = line1;
		tabLines[1] = line2;
		tabLines[2] = line3;
		appointTab.setOnClickListener(this);
		teachingTab.setOnClickListener(this);
		invitedTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The base handler runs first for every click; only the three tab ids change the underline
		// and the tab.
		super.onClick(v);
		switch (v.getId())
		{
			case R.id.rl_myappointskill:
				line1.setVisibility(View.VISIBLE);
				line2.setVisibility(View.GONE);
				line3.setVisibility(View.GONE);
				showTab(TAB_APPOINT);
				break;
			case R.id.rl_myteachingskill:
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.VISIBLE);
				line3.setVisibility(View.GONE);
				showTab(TAB_TEACHING);
				break;
			case R.id.rl_invited:
				line1.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				line3.setVisibility(View.VISIBLE);
				showTab(TAB_INVITED);
				break;
			default:
				break;
		}
	}

	private void showTab(int tab)
	{
		currentTab = tab;
		// Runs before the switch, so on a tab's first visit its slot in tabFragments is still null
		// while the other fragments are hidden; the new fragment is then added below.
		hideOtherTabs(currentTab);
		switch (currentTab)
		{
			case TAB_APPOINT:
				if (meetingFragment == null)
				{
					meetingFragment = new MyMeetingFragment();
					tabFragments[TAB_APPOINT] = meetingFragment;
				}
				// isAdded keeps the same instance from being added twice when returning to a tab.
				if (!meetingFragment.isAdded())
					addFragment(R.id.tab_content, meetingFragment);

				break;
			case TAB_TEACHING:
				if (showFragment == null)
				{
					showFragment = new MyShowFragment();
					tabFragments[TAB_TEACHING] = showFragment;
				}
				if (!showFragment.isAdded())
					addFragment(R.id.tab_content, showFragment);

				break;
			case TAB_INVITED:
				if (publishFragment == null)
				{
					publishFragment = new MyPublishFragment();
					tabFragments[TAB_INVITED] = publishFragment;
				}
				if (!publishFragment.isAdded())
					addFragment(R.id.tab_content, publishFragment);

				break;
			default:
				break;
		}
	}

	private void hideOtherTabs(int tab)
	{
		try
		{
			// Index i of tabIds matches index i of tabFragments, so the chosen tab is shown and
			// every other slot, null or not, goes to hideFragment; any exception stops the loop
			// and is only logged.
			for (int i = 0; i < tabIds.length; i++)
			{
				if (tab == tabIds[i])
				{
					showFragment(tabFragments[i]);
				}
				else
				{
					hideFragment(tabFragments[i]);
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void setRightButton(RelativeLayout rightContainer, Button rightButton)
	{
	}

	@Override
	public void setLeftButton(RelativeLayout leftContainer, Button leftButton)
	{
	}

	@Override
	public Object getTitleData()
	{
		return getResources().getString(R.string.myskill);
	}

	@Override
	public int getTitleLayout()
	{
		return R.layout.mypublish_layout;
	}

	public static void start(Activity activity)
	{
		Intent intent = new Intent(activity, MySkillListActivity.class);
		ScreenUtil.startActivity(activity, intent);
	}

	String id;
	public void isNotShown(String showId)
	{
		this.id = showId;
		// The id is kept in a field for the confirm button, which sends it to
		// showFragment.deletePlay, creating a MyShowFragment if the second tab was never opened;
		// cancel only dismisses.
		DialogUtil.showDialog(activity, null, "删除本条在玩", null, "确定", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (showFragment == null)
				{
					showFragment = new MyShowFragment();
				}
				showFragment.deletePlay(id);
			}
		}, "取消", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		}, true);
	};
}
