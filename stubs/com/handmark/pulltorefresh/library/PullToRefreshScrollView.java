/*
 * Stand-in for the pull-to-refresh library's PullToRefreshScrollView: a ScrollView (getRefreshableView(),
 * built with the XML attributes; the XML children of this view go into it) inside the pull frame of
 * PullToRefreshBase. Pulls start with the ScrollView at its top (or bottom). Written from the callers.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView c(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context, attrs);
        // The XML id stays on this view only.
        scrollView.setId(View.NO_ID);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return p.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View content = p.getChildAt(0);
        return content == null || p.getScrollY() >= content.getHeight() - p.getHeight();
    }
}
