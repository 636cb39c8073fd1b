// Stands for the app's request facade over an obfuscated Volley: fetches a URL on a background
// thread (HttpURLConnection via standin.client.HttpCall), parses the body with Gson into the bean
// class and calls back on the main thread.
package com.a.a.a;

import android.os.Handler;
import android.os.Looper;

import com.a.a.w;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.client.HttpCall;

public class ae {

    private static final ae instance = new ae();
    private final Gson gson = new Gson();

    public static ae a() {
        return instance;
    }

    /** GET, params in the query string. */
    public void a(String url, Map params, ab cb, Class bean) {
        request(HttpCall.withQuery(url, HttpCall.encode(pairs(params))), null, cb, bean);
    }

    /** GET, params in the query string (the fragment base's request). */
    public void b(String url, Map params, ab cb, Class bean) {
        a(url, params, cb, bean);
    }

    /** POST, params as a url-encoded form. */
    public void c(String url, Map params, ab cb, Class bean) {
        request(url, HttpCall.encode(pairs(params)), cb, bean);
    }

    private void request(final String url, final String form, final ab cb, final Class bean) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpCall.background(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    HttpCall call = HttpCall.send(url, form, null);
                    result = call.ok() ? gson.fromJson(call.body, bean) : new w("HTTP " + call.status + " for " + url, null);
                } catch (IOException | RuntimeException e) {
                    // No answer, or Gson could not read the body into the bean, or the url was unusable.
                    result = new w(e.toString(), e);
                }
                final Object delivered = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (delivered instanceof w) {
                            cb.requestError((w) delivered);
                        } else {
                            cb.requestSuccess(delivered);
                        }
                    }
                });
            }
        });
    }

    private static List<String[]> pairs(Map<?, ?> params) {
        List<String[]> list = new ArrayList<String[]>();
        if (params != null) {
            for (Map.Entry<?, ?> e : params.entrySet()) {
                list.add(new String[] {String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue())});
            }
        }
        return list;
    }
}
