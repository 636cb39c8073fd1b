/*
 * Stand-in for the pull-to-refresh library's list base (PullToRefreshAdapterViewBase, obfuscated `i`),
 * with the app's load-more additions. Written from the project's callers.
 *
 * Load more: when the last item comes into view (during a scroll, by a jump such as setSelection, or
 * when a scroll comes to rest at the end; a short list that fits on screen does not count until it is
 * scrolled), the OnLastItemVisibleListener runs if one is set; otherwise, if the mode allows the end
 * (PULL_FROM_END or BOTH), no more-data mark is set and no load is running, a pull-up refresh starts and
 * onPullUpToRefresh is called. i() resets the load-more state, k()/disableLoadMore() marks "no more
 * data" (no pull-up loads, by scroll or by gesture, until i()), setDataLoadingState(false) ends a load.
 * resetLoadMoreState/setLoadingState/setNoDataState are the hooks a subclass with its own footer
 * overrides.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

public abstract class i<T extends AbsListView> extends PullToRefreshBase<T> implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener lastItemListener;
    private AbsListView.OnScrollListener scrollListener;
    private View emptyView;
    private boolean lastItemVisible;
    private int scrollState;
    private boolean dataLoading;
    private boolean noMoreData;

    public i(Context context) {
        super(context);
        p.setOnScrollListener(this);
    }

    public i(Context context, AttributeSet attrs) {
        super(context, attrs);
        p.setOnScrollListener(this);
    }

    public i(Context context, Mode mode) {
        super(context, mode);
        p.setOnScrollListener(this);
    }

    public i(Context context, Mode mode, PullToRefreshBase.a_2 animStyle) {
        super(context, mode, animStyle);
        p.setOnScrollListener(this);
    }

    public void setAdapter(ListAdapter adapter) {
        p.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        p.setOnItemClickListener(listener);
    }

    public final void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
    }

    /** Puts the view over the list (replacing an earlier one) and lets the list show it while empty. */
    public final void setEmptyView(View newEmptyView) {
        if (emptyView != null && emptyView.getParent() == wrapper) {
            wrapper.removeView(emptyView);
        }
        if (newEmptyView != null) {
            if (newEmptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) newEmptyView.getParent()).removeView(newEmptyView);
            }
            wrapper.addView(newEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (p instanceof com.handmark.pulltorefresh.library.internal.a_2) {
            ((com.handmark.pulltorefresh.library.internal.a_2) p).setEmptyViewInternal(newEmptyView);
        } else {
            p.setEmptyView(newEmptyView);
        }
        emptyView = newEmptyView;
    }

    /** Called with the tip view once the first response is in; nothing to do here. */
    public void a(View tipView) {
    }

    public void setDataLoadingState(boolean loading) {
        dataLoading = loading;
    }

    /** Resets the load-more state: more data may be loaded again. */
    public void i() {
        resetLoadMoreState();
    }

    /** Same as i(). */
    public void h() {
        i();
    }

    /** Marks that there is no more data: no pull-up loads until i(). */
    public void k() {
        setNoDataState();
    }

    public void disableLoadMore() {
        k();
    }

    public void resetLoadMoreState() {
        noMoreData = false;
        dataLoading = false;
    }

    public void setLoadingState() {
        dataLoading = true;
    }

    public void setNoDataState() {
        noMoreData = true;
    }

    @Override
    void onPullUpStarting() {
        setLoadingState();
    }

    @Override
    boolean canPullEnd() {
        return !noMoreData && !dataLoading;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        boolean wasVisible = lastItemVisible;
        lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Reaching the end by a scroll, or by a jump to a later position; not a short list at rest.
        if (lastItemVisible && !wasVisible && (scrollState != SCROLL_STATE_IDLE || firstVisibleItem > 0)) {
            onLastItemVisible();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        scrollState = state;
        if (state == SCROLL_STATE_IDLE && lastItemVisible) {
            onLastItemVisible();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, state);
        }
    }

    private void onLastItemVisible() {
        if (lastItemListener != null) {
            lastItemListener.onLastItemVisible();
            return;
        }
        Mode mode = getMode();
        if ((mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && canPullEnd()) {
            startPullUp();
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        ListAdapter adapter = p.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        if (p.getFirstVisiblePosition() > 0) {
            return false;
        }
        View first = p.getChildAt(0);
        return first == null || first.getTop() >= p.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ListAdapter adapter = p.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        int count = p.getCount();
        if (p.getChildCount() == 0 || p.getLastVisiblePosition() < count - 1) {
            return false;
        }
        View last = p.getChildAt(p.getChildCount() - 1);
        return last.getBottom() <= p.getHeight() - p.getPaddingBottom();
    }
}
