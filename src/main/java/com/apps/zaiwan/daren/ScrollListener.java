package com.apps.zaiwan.daren;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the pinned copy of the tab bar once the list's own tab row (adapter row 2, after the
 * banner and the choice rows) has reached the top, and hides it while that row is below the top.
 */
class ScrollListener implements AbsListView.OnScrollListener {

    final DaRenFragment fragment;

    ScrollListener(DaRenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int tabRow = 2 + fragment.pullRefreshListView.getRefreshableView().getHeaderViewsCount();
        fragment.pinnedView.setVisibility(firstVisibleItem >= tabRow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
