package com.jaltevo.apps.comm.request;

import android.content.Context;

import com.jaltevo.apps.comm.response.ApiResponse;

/**
 * 请求回调函数
 *
 *
 */
public interface RequestCallback {
    /**
     * 回调成功
     *
     * @param context 上下文
     * @param requestCode 请求代码
     * @param response 返回结果
     */
    void onSuccess(Context context, int requestCode, ApiResponse response);

    /**
     * 回调失败
     *
     * @param context 上下文
     * @param requestCode 请求代码
     * @param response 返回结果
     */
    void onFailure(Context context, int requestCode, ApiResponse response);
}
