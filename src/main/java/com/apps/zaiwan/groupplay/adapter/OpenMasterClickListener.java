/*
 * Row tap handler in the sign-up list that opens MasterActivity for the tapped entry's id. The
 * adapter's context must be an Activity.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.groupplay.model.ControllSignupBean;
import com.apps.zaiwan.order.MasterActivity;

class OpenMasterClickListener implements android.view.View.OnClickListener {
    final SignupListAdapter adapter;
    final ControllSignupBean.Data data;

    OpenMasterClickListener(SignupListAdapter signuplistadapter, ControllSignupBean.Data data) {
        adapter = signuplistadapter;
        this.data = data;
    }

    public void onClick(View v) {
        MasterActivity.launch((Activity)adapter.context, data.getId());
    }
}
