/*
 * Listens for broadcasts and, when the action equals AppointOverFrament.BUYER_STATE, tells that
 * fragment's adapter to redraw; any other action is ignored.
 */
package com.apps.zaiwan.myappointmentskill.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受其他类的发送的广播
 */

class AppointOverReceiver extends BroadcastReceiver {

    /**
     * Held so onReceive can reach the fragment's adapter.
     */
    final AppointOverFrament fragment;

    AppointOverReceiver(AppointOverFrament fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        //刷新节面消息
        if (intent.getAction().equals(AppointOverFrament.BUYER_STATE)) {
            // Redraws the rows already held; nothing is reloaded from the server here.
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
