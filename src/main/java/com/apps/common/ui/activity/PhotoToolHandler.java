/*
 * Handler that turns a message with what 0 into an onImageLoaded call carrying the activity's
 * current photoBitmap and photoPath; other codes are ignored.
 */
package com.apps.common.ui.activity;

import android.os.Handler;
import android.os.Message;

class PhotoToolHandler extends Handler {

    final PlayingPhotoToolActivity activity;

    PhotoToolHandler(PlayingPhotoToolActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 0:
            	// Both branches pass the same bitmap value, so a null photoBitmap reaches
            	// onImageLoaded as null together with the path.
            	if(activity.photoBitmap != null)
            		activity.onImageLoaded(activity.photoBitmap, activity.photoPath);
            	else
            		activity.onImageLoaded(null, activity.photoPath);
                break;
        }
    }
}
