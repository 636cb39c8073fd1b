/*
 * Stand-in for ListViewAnimations 2.x SwipeDismissAdapter (obfuscated `com.c.a.a.i`). Written from
 * the callers: a pass-through adapter (the AnimationAdapter stand-in c_2) around another one; once given its list view (b(AbsListView))
 * a row dragged sideways past a third of the list's width is dismissed: the row springs back and the
 * h callback gets its adapter position (removing the item is the callback's job). Shorter drags spring
 * back with nothing called.
 */
package com.c.a.a;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.c.a.b.a.c_2;

public class i extends c_2 implements View.OnTouchListener {

    private final h callback;
    private AbsListView listView;
    private int touchSlop;
    private float downX, downY;
    private View row;
    private boolean swiping;

    public i(BaseAdapter adapter, h callback) {
        super(adapter);
        this.callback = callback;
    }

    /** Sets the list view whose rows can be swiped away. */
    @Override
    public void b(AbsListView absListView) {
        listView = absListView;
        touchSlop = ViewConfiguration.get(absListView.getContext()).getScaledTouchSlop();
        absListView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                swiping = false;
                int position = listView.pointToPosition((int) downX, (int) downY);
                row = position == AbsListView.INVALID_POSITION ? null
                        : listView.getChildAt(position - listView.getFirstVisiblePosition());
                return false;
            case MotionEvent.ACTION_MOVE:
                if (row == null) {
                    return false;
                }
                float dx = ev.getX() - downX;
                if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    swiping = true;
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) {
                    row.setTranslationX(dx);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!swiping) {
                    return false;
                }
                swiping = false;
                boolean dismissed = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(ev.getX() - downX) > listView.getWidth() / 3f;
                int adapterPosition = listView.getPositionForView(row);
                if (listView instanceof ListView) {
                    adapterPosition -= ((ListView) listView).getHeaderViewsCount();
                }
                row.setTranslationX(0);
                row = null;
                if (dismissed && adapterPosition >= 0 && adapterPosition < decorated.getCount()) {
                    callback.a(listView, new int[] {adapterPosition});
                }
                return true;
        }
        return false;
    }
}
