// Stands for the Qiniu SDK's upload manager: posts a file with its token (multipart fields "file",
// "token" and, when given, "key") to the stand-in server's upload endpoint, on a background thread,
// and calls back on the main thread; a() does the same for bytes in memory.
package com.qiniu.android;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.b.p;
import com.qiniu.android.c.o;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import standin.client.HttpCall;
import standin.client.Multipart;

public class UploadManager {

    private final String uploadUrl;

    /** uploadUrl: the stand-in server's upload endpoint, e.g. ServerConfig.BASE_URL + "/qiniu/upload". */
    public UploadManager(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    /** key may be null: the server then makes one. */
    public void put(final File file, final String key, final String token, final o handler) {
        final Handler main = new Handler(Looper.getMainLooper());
        HttpCall.background(new Runnable() {
            @Override
            public void run() {
                String storedKey = null;
                JSONObject reply = null;
                p info;
                try {
                    Multipart body = new Multipart();
                    body.addPart("token", token);
                    if (key != null) {
                        body.addPart("key", key);
                    }
                    body.addPart("file", file);
                    HttpCall call = HttpCall.send(uploadUrl, null, body);
                    try {
                        reply = new JSONObject(call.body);
                        storedKey = reply.optString("key", null);
                    } catch (JSONException e) {
                        // not JSON: storedKey stays null, so the upload counts as failed
                    }
                    info = new p(call.status, call.ok() && storedKey != null ? null
                            : reply != null ? reply.optString("error", call.body) : call.body);
                } catch (IOException e) {
                    info = new p(0, e.toString());
                }
                final String k = storedKey;
                final p i = info;
                final JSONObject r = reply;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.a(k, i, r);
                    }
                });
            }
        });
    }

    /**
     * put for bytes in memory: they go up as a temporary file, deleted once the upload has ended.
     * options stands for the SDK's upload options; callers pass null and none are used.
     */
    public void a(byte[] data, String key, String token, final o handler, Object options) {
        final File file;
        try {
            file = File.createTempFile("upload", ".bin");
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            final p info = new p(0, e.toString());
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    handler.a(null, info, null);
                }
            });
            return;
        }
        put(file, key, token, new o() {
            @Override
            public void a(String storedKey, p info, JSONObject response) {
                file.delete();
                handler.a(storedKey, info, response);
            }
        });
    }
}
