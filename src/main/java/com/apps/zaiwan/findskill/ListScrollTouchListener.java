/*
 * Watches touches on the pull-to-refresh list to hide or show the title bar. A down event records
 * the start point, and each move compares the new point with the last one. A mostly vertical
 * upward drag slides the title bar out and, once the animation ends, drops the list's top margin.
 * A mostly vertical downward drag slides the bar back and restores a 44dp margin. The shared
 * filterPending flag flips after either branch runs, so the two alternate.
 */
package com.apps.zaiwan.findskill;

import android.animation.ObjectAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.jaltevo.apps.comm.tools.ScreenUtil;

class ListScrollTouchListener
    implements android.view.View.OnTouchListener
{

    ListScrollTouchListener(FindSkillFragment findskillfragment)
    {
        fragment = findskillfragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        int action = motionevent.getAction();
        float x = motionevent.getX();
        float y = motionevent.getY();
        switch(action)
        {
        // ACTION_DOWN: record the position so the first move has a point to compare against.
        case 0:
            fragment.lastTouchY = y;
            fragment.lastTouchX = x;
            break;

        // ACTION_MOVE. Example: last y 500, new y 480, x moved 3, so deltaY 20 beats deltaX 3 and
        // the finger moved up; with filterPending false, pendingLoad becomes true.
        case 2:
            float deltaY = Math.abs(y - fragment.lastTouchY);
            float deltaX = Math.abs(x - fragment.lastTouchX);
            boolean movingDown = y > fragment.lastTouchY;
            fragment.lastTouchY = y;
            fragment.lastTouchX = x;
            fragment.pendingLoad = deltaX < deltaY && deltaY > 0.0F && !fragment.filterPending && !movingDown;
            fragment.pendingRefresh = deltaX < deltaY && deltaY > 0.0F && fragment.filterPending && movingDown;
            if(fragment.pendingLoad)
            {
                // slide the title bar up out of view
                ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.titleLayout, "translationY", new float[] {
                    0.0F, -fragment.titleLayout.getHeight()
                });
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.setDuration(200L);
                animator.start();
                // The end listener sets the list's margins to zero so the list fills the space the
                // title bar leaves.
                animator.addListener(new ScrollAnimationEndListener(this));
            } else
            {
                if(!fragment.pendingRefresh)
                    break;
                // The title bar is animated back only when the list sits near the top of its
                // parent; the 44dp margin is restored either way.
                if(((ListView)fragment.listView.getRefreshableView()).getY() < 2.0F)
                {
                    ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.titleLayout, "translationY", new float[] {
                        -fragment.titleLayout.getHeight(), 0.0F
                    });
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.setDuration(200L);
                    animator.start();
                }
                fragment.titleLayoutParams = (RelativeLayout.LayoutParams)fragment.listView.getLayoutParams();
                fragment.titleLayoutParams.setMargins(0, ScreenUtil.dpToPx(fragment.activity, 44), 0, 0);
                fragment.listView.setLayoutParams(fragment.titleLayoutParams);
                fragment.listView.invalidate();
                fragment.listView.postInvalidate();
            }
            fragment.filterPending = !fragment.filterPending;
            break;

        default:
            break;
        }
        // Returning false leaves the event unconsumed, so the list still scrolls.
        return false;
    }

    final FindSkillFragment fragment;
}
