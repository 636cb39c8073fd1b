/*
 * Switches the header on the other-person list while it scrolls, driven by the index of the first
 * visible item and by how far it has scrolled. Item 1 controls titleImage, item 2 fades the chat
 * button and shows pinnedView, and anything further down keeps both shown. The listener reads and
 * changes views owned by OtherPersonActivity.
 */
package com.apps.zaiwan.otherpersoncenter;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;

/**
 * ListView滑动监听，根据首个可见项，切换标题栏显示
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final OtherPersonActivity activity;

    ScrollListener(final OtherPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // getChildAt(0) is the first visible child. While it is missing or has no height yet,
        // there is nothing to measure, so pinnedView stays hidden.
        if (activity.listView.getRefreshableView().getChildAt(0) == null) {
            activity.pinnedView.setVisibility(View.GONE);
        } else if (activity.listView.getRefreshableView().getChildAt(0).getHeight() == 0) {
            activity.pinnedView.setVisibility(View.GONE);
        } else if (firstVisibleItem == 1) {
            activity.pinnedView.setVisibility(View.GONE);
            activity.chatRipple.setVisibility(View.GONE);
            // The threshold is the child's height minus the title bar height. For example, 600 and
            // 100 give 500, so titleImage appears once getScrollOffset reaches 500.
            if (activity.getScrollOffset() >= activity.listView.getRefreshableView().getChildAt(0).getHeight() - activity.titleLayout.getHeight()) {
                activity.titleImage.setVisibility(View.VISIBLE);
            } else {
                activity.titleImage.setVisibility(View.GONE);
            }
        } else if (firstVisibleItem == 2) {
            activity.titleImage.setVisibility(View.VISIBLE);
            final AlphaAnimation animation;
            if (activity.getScrollOffset() > activity.listView.getRefreshableView().getChildAt(0).getHeight() - activity.titleLayout.getHeight()) {
                // Both visibility checks make the 500 ms fade start only on an actual change, not
                // on every scroll callback. On the user's own page the chat button is never faded.
                if (activity.chatRipple.getVisibility() == View.GONE && !activity.isSelf) {
                    animation = new AlphaAnimation(0.0f, 1.0f);
                    animation.setDuration(500L);
                    activity.chatRipple.startAnimation(animation);
                    activity.chatRipple.setVisibility(View.VISIBLE);
                }
                activity.pinnedView.setVisibility(View.VISIBLE);
            } else {
                if (activity.chatRipple.getVisibility() == View.VISIBLE && !activity.isSelf) {
                    animation = new AlphaAnimation(1.0f, 0.0f);
                    animation.setDuration(500L);
                    activity.chatRipple.startAnimation(animation);
                    activity.chatRipple.setVisibility(View.GONE);
                }
                activity.pinnedView.setVisibility(View.GONE);
            }
        } else if (firstVisibleItem > 2) {
            activity.titleImage.setVisibility(View.VISIBLE);
            if (activity.pinnedView.getVisibility() == View.GONE) {
                activity.pinnedView.setVisibility(View.VISIBLE);
            }
        } else {
            // Any other first item resets the title bar to a fixed background color and hides both
            // overlays.
            activity.titleLayout.setBackgroundColor(1149925985);
            activity.titleImage.setVisibility(View.GONE);
            activity.pinnedView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
