/*
 * Stand-in for the last-item listener that PinnedHeaderPullToRefreshListView installs (obfuscated
 * `h`, an anonymous class of the app's library copy): when the list's last item comes into view it
 * asks the view's OnLoadMoreListener to load more. Written from the caller.
 */
package com.handmark.pulltorefresh.library;

class h implements PullToRefreshBase.OnLastItemVisibleListener {

    private final PinnedHeaderPullToRefreshListView view;

    h(PinnedHeaderPullToRefreshListView view) {
        this.view = view;
    }

    @Override
    public void onLastItemVisible() {
        if (view.loadMoreListener != null) {
            view.loadMoreListener.onLoadMore();
        }
    }
}
