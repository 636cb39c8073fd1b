/*
 * Broadcast receiver that finishes its PlayingActivity on every broadcast it gets. The intent is
 * ignored, so only the filter it is registered with decides which broadcasts close the screen.
 */
package com.apps.common.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishActivityReceiver extends BroadcastReceiver {

    final PlayingActivity activity;

    FinishActivityReceiver(PlayingActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context paramContext, Intent paramIntent) {
        activity.finish();
    }
}
