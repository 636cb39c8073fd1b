/*
 * Completes the single sign-on started in case 0 of onPlatformSelected: it opens PostShareActivity
 * with value 0 and the shared content, then finishes ShareActivity.
 */
package com.apps.zaiwan.share;

import com.apps.zaiwan.share.ui.PostShareActivity;

class SsoShareCallback implements ShareActivity.ShareCallback {

    final ShareActivity activity;

    SsoShareCallback(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object result) {
        PostShareActivity.start(activity.context, 0, activity.shareContent);
        activity.finish();
    }
}
