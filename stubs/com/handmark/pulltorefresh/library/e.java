/*
 * Stand-in for the pinned-header ListView of the app's pull-to-refresh copy (obfuscated `e`). Written
 * from the callers: setPinnedHeader(View) gives the header view, a(firstVisiblePosition) is called on
 * every scroll, and the adapter (when it implements a_2) says for a position whether the header is
 * hidden (0), shown at the top (1) or being pushed up by the next group (2), and fills the header view.
 * The header is measured and drawn over the top of the list. setmLastVisiblePosition(-1) makes the next
 * a(int) fill the header again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class e extends ListView {

    /** The adapter side of the pinned header. */
    public interface a_2 {
        /** Header state for the position: 0 hidden, 1 visible, 2 pushed up. */
        int a(int position);

        /** Told the first visible position each time the header is laid out; returns it. */
        int b(int position);

        /** Fills the header for the position; alpha is 0..255. */
        void a(View header, int position, int alpha);
    }

    private static final int MAX_ALPHA = 255;

    private View header;
    private boolean headerVisible;
    private a_2 pinnedAdapter;
    private int mLastVisiblePosition = -1;

    public e(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeader(View view) {
        header = view;
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        requestLayout();
    }

    public void setmLastVisiblePosition(int position) {
        mLastVisiblePosition = position;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedAdapter = adapter instanceof a_2 ? (a_2) adapter : null;
        mLastVisiblePosition = -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            measureChild(header, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (header != null) {
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            a(getFirstVisiblePosition());
        }
    }

    /** Places and fills the header for the first visible position. */
    public void a(int position) {
        if (header == null || pinnedAdapter == null) {
            headerVisible = false;
            return;
        }
        pinnedAdapter.b(position);
        int state = pinnedAdapter.a(position);
        if (state == 0) {
            headerVisible = false;
            mLastVisiblePosition = position;
            return;
        }
        int y = 0;
        int alpha = MAX_ALPHA;
        int height = header.getMeasuredHeight();
        View first = getChildAt(0);
        if (state == 2 && first != null && height > 0 && first.getBottom() < height) {
            y = first.getBottom() - height;
            alpha = MAX_ALPHA * (height + y) / height;
        }
        if (state == 2 || position != mLastVisiblePosition) {
            pinnedAdapter.a(header, position, alpha);
        }
        if (header.getTop() != y) {
            header.layout(0, y, header.getMeasuredWidth(), height + y);
        }
        headerVisible = true;
        mLastVisiblePosition = position;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible && header != null) {
            drawChild(canvas, header, getDrawingTime());
        }
    }
}
