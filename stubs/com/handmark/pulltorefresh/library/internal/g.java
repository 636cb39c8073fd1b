/*
 * Stand-in for the list adapter base shipped in the pull-to-refresh library jar (obfuscated
 * `internal.g`). Written from the callers: an abstract BaseAdapter over a List, with the context in
 * `a_`; subclasses write getView. Both the obfuscated and the readable method names the callers use are
 * here; every change notifies the list.
 *   a(List) / addItems / addData / addAll / setItems: append      b(List) / c(List) / setData: replace
 *   b(Object) / c(Object) / addItem: append one                  insertItem(Object, int): insert at
 *   a(Object) / d(Object) / removeItem: remove    c(int) / removeItemAt: remove at    i() / clear / clearData
 *   h() / getItems: the List itself (changes to it need notifyDataSetChanged)
 */
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class g<T> extends BaseAdapter {

    public Context a_;
    protected List<T> list = new ArrayList<T>();

    public g(Context context) {
        a_ = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /** The item at the position, or null outside the list. */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Appends the items (null adds nothing). */
    @SuppressWarnings("unchecked")
    public void a(List items) {
        if (items != null) {
            list.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Replaces the items. */
    @SuppressWarnings("unchecked")
    public void b(List items) {
        list.clear();
        a(items);
    }

    /** Replaces the items. */
    public void c(List items) {
        b(items);
    }

    /** Appends one item. */
    @SuppressWarnings("unchecked")
    public void b(Object item) {
        list.add((T) item);
        notifyDataSetChanged();
    }

    /** Appends one item. */
    public void c(Object item) {
        b(item);
    }

    /** Removes the item at the position (a position outside the list is ignored). */
    public void c(int position) {
        if (position >= 0 && position < list.size()) {
            list.remove(position);
        }
        notifyDataSetChanged();
    }

    /** Removes the item (an argument whose static type is List goes to a(List) instead). */
    public void a(Object item) {
        d(item);
    }

    /** Removes the item. */
    public void d(Object item) {
        list.remove(item);
        notifyDataSetChanged();
    }

    /** The list itself. */
    public List<T> h() {
        return list;
    }

    /** Removes every item. */
    public void i() {
        list.clear();
        notifyDataSetChanged();
    }

    public void addItems(List items) {
        a(items);
    }

    public void addData(List items) {
        a(items);
    }

    public void addAll(List items) {
        a(items);
    }

    public void setItems(List items) {
        a(items);
    }

    public void setData(List items) {
        b(items);
    }

    public void addItem(Object item) {
        b(item);
    }

    /** Inserts the item at the position (clamped to the list). */
    @SuppressWarnings("unchecked")
    public void insertItem(Object item, int position) {
        list.add(Math.max(0, Math.min(position, list.size())), (T) item);
        notifyDataSetChanged();
    }

    public void removeItem(Object item) {
        d(item);
    }

    public void removeItemAt(int position) {
        c(position);
    }

    public List<T> getItems() {
        return list;
    }

    public void clear() {
        i();
    }

    public void clearData() {
        i();
    }
}
