/*
 * Handles the chat SDK's answer to a blacklist request. On success it saves the returned user list
 * with the contact manager and marks the blacklist as loaded in the shared helper. On error it
 * clears that flag.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMContactManager;

import java.util.List;

final class BlackListLoadCallback implements EMValueCallBack {
    BlackListLoadCallback() {
    }

    public void applyBlackList(List<String> paramList) {
        EMContactManager.getInstance().saveBlackList(paramList);
        ChatAppHelper.getInstance().setBlackListLoaded(true);
    }

    public void onError(int paramInt, String paramString) {
        ChatAppHelper.getInstance().setBlackListLoaded(false);
    }

    public void onSuccess(Object paramObject) {
        applyBlackList((List) paramObject);
    }
}
