/*
 * Avatar click handler for AppointInProgressAdapter rows: it casts the adapter's a_ to Activity
 * and launches OtherPersonActivity with the row's user id, so a_ must be an Activity or the click
 * throws ClassCastException.
 */
package com.apps.zaiwan.myappointmentskill.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class AppointAvatarClickListener implements View.OnClickListener {
    private final AppointInProgressAdapter adapter;
    private final MyAppointBean.Data data;

    AppointAvatarClickListener(
            AppointInProgressAdapter adapter, MyAppointBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        OtherPersonActivity.launch((Activity) adapter.a_,data.getUserid());

    }
}
