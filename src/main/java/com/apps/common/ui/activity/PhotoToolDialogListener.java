/*
 * Dialog listener for a two-item photo choice: index 0 calls openCamera, index 1 calls openAlbum,
 * and any other index does nothing.
 */
package com.apps.common.ui.activity;

import android.content.DialogInterface;

class PhotoToolDialogListener implements DialogInterface.OnClickListener {

    final PlayingPhotoToolActivity activity;

    PhotoToolDialogListener(PlayingPhotoToolActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case 0: {
                activity.openCamera();
                break;
            }
            case 1 : {
                activity.openAlbum();
                break;
            }
            default: {
                break;
            }
        }

        // Every path, including unknown indices, reaches this line, so the dialog is dismissed
        // through the activity after each click.
        activity.dismissPhotoDialog();
    }
}
