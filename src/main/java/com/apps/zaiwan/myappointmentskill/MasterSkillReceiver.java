/*
 * A local broadcast receiver: when the action equals MasterSkillActivity.masterAction and the
 * "action" string extra is "1", it rebuilds the view of the activity's in-progress fragment.
 */
package com.apps.zaiwan.myappointmentskill;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MasterSkillReceiver extends BroadcastReceiver {
    final MasterSkillActivity activity;
    MasterSkillReceiver(MasterSkillActivity activity){
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            String result = intent.getStringExtra("action");
            if (MasterSkillActivity.masterAction.equals(action)) {
                // Comparing from the literal means a missing extra simply does nothing.
                if ("1".equals(result)) {
                    activity.inFragment.initView();
                }
            }
        } catch (Exception e) {
            // Any exception from initView is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
