// Stands for the chat SDK's (Easemob) callback of an asynchronous call. In the in-process stand-in
// (see com.easemob.chat.StandInChatServer) it is called on the stand-in's worker thread, except the
// login callback, which runs on the main thread.
package com.easemob;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
