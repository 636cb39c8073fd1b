// Stands for the chat SDK's (Easemob) listener of incoming messages for the logged-in user
// (registered with EMChatManager.registerEventListener). It is called on whatever thread delivered
// the message (the stand-in's worker, or the thread that called StandInChatServer.sendAs), never
// assumed to be the main thread: a listener that touches views posts to it.
package com.easemob;

public interface EMEventListener {

    void onEvent(EMNotifierEvent event);
}
