/*
 * Blocking form-post helper built on one shared SyncHttpClient: the request runs on the calling
 * thread and the handler's callbacks fire before post returns, so the stored status and body can
 * be read right after. postWithProgress turns a name-value list into RequestParams, logs the full
 * URL, posts it and returns the body only for status 200; any other status, including the offline
 * case, ends in NetworkSocketException. init must run first, since the connectivity check and the
 * error message use the stored application context. A ProgressEntity, when given, receives upload
 * progress through the handler.
 */
package com.jaltevo.apps.comm.request;

import android.content.Context;
import android.text.TextUtils;

import com.jaltevo.apps.comm.network.NetworkSocketException;
import com.jaltevo.apps.comm.tools.Logger;
import com.jaltevo.apps.comm.tools.ScreenUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.ParseException;

/**
 * Http请求工具类（进行了一次包装）。
 *
 *
 */
public class HttpRequestHelper {

    private static final String TAG = HttpRequestHelper.class.getSimpleName();

    /**
     * Shared by every call, so any setting changed on it affects all requests.
     */
    private static SyncHttpClient httpClient = new SyncHttpClient();
    
    /**
     * Set once by init; later init calls keep the first context.
     */
    private static Context appContext = null;
    
    /**
     * While this is true, files passed to postWithProgress are not attached.
     */
    private static boolean debugMode = true;

    /**
     * 保存应用上下文
     * @param c
     */
    public static void init(Context c) {
    	if (appContext == null) {
    		// Storing the application context rather than the given one keeps a static field from
    		// holding an Activity; c must be non-null on the first call.
    		appContext = c.getApplicationContext();
    	}
    }

    /**
     * 是否包含参数
     * @param key
     * @param params
     * @return
     */
    private static boolean containsParam(String key, List<NameValuePair> params) {
        // Linear search by exact, case-sensitive name; a null list yields false.
        if (params != null) {
            for (NameValuePair nvp : params) {
                if (nvp.getName().equals(key)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 请求日志
     * @param request
     * @param url
     */
    private static void logUrl(com.loopj.android.http.AsyncHttpClient request, String url) {
    }

    /**
     * 提取主机名
     * @param url
     * @return
     */
    private static String extractHost(String url) {
        int start = "http://".length();
        int end = url.indexOf('/', start);
        return url.substring(start, end);
    }

    /**
     * 构建请求参数
     * @param params
     * @return
     */
    private static RequestParams buildParams(List<NameValuePair> params) {
        // Entries with a null or empty name are dropped; a null or empty list gives empty params.
        RequestParams rp = new RequestParams();
        if (params != null && params.size() > 0) {
            for (NameValuePair nvp : params) {
                if (!TextUtils.isEmpty(nvp.getName())) {
                    rp.add(nvp.getName(), nvp.getValue());
                }
            }
        }
        return rp;
    }

    /**
     * 创建请求
     * @param url
     * @param params
     * @param files
     * @return
     */
    public static String post(Context context, String url, ArrayList<NameValuePair> params, ArrayList<File> files) throws ParseException, IOException {
        // Same as postWithProgress with no progress listener.
        return postWithProgress(context, url, params, files, null);
    }

    /**
     * 创建请求
     * @param url
     * @param params
     * @param files
     * @param listener
     * @return
     */
    public static String postWithProgress(Context context, String url, ArrayList<NameValuePair> params, ArrayList<File> files, ProgressEntity listener) throws ParseException, IOException {
        RequestParams requestParams = null;
        // An empty URL skips building params, so requestParams stays null.
        if (!TextUtils.isEmpty(url)) {
            requestParams = buildParams(params);
            if (files != null && files.size() > 0) {
                // Files are attached only when debugMode is false, each under an indexed key; null
                // entries are skipped but keep their index, so [a, null, c] becomes pic_data[0]
                // and pic_data[2].
                if(debugMode != true){
	                for (int i = 0; i < files.size(); i++) {
	                    File file = files.get(i);
	                    if (file != null) {
	                        requestParams.put("pic_data[" + i + "]", file);
	                    }
	                }
                }
            }
        }
        // Logs the URL with the params appended as a query string, although the post sends them in
        // the request body.
        Logger.log(TAG, com.loopj.android.http.AsyncHttpClient.getUrlWithQueryString(false, url, requestParams));
        ResponseHandler handler = new ResponseHandler(context);
        handler.setProgressListener(listener);
        // Connectivity is checked with the stored application context, not the context argument.
        if (ScreenUtil.isNetworkAvailable(appContext)) {
            httpClient.post(url, requestParams, handler);
        } else {
            if (null != handler) {
                // Offline, nothing is sent: the handler's failure path is called directly with
                // status 0, so the status check below throws.
                handler.onFailure(0, null, (byte[]) null, new Throwable("recvfrom failed: ECONNRESET (Connection reset by peer)"));
            }
        }
        // Only exactly 200 returns the body; 201, 500 or the offline 0 all throw, with network
        // info, URL and status in the message.
        if (200 != handler.getStatusCode()) {
            throw new NetworkSocketException("The network info is :" + ScreenUtil.getNetworkInfo(appContext) + ";" + "The request url is :" + url + com.loopj.android.http.AsyncHttpClient.getUrlWithQueryString(false, url, requestParams) + "The response status code is :" + handler.getStatusCode());
        }

        return handler.getResponseBody();
    }


    /**
     * 网络请求异步处理
     *
     *
     */
    private static class ResponseHandler extends TextHttpResponseHandler {

        /**
         * Holds the outcome of the last callback; success and failure store status, body and
         * headers the same way, so the caller tells them apart only by statusCode, which stays 0
         * until a callback runs.
         */
        private Context context;
        private String responseBody = null;
        private int statusCode = 0;
        private Header[] headers;
        private ProgressEntity progressListener = null;

        public ResponseHandler() {
            super();
        }

        public ResponseHandler(Context context) {
            // The context given here only gates progress forwarding in onProgress.
            this.context = context;
        }

        /**
         * 获取响应头数据
         *
         * @return
         */
        public Header[] getHeaders() {
            return headers;
        }

        /**
         * 设置请求监听
         */
        public void setProgressListener(ProgressEntity progressListener) {
            this.progressListener = progressListener;
        }

        /**
         * 获取响应数据
         *
         * @return
         */
        public String getResponseBody() {
            return responseBody;
        }

        /**
         * 获取响应状态码
         *
         * @return
         */
        public int getStatusCode() {
            return statusCode;
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseBody, Throwable error) {
            this.statusCode = statusCode;
            this.responseBody = responseBody;
            this.headers = headers;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseBody) {
            this.statusCode = statusCode;
            this.responseBody = responseBody;
            this.headers = headers;
        }

        @Override
        public void onProgress(long ownByte, long total) {
            super.onProgress(ownByte, total);
            // Progress reaches the listener when no context was given or the network is up; the
            // boolean returned by reportProgress is not used here.
            if (null == context || ScreenUtil.isNetworkAvailable(context)) {
                if (null != progressListener) {
                    progressListener.reportProgress(ownByte, total);
                }
            }
        }

    }

}
