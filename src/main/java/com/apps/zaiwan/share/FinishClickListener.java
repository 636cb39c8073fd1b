/*
 * Finishes the given ShareActivity on any click; ShareActivity attaches it to its outer share
 * layout.
 */
package com.apps.zaiwan.share;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

    final ShareActivity activity;

    FinishClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
