/*
 * Stand-in for the app's swipe-row pull-to-refresh list (SwipeListViewPullToRefreshListView). Written
 * from the callers: a PullToRefreshListView whose ListView lets a row be dragged sideways to reveal its
 * right-hand panel (the adapters make each row's right view getRightViewWidth() wide, past the row's
 * right edge). Released past half the width the row stays open; p()/hideRightView() closes it, and so
 * does touching another row.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class SwipeListViewPullToRefreshListView extends PullToRefreshListView {

    private static final int RIGHT_VIEW_WIDTH_DP = 80;

    public SwipeListViewPullToRefreshListView(Context context) {
        super(context);
    }

    public SwipeListViewPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView c(Context context, AttributeSet attrs) {
        ListView listView = new SwipeListView(context, attrs,
                Math.round(RIGHT_VIEW_WIDTH_DP * context.getResources().getDisplayMetrics().density));
        listView.setId(android.R.id.list);
        return listView;
    }

    public int getRightViewWidth() {
        return ((SwipeListView) p).rightViewWidth;
    }

    /** Closes the open row, if any. */
    public void p() {
        ((SwipeListView) p).hideRightView();
    }

    public void hideRightView() {
        p();
    }

    static class SwipeListView extends ListView {
        final int rightViewWidth;
        private final int touchSlop;
        private float downX, downY;
        private int startScroll;
        private View touchedRow;
        private View shownRow;
        private boolean swiping;

        SwipeListView(Context context, AttributeSet attrs, int rightViewWidth) {
            super(context, attrs);
            this.rightViewWidth = rightViewWidth;
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        void hideRightView() {
            if (shownRow != null) {
                shownRow.scrollTo(0, 0);
                shownRow = null;
            }
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = pointToPosition((int) downX, (int) downY);
                touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
                if (shownRow != null && shownRow != touchedRow) {
                    hideRightView();
                }
                startScroll = touchedRow == null ? 0 : touchedRow.getScrollX();
            }
            return super.dispatchTouchEvent(ev);
        }

        private boolean startsSwipe(MotionEvent ev) {
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            return touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !swiping && startsSwipe(ev)) {
                swiping = true;
                return true;
            }
            return super.onInterceptTouchEvent(ev);
        }

        /** Ends the ListView's own handling of this touch (scrolling, tap, long press). */
        private void cancelListTouch(MotionEvent ev) {
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            int action = ev.getActionMasked();
            if (!swiping && action == MotionEvent.ACTION_MOVE && startsSwipe(ev)) {
                swiping = true;
                cancelListTouch(ev);
            }
            if (!swiping) {
                return super.onTouchEvent(ev);
            }
            getParent().requestDisallowInterceptTouchEvent(true);
            int scroll = Math.max(0, Math.min(rightViewWidth, startScroll + Math.round(downX - ev.getX())));
            if (action == MotionEvent.ACTION_MOVE) {
                touchedRow.scrollTo(scroll, 0);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                swiping = false;
                cancelListTouch(ev);
                if (action == MotionEvent.ACTION_UP && scroll > rightViewWidth / 2) {
                    touchedRow.scrollTo(rightViewWidth, 0);
                    shownRow = touchedRow;
                } else {
                    touchedRow.scrollTo(0, 0);
                    if (shownRow == touchedRow) {
                        shownRow = null;
                    }
                }
            }
            return true;
        }
    }
}
