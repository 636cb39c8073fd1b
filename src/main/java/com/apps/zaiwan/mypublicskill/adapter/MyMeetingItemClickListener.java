/*
 * Forwards a click on a meeting row's item_right area to the adapter's ItemActionListener. It
 * passes the clicked view, the position captured at bind time and two empty strings.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.view.View;

class MyMeetingItemClickListener implements View.OnClickListener {
    final MyMeetingAdapter adapter;
    final int position;

    MyMeetingItemClickListener(MyMeetingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onItemAction(v, position, "", "");
    }
}
