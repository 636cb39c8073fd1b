/*
 * Uploads the avatar bytes through the user profile manager and posts PhotoUpdateResult with the
 * returned string to the UI thread. Unlike NickUpdateTask, it posts even while the activity is
 * finishing.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;

class PhotoUpdateTask
implements Runnable {
    final UserProfileActivity activity;
    final byte[] data;

    PhotoUpdateTask(final UserProfileActivity userProfileActivity, final byte[] bytes) {
        this.activity = userProfileActivity;
        this.data = bytes;
    }

    @Override
    public void run() {
        String string = ((ChatHelper)ChatAppHelper.getInstance()).getUserProfileManager().uploadAvatar(this.data);
        this.activity.runOnUiThread(new PhotoUpdateResult(this, string));
    }
}
