// Stands for the obfuscated async-http SyncHttpClient: a POST that returns only when the handler
// has its answer (HttpURLConnection via standin.client.HttpCall).
package com.d.a.a;

import b.a.a.a.i_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.client.HttpCall;
import standin.client.Multipart;

public class ay {

    /** POST: a url-encoded form, or multipart when params hold files. */
    public void c(String url, ar params, az handler) {
        String form = null;
        Multipart multipart = null;
        long size = 0;
        if (params != null && !params.files.isEmpty()) {
            multipart = new Multipart();
            for (String[] t : params.texts) {
                if (t[1] != null) {
                    multipart.addPart(t[0], t[1]);
                }
            }
            for (Object[] f : params.files) {
                multipart.addPart((String) f[0], (java.io.File) f[1]);
            }
            size = multipart.getContentLength();
        } else {
            form = params == null ? "" : HttpCall.encode(params.texts);
            size = form.length();
        }
        try {
            HttpCall call = HttpCall.send(url, form, multipart);
            handler.a(size, size);
            i_2[] headers = headers(call.headers);
            if (call.status >= 200 && call.status < 300) {
                handler.a(call.status, headers, call.body);
            } else {
                handler.a(call.status, headers, call.body, new IOException("HTTP " + call.status));
            }
        } catch (IOException e) {
            handler.b(0, null, null, e);
        }
    }

    private static i_2[] headers(Map<String, List<String>> fields) {
        List<i_2> list = new ArrayList<i_2>();
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey() != null) {
                for (String v : e.getValue()) {
                    list.add(new i_2(e.getKey(), v));
                }
            }
        }
        return list.toArray(new i_2[0]);
    }
}
