/*
 * Completes the title-bar hide started by ListScrollTouchListener. Only the end callback does any
 * work: it sets all of the list's margins to zero, so the list moves up into the space the title
 * bar left, and then asks for a redraw.
 */
package com.apps.zaiwan.findskill;

import android.animation.Animator;
import android.widget.RelativeLayout;

class ScrollAnimationEndListener
    implements android.animation.Animator.AnimatorListener
{

    ScrollAnimationEndListener(ListScrollTouchListener listscrolltouchlistener)
    {
        scrollListener = listscrolltouchlistener;
    }

    @Override
    public void onAnimationCancel(Animator animator)
    {
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // The list's own params are edited and set back on it, because changing margins in place
        // does not request a new layout.
        scrollListener.fragment.titleLayoutParams = (RelativeLayout.LayoutParams)scrollListener.fragment.listView.getLayoutParams();
        scrollListener.fragment.titleLayoutParams.setMargins(0, 0, 0, 0);
        scrollListener.fragment.listView.setLayoutParams(scrollListener.fragment.titleLayoutParams);
        scrollListener.fragment.listView.invalidate();
        scrollListener.fragment.listView.postInvalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animator)
    {
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
    }

    final ListScrollTouchListener scrollListener;
}
