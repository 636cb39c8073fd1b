package com.apps.zaiwan.chat.easemob.chatui.activity;

/**
 * Posted so adapter.requestRefresh() runs on the UI thread.
 */
class ChatAdapterRefresh
implements Runnable {
    final ChatActivity chatActivity;

    ChatAdapterRefresh(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void run() {
        this.chatActivity.adapter.requestRefresh();
    }
}
