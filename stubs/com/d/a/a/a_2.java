// Stands for the obfuscated async-http AsyncHttpClient; only its url-with-query helper is used.
package com.d.a.a;

import standin.client.HttpCall;

public class a_2 {

    /** url with the params' text values as a query string; encode also escapes spaces in url. */
    public static String a(boolean encode, String url, ar params) {
        if (url != null && encode) {
            url = url.replace(" ", "%20");
        }
        return params == null ? url : HttpCall.withQuery(url, HttpCall.encode(params.texts));
    }
}
