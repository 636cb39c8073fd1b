/*
 * A dialog button handler in the close flow that only dismisses the dialog and leaves the
 * activity's request state untouched.
 */
package com.apps.zaiwan.groupplay;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final LayoutCloseListener listener;

    DismissDialogListener(LayoutCloseListener layoutcloselistener) {
        listener = layoutcloselistener;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
