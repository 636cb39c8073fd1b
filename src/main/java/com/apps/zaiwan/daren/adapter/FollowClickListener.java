/*
 * Handles a tap on a row's follow button: a signed-out user is sent to the login screen, and a
 * signed-in user triggers a follow change for that row on the hosting activity.
 */
package com.apps.zaiwan.daren.adapter;

import android.view.View;

import com.apps.zaiwan.daren.ContentTypeDetailActivity;
import com.apps.zaiwan.login.LoginTypeActivity;
import com.jaltevo.apps.comm.tools.ScreenUtil;

class FollowClickListener implements View.OnClickListener {
    final ContentTypeDetailAdapter adapter;
    final int position;
    final String userId;

    FollowClickListener(ContentTypeDetailAdapter adapter, int position, String userId) {
        this.adapter = adapter;
        this.position = position;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The cast in the signed-in branch means the adapter must be hosted by
        // ContentTypeDetailActivity for that path to work.
        if (!ScreenUtil.isLogin(adapter.a_)) {
            LoginTypeActivity.launch(adapter.a_, false);
        } else {
            ((ContentTypeDetailActivity) adapter.a_).changeFocus(position, userId);
        }
    }
}
