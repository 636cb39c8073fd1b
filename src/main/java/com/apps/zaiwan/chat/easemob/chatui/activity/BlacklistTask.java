/*
 * Worker runnable that adds one user to the Easemob contact blacklist or removes them, choosing
 * the direction from ChatActivity.inBlacklist. Success hands over to BlacklistSuccess and an
 * EaseMobException to BlacklistFailed, both through runOnUiThread. The flag is flipped only on
 * success, so a failed call keeps the old state.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import android.app.ProgressDialog;

import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

class BlacklistTask
implements Runnable {
    final ChatActivity chatActivity;
    final String username;
    /**
     * Dialog that each outcome runnable dismisses.
     */
    final ProgressDialog dialog;

    BlacklistTask(final ChatActivity chatActivity, final String string, final ProgressDialog progressDialog) {
        this.chatActivity = chatActivity;
        this.username = string;
        this.dialog = progressDialog;
    }

    @Override
    public void run() {
        // Only EaseMobException is caught; any other exception leaves run without posting either
        // outcome runnable.
        try {
            if (this.chatActivity.inBlacklist) {
                EMContactManager.getInstance().deleteUserFromBlackList(this.username);
            } else {
                EMContactManager.getInstance().addUserToBlackList(this.username, false);
            }
            this.chatActivity.runOnUiThread(new BlacklistSuccess(this));
            return;
        }
        catch (EaseMobException easeMobException) {
            easeMobException.printStackTrace();
            this.chatActivity.runOnUiThread(new BlacklistFailed(this));
            return;
        }
    }
}
