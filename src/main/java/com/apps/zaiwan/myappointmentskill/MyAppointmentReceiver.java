/*
 * Refreshes fragments of a MyAppointmentSkillActivity when a local broadcast carries its
 * actionUpdate action, and decides how many fragments to refresh from the "action" string extra.
 */
package com.apps.zaiwan.myappointmentskill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MyAppointmentReceiver extends BroadcastReceiver {
    final MyAppointmentSkillActivity activity;

    MyAppointmentReceiver(MyAppointmentSkillActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String result = intent.getStringExtra("action");
            if (MyAppointmentSkillActivity.actionUpdate.equals(action)) {
                // "1" rebuilds only inFragment; "2" rebuilds the in, over and uncomment fragments;
                // any other value, or no extra, does nothing.
                if ("1".equals(result)) {
                    activity.inFragment.initView();
                } else if ("2".equals(result)) {
                    activity.inFragment.initView();
                    activity.overFragment.initView();
                    activity.uncommentFragment.initView();
                }
            }
        } catch (Exception e) {
            // Exceptions from initView are printed and not rethrown.
            e.printStackTrace();
        }
    }
}
