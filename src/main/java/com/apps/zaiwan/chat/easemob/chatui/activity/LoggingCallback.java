/*
 * EMCallBack that only writes fixed debug messages under the tag "hgldebug" for error, progress
 * and success. The code, progress value and strings passed in are not logged.
 */
package com.apps.zaiwan.chat.easemob.chatui.activity;

import com.easemob.EMCallBack;
import com.jaltevo.apps.comm.tools.Logger;

class LoggingCallback
implements EMCallBack {
    final ChatActivity chatActivity;

    LoggingCallback(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void onError(int code, String string) {
        Logger.debug("hgldebug", "\u64cd\u4f5c\u5931\u8d25");
    }

    @Override
    public void onProgress(int progress, String string) {
        Logger.debug("hgldebug", "\u64cd\u4f5c\u4e2d\u3002\u3002");
    }

    @Override
    public void onSuccess() {
        Logger.debug("hgldebug", "\u64cd\u4f5c\u6210\u529f");
    }
}
