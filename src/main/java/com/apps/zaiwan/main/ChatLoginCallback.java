/*
 * Records the chat login result in the shared helper's logged-in flag, and asks the helper to
 * reconnect once login succeeds.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;
import com.easemob.EMCallBack;

final class ChatLoginCallback implements EMCallBack {
    ChatLoginCallback() {
    }

    public void onError(int paramInt, String paramString) {
        ChatAppHelper.getInstance().setLoggedIn(false);
    }

    public void onProgress(int paramInt, String paramString) {
    }

    public void onSuccess() {
        ChatAppHelper.getInstance().setLoggedIn(true);
        if (ChatAppHelper.getInstance().isLoggedIn()) {
            ChatAppHelper.getInstance().reconnect();
        }
    }
}
