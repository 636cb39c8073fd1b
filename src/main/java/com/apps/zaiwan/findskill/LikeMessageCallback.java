package com.apps.zaiwan.findskill;

import com.easemob.EMCallBack;
import com.jaltevo.apps.comm.tools.Logger;

/**
 * Outcome of the chat message that tells a post's owner about a 玩贝 gift (sendLikeMessage). The
 * gift itself is already stored by the server, so the outcome is only logged.
 */
class LikeMessageCallback implements EMCallBack {

    final FindSkillFragment fragment;

    LikeMessageCallback(FindSkillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        Logger.log("dev", "like message sent");
    }

    @Override
    public void onError(int code, String msg) {
        Logger.log("dev", "like message failed: " + code + " " + msg);
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
