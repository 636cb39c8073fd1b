/*
 * Dialog button handler that finishes the activity and then dismisses the dialog, whichever button
 * was pressed.
 */
package com.apps.zaiwan.publish.togetherplay;

import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final TogetherPlayActivity activity;

    FinishDialogListener(TogetherPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
            activity.finish();
            dialog.dismiss();
    }
}
