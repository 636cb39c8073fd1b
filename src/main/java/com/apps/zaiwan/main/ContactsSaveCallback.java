/*
 * Receives the detailed contact list that ContactsLoadCallback requests after saving its
 * name-based map. It hands the users to the helper and marks the contact manager's contacts as
 * saved. Errors are ignored, which leaves that saved flag unchanged.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.chatui.ChatHelper;
import com.apps.zaiwan.chat.easemob.chatui.domain.User;
import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.easemob.EMValueCallBack;

import java.util.List;

class ContactsSaveCallback implements EMValueCallBack {
    final ContactsLoadCallback parent;

    ContactsSaveCallback(ContactsLoadCallback paramContactsLoadCallback) {
        this.parent = paramContactsLoadCallback;
    }

    public void onError(int paramInt, String paramString) {
    }

    public void onSuccess(Object paramObject) {
        saveContactList((List) paramObject);
    }

    public void saveContactList(List<User> paramList) {
        ((ChatHelper) ChatAppHelper.getInstance()).setContacts(paramList);
        ((ChatHelper) ChatAppHelper.getInstance()).getContactManager().setContactsSaved(true);
    }
}
