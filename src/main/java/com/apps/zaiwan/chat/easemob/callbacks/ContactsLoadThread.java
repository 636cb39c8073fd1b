/*
 * Loads the contact usernames through the chat SDK on its own thread, records the outcome on
 * ChatAppHelper's contact flags and sync service, and reports to the optional callback.
 */
package com.apps.zaiwan.chat.easemob.callbacks;

import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMContactManager;
import com.easemob.exceptions.EaseMobException;

import java.util.List;

class ContactsLoadThread extends Thread {
    final ChatAppHelper owner;
    final EMValueCallBack callback;

    ContactsLoadThread(ChatAppHelper owner, EMValueCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            List<String> usernames = EMContactManager.getInstance()
                    .getContactUserNames();
            // If the user is no longer logged in when the call returns, no flag changes and the
            // callback is not called, so contactsLoading keeps its value.
            if (EMChat.getInstance().isLoggedIn()) {
                owner.service.setContactsSynced(true);
                owner.contactsLoaded = true;
                owner.contactsLoading = false;
                if (callback != null) {
                    callback.onSuccess(usernames);
                }
            }
        } catch (EaseMobException e) {
            // On an SDK error, loaded and synced are set to false, loading is cleared, and the
            // callback gets the error code and the exception text.
            owner.service.setContactsSynced(false);
            owner.contactsLoaded = false;
            owner.contactsLoading = false;
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e.getErrorCode(), e.toString());
            }
        }
    }
}
