/*
 * Adds a "load more" footer to a pull-to-refresh list view. When the ptrListViewExtrasEnabled
 * attribute is on, it also places loading layouts inside the list itself. Each constructor lets
 * the base class build the list through c, then attaches the footer. After that, loadMore puts the
 * footer into its loading state and calls onPullUpToRefresh on t. applyMode maps a requested Mode
 * plus a FooterMode onto the base class mode and footer presence. The overrides a and o pass
 * visibility back and forth between the base class layouts and the in-list copies.
 */
package com.handmark.pulltorefresh.library;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.app.resources.R;
import com.jaltevo.apps.comm.tools.Logger;

public class PinnedHeaderPullToRefreshListView extends i {

	private static final String LOG_TAG = PinnedHeaderPullToRefreshListView.class.getSimpleName();

	/**
	 * Read from the styled attributes in a(TypedArray), defaulting to true. When false, a, o and b
	 * just defer to the base class.
	 */
	private boolean extrasEnabled;
	/**
	 * In-list copy of the start layout. It is wrapped in a frame that is added as a non-selectable
	 * list header and starts hidden. It stays null when extras are disabled.
	 */
	private com.handmark.pulltorefresh.library.internal.f headerLayout;
	private com.handmark.pulltorefresh.library.internal.f footerLayout;
	/**
	 * Holds footerLayout. a(TypedArray) does not attach it; FooterAwareListView.updateFooter adds
	 * it to the list when its footerAdded flag is false.
	 */
	private FrameLayout footerContainer;

	RelativeLayout titleView;
	LinearLayout.LayoutParams titleLayoutParams;

	private com.handmark.pulltorefresh.library.internal.e loadMoreLayout;
	private int savedPosition = -1;

	OnLoadMoreListener loadMoreListener;

	public interface OnLoadMoreListener {
		public void onLoadMore();
	}

	@Override
	protected View c(Context context, AttributeSet attrs) {
		return createRefreshableListView(context, attrs);
	}

	public PinnedHeaderPullToRefreshListView(Context context) {
		super(context);

		initLoadMoreFooter();
	}

