/*
 * Passes each SDK callback event unchanged to an optional delegate. Each method does nothing when
 * the delegate is null, so callers can hand in null safely.
 */
package com.apps.zaiwan.chat.easemob.callbacks;

import com.easemob.EMCallBack;

/**
 * 回调转发
 *
 */
class ForwardingCallBack implements EMCallBack {
    final ChatAppHelper owner;
    final EMCallBack delegate;

    ForwardingCallBack(ChatAppHelper owner, EMCallBack delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess() {
        if (delegate != null) {
            delegate.onSuccess();
        }
    }

    @Override
    public void onError(int code, String message) {
        if (delegate != null) {
            delegate.onError(code, message);
        }
    }

    @Override
    public void onProgress(int p, String m) {
        if (delegate != null) {
            delegate.onProgress(p, m);
        }
    }
}
