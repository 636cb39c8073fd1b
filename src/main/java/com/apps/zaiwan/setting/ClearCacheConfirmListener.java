/*
 * Handles the positive button of the clear-cache dialog by starting a new ClearCacheTask, which
 * empties the image disk cache off the main thread.
 */
package com.apps.zaiwan.setting;

import android.content.DialogInterface;

class ClearCacheConfirmListener implements DialogInterface.OnClickListener {

    final SettingActivity activity;

    ClearCacheConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.new ClearCacheTask().execute();
    }
}
