/*
 * Handles the logout dialog's button. It closes the dialog, posts an EventBusBean of type 5 on the
 * default EventBus, and then logs the main activity out.
 */
package com.apps.zaiwan.main;

import android.content.DialogInterface;

import com.apps.common.model.EventBusBean;

import de.greenrobot.event.EventBus;

class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    LogoutDialogClickListener(MainActivity paramMainActivity) {
        this.activity = paramMainActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
        EventBusBean localEventBusBean = new EventBusBean();
        localEventBusBean.setType(5);
        // The event is posted before logout is called, so subscribers hear of it before the
        // activity's logout steps begin.
        EventBus.getDefault().post(localEventBusBean);
        this.activity.logout();
    }
}
