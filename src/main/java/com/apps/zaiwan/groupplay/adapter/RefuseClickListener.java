/*
 * Refuse-button handler for a sign-up row. It mirrors AgreeClickListener but sends action code 2,
 * with the entry id and row position, to ControllGroupActivity.sendMasterControl.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.view.View;

import com.apps.zaiwan.groupplay.ControllGroupActivity;
import com.apps.zaiwan.groupplay.model.ControllSignupBean;

class RefuseClickListener implements android.view.View.OnClickListener {
    final SignupListAdapter adapter;
    final ControllSignupBean.Data data;
    final int position;

    RefuseClickListener(SignupListAdapter signuplistadapter, ControllSignupBean.Data data, int i) {
        adapter = signuplistadapter;
        this.data = data;
        position = i;
    }

    /**
     * The cast requires the adapter's context to be a ControllGroupActivity.
     */
    public void onClick(View v) {
        ((ControllGroupActivity)adapter.context).sendMasterControl(2, data.getId(), position);
    }
}
