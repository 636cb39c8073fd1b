/*
 * Runs one network call as an AsyncTask while a progress dialog is shown, then routes the result
 * by its code. onPreExecute shows the dialog, doInBackground calls requestInBackground, which
 * checks connectivity and calls the subclass's doRequest, and onPostExecute passes the ApiResponse
 * to handleResponse. handleResponse closes the dialog, then calls the subclass hook and then the
 * optional RequestCallback: success for code 0, failure for any other code. Errors never escape
 * the worker: a missing network becomes code -1 and any exception becomes code -2. The dialog
 * field is created in showProgress and cleared in dismissProgress.
 */
package com.jaltevo.apps.comm.request;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.jaltevo.apps.comm.response.ApiResponse;
import com.jaltevo.apps.comm.tools.ExceptionHelper;
import com.jaltevo.apps.comm.tools.ScreenUtil;

/**
 * 远程请求操作。执行网络请求（有等待进度条）
 *
 *
 */
public abstract class BaseRequestTask extends AsyncTask<String, Void, ApiResponse> {

    /***
     * 回调函数
     */
    private RequestCallback callback;
    /***
     * 请求代码
     */
    protected int requestCode;
    /***
     * 对话框
     */
    private ProgressDialog progressDialog;
    /**
     * 提示等待消息
     */
    protected String loadingMessage = "提交中.....";
    /**
     * Used to build the dialog and to check connectivity, and handed back to the callback with the
     * result.
     */
    protected Context context = null;
    /***
     * 是否检查网络
     */
    public boolean checkNetwork = true;

    /**
     * 构造方法
     *
     * @param context
     * @param requestCode
     * @param callback
     */
    public BaseRequestTask(Context context, int requestCode, RequestCallback callback) {
        this.context = context;
        // Negative request codes are clamped to 0, so -5 reaches the callback as 0.
        this.requestCode = requestCode < 0 ? 0 : requestCode;
        this.callback = callback;
    }

    /**
     * 构造方法
     *
     * @param context
     */
    public BaseRequestTask(Context context) {
        // This form leaves callback null and requestCode 0, so results reach only the onSuccess
        // and onFailure overrides.
        this.context = context;
    }

    /**
     * 请求后台业务
     *
     * @param params
     * @return
     */
    protected ApiResponse requestInBackground(String... params) {
        // 默认请求数据
        ApiResponse response;
        try {
            // Connectivity is always queried, but it blocks the request only when checkNetwork is
            // true; with it false, doRequest runs even offline.
            if (!ScreenUtil.isNetworkAvailable(context) && checkNetwork) {
                response = new ApiResponse();
                response.message = "没有网络连接哦";
                response.code = -1;
            } else {
                // If doRequest returns null, handleResponse later skips both success and failure
                // handling.
                response = doRequest(params);
            }
        } catch (Exception e) {
            // Any exception from the check or from doRequest becomes a response here, so the task
            // still finishes through onPostExecute, with code -2 and the stack trace in detail.
            response = new ApiResponse();
            response.message = "系统错误";
            response.code = -2;
            response.detail = ExceptionHelper.buildErrorTrace(e).toString();
        }
        return response;
    }

    /***
     * 处理网络业务
     *
     * @param params
     * @return ApiResponse
     */
    protected abstract ApiResponse doRequest(String... params);

    @Override
    protected ApiResponse doInBackground(String... params) {
        // Runs on the AsyncTask worker thread; subclasses implement doRequest instead, so the
        // network check and exception mapping stay in place.
        return requestInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows a back-cancelable dialog with the loading message; if getLoadingMessage returns
        // null or empty, showProgress returns early and no dialog appears.
        showProgress(null, getLoadingMessage(), null, null, true, null, null);
    }

    /**
     * 后台处理完成后回调方法
     *
     * @param response
     */
    protected void handleResponse(ApiResponse response) {
        // The dialog is closed before any hook or callback runs, on both the success and the
        // failure path.
        super.onPostExecute(response);
        dismissProgress();
        if (response != null) {
            switch (response.code) {
                // Only code 0 counts as success, and the subclass hook runs before the external
                // callback; any other code, such as -1 for no network or -2 for an exception,
                // takes the failure path.
                case 0:
                    onSuccess(response);
                    if (null != callback) {
                        callback.onSuccess(context, requestCode, response);
                    }
                    break;
                default:
                    onFailure(response);
                    if (null != callback) {
                        callback.onFailure(context, requestCode, response);
                    }
                    break;
            }
        }
    }

    /**
     * 业务处理成功
     *
     * @param response
     */
    protected abstract void onSuccess(ApiResponse response);

    /**
     * 业务处理失败
     *
     * @param response
     */
    protected abstract void onFailure(ApiResponse response);

    @Override
    protected void onPostExecute(ApiResponse apiResponse) {
        handleResponse(apiResponse);
    }

    /**
     * 关闭等待对话框
     */
    public final void dismissProgress() {
        // Only a dialog that is currently showing is dismissed and released; one that exists but
        // is hidden keeps its reference and is reused by showProgress.
        if (progressDialog != null && progressDialog.isShowing()) {
            // An IllegalArgumentException from dismiss, as raised when the dialog's window is
            // already detached, is swallowed, and the reference is still cleared.
            try {
                progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            progressDialog = null;
        }
    }

    /**
     * 设置进度条
     *
     * @param title
     * @param msg
     * @param ok
     * @param cancel
     * @param canBack
     * @param listener
     * @param cancelListener
     */
    private void showProgress(String title, String msg, String ok, String cancel, boolean canBack,
                                      DialogInterface.OnCancelListener listener, View.OnClickListener cancelListener) {
        // A null or empty message means no dialog at all; of the arguments, only title, message
        // and the back-cancel flag are applied.
        if (msg == null || msg.equalsIgnoreCase("")) {
            return;
        }
        try {
            // The dialog is created lazily and reused, so a second call updates the same dialog
            // instead of stacking another.
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            progressDialog.setTitle(title);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(canBack);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取提示消息
     *
     * @return 等待提示消息
     */
    protected String getLoadingMessage() {
        return loadingMessage;
    }

    /**
     * 设置等待提示消息
     *
     * @param loadingMessage 提示
     */
    public void setLoadingMessage(String loadingMessage) {
        // Null or empty input keeps the current message, so setLoadingMessage("") leaves the
        // previous text in place and the message can never be emptied through this setter.
        this.loadingMessage = (TextUtils.isEmpty(loadingMessage)) ? this.loadingMessage : loadingMessage;
    }
}
