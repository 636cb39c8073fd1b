/*
 * Sends a new nickname through the user profile manager. It then posts NickUpdateSuccess or
 * NickUpdateFailed to the UI thread, depending on the returned boolean.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;

class NickUpdateTask
implements Runnable {
    final UserProfileActivity activity;
    final String nick;

    NickUpdateTask(final UserProfileActivity userProfileActivity, final String string) {
        this.activity = userProfileActivity;
        this.nick = string;
    }

    @Override
    public void run() {
        boolean updated = ((ChatHelper)ChatAppHelper.getInstance()).getUserProfileManager().updateNickName(this.nick);
        // When the activity is finishing, no result is posted, so neither runnable dismisses the
        // progress dialog.
        if (!this.activity.isFinishing()) {
            if (!updated) {
                this.activity.runOnUiThread(new NickUpdateFailed(this));
                return;
            }
            this.activity.runOnUiThread(new NickUpdateSuccess(this));
        }
    }
}
