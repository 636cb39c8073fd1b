/*
 * Routes the chat SDK's connection events to ChatAppHelper, picking a handler by disconnect code.
 */
package com.apps.zaiwan.chat.easemob.callbacks;

import com.easemob.EMConnectionListener;

class ConnectionWatcher implements EMConnectionListener {
    final ChatAppHelper owner;

    ConnectionWatcher(ChatAppHelper owner) {
        this.owner = owner;
    }

    /**
     * 连接状态发生变化
     */
    @Override
    public void onDisconnected(int error) {
        // Two specific codes each have their own handler; any other code goes to
        // onDisconnectedWithError along with the code.
        if (error == -1023) {
            owner.onAccountRemoved();
        } else if (error == -1014) {
            owner.onAccountConflict();
        } else {
            owner.onDisconnectedWithError(error);
        }
    }

    /**
     * 连接成功
     */
    @Override
    public void onConnected() {
        owner.onReconnected();
    }
}
