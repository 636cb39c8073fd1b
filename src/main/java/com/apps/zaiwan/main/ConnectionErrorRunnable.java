/*
 * Runs for the main activity's connection handler and forces a logout for a single connection
 * error code.
 */
package com.apps.zaiwan.main;

class ConnectionErrorRunnable implements Runnable {
    final int code;
    final MainActivity.ConnectionHandler listener;

    ConnectionErrorRunnable(MainActivity.ConnectionHandler paramConnectionHandler, int paramInt) {
        this.listener = paramConnectionHandler;
        this.code = paramInt;
    }

    public void run() {
        // Only code -1014 falls through to the logout. Code -1023 and every other code return
        // without doing anything.
        switch (this.code) {
            case -1023:
            default:
                return;
            case -1014:
        }
        this.listener.activity.forceLogout();
    }
}
