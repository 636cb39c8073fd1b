/*
 * Adds a cancelable alert dialog and two cancelable list-dialog entry points to the inherited
 * dialog helpers. The alert form builds its dialog here. Both list forms pass their arguments
 * unchanged to the inherited showListDialogCancelable.
 */
package com.apps.common.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface.OnClickListener;
import android.view.View;

/**
 * The dialogs of com.jaltevo.apps.comm.tools.DialogUtil, with the cancelable forms the screens call.
 */
public class DialogUtil extends com.jaltevo.apps.comm.tools.DialogUtil {

    public static void showDialog(Activity activity, String dialogTitle, String dialogMessage,
            View dialogView, String positiveLabel, OnClickListener positiveListener,
            String negativeLabel, OnClickListener negativeListener, boolean cancelable) {
        // The builder goes into the inherited static dialogBuilder field, so each call replaces
        // whatever builder an earlier dialog left there.
        dialogBuilder = new AlertDialog.Builder(activity).setTitle(dialogTitle)
                .setPositiveButton(positiveLabel, positiveListener)
                .setNegativeButton(negativeLabel, negativeListener).setCancelable(cancelable);
        // A custom view wins over the message: with dialogView set, the message is not shown even
        // when it is non-empty. With no view and a null or empty message, only the title and
        // buttons appear.
        if (dialogView != null) {
            dialogBuilder.setView(dialogView);
        } else if (dialogMessage != null && dialogMessage.length() > 0) {
            dialogBuilder.setMessage(dialogMessage);
        }
        dialogBuilder.show();
    }

    /**
     * Same call as showListDialog, so the two names give the same dialog.
     */
    public static void showMenuDialog(Activity activity, String dialogTitle, String[] items,
            OnClickListener listener, boolean cancelable) {
        showListDialogCancelable(activity, dialogTitle, items, listener, cancelable);
    }

    public static void showListDialog(Activity activity, String dialogTitle, String[] items,
            OnClickListener listener, boolean cancelable) {
        showListDialogCancelable(activity, dialogTitle, items, listener, cancelable);
    }
}
