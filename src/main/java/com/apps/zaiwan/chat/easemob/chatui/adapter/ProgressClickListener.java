package com.apps.zaiwan.chat.easemob.chatui.adapter;

import android.view.View;

import com.apps.zaiwan.order.MasterActivity;
import com.apps.zaiwan.order.PlayerActivity;

/**
 * "查看进度" on an order notice: the seller's order screen when the notice is for the seller
 * (ismaster), else the buyer's.
 */
class ProgressClickListener implements View.OnClickListener {
    final ChatMessageAdapter adapter;
    final boolean isMaster;
    final String orderId;

    ProgressClickListener(ChatMessageAdapter adapter, boolean isMaster, String orderId) {
        this.adapter = adapter;
        this.isMaster = isMaster;
        this.orderId = orderId;
    }

    @Override
    public void onClick(View v) {
        if (isMaster) {
            MasterActivity.launch(adapter.activity, orderId);
        } else {
            PlayerActivity.start(adapter.activity, orderId);
        }
    }
}
