/*
 * Stand-in for the pull-to-refresh library's base view (Chris Banes' PullToRefresh 2.x as customised
 * by the app; obfuscated `j`). Written from the project's callers, not from the library's source.
 * Readable names win: `j` = PullToRefreshBase, `j.b_2` = Mode, `j.f` = OnRefreshListener2 (its
 * `a(j)`/`b(j)` = onPullDownToRefresh/onPullUpToRefresh). Names that only ever appear obfuscated keep
 * them (`a_2`, `h`, `j_2`, the protected hooks PinnedHeaderPullToRefreshListView overrides).
 *
 * A vertical LinearLayout: header loading layout, a FrameLayout holding the refreshable view (and an
 * empty view), footer loading layout. Both loading layouts sit outside the visible area (negative
 * padding) and are revealed by scrolling this view. A touch drag that starts with the refreshable view
 * at its start (or end) pulls; released past the loading layout's height it refreshes and calls the
 * OnRefreshListener2. f()/onRefreshComplete() ends the refresh.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.internal.f;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        /** Whether the start (header) loading layout is used. */
        public boolean c() {
            return this == PULL_FROM_START || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        /** Whether the end (footer) loading layout is used. */
        public boolean d() {
            return this == PULL_FROM_END || this == BOTH || this == MANUAL_REFRESH_ONLY;
        }

        boolean permitsPull() {
            return this != DISABLED && this != MANUAL_REFRESH_ONLY;
        }
    }

    /** Loading animation style (only one look is drawn here). */
    public enum a_2 { ROTATE, FLIP }

    /** Scroll direction. */
    public enum h { VERTICAL, HORIZONTAL }

    /** Refresh state. */
    public enum j_2 { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2.0f;

    /** The refreshable view. */
    protected T p;
    /** The refresh listener. */
    protected OnRefreshListener2<T> t;

    FrameLayout wrapper;
    private f headerLayout;
    private f footerLayout;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentMode = Mode.PULL_FROM_START;
    private j_2 state = j_2.RESET;
    private boolean showViewWhileRefreshing = true;
    private boolean scrollingWhileRefreshing = true;
    private boolean layoutVisibilityChanges = true;
    private boolean dragging;
    private float initialY, lastY, lastX;
    private int touchSlop;

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        this.mode = mode;
        init(context, null);
    }

    public PullToRefreshBase(Context context, Mode mode, a_2 animStyle) {
        this(context, mode);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        p = c(context, attrs);
        // It is built with this view's XML attributes; visibility stays this view's business.
        p.setVisibility(VISIBLE);
        wrapper = new FrameLayout(context);
        wrapper.addView(p, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The library's own attributes (R.styleable.PullToRefresh) reach the styled-attribute hooks.
        TypedArray a = context.obtainStyledAttributes(attrs, com.app.resources.R.styleable.PullToRefresh);
        headerLayout = a(context, Mode.PULL_FROM_START, a);
        footerLayout = a(context, Mode.PULL_FROM_END, a);
        super.addView(headerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getHeaderSize()));
        super.addView(wrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getFooterSize()));
        setPadding(0, -getHeaderSize(), 0, -getFooterSize());
        a(a);
        a.recycle();
        headerLayout.setVisibility(INVISIBLE);
        footerLayout.setVisibility(INVISIBLE);
    }

    /** Creates the refreshable view. */
    protected abstract T c(Context context, AttributeSet attrs);

    /** Creates a loading layout for the start or end. */
    protected f a(Context context, Mode mode, TypedArray attrs) {
        return new f(context, mode);
    }

    /** Reads the library's styled attributes; none are served, so the defaults stand. */
    protected void a(TypedArray a) {
    }

    /** Children declared in XML (the content of a PullToRefreshScrollView) go to the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (p instanceof ViewGroup) {
            ((ViewGroup) p).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    public final T getRefreshableView() {
        return p;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        t = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public final Mode getMode() {
        return mode;
    }

    /** The direction of the current (or last) pull. */
    public final Mode getCurrentMode() {
        return currentMode;
    }

    public final j_2 getState() {
        return state;
    }

    public final boolean isRefreshing() {
        return state == j_2.REFRESHING || state == j_2.MANUAL_REFRESHING;
    }

    /** This view draws no pull indicators, so there is nothing to show or hide. */
    public void setShowIndicator(boolean showIndicator) {
    }

    public final boolean getShowViewWhileRefreshing() {
        return showViewWhileRefreshing;
    }

    public void setScrollingWhileRefreshingEnabled(boolean allow) {
        scrollingWhileRefreshing = allow;
    }

    public h getPullToRefreshScrollDirection() {
        return h.VERTICAL;
    }

    /** Ends a refresh (obfuscated name of onRefreshComplete). */
    public final void f() {
        if (isRefreshing()) {
            setState(j_2.RESET, false);
        }
    }

    public final void onRefreshComplete() {
        f();
    }

    protected final f getHeaderLayout() {
        return headerLayout;
    }

    protected final f getFooterLayout() {
        return footerLayout;
    }

    protected final int getHeaderSize() {
        return f.size(getContext());
    }

    protected final int getFooterSize() {
        return f.size(getContext());
    }

    /** Scrolls this view: a negative value reveals the header, a positive one the footer. */
    protected final void setHeaderScroll(int value) {
        int max = Math.max(getHeight() / 2, getHeaderSize());
        value = Math.max(-max, Math.min(max, value));
        if (layoutVisibilityChanges) {
            headerLayout.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            footerLayout.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
        }
        scrollTo(0, value);
    }

    /** Scrolls to the value (at once: no animation is run). */
    protected final void a(int scrollValue) {
        setHeaderScroll(scrollValue);
    }

    /** Stops setHeaderScroll from toggling the loading layouts until the next reset. */
    protected final void v() {
        layoutVisibilityChanges = false;
    }

    /** Makes a proxy over the loading layouts in use; the in-list ones of a subclass may be added. */
    protected c_2 b(boolean includeStart, boolean includeEnd) {
        c_2 proxy = new c_2();
        if (includeStart && mode.c()) {
            proxy.a(headerLayout);
        }
        if (includeEnd && mode.d()) {
            proxy.a(footerLayout);
        }
        return proxy;
    }

    final void setState(j_2 newState, boolean doScroll) {
        state = newState;
        switch (newState) {
            case RESET:
                o();
                break;
            case PULL_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                (currentMode == Mode.PULL_FROM_END ? footerLayout : headerLayout).releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                a(doScroll);
                break;
        }
    }

    /** Starts a pull-up refresh without a gesture (the load-more path of the list views). */
    final void startPullUp() {
        if (t == null || isRefreshing()) {
            return;
        }
        currentMode = Mode.PULL_FROM_END;
        setState(j_2.REFRESHING, true);
    }

    /** Called on entering the refreshing state: shows the loading layout, then calls the listener. */
    protected void a(boolean doScroll) {
        if (mode.c()) {
            headerLayout.g();
        }
        if (mode.d()) {
            footerLayout.g();
        }
        if (doScroll) {
            if (showViewWhileRefreshing) {
                a(currentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize());
            } else {
                a(0);
            }
        }
        callRefreshListener();
    }

    /** Called on reset: the loading layouts return to their pull state and the view scrolls back. */
    protected void o() {
        state = j_2.RESET;
        dragging = false;
        layoutVisibilityChanges = true;
        b(true, true).i();
        headerLayout.i();
        footerLayout.i();
        a(0);
    }

    private void callRefreshListener() {
        if (t == null) {
            return;
        }
        if (currentMode == Mode.PULL_FROM_END) {
            onPullUpStarting();
            t.onPullUpToRefresh(this);
        } else {
            t.onPullDownToRefresh(this);
        }
    }

    /** Hook for the list views' load-more state. */
    void onPullUpStarting() {
    }

    /** Hook: whether a pull from the end may start now (the list views refuse when no more data). */
    boolean canPullEnd() {
        return true;
    }

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mode.permitsPull()) {
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragging = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && dragging) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            initialY = lastY = ev.getY();
            lastX = ev.getX();
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!scrollingWhileRefreshing && isRefreshing()) {
                return true;
            }
            checkStartDrag(ev);
        }
        return dragging;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        if (!mode.permitsPull()) {
            return false;
        }
        if (!scrollingWhileRefreshing && isRefreshing()) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = lastY = ev.getY();
                lastX = ev.getX();
                return isReadyForPullStart() || isReadyForPullEnd();
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    lastY = ev.getY();
                    lastX = ev.getX();
                    pullEvent();
                } else {
                    checkStartDrag(ev);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    lastY = ev.getY();
                    pullEvent();
                }
                if (state == j_2.RELEASE_TO_REFRESH && t != null) {
                    setState(j_2.REFRESHING, true);
                } else if (isRefreshing()) {
                    a(currentMode == Mode.PULL_FROM_END ? getFooterSize() : -getHeaderSize());
                } else {
                    setState(j_2.RESET, false);
                }
                return true;
        }
        return false;
    }

    /** Starts a drag once the finger has moved past the touch slop, mostly vertically, from an edge. */
    private void checkStartDrag(MotionEvent ev) {
        float y = ev.getY();
        float x = ev.getX();
        if (isRefreshing()) {
            return;
        }
        boolean start = mode.c() && isReadyForPullStart();
        boolean end = mode.d() && canPullEnd() && isReadyForPullEnd();
        if (!start && !end) {
            // Not at an edge: keep the baseline with the finger so a pull starts from here later.
            initialY = lastY = y;
            lastX = x;
            return;
        }
        float diff = y - lastY;
        if (Math.abs(diff) > touchSlop && Math.abs(diff) > Math.abs(x - lastX)) {
            if (start && diff >= 1f) {
                currentMode = Mode.PULL_FROM_START;
            } else if (end && diff <= -1f) {
                currentMode = Mode.PULL_FROM_END;
            } else {
                return;
            }
            dragging = true;
            lastY = y;
            lastX = x;
            pullEvent();
        }
    }

    private void pullEvent() {
        int value;
        int size;
        if (currentMode == Mode.PULL_FROM_END) {
            value = Math.round(Math.max(initialY - lastY, 0) / FRICTION);
            size = getFooterSize();
        } else {
            value = Math.round(Math.min(initialY - lastY, 0) / FRICTION);
            size = getHeaderSize();
        }
        setHeaderScroll(value);
        if (value != 0 && !isRefreshing()) {
            j_2 next = Math.abs(getScrollY()) >= size ? j_2.RELEASE_TO_REFRESH : j_2.PULL_TO_REFRESH;
            if (state != next) {
                setState(next, false);
            }
        }
    }
}
