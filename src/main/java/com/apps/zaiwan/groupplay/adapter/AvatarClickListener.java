/*
 * Opens the profile screen of the user behind a sign-up entry when the row's avatar is tapped.
 */
package com.apps.zaiwan.groupplay.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.groupplay.model.ControllSignupBean;
import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class AvatarClickListener implements android.view.View.OnClickListener {
    final SignupListAdapter adapter;
    final ControllSignupBean.Data data;

    AvatarClickListener(SignupListAdapter signuplistadapter, ControllSignupBean.Data data) {
        adapter = signuplistadapter;
        this.data = data;
    }

    public void onClick(View v) {
        // This passes the entry's user id, not its entry id, and requires the adapter's context to
        // be an Activity.
        OtherPersonActivity.launch((Activity)adapter.context, data.getUserid());
    }
}
