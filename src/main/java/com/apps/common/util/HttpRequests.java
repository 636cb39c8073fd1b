package com.apps.common.util;

import com.a.a.a.ab;
import com.a.a.a.ae;

import java.util.Map;

public class HttpRequests {

    /**
     * Requests the url with the params and hands the reply, parsed into beanClass, to the callback.
     * The key only names the request for the caller; it is not sent.
     */
    public static void sendRequest(String key, String url, Map params, Class beanClass, ab callback) {
        ae.a().a(url, params, callback, beanClass);
    }
}
