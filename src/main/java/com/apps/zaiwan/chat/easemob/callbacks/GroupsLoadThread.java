/*
 * Fetches the user's groups from the chat server on its own thread, records the outcome on
 * ChatAppHelper's group flags and sync service, and signals the optional callback. The callback
 * gets no data on success.
 */
package com.apps.zaiwan.chat.easemob.callbacks;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

class GroupsLoadThread extends Thread {
    final ChatAppHelper owner;
    final EMCallBack callback;

    GroupsLoadThread(ChatAppHelper owner, EMCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            EMGroupManager.getInstance().getGroupsFromServer();
            // If the user is no longer logged in when the fetch returns, no flag changes and the
            // callback is not called.
            if (EMChat.getInstance().isLoggedIn()) {
                owner.service.setGroupsSynced(true);
                owner.groupsLoaded = true;
                owner.groupsLoading = false;
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } catch (EaseMobException e) {
            // On an SDK error, loaded and synced are set to false, loading is cleared, and the
            // callback gets the error code and the exception text.
            owner.service.setGroupsSynced(false);
            owner.groupsLoaded = false;
            owner.groupsLoading = false;
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.toString());
            }
        }
    }
}
