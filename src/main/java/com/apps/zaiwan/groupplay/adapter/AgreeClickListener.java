/*
 * Agree-button handler for a sign-up row: it calls sendMasterControl on the hosting
 * ControllGroupActivity with action code 1, the entry id and the row position.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.view.View;

import com.apps.zaiwan.groupplay.ControllGroupActivity;
import com.apps.zaiwan.groupplay.model.ControllSignupBean;

class AgreeClickListener implements android.view.View.OnClickListener {
    final SignupListAdapter adapter;
    final ControllSignupBean.Data data;
    final int position;

    AgreeClickListener(SignupListAdapter signuplistadapter, ControllSignupBean.Data data, int i) {
        adapter = signuplistadapter;
        this.data = data;
        position = i;
    }

    /**
     * The cast requires the adapter to have been created with a ControllGroupActivity as its
     * context.
     */
    public void onClick(View v) {
        ((ControllGroupActivity)adapter.context).sendMasterControl(1, data.getId(), position);
    }
}
