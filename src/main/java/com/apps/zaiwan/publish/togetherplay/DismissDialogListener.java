/*
 * Dialog button handler that only closes the dialog; the stored activity is never used by onClick.
 */
package com.apps.zaiwan.publish.togetherplay;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final TogetherPlayActivity activity;

    DismissDialogListener(TogetherPlayActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        dialog.dismiss();
    }
}
