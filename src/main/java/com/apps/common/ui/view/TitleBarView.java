/*
 * Compound view that inflates one layout containing a title bar with left and right buttons and a
 * title, a content area, no-network and no-data panels with refresh buttons, and a loading panel
 * with a frame animation. The constructor looks up each child once and caches it in fields, so the
 * getters return the same instances for the life of the view. Callers add content through
 * addContent. startLoading posts a TitleAnimationRestarter that reads mAnim, and stopLoading halts
 * that animation.
 */
package com.apps.common.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zw.apps.zaiwan.R;

public class TitleBarView extends RelativeLayout
{
	private View titleView;
	private Button buttonLeft;
	private Button buttonRight;
	private TextView titleTv;
	private RelativeLayout relativeLayout;
	private RelativeLayout relativeLayoutMengCeng;
	private LinearLayout linearlayout;
	private LinearLayout loadingView;
	private RelativeLayout relativelayoutLeft;
	private RelativeLayout relativelayoutRight;
	private FrameLayout framelayout;
	private View netView;
	private ImageView nodataImg;
	private View nodataView;
	private TextView nodataTv1;
	private TextView nodataTv2;
	private TextView netTv1;
	private TextView netTv2;
	private Button mRefreshButton;
	private Button mRefreshNoDateButton;
	private ImageView loadingAnim;
	private RelativeLayout relativeLayoutForRight;
	private RelativeLayout relativeLayoutForLeft;
	/**
	 * Package-private so TitleAnimationRestarter can stop and start it.
	 */
	AnimationDrawable mAnim;

	/**
	 * Each getter returns the view cached by the constructor; it is null if the inflated layout
	 * lacks that id.
	 */
	public ImageView getNodata_img()
	{
		return nodataImg;
	}
	public TextView getNodata_tv1()
	{
		return nodataTv1;
	}
	public TextView getNodata_tv2()
	{
		return nodataTv2;
	}
	
	public TextView getNet_tv1()
	{
		return netTv1;
	}
	public TextView getNet_tv2()
	{
		return netTv2;
	}

	public Button getmRefreshButton()
	{
		return mRefreshButton;
	}
	
	public Button getmRefreshNoDateButton()
	{
		return mRefreshNoDateButton;
	}
	
	public void startLoading(){
		// Posting defers the restart to the view's message queue instead of running it within this
		// call; the zero delay means no added wait.
		loadingAnim.postDelayed(new TitleAnimationRestarter(this), 0);
	}
	
	public void stopLoading(){
		// Does nothing when there is no animation or it is not running, so repeated calls are
		// harmless.
		if(mAnim != null && mAnim.isRunning())
			mAnim.stop();
	 }
	
	public LinearLayout getLoadingView() {
		return loadingView;
	}
	
	
	public AnimationDrawable getmAnim() {
		return mAnim;
	}
	public View getNodataView()
	{
		return nodataView;
	}
	public View getNetView()
	{
		return netView;
	}
	/**
	 * Returns the same TextView as getTextView.
	 */
	public TextView getTitleTv()
	{
		return titleTv;
	}
	public TitleBarView(Context context)
	{
		super(context);
		// Inflated with no parent, so the root's layout params are set explicitly before addView.
		titleView = LayoutInflater.from(context).inflate(R.layout.playing_title_view, null);
		buttonLeft = (Button) titleView.findViewById(R.id.baby_title_view_button_left);
		relativelayoutLeft = (RelativeLayout) titleView.findViewById(R.id.baby_title_view_rl_left);
		buttonRight = (Button) titleView.findViewById(R.id.baby_title_view_button_right);
		relativelayoutRight = (RelativeLayout) titleView.findViewById(R.id.baby_title_view_rl_right);
		titleTv = (TextView) titleView.findViewById(R.id.baby_title_view_text);
		relativeLayout = (RelativeLayout) titleView.findViewById(R.id.baby_title_view_linearlayout);
		relativeLayoutMengCeng = (RelativeLayout) titleView.findViewById(R.id.baby_title_mengceng);
		framelayout = (FrameLayout) titleView.findViewById(R.id.baby_title_view_framelayout);
		linearlayout = (LinearLayout) titleView.findViewById(R.id.baby_title_view_linearlayout_top);
		// The found view is cast to LinearLayout, which throws if the layout's view has another
		// type, though the field is typed View.
		netView = (LinearLayout)titleView.findViewById(R.id.no_net_view);
		nodataView = (LinearLayout) titleView.findViewById(R.id.nodate_view);
		nodataTv1 = (TextView) titleView.findViewById(R.id.nodata_tv1);
		nodataTv2 = (TextView) titleView.findViewById(R.id.nodata_tv2);
		netTv1 = (TextView) titleView.findViewById(R.id.tv_no_net_tv1);
		netTv2 = (TextView) titleView.findViewById(R.id.tv_no_net_tv2);
		mRefreshButton = (Button) titleView.findViewById(R.id.freflush_net_btn);
		mRefreshNoDateButton = (Button) titleView.findViewById(R.id.freflush_nodate_btn);
		loadingView = (LinearLayout) titleView.findViewById(R.id.loadingview);
		loadingAnim = (ImageView) titleView.findViewById(R.id.iv_loading_anim);
		// Throws ClassCastException if the loading image's background is not an AnimationDrawable,
		// and is null if it has no background.
		mAnim  = (AnimationDrawable) loadingAnim.getBackground();
		titleView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		relativeLayoutForRight = (RelativeLayout) titleView.findViewById(R.id.baby_title_view_relativelayout_right);
		relativeLayoutForLeft = (RelativeLayout) titleView.findViewById(R.id.baby_title_view_relativelayout_left);
		addView(titleView); 
		// The right button starts invisible; callers must show it through getButton_right.
		buttonRight.setVisibility(View.INVISIBLE);
	}
	
	public RelativeLayout getRelativeLayout()
	{
		return relativeLayout;
	}

	public TextView getTextView()
	{
		return titleTv;
	}
	
	public Button getButton_left()
	{
		return buttonLeft;
	}
	public RelativeLayout getRelativelayout_left()
	{
		return relativelayoutLeft;
	}
	public Button getButton_right()
	{
		return buttonRight;
	}
	public RelativeLayout getRelativelayout_right()
	{
		return relativelayoutRight;
	}
	public FrameLayout getFramelayout()
	{
		return framelayout;
	}
	/**
	 * Adds the view to the container with id baby_title_view_linearlayout; the call is ignored if
	 * that container was not found.
	 */
	public void addContent(View view)
	{
		if (relativeLayout != null)
		{
			relativeLayout.addView(view);
		}
	}
	public LinearLayout getLinearlayout() 
	{
		return linearlayout;
	}
	public RelativeLayout getRelativeLayoutForRight()
	{
		return relativeLayoutForRight;
	}
	public RelativeLayout getRelativeLayoutForLeft()
	{
		return relativeLayoutForLeft;
	}
	
	public RelativeLayout getRelativeLayoutMengCeng()
	{
		return relativeLayoutMengCeng;
	}
}
