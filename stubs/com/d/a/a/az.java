// Stands for the obfuscated async-http TextHttpResponseHandler: receives the sync client's outcome
// as text.
package com.d.a.a;

import b.a.a.a.i_2;

import java.nio.charset.StandardCharsets;

public abstract class az {

    /** Success (2xx): status, headers, body. */
    public abstract void a(int status, i_2[] headers, String body);

    /** Failure: status (0 when no answer came), headers, body, cause. */
    public abstract void a(int status, i_2[] headers, String body, Throwable error);

    /** Upload progress: bytes written so far, total bytes. */
    public void a(long written, long total) {
    }

    /** Reports a failure with a raw body. */
    public void b(int status, i_2[] headers, byte[] body, Throwable error) {
        a(status, headers, body == null ? null : new String(body, StandardCharsets.UTF_8), error);
    }
}