	public PinnedHeaderPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);

		initLoadMoreFooter();
	}

	public PinnedHeaderPullToRefreshListView(Context context, Mode mode) {
		super(context, mode);

		initLoadMoreFooter();
	}

	public PinnedHeaderPullToRefreshListView(Context context, Mode mode, a_2 animStyle) {
		super(context, mode, animStyle);

		initLoadMoreFooter();
	}

	public void setmRvTitle(RelativeLayout view) {
		this.titleView = view;
		this.titleLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
	}

	/**
	 * Runs after super() in every constructor, because it needs the list returned by
	 * getRefreshableView. The footer is added to the list right away, and both a click and the
	 * last-item-visible listener h(this) can start loadMore.
	 */
	private void initLoadMoreFooter() {
		loadMoreLayout = new com.handmark.pulltorefresh.library.internal.e(getContext());
		loadMoreLayout.a(false);
		ListView listView = (ListView) getRefreshableView();
		listView.addFooterView(loadMoreLayout);
		loadMoreLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				loadMore();
			}
		});
		setOnLoadMoreListener(new PinnedHeaderPullToRefreshListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// load more data
				loadMore();
			}
		});
		setOnLastItemVisibleListener(new com.handmark.pulltorefresh.library.h(this));
	}

	/**
	 * Nothing happens while the footer is already in STATE_LOADING or STATE_NO_DATA, so repeated
	 * scroll or click triggers cause only one onPullUpToRefresh call. resetLoadMoreState or
	 * setNoDataState must be called afterwards to release or close the guard.
	 */
	public void loadMore() {
		Logger.debug(LOG_TAG, "onLoadMore getState[" + loadMoreLayout.getState() + "] mOnRefreshListener2["
				+ t + "]");
		if ((loadMoreLayout.getState() != com.handmark.pulltorefresh.library.internal.e.a_2.STATE_LOADING)
				&& (loadMoreLayout.getState() != com.handmark.pulltorefresh.library.internal.e.a_2.STATE_NO_DATA)) {
			setLoadingState();
			if (t != null) {
				t.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public void onScroll(android.widget.AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Both list classes created by createListView extend e, so in practice the first visible
		// position is always forwarded.
		if (view instanceof com.handmark.pulltorefresh.library.e) {
			((com.handmark.pulltorefresh.library.e) view).a(firstVisibleItem);
		}
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		super.onScrollChanged(left, top, oldLeft, oldTop);
	}

	public void setOnLoadMoreListener(PinnedHeaderPullToRefreshListView.OnLoadMoreListener l) {
		loadMoreListener = l;
	}

	public static enum FooterMode {
		AUTO,
		MANUAL
	}

	/**
	 * Plain setMode calls use AUTO. For example, BOTH becomes base PULL_FROM_START plus the
	 * load-more footer.
	 */
	@Override
	public void setMode(Mode mode) {
		applyMode(mode, PinnedHeaderPullToRefreshListView.FooterMode.AUTO);
	}

	/**
	 * In AUTO, pulling from the end is replaced by the footer: BOTH maps to base PULL_FROM_START,
	 * and PULL_FROM_END maps to DISABLED, with the footer re-added in both cases. MANUAL keeps the
	 * requested base mode and removes the footer and its listeners. PULL_FROM_START and DISABLED
	 * always remove them. MANUAL_REFRESH_ONLY leaves the mode untouched.
	 */
	public void applyMode(Mode mode, PinnedHeaderPullToRefreshListView.FooterMode footerMode) {
		switch (mode) {
			case BOTH:
				if (footerMode == PinnedHeaderPullToRefreshListView.FooterMode.MANUAL) {
					super.setMode(Mode.BOTH);
					removeLoadMoreFooter();
					clearLoadMoreListeners();
				} else if (footerMode == PinnedHeaderPullToRefreshListView.FooterMode.AUTO) {
					addLoadMoreFooter();
					super.setMode(Mode.PULL_FROM_START);
				}
				break;
			case PULL_FROM_START:
				super.setMode(Mode.PULL_FROM_START);
				removeLoadMoreFooter();
				clearLoadMoreListeners();
				break;
			case PULL_FROM_END:
				if (footerMode == PinnedHeaderPullToRefreshListView.FooterMode.MANUAL) {
					super.setMode(Mode.PULL_FROM_END);
					removeLoadMoreFooter();
					clearLoadMoreListeners();
				} else if (footerMode == PinnedHeaderPullToRefreshListView.FooterMode.AUTO) {
					addLoadMoreFooter();
					super.setMode(Mode.DISABLED);
				}
				break;
			case DISABLED:
				super.setMode(Mode.DISABLED);
				removeLoadMoreFooter();
				clearLoadMoreListeners();
				break;
			default:
				break;
		}

		// The cast holds because both list types extend FooterAwareListView. AUTO marks
		// footerContainer as already attached, so updateFooter skips it. MANUAL clears the flag,
		// so updateFooter removes and re-adds the container.
		if (PinnedHeaderPullToRefreshListView.FooterMode.AUTO == footerMode) {
			((PinnedHeaderPullToRefreshListView.FooterAwareListView) getRefreshableView()).setAddedFooter(true);
		} else
			((PinnedHeaderPullToRefreshListView.FooterAwareListView) getRefreshableView()).setAddedFooter(false);
	}

	public static enum EventSource {
		AUTO,
		MANUAL
	}

	/**
	 * MANUAL drops the last-item-visible trigger, so only a click on the footer starts loadMore.
	 * AUTO changes nothing.
	 */
	public void setEventSource(PinnedHeaderPullToRefreshListView.EventSource eventSource) {
		switch (eventSource) {
			case MANUAL:
				setOnLastItemVisibleListener(null);
				break;
		}
	}

	public void resetLoadMoreState() {
		loadMoreLayout.setState(com.handmark.pulltorefresh.library.internal.e.a_2.STATE_DEFAULT);
	}

	public void setLoadingState() {
		loadMoreLayout.setState(com.handmark.pulltorefresh.library.internal.e.a_2.STATE_LOADING);
	}

	public void setNoDataState() {
		loadMoreLayout.setState(com.handmark.pulltorefresh.library.internal.e.a_2.STATE_NO_DATA);
	}

	public com.handmark.pulltorefresh.library.internal.e getLoadMoreLayout() {
		return loadMoreLayout;
	}

	/**
	 * The footer is removed first so it is never added twice. It is re-added only when that
	 * removal did not throw.
	 */
	public void addLoadMoreFooter() {
		try {
			boolean added = removeLoadMoreFooter();
			if (added) {
				((ListView) getRefreshableView()).addFooterView(loadMoreLayout);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The result is true whenever removeFooterView did not throw, even if the footer was not
	 * attached. The boolean that ListView returns is ignored.
	 */
	public boolean removeLoadMoreFooter() {
		boolean isSuccess = false;
		try {
			((ListView) getRefreshableView()).removeFooterView(loadMoreLayout);
			isSuccess = true;
		} catch (Exception e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;
	}

	public void clearLoadMoreListeners() {
		setOnLoadMoreListener(null);
		setOnLastItemVisibleListener(null);
	}

	@Override
	public final PullToRefreshBase.h getPullToRefreshScrollDirection() {
		return PullToRefreshBase.h.VERTICAL;
	}

	@Override
	protected void a(final boolean doScroll) {
		/**
		 * If we're not showing the Refreshing view, or the list is empty, then
		 * the header/footer views won't show so we use the normal method.
		 */
		ListAdapter adapter = ((ListView) p).getAdapter();
		// With extras enabled and a non-empty adapter, the in-list layout is shown instead. The
		// base class is still called with false, so it does its own work without scrolling.
		if (!extrasEnabled || !getShowViewWhileRefreshing() || null == adapter || adapter.isEmpty()) {
			super.a(doScroll);
			return;
		}

		super.a(false);

		final com.handmark.pulltorefresh.library.internal.f originalLoadingLayout, listViewLoadingLayout, oppositeListViewLoadingLayout;
		final int selection, scrollToY;

		// At the end, selection is the last list index and the target scroll is scrollY minus the
		// footer size. Otherwise selection is 0 and the header size is added. For example, scrollY
		// -120 with a 100-pixel header gives -20.
		switch (getCurrentMode()) {
			case MANUAL_REFRESH_ONLY:
			case PULL_FROM_END:
				originalLoadingLayout = getFooterLayout();
				listViewLoadingLayout = footerLayout;
				oppositeListViewLoadingLayout = headerLayout;
				selection = ((ListView) p).getCount() - 1;
				scrollToY = getScrollY() - getFooterSize();
				break;
			case PULL_FROM_START:
			default:
				originalLoadingLayout = getHeaderLayout();
				listViewLoadingLayout = headerLayout;
				oppositeListViewLoadingLayout = footerLayout;
				selection = 0;
				scrollToY = getScrollY() + getHeaderSize();
				break;
		}

		// This is always non-null once extras are enabled, because a(TypedArray) creates both
		// in-list layouts. The g branch only runs if a subclass leaves them null.
		if (listViewLoadingLayout != null) {
			originalLoadingLayout.i();
			originalLoadingLayout.e();
		} else {
			originalLoadingLayout.g();
		}

		// Hide the opposite ListView loading layout
		oppositeListViewLoadingLayout.setVisibility(View.GONE);

		// Show the ListView loading layout
		if (listViewLoadingLayout != null) {
			listViewLoadingLayout.setVisibility(View.VISIBLE);
			listViewLoadingLayout.g();
		}

		// The order matters: the header scroll is set to scrollToY first, the list jumps to the
		// row holding the in-list layout, and then a(0) runs from that offset.
		if (doScroll) {
			v();

			if (listViewLoadingLayout != null) {
				this.setHeaderScroll(scrollToY);
			}

			// Make sure the ListView is scrolled to show the loading header/footer
			((ListView) p).setSelection(selection);

			a(0);
		}
	}

	@Override
	protected void o() {
		// This reverses what a(boolean) did. If the in-list layout is still visible, it is hidden
		// and the base layout gets j().
		if (!extrasEnabled) {
			super.o();
		} else {
			int selection = 0;
			int footerX;
			boolean isNearBottom;
			com.handmark.pulltorefresh.library.internal.f view;
			com.handmark.pulltorefresh.library.internal.f otherView;
			switch (getCurrentMode()) {
				case MANUAL_REFRESH_ONLY:
				case PULL_FROM_END:
					selection = ((ListView) p).getCount() - 1;
					footerX = getFooterSize();
					// With 20 rows, selection is 19, and a last visible position of 18 or 19
					// counts as near the edge. At the start, first visible positions 0 and 1
					// qualify.
					isNearBottom = Math.abs(((ListView) p).getLastVisiblePosition() - selection) <= 1;
					view = getFooterLayout();
					otherView = footerLayout;
					break;
				case PULL_FROM_START:
				default:
					footerX = -getHeaderSize();
					isNearBottom = Math.abs(((ListView) p).getFirstVisiblePosition() - 0) <= 1;
					view = getHeaderLayout();
					otherView = headerLayout;
					break;
			}

			if (otherView.getVisibility() == View.VISIBLE) {
				view.j();
				otherView.setVisibility(View.GONE);
				// Only near the edge, and not during MANUAL_REFRESHING, is the list snapped to
				// selection and the header scroll set to plus the footer size or minus the header
				// size. That offset compensates for the in-list layout that just disappeared.
				if ((isNearBottom) && (getState() != j_2.MANUAL_REFRESHING)) {
					((ListView) p).setSelection(selection);
					setHeaderScroll(footerX);
				}
			}

			super.o();
		}
	}

	@Override
	protected com.handmark.pulltorefresh.library.c_2 b(final boolean includeStart,
			final boolean includeEnd) {
		// The in-list layouts are added to the proxy returned by the base class, so calls made on
		// it also reach these copies. This depends on mode.c() and mode.d() for the start and end
		// sides.
		com.handmark.pulltorefresh.library.c_2 proxy = super.b(includeStart, includeEnd);

		if (extrasEnabled) {
			Mode mode = getMode();

			if (includeStart && mode.c()) {
				proxy.a(headerLayout);
			}
			if (includeEnd && mode.d()) {
				proxy.a(footerLayout);
			}
		}

		return proxy;
	}

	protected ListView createListView(Context context, AttributeSet attrs) {
		ListView lv;
		// OverScrollListView uses overScrollBy, which only exists from API 9 (GINGERBREAD). Older
		// devices get the plain FooterAwareListView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			lv = new OverScrollListView(context, attrs);
		} else {
			lv = new FooterAwareListView(context, attrs);
		}
		return lv;
	}

	protected ListView createRefreshableListView(Context context, AttributeSet attrs) {
		ListView lv = this.createListView(context, attrs);

		// The list gets the framework id android.R.id.list.
		lv.setId(android.R.id.list);
		return lv;
	}

	@TargetApi(9)
	final class OverScrollListView extends FooterAwareListView {

		public OverScrollListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY,
				int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY,
				boolean isTouchEvent) {

			// The list's own overscroll result is returned unchanged. The call to d_2.a only
			// receives the deltas and positions, together with the enclosing view.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY,
					scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);

			com.handmark.pulltorefresh.library.d_2.a(PinnedHeaderPullToRefreshListView.this, deltaX,
					scrollX, deltaY, scrollY, isTouchEvent);

			return returnValue;
		}
	}

	/**
	 * ListView that keeps the footer container attached and forwards empty-view
	 * calls to the enclosing pull-to-refresh view.
	 */
	protected class FooterAwareListView extends com.handmark.pulltorefresh.library.e
			implements com.handmark.pulltorefresh.library.internal.a_2 {
		private boolean footerAdded = false;

		public FooterAwareListView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setAddedFooter(boolean state) {
			footerAdded = state;
			updateFooter();
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			// Any Throwable thrown while drawing children is printed and swallowed, so that frame
			// draws nothing more instead of crashing.
			try {
				super.dispatchDraw(canvas);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			boolean handled;
			try {
				// A Throwable during touch dispatch is reported as an unhandled event (false).
				handled = super.dispatchTouchEvent(ev);
			} catch (Throwable re) {
				re.printStackTrace();
				handled = false;
			}
			return handled;
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			// The footer container is attached before the adapter is set. On older Android
			// versions, footers must be added before setAdapter.
			updateFooter();
			super.setAdapter(adapter);
		}

		public void updateFooter() {
			// The container is removed before it is re-added so it never appears twice. It is
			// added as non-selectable, and the flag is set even if either call failed.
			if ((footerContainer != null) && (!footerAdded)) {
				try {
					removeFooterView(footerContainer);
				} catch (Throwable e) {
					Logger.error(LOG_TAG, "addFooterView e[" + e + "]");
				}

				try {
					addFooterView(footerContainer, null, false);
				} catch (Throwable e) {
					Logger.error(LOG_TAG, "addFooterView e[" + e + "]");
				}

				footerAdded = true;
			}
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Calls from outside are routed to the enclosing view. setEmptyViewInternal reaches
			// ListView's own setEmptyView.
			PinnedHeaderPullToRefreshListView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}
	}

	@Override
	protected void a(TypedArray a) {
		// The base class parses the array first. The in-list layouts below are built from the same
		// attributes through a(context, mode, a).
		super.a(a);

		extrasEnabled = a.getBoolean(R.styleable.PullToRefresh_ptrListViewExtrasEnabled, true);
		if (extrasEnabled) {
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT,
					Gravity.CENTER_HORIZONTAL);
			// Create Loading Views ready for use later
			FrameLayout frame = new FrameLayout(getContext());
			// The header frame is added to the list here. The footer container is attached later
			// by updateFooter.
			headerLayout = a(getContext(), Mode.PULL_FROM_START, a);
			headerLayout.setVisibility(View.GONE);
			frame.addView(headerLayout, lp);
			((ListView) p).addHeaderView(frame, null, false);
			footerContainer = new FrameLayout(getContext());
			footerLayout = a(getContext(), Mode.PULL_FROM_END, a);
			footerLayout.setVisibility(View.GONE);
			footerContainer.addView(footerLayout, lp);

			// If the value for Scrolling While Refreshing hasn't been
			// explicitly set via XML, enable Scrolling While Refreshing.
			if (!a.hasValue(R.styleable.PullToRefresh_ptrScrollingWhileRefreshingEnabled)) {
				setScrollingWhileRefreshingEnabled(true);
			}
		}
	}

}
