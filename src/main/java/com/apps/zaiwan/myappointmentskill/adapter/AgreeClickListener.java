/*
 * Click handler for one row's agree button: it hands that row's data and true to the adapter's
 * actionListener, which must be set before any click.
 */
package com.apps.zaiwan.myappointmentskill.adapter;

import android.view.View;

import com.apps.zaiwan.myappointmentskill.model.MyAppointBean;

class AgreeClickListener implements
        View.OnClickListener {
    private final AppointInProgressAdapter adapter;
    private final MyAppointBean.Data data;

    AgreeClickListener(
            AppointInProgressAdapter adapter, MyAppointBean.Data data) {
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        adapter.actionListener.onOrderAction(data, true);
    }
}
