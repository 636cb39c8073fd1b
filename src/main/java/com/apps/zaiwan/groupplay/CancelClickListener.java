/*
 * A dialog button handler that only dismisses the dialog, whichever button was pressed, and
 * changes nothing on the activity.
 */
package com.apps.zaiwan.groupplay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final GroupDetailActivity activity;

    CancelClickListener(GroupDetailActivity groupdetailactivity) {
        activity = groupdetailactivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
