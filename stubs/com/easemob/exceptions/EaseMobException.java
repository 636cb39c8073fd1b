// Stands for the chat SDK's (Easemob) checked exception, thrown by the stand-in's blocking calls
// (not logged in, no such group, not allowed, ...); getErrorCode() is -1 unless a code is given.
package com.easemob.exceptions;

public class EaseMobException extends Exception {

    private final int errorCode;

    public EaseMobException(String message) {
        this(-1, message);
    }

    public EaseMobException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
