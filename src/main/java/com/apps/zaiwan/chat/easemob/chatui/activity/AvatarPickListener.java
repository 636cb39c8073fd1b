/*
 * Handles a choice in UserProfileActivity's avatar dialog. The dialog is closed first. Index 1
 * opens an image picker, index 0 shows the toast_no_support text, and any other index does nothing
 * more.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zw.apps.zaiwan.R;

class AvatarPickListener
implements DialogInterface.OnClickListener {
    final UserProfileActivity activity;

    AvatarPickListener(final UserProfileActivity userProfileActivity) {
        this.activity = userProfileActivity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        switch (which) {
            default: {
                return;
            }
            case 1: {
                Intent intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                this.activity.startActivityForResult(intent, 1);
                return;
            }
            // Case 0 has no body and no return, so control leaves the switch and reaches the toast
            // below.
            case 0: 
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.toast_no_support), Toast.LENGTH_SHORT).show();
    }
}
