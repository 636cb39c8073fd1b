package com.apps.zaiwan.share.platform;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * The outcome of a Weibo request: the reply, or the error.
 */
public class RequestResult<T> {

    private T data;
    private WeiboException error;

    public RequestResult(T data) {
        this.data = data;
    }

    public RequestResult(WeiboException error) {
        this.error = error;
    }

    public T getData() {
        return data;
    }

    public WeiboException getError() {
        return error;
    }
}
