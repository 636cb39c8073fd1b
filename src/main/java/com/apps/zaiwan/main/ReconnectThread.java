/*
 * Thread whose run asks the shared chat helper to reconnect, which keeps that call off the thread
 * that starts it.
 */
package com.apps.zaiwan.main;

import com.apps.zaiwan.chat.easemob.callbacks.ChatAppHelper;

class ReconnectThread extends Thread {

    final MainActivity.ConnectionHandler listener;

    ReconnectThread(MainActivity.ConnectionHandler paramConnectionHandler) {
        this.listener = paramConnectionHandler;
    }

    public void run() {
        ChatAppHelper.getInstance().reconnect();
    }
}
