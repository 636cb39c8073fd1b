/*
 * Opens the other-person screen for the user whose avatar was tapped, using the adapter's stored
 * context as the launching Activity.
 */
package com.apps.zaiwan.daren.adapter;

import android.app.Activity;
import android.view.View;

import com.apps.zaiwan.otherpersoncenter.OtherPersonActivity;

class AvatarClickListener implements View.OnClickListener {
    final ContentTypeDetailAdapter adapter;
    final String userId;

    AvatarClickListener(ContentTypeDetailAdapter adapter, String userId) {
        this.adapter = adapter;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        // The cast needs a_ to hold an Activity, which the adapter's constructor also requires.
        OtherPersonActivity.launch((Activity) adapter.a_, userId);
    }
}
