/*
 * Stand-in for a ListViewAnimations 2.x AnimationAdapter (obfuscated `com.c.a.b.a.c_2`, e.g.
 * SwingBottomInAnimationAdapter). Written from the callers: a pass-through adapter around another one
 * (rows appear without an animation). The callers return it where the list base expects the library's
 * adapter base `internal.g`, and the base then adds, clears and counts items through it, so it is a g
 * that shares the item list of the innermost g it wraps (through SwipeDismissAdapter `i`).
 */
package com.c.a.b.a;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.internal.g;

public class c_2 extends g {

    protected final BaseAdapter decorated;

    @SuppressWarnings("unchecked")
    public c_2(BaseAdapter adapter) {
        super(null);
        decorated = adapter;
        BaseAdapter inner = adapter;
        while (inner instanceof c_2) {
            inner = ((c_2) inner).decorated;
        }
        if (inner instanceof g) {
            list = ((g) inner).h();
        }
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                c_2.super.notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** Sets the list view; rows appear without an animation, so nothing is taken from it. */
    public void b(AbsListView listView) {
    }

    /** Changes made through this adapter reach the wrapped one too. */
    @Override
    public void notifyDataSetChanged() {
        decorated.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return decorated.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decorated.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decorated.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return decorated.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        return decorated.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return decorated.getItemViewType(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return decorated.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return decorated.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return decorated.getView(position, convertView, parent);
    }
}
