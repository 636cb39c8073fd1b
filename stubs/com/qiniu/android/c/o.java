// Stands for the Qiniu SDK's UpCompletionHandler: called on the main thread when an upload ends.
package com.qiniu.android.c;

import com.qiniu.android.b.p;

import org.json.JSONObject;

public interface o {

    /** key: the stored file's key (null on failure); response: the server's JSON reply, e.g. {"key":...}. */
    void a(String key, p info, JSONObject response);
}
