/*
 * Dismisses the close sign-up dialog when the user declines, leaving the activity's state and
 * requests unchanged.
 */
package com.apps.zaiwan.groupplay;

import android.content.DialogInterface;

class CloseCancelListener implements DialogInterface.OnClickListener {
    final ButtonCloseListener owner;

    CloseCancelListener(ButtonCloseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
