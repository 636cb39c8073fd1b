/*
 * Fetches the blacklist from the chat server on its own thread, records the outcome on
 * ChatAppHelper's load flags and sync service, and reports to the optional callback. The server
 * call blocks, which is why it runs in a separate thread.
 */
package com.apps.zaiwan.chat.easemob.callbacks;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class BlacklistLoadThread extends Thread {
    final ChatAppHelper owner;
    final EMValueCallBack callback;

    BlacklistLoadThread(ChatAppHelper owner, EMValueCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<String> usernames = EMContactManager.getInstance()
                    .getBlackListUsernamesFromServer();
            // If the user is no longer logged in when the fetch returns, no flag changes and the
            // callback is not called, so blacklistLoading keeps its value.
            if (EMChat.getInstance().isLoggedIn()) {
                owner.service.setBlacklistSynced(true);
                owner.blacklistLoaded = true;
                owner.blacklistLoading = false;
                if (callback != null) {
                    callback.onSuccess(usernames);
                }
            }
        } catch (EaseMobException e) {
            // On an SDK error, loaded and synced are set to false, loading is cleared, and the
            // callback gets the SDK's error code and the exception text.
            owner.service.setBlacklistSynced(false);
            owner.blacklistLoaded = false;
            owner.blacklistLoading = false;
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.toString());
            }
        }
    }
}
