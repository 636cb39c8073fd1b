/*
 * Dialog listener for a three-item photo choice: index 0 opens the camera, 1 the album, and 2
 * calls the activity's onExtraOption; indices outside 0 to 2 do nothing.
 */
package com.apps.common.ui.activity;

import android.content.DialogInterface;

class PhotoToolOptionsDialogListener implements DialogInterface.OnClickListener {

    final PlayingPhotoToolActivity activity;

    PhotoToolOptionsDialogListener(PlayingPhotoToolActivity activity) {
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
            case 2 : {
                activity.onExtraOption();
                break;
            }
            default: {
                break;
            }
        }

        // Reached after every branch, so the dialog is dismissed even for the extra option or an
        // unknown index.
        activity.dismissPhotoDialog();
    }
}
