/*
 * Serves as the callback for the login in case 1: once that login completes, it opens
 * PostShareActivity with value 1 and the activity's share content, then closes ShareActivity.
 */
package com.apps.zaiwan.share;

import com.apps.zaiwan.share.ui.PostShareActivity;

class PostShareCallback implements ShareActivity.ShareCallback {

    final ShareActivity activity;

    PostShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        PostShareActivity.start(activity.context, 1, activity.shareContent);
        activity.finish();
    }
}
