// Stands for the chat SDK's (Easemob) callback of an asynchronous call that yields a value; called
// on the stand-in's worker thread (or the caller's own thread when the caller made the thread).
package com.easemob;

public interface EMValueCallBack<T> {

    void onSuccess(T value);

    void onError(int code, String message);
}
