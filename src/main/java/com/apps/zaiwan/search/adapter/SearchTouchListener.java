/*
 * Hides the soft keyboard whenever a result row is touched, through the SearchActivity the adapter
 * was built with. Returning false leaves the touch unconsumed, so the row's normal click handling
 * still runs.
 */
package com.apps.zaiwan.search.adapter;

import android.view.MotionEvent;
import android.view.View;

import com.apps.zaiwan.search.SearchActivity;

/** 触摸监听器
 */
class SearchTouchListener implements View.OnTouchListener {
    final SearchAdapter adapter;
    SearchTouchListener(SearchAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SearchActivity activity = (SearchActivity) adapter.a_;
        activity.hideKeyboard();
        return false;
    }
}
