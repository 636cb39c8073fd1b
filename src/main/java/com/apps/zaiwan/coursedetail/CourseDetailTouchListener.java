/*
 * Hides or restores the bottom bar and title bar of CourseDetailActivity from vertical finger
 * movement, writing its touch state into the activity's fields. Each gesture that passes the
 * checks flips activity.isFinished, so the two bars alternate between hidden and shown.
 */
package com.apps.zaiwan.coursedetail;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

class CourseDetailTouchListener implements View.OnTouchListener {

	final CourseDetailActivity activity;
	
	CourseDetailTouchListener(CourseDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float currentX = event.getX();
		float currentY = event.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Every later move measures its distance from the point stored here.
			activity.touchStartY = currentY;
			activity.touchStartX = currentX;
			break;
		case MotionEvent.ACTION_MOVE:
			// The start point is reset on every move, so these distances cover only the step since
			// the last event, not the whole drag.
			float moveY = Math.abs(currentY - activity.touchStartY);
			float moveX = Math.abs(currentX - activity.touchStartX);
			// This is true when Y grows, meaning the finger moves down the screen.
			boolean isTouchUp = currentY > activity.touchStartY ? true :false;
			activity.touchStartY = currentY;
			activity.touchStartX = currentX;
			
			// A step counts only if it is near vertical: for example, an X change of 2 and a Y
			// change of 10 passes. A step of 10 and 10 fails.
			activity.isLoadingMore = ((moveX < 8 && moveY > 8) && (!activity.isFinished)) && (!isTouchUp);
			activity.isRefreshing = ((moveX < 8 && moveY > 8) && (activity.isFinished)) && (isTouchUp);
			
			if(activity.isLoadingMore){  // 改变bottomLayout & titleLayout2的值
				// The bottom bar slides down by its own height, and the title slides up by its
				// height plus the status bar height, so both leave the screen.
				ObjectAnimator animator = ObjectAnimator.ofFloat(activity.bottomLayout, "translationY", 0,activity.bottomLayout.getHeight());
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(200);
				animator.start();
				
				ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(activity.rl_title, "translationY", 0,-(activity.rl_title.getHeight()+activity.statusBarHeight));
				titleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				titleAnimator.setDuration(200);
				titleAnimator.start();
			}else if(activity.isRefreshing){
				// This is the reverse of the hide animation, returning both bars to translation 0.
				ObjectAnimator animator = ObjectAnimator.ofFloat(activity.bottomLayout, "translationY",activity.bottomLayout.getHeight(),0);
				animator.setInterpolator(new AccelerateDecelerateInterpolator());
				animator.setDuration(200);
				animator.start();
				
				ObjectAnimator titleAnimator = ObjectAnimator.ofFloat(activity.rl_title, "translationY",-(activity.rl_title.getHeight()+activity.statusBarHeight),0);
				titleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
				titleAnimator.setDuration(200);
				titleAnimator.start();
			}else{
				// When neither flag is set, isFinished stays unchanged.
				break;
			}
			
			activity.isFinished = activity.isFinished ? false : true;
			break;
		default:
			break;
		}
		// Returning false leaves the event to the view, so the list keeps scrolling.
		return false;
	}

}
