/*
 * Click handler for one row's right-hand area: it forwards the captured row position and the
 * item's id, with an empty action name, to the adapter's listener.
 */
package com.apps.zaiwan.mypublicskill.adapter;

import android.view.View;

import com.apps.zaiwan.mypublicskill.model.MyPublishBean;

class ItemClickListener implements View.OnClickListener {

    final int position;
    final MyPublishBean.Data item;
    final MyPublishAdapter adapter;

    ItemClickListener(MyPublishAdapter adapter, int position, MyPublishBean.Data item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemAction(v, position, item.getId(), "");
    }
}
