// Stands for the request engine's error (obfuscated Volley's VolleyError): what ae hands to
// ab.requestError when a call fails.
package com.a.a;

import java.io.IOException;

public class w extends Exception {

    public w(String message, Throwable cause) {
        super(message, cause);
    }

    /** True when the call failed in the network (no connection, timeout, unknown host, reset). */
    public boolean b() {
        return getCause() instanceof IOException;
    }
}
